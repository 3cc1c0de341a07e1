/*
 * Declares the binding type for the catalog_row layout, which exposes a background image and a
 * title text. It also holds two bindable variables: a category and an item-info entity. The
 * setters are abstract so the subclass can mark its dirty flags and schedule a rebind when a value
 * changes. The getters return the stored value directly. The static inflate and bind overloads
 * create or attach the binding for R.layout.catalog_row, using DataBindingUtil's default component
 * when none is given.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.CategoryEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class CatalogRowBinding extends ViewDataBinding {
    @NonNull
    public final ResImageView catalogRowBackground;
    @NonNull
    public final TypefacedTextView catalogRowTitle;
    /**
     * These are written only through the subclass setters and may be null. The row's title is
     * derived from them on each binding pass.
     */
    @Bindable
    protected CategoryEntity mCatalog;
    @Bindable
    protected ItemInfoEntity mInfo;

    protected CatalogRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ResImageView catalogRowBackground, TypefacedTextView catalogRowTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.catalogRowBackground = catalogRowBackground;
        this.catalogRowTitle = catalogRowTitle;
    }
    /**
     * Implementations must store the value, flag it dirty and request a rebind. Assigning mCatalog
     * directly would not update the title.
     */
    public abstract void setCatalog(@Nullable CategoryEntity catalog);
    @Nullable
    public CategoryEntity getCatalog() {
        // Returns the last value given to setCatalog, or null if none has been set. The view is
        // not read.
        return mCatalog;
    }
    public abstract void setInfo(@Nullable ItemInfoEntity info);
    @Nullable
    public ItemInfoEntity getInfo() {
        // Returns the last value given to setInfo, which may be null.
        return mInfo;
    }

    @NonNull
    public static CatalogRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CatalogRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the row is added to root. The component is used by the
        // subclass to reach its text adapter.
        return ViewDataBinding.<CatalogRowBinding>inflateInternal(inflater, R.layout.catalog_row, root, attachToRoot, component);
    }

    @NonNull
    public static CatalogRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CatalogRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller places the returned root
        // itself.
        return ViewDataBinding.<CatalogRowBinding>inflateInternal(inflater, R.layout.catalog_row, null, false, component);
    }

    public static CatalogRowBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CatalogRowBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from catalog_row. The layout id selects which
        // binding class is built.
        return (CatalogRowBinding)bind(component, view, R.layout.catalog_row);
    }
}
