/*
 * Declares the binding type for the dialog_keypad layout, which exposes a close button, a
 * RecyclerView list and a search edit text as final fields and declares no data variables. Each
 * static inflate overload ends in inflateInternal with R.layout.dialog_keypad, and the overloads
 * without a component use DataBindingUtil's default component. The bind overloads wrap a view
 * already inflated from that layout.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedEditText;

public abstract class DialogKeypadBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton close;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TypefacedEditText search;

    /**
     * Only stores the three views. _localFieldCount is handed to ViewDataBinding, which uses it to
     * size its set of watched fields.
     */
    protected DialogKeypadBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton close, RecyclerView list, TypefacedEditText search) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.list = list;
        this.search = search;
    }

    @NonNull
    public static DialogKeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogKeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the keypad view is added to root. Otherwise root may be null.
        return ViewDataBinding.<DialogKeypadBinding>inflateInternal(inflater, R.layout.dialog_keypad, root, attachToRoot, component);
    }

    @NonNull
    public static DialogKeypadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogKeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root.
        return ViewDataBinding.<DialogKeypadBinding>inflateInternal(inflater, R.layout.dialog_keypad, null, false, component);
    }

    public static DialogKeypadBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogKeypadBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view whose layout is dialog_keypad. The layout id selects
        // which binding class is built.
        return (DialogKeypadBinding)bind(component, view, R.layout.dialog_keypad);
    }
}
