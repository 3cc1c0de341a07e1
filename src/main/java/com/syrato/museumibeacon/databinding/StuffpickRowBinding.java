/*
 * Declares the view fields and the staff variable for the stuffpick_row layout. It also offers
 * static factories that inflate that layout or attach to an existing view. Each overload without a
 * component passes DataBindingUtil.getDefaultComponent() to the deprecated overload that takes
 * one, and that overload hands R.layout.stuffpick_row to ViewDataBinding. A subclass assigns the
 * five views through the protected constructor and implements setStaff.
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

public abstract class StuffpickRowBinding extends ViewDataBinding {
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView addedBy;
    @NonNull
    public final com.syrato.museumibeacon.widgets.ResImageView pickImage;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView pickName;
    @NonNull
    public final com.syrato.museumibeacon.widgets.ResOvalImageView pickProfilePhoto;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView pickaddedBy;
    /**
     * Holds the last StaffPickEntity passed to setStaff. getStaff returns it, and it is null until
     * the first call.
     */
    @Bindable
    protected com.syrato.museumibeacon.entities.StaffPickEntity mStaff;

    /**
     * Only subclasses call this, passing views already located in the inflated tree.
     * _localFieldCount is the number of observable fields the subclass watches.
     */
    protected StuffpickRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.syrato.museumibeacon.widgets.TypefacedTextView addedBy,
        com.syrato.museumibeacon.widgets.ResImageView pickImage,
        com.syrato.museumibeacon.widgets.TypefacedTextView pickName,
        com.syrato.museumibeacon.widgets.ResOvalImageView pickProfilePhoto,
        com.syrato.museumibeacon.widgets.TypefacedTextView pickaddedBy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addedBy = addedBy;
        this.pickImage = pickImage;
        this.pickName = pickName;
        this.pickProfilePhoto = pickProfilePhoto;
        this.pickaddedBy = pickaddedBy;
    }
    public abstract void setStaff(@Nullable com.syrato.museumibeacon.entities.StaffPickEntity Staff);
    @Nullable
    public com.syrato.museumibeacon.entities.StaffPickEntity getStaff() {
        return mStaff;
    }
    @NonNull
    public static StuffpickRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // returned view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StuffpickRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (StuffpickRowBinding)ViewDataBinding.<StuffpickRowBinding>inflateInternal(inflater, R.layout.stuffpick_row, root, attachToRoot, component);
    }
    @NonNull
    public static StuffpickRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StuffpickRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the root view is neither attached
        // nor given layout parameters from a container.
        return (StuffpickRowBinding)ViewDataBinding.<StuffpickRowBinding>inflateInternal(inflater, R.layout.stuffpick_row, null, false, component);
    }
    public static StuffpickRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StuffpickRowBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated stuffpick_row layout. The result of
        // ViewDataBinding.bind is cast to this type.
        return (StuffpickRowBinding)bind(component, view, R.layout.stuffpick_row);
    }
}
