/*
 * Holds the icon and title views of the miniapp_more_cell layout and offers static ways to obtain
 * this binding. An instance comes either from inflating the layout or from wrapping a view already
 * inflated from it. The overloads without a binding component pass DataBindingUtil's default one
 * to the deprecated versions. Those versions call the base class with R.layout.miniapp_more_cell.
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
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class MiniappMoreCellBinding extends ViewDataBinding {
    @NonNull
    public final TintableImageView iconImg;
    @NonNull
    public final TypefacedTextView title;

    /**
     * The subclass supplies iconImg and then title; both fields are final and set only here.
     */
    protected MiniappMoreCellBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TintableImageView iconImg
        , TypefacedTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImg = iconImg;
        this.title = title;
    }
    @NonNull
    public static MiniappMoreCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniappMoreCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated without a parent, so the root is not attached and gets no container layout
        // params.
        return (MiniappMoreCellBinding)androidx.databinding.ViewDataBinding.<MiniappMoreCellBinding>inflateInternal(inflater, R.layout.miniapp_more_cell, null, false, bindingComponent);
    }
    @NonNull
    public static MiniappMoreCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniappMoreCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // attachToParent true adds the root to parent; false only lets parent supply layout
        // params.
        return (MiniappMoreCellBinding)androidx.databinding.ViewDataBinding.<MiniappMoreCellBinding>inflateInternal(inflater, R.layout.miniapp_more_cell, parent, attachToParent, bindingComponent);
    }
    public static MiniappMoreCellBinding bind(@NonNull View view) {
        // Wraps a cell view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MiniappMoreCellBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast narrows the base result to this type, which matches because the layout id is
        // this cell's.
        return (MiniappMoreCellBinding)bind(bindingComponent, view, R.layout.miniapp_more_cell);
    }
}
