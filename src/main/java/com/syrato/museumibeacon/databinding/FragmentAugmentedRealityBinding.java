package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

/**
 * Typed handle on the fragment_augmented_reality layout: a list, the notAr no-content view and a
 * swipe-to-refresh wrapper, all assigned once in the constructor.
 */
public abstract class FragmentAugmentedRealityBinding extends ViewDataBinding
  {

    @NonNull public final android.widget.ListView list;

    @NonNull public final com.syrato.museumibeacon.widgets.NoContentView notAr;

    @NonNull public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshContent;

    // binding methods
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @param inflater The LayoutInflater object.
     * @param root The root.
     * @return The ViewDataBinding.
     * @deprecated using {@link #inflate(LayoutInflater, ViewGroup, boolean)} is preferred.
     */
    @Deprecated
    @NonNull
    public static FragmentAugmentedRealityBinding inflate(LayoutInflater inflater,
                                                         ViewGroup root, boolean attachToRoot, Object component)
    {
        // The cast relies on R.layout.fragment_augmented_reality producing this binding type. Any
        // other type throws ClassCastException at this point.
        return (FragmentAugmentedRealityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_augmented_reality, root, attachToRoot, component);
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @param inflater The LayoutInflater object.
     * @return The ViewDataBinding.
     * @deprecated using {@link #inflate(LayoutInflater)} is preferred.
     */
    @Deprecated
    @NonNull
    public static FragmentAugmentedRealityBinding inflate(LayoutInflater inflater,
                                                         Object component)
    {
        // With no parent and attachToRoot false, the returned root is detached and must be added
        // to a container by the caller.
        return (FragmentAugmentedRealityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_augmented_reality, null, false, component);
    }

    @NonNull
    public static FragmentAugmentedRealityBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot)
    {
        // Supplies the process-wide default component from DataBindingUtil in place of an explicit
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil
          .getDefaultComponent());
    }

    @NonNull
    public static FragmentAugmentedRealityBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @param view The view.
     * @return The ViewDataBinding.
     * @deprecated using {@link #bind(View)} is preferred.
     */
    @Deprecated
    @NonNull
    public static FragmentAugmentedRealityBinding bind(@NonNull View view, @Nullable Object component)
    {
        // Binds an existing view as fragment_augmented_reality, and the cast fails if a different
        // binding type comes back.
        return (FragmentAugmentedRealityBinding) bind(component, view, R.layout.fragment_augmented_reality);
    }

    @NonNull
    public static FragmentAugmentedRealityBinding bind(@NonNull View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * _localFieldCount counts observable fields tracked by the binding. The implementation passes
     * 0, so no change listeners are registered.
     */
    protected FragmentAugmentedRealityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              android.widget.ListView list, com.syrato.museumibeacon.widgets.NoContentView notAr,
                                              androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshContent)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.notAr = notAr;
        this.refreshContent = refreshContent;
    }
  }
