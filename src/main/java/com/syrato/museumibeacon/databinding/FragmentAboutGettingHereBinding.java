/*
 * Declares the view and variable fields for the getting-here layout, plus the static factories
 * that inflate or bind it through ViewDataBinding. The view-update logic belongs to the concrete
 * subclass. Callers pass an AboutEntity and a presenter through the abstract setters and read them
 * back with the getters.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public abstract class FragmentAboutGettingHereBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.google.android.gms.maps.MapView aboutGettingMap;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView address;
    @NonNull
    public final android.widget.LinearLayout findAddress;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView museumName;
    @NonNull
    public final android.webkit.WebView textContainer;
    // variables
    @Bindable
    protected com.syrato.museumibeacon.entities.AboutEntity mAbout;
    /**
     * Both variables are protected so the subclass setters can assign them before scheduling a
     * rebind. The getters return whatever was last set, or null until a setter runs.
     */
    @Bindable
    protected android.view.View.OnClickListener mPresenter;

    protected FragmentAboutGettingHereBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.gms.maps.MapView aboutGettingMap
        , com.syrato.museumibeacon.widgets.TypefacedTextView address
        , android.widget.LinearLayout findAddress
        , com.syrato.museumibeacon.widgets.TypefacedTextView museumName
        , android.webkit.WebView textContainer
    ) {
        // The views arrive already located and cast, so each field is final and assigned once
        // here.
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutGettingMap = aboutGettingMap;
        this.address = address;
        this.findAddress = findAddress;
        this.museumName = museumName;
        this.textContainer = textContainer;
    }
    //getters and setters
    public abstract void setPresenter(@Nullable android.view.View.OnClickListener presenter);
    @Nullable
    public android.view.View.OnClickListener getPresenter() {
        return mPresenter;
    }
    public abstract void setAbout(@Nullable com.syrato.museumibeacon.entities.AboutEntity about);
    @Nullable
    public com.syrato.museumibeacon.entities.AboutEntity getAbout() {
        return mAbout;
    }
    /**
     * Uses the default binding component. Passing a parent with attachToRoot true adds the
     * inflated tree to that parent; with false the parent only supplies layout parameters.
     */
    @NonNull
    public static FragmentAboutGettingHereBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentAboutGettingHereBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAboutGettingHereBinding>inflateInternal(inflater, R.layout.fragment_about_getting_here, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentAboutGettingHereBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentAboutGettingHereBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentAboutGettingHereBinding>inflateInternal(inflater, R.layout.fragment_about_getting_here, null, false, component);
    }
    /**
     * Wraps a view already inflated from this layout, using the default binding component.
     */
    public static FragmentAboutGettingHereBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAboutGettingHereBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAboutGettingHereBinding)bind(component, view, R.layout.fragment_about_getting_here);
    }
}
