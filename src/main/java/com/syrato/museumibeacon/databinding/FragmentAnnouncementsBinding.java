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
 * Typed handle on the fragment_announcements layout: a list, its no-content view and the
 * swipe-to-refresh wrapper. All three are fixed once at construction and never reassigned.
 */
public abstract class FragmentAnnouncementsBinding extends ViewDataBinding
  {

    @NonNull public final android.widget.ListView list;

    @NonNull public final com.syrato.museumibeacon.widgets.NoContentView notAnnounce;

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
    public static FragmentAnnouncementsBinding inflate(LayoutInflater inflater,
                                                       ViewGroup root, boolean attachToRoot, Object component)
    {
        // The cast assumes R.layout.fragment_announcements yields this binding type. A mismatch
        // throws ClassCastException here rather than returning null.
        return (FragmentAnnouncementsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_announcements, root, attachToRoot, component);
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
    public static FragmentAnnouncementsBinding inflate(LayoutInflater inflater,
                                                       Object component)
    {
        // A null parent with attachToRoot false gives a detached view, so the caller must add
        // getRoot() to a container itself.
        return (FragmentAnnouncementsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_announcements, null, false, component);
    }

    @NonNull
    public static FragmentAnnouncementsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot)
    {
        // Fills in the process-wide default component from DataBindingUtil, so callers need not
        // pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil
          .getDefaultComponent());
    }

    @NonNull
    public static FragmentAnnouncementsBinding inflate(@NonNull LayoutInflater inflater)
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
    public static FragmentAnnouncementsBinding bind(@NonNull View view, @Nullable Object component)
    {
        // The view is bound against fragment_announcements, and the cast fails if the result is a
        // different binding type.
        return (FragmentAnnouncementsBinding) bind(component, view, R.layout.fragment_announcements);
    }

    @NonNull
    public static FragmentAnnouncementsBinding bind(@NonNull View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * _localFieldCount is the number of observable fields tracked; the implementation passes 0
     * because it observes nothing.
     */
    protected FragmentAnnouncementsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           android.widget.ListView list, com.syrato.museumibeacon.widgets.NoContentView notAnnounce,
                                           androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshContent)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.notAnnounce = notAnnounce;
        this.refreshContent = refreshContent;
    }
  }
