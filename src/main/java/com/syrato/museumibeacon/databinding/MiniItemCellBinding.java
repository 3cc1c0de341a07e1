/*
 * Exposes the image and the item name text of the mini_item_cell layout as final, non-null fields,
 * and offers static factories to inflate that layout or bind an existing view from it. All inflate
 * overloads go through inflateInternal with R.layout.mini_item_cell, and both bind overloads go
 * through the library's bind. The shorter overloads supply the default binding component.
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
import com.syrato.museumibeacon.widgets.NResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class MiniItemCellBinding extends ViewDataBinding {
    @NonNull
    public final NResImageView image;
    @NonNull
    public final TypefacedTextView itemName;

    /**
     * The subclass finds both views and passes them here; a zero _localFieldCount from the caller
     * means no observable fields are watched.
     */
    protected MiniItemCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NResImageView image, TypefacedTextView itemName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.itemName = itemName;
    }
    @NonNull
    public static MiniItemCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniItemCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object component) {
        // attachToRoot decides whether the inflated cell is added to root or only sized against
        // it.
        return ViewDataBinding.<MiniItemCellBinding>inflateInternal(inflater, R.layout.mini_item_cell, root, attachToRoot, component);
    }
    @NonNull
    public static MiniItemCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniItemCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Uses no parent and no attach, so the returned root view must be placed into a container
        // by the caller.
        return ViewDataBinding.<MiniItemCellBinding>inflateInternal(inflater, R.layout.mini_item_cell, null, false, component);
    }
    @NonNull
    public static MiniItemCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniItemCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on a view tree inflated from mini_item_cell; the library chooses the binding
        // class from that layout id before the cast.
        return (MiniItemCellBinding)bind(component, view, R.layout.mini_item_cell);
    }
}
