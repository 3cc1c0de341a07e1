/*
 * Declares the typed binding for the fragment_favorities_tours layout. It exposes that layout's
 * NoContentView, ProgressView and GridView as final fields, which a concrete subclass fills
 * through the protected constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout resource. The bind overloads cast the result of
 * ViewDataBinding.bind for a view that is already inflated. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentFavoritiesToursBinding extends ViewDataBinding {

    @NonNull
    public final com.syrato.museumibeacon.widgets.NoContentView notFavorites;
    @NonNull
    public final com.syrato.museumibeacon.widgets.ProgressView progress;
    @NonNull
    public final android.widget.GridView toursGrid;

    /**
     * Arguments follow the fields in name order, not the order of views in the layout. The three
     * view types differ, so a swapped argument fails to compile. Callers must still pass views
     * taken from the same inflated tree as _root.
     */
    protected FragmentFavoritiesToursBinding(Object _bindingComponent, View _root, int _localFieldCount, com.syrato.museumibeacon.widgets.NoContentView notFavorites, com.syrato.museumibeacon.widgets.ProgressView progress, android.widget.GridView toursGrid) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notFavorites = notFavorites;
        this.progress = progress;
        this.toursGrid = toursGrid;
    }

    @NonNull
    public static FragmentFavoritiesToursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component, so callers need not pass one. attachToRoot decides
        // whether the new tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFavoritiesToursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentFavoritiesToursBinding>inflateInternal(inflater, R.layout.fragment_favorities_tours, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFavoritiesToursBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFavoritiesToursBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with a null parent and false. The returned root is therefore detached, and no
        // parent layout params are generated for it.
        return ViewDataBinding.<FragmentFavoritiesToursBinding>inflateInternal(inflater, R.layout.fragment_favorities_tours, null, false, bindingComponent);
    }

    public static FragmentFavoritiesToursBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFavoritiesToursBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view is expected to be the root of an inflated fragment_favorities_tours layout. The
        // cast narrows the generic binding to this type.
        return (FragmentFavoritiesToursBinding)bind(bindingComponent, view, R.layout.fragment_favorities_tours);
    }
}
