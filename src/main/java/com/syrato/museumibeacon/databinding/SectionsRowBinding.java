/*
 * Declares the five view fields and the site variable for the sections_row layout. It also offers
 * static factories that either inflate that layout or attach to an existing view. Each overload
 * without a component passes DataBindingUtil.getDefaultComponent() to the deprecated overload that
 * takes one, and that overload hands R.layout.sections_row to ViewDataBinding. A subclass fills
 * the view fields through the protected constructor and implements setSite.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public abstract class SectionsRowBinding extends ViewDataBinding {
    @NonNull
    public final com.syrato.museumibeacon.widgets.ResRoundRectImageView image;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView infoDescription;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView infoTitle;
    @NonNull
    public final FrameLayout sectionRow;
    @NonNull
    public final LinearLayout textContent;
    /**
     * Holds the last value passed to setSite. getSite returns it, and it is null until setSite has
     * been called.
     */
    @Bindable
    protected com.syrato.museumibeacon.entities.SiteSectionEntity mSite;

    /**
     * Only subclasses call this, passing views already found in the inflated tree.
     * _localFieldCount is the number of observable fields the subclass watches.
     */
    protected SectionsRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.syrato.museumibeacon.widgets.ResRoundRectImageView image,
        com.syrato.museumibeacon.widgets.TypefacedTextView infoDescription,
        com.syrato.museumibeacon.widgets.TypefacedTextView infoTitle,
        FrameLayout sectionRow,
        LinearLayout textContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.infoDescription = infoDescription;
        this.infoTitle = infoTitle;
        this.sectionRow = sectionRow;
        this.textContent = textContent;
    }
    public abstract void setSite(@Nullable com.syrato.museumibeacon.entities.SiteSectionEntity Site);
    @Nullable
    public com.syrato.museumibeacon.entities.SiteSectionEntity getSite() {
        return mSite;
    }
    @NonNull
    public static SectionsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // returned view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SectionsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SectionsRowBinding)ViewDataBinding.<SectionsRowBinding>inflateInternal(inflater, R.layout.sections_row, root, attachToRoot, component);
    }
    @NonNull
    public static SectionsRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SectionsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the root view is neither attached
        // nor given layout parameters from a container.
        return (SectionsRowBinding)ViewDataBinding.<SectionsRowBinding>inflateInternal(inflater, R.layout.sections_row, null, false, component);
    }
    public static SectionsRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SectionsRowBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated sections_row layout. The result of
        // ViewDataBinding.bind is cast to this type.
        return (SectionsRowBinding)bind(component, view, R.layout.sections_row);
    }
}
