/*
 * Declares the five view fields of the overview layout and the static inflate and bind factories
 * for it. Unlike the other about layouts, it has no bindable variables, so callers reach the views
 * directly and fill them from their own code. Because the class is abstract, instances come from
 * the factories rather than from a constructor call.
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

public abstract class FragmentAboutOverviewBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView museumImage;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView museumName;
    @NonNull
    public final android.webkit.WebView overview;
    @NonNull
    public final android.widget.FrameLayout parallaxView;
    @NonNull
    public final com.syrato.museumibeacon.effect.ParallaxScrollView parallexTourDetails;

    protected FragmentAboutOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView museumImage
        , com.syrato.museumibeacon.widgets.TypefacedTextView museumName
        , android.webkit.WebView overview
        , android.widget.FrameLayout parallaxView
        , com.syrato.museumibeacon.effect.ParallaxScrollView parallexTourDetails
    ) {
        // Each view is stored once in a final field, so it stays the same object for the binding's
        // lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.museumImage = museumImage;
        this.museumName = museumName;
        this.overview = overview;
        this.parallaxView = parallaxView;
        this.parallexTourDetails = parallexTourDetails;
    }
    /**
     * Uses the default binding component. With attachToRoot true the inflated tree is added to the
     * parent; with false the parent only supplies layout parameters.
     */
    @NonNull
    public static FragmentAboutOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentAboutOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAboutOverviewBinding>inflateInternal(inflater, R.layout.fragment_about_overview, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentAboutOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentAboutOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentAboutOverviewBinding>inflateInternal(inflater, R.layout.fragment_about_overview, null, false, component);
    }
    /**
     * Binds a view that was already inflated from this layout, using the default binding
     * component.
     */
    public static FragmentAboutOverviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAboutOverviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAboutOverviewBinding)bind(component, view, R.layout.fragment_about_overview);
    }
}
