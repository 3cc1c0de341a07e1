/*
 * Declares the typed binding for a view-all row whose only exposed view is a button, plus static
 * factories that inflate that row or bind an existing one. Each factory without a component
 * argument forwards to its deprecated twin with DataBindingUtil's default component. That twin
 * calls ViewDataBinding's shared inflate or bind routine for R.layout.mini_section_view_all_row
 * and casts the result.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedButton;

public abstract class MiniSectionViewAllRowBinding extends ViewDataBinding {
    @NonNull
    public final TypefacedButton viewAllBtn;

    /**
     * _localFieldCount is the number of observable fields the base class tracks; the subclass
     * passes 0.
     */
    protected MiniSectionViewAllRowBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TypefacedButton viewAllBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewAllBtn = viewAllBtn;
    }

    @NonNull
    public static MiniSectionViewAllRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MiniSectionViewAllRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root, when not null, supplies layout parameters; the row is added to it only when
        // attachToRoot is true.
        return (MiniSectionViewAllRowBinding)ViewDataBinding.<MiniSectionViewAllRowBinding>inflateInternal(inflater, R.layout.mini_section_view_all_row, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MiniSectionViewAllRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MiniSectionViewAllRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null parent and false inflate the row detached, with no parent layout parameters.
        return (MiniSectionViewAllRowBinding)ViewDataBinding.<MiniSectionViewAllRowBinding>inflateInternal(inflater, R.layout.mini_section_view_all_row, null, false, bindingComponent);
    }

    public static MiniSectionViewAllRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MiniSectionViewAllRowBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The view must be the root of an inflated mini_section_view_all_row layout for this cast
        // to hold.
        return (MiniSectionViewAllRowBinding)bind(bindingComponent, view, R.layout.mini_section_view_all_row);
    }
}
