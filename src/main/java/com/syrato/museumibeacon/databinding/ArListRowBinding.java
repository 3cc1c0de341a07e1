/*
 * Declares the binding type for the ar_list_row layout, which exposes an image, a title, an info
 * text, a start text and the row's root FrameLayout as final fields that are never null. A
 * concrete subclass looks up these views and hands them to the constructor. Each static inflate
 * overload ends in inflateInternal with R.layout.ar_list_row, and the overloads without a
 * component use DataBindingUtil's default component. The bind overloads wrap a view that has
 * already been inflated. The layout declares no data variables.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class ArListRowBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout arListRow;
    @NonNull
    public final ResImageView image;
    @NonNull
    public final TypefacedTextView info;
    @NonNull
    public final TypefacedTextView startAr;
    @NonNull
    public final TypefacedTextView title;

    /**
     * Only stores the view references. _localFieldCount is passed to ViewDataBinding and sets how
     * many observable fields the binding can watch.
     */
    protected ArListRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout arListRow, ResImageView image, TypefacedTextView info, TypefacedTextView startAr,
        TypefacedTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arListRow = arListRow;
        this.image = image;
        this.info = info;
        this.startAr = startAr;
        this.title = title;
    }

    @NonNull
    public static ArListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component in place of an explicit one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ArListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated row is added to root. root may be null only if
        // attachToRoot is false.
        return ViewDataBinding.<ArListRowBinding>inflateInternal(inflater, R.layout.ar_list_row, root, attachToRoot, component);
    }

    @NonNull
    public static ArListRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the overload above, but with no parent and with the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ArListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container.
        return ViewDataBinding.<ArListRowBinding>inflateInternal(inflater, R.layout.ar_list_row, null, false, component);
    }

    public static ArListRowBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ArListRowBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the binding lookup which class to build. The cast holds only if view
        // is the root of an ar_list_row layout.
        return (ArListRowBinding)bind(component, view, R.layout.ar_list_row);
    }
}
