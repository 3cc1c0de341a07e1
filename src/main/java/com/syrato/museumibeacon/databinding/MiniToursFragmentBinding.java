/*
 * Gives typed access to the header content, the title text and the RecyclerView of the
 * mini_tours_fragment layout. It also offers static factories that inflate that layout or wrap a
 * view already inflated from it. Each overload that omits the binding component forwards to its
 * deprecated counterpart with DataBindingUtil's default component. Every path therefore ends in
 * inflateInternal or the base bind method with R.layout.mini_tours_fragment.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.autofit.AutofitTextView;

public abstract class MiniToursFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout baseHeaderContent;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final AutofitTextView topTitle;

    /**
     * The subclass passes the views in this parameter order, which is alphabetical by field name;
     * each field is final and set only here.
     */
    protected MiniToursFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout baseHeaderContent
        , RecyclerView list
        , AutofitTextView topTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.baseHeaderContent = baseHeaderContent;
        this.list = list;
        this.topTitle = topTitle;
    }
    @NonNull
    public static MiniToursFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the root is inflated detached and without container layout params.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniToursFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (MiniToursFragmentBinding)androidx.databinding.ViewDataBinding.<MiniToursFragmentBinding>inflateInternal(inflater, R.layout.mini_tours_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static MiniToursFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniToursFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // If attachToParent is true the root is added to parent; otherwise parent only shapes its
        // layout params.
        return (MiniToursFragmentBinding)androidx.databinding.ViewDataBinding.<MiniToursFragmentBinding>inflateInternal(inflater, R.layout.mini_tours_fragment, parent, attachToParent, bindingComponent);
    }
    public static MiniToursFragmentBinding bind(@NonNull View view) {
        // Wraps an existing view tree inflated from this layout rather than creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MiniToursFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the base class which binding to build for the view.
        return (MiniToursFragmentBinding)bind(bindingComponent, view, R.layout.mini_tours_fragment);
    }
}
