/*
 * Holds the content container, icon and title views of the more_cell layout, with static factories
 * that inflate the layout or wrap a view already inflated from it. Each overload without a binding
 * component forwards to its deprecated counterpart, using DataBindingUtil's default component.
 * Every path ends in the base class with R.layout.more_cell, and the cast narrows the result to
 * this type.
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

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class MoreCellBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final TintableImageView iconImg;
    @NonNull
    public final TypefacedTextView title;

    /**
     * Views arrive as content, iconImg, title, which is alphabetical by field name; a subclass
     * must pass its slots in this same order.
     */
    protected MoreCellBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout content
        , TintableImageView iconImg
        , TypefacedTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.iconImg = iconImg;
        this.title = title;
    }
    @NonNull
    public static MoreCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and gets no container layout params.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MoreCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (MoreCellBinding)androidx.databinding.ViewDataBinding.<MoreCellBinding>inflateInternal(inflater, R.layout.more_cell, null, false, bindingComponent);
    }
    @NonNull
    public static MoreCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MoreCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // If attachToParent is true the root is added to parent; otherwise parent only provides
        // its layout params.
        return (MoreCellBinding)androidx.databinding.ViewDataBinding.<MoreCellBinding>inflateInternal(inflater, R.layout.more_cell, parent, attachToParent, bindingComponent);
    }
    public static MoreCellBinding bind(@NonNull View view) {
        // Wraps a view already inflated from more_cell rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MoreCellBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the base class which binding to build for the view.
        return (MoreCellBinding)bind(bindingComponent, view, R.layout.more_cell);
    }
}
