/*
 * Declares the views and the two bindable variables, a click presenter and a StaffPickEntity, for
 * the staff pick details layout, along with static factories that inflate or bind that layout. The
 * factories without a component argument pass DataBindingUtil's default component to the overloads
 * that take one, and those hand R.layout.fragment_staffpick_details to the library, which returns
 * the concrete binding for it. Subclasses supply the two setters, and the getters read back the
 * protected fields those setters write.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

/**
 * Each view field is public, final and non-null, assigned once in the constructor from the
 * subclass's bindings array.
 */
public abstract class FragmentStaffpickDetailsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;
    @NonNull
    public final android.widget.FrameLayout parallaxView;
    @NonNull
    public final com.syrato.museumibeacon.effect.ParallaxScrollView parallexStaffPickDetails;
    @NonNull
    public final android.widget.LinearLayout staffPickAplpha;
    @NonNull
    public final com.syrato.museumibeacon.widgets.ResOvalImageView staffPickDetailsCircledImage;
    @NonNull
    public final android.widget.ImageView staffPickDetailsImage;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView staffPickDetailsImageTitle1;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView staffPickDetailsImageTitle2;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView staffPickDetailsTextContent;
    /**
     * Protected so the subclass setter can write it and the click handler can read it at click
     * time.
     */
    @Bindable
    protected View.OnClickListener mPresenter;
    @Bindable
    protected com.syrato.museumibeacon.entities.StaffPickEntity mStaff;

    /**
     * The subclass passes views cast from its bindings array in exactly this parameter order, so
     * reordering parameters here would swap views unless both sides change together.
     */
    protected FragmentStaffpickDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView itemList
        , android.widget.FrameLayout parallaxView
        , com.syrato.museumibeacon.effect.ParallaxScrollView parallexStaffPickDetails
        , android.widget.LinearLayout staffPickAplpha
        , com.syrato.museumibeacon.widgets.ResOvalImageView staffPickDetailsCircledImage
        , android.widget.ImageView staffPickDetailsImage
        , com.syrato.museumibeacon.widgets.TypefacedTextView staffPickDetailsImageTitle1
        , com.syrato.museumibeacon.widgets.TypefacedTextView staffPickDetailsImageTitle2
        , com.syrato.museumibeacon.widgets.TypefacedTextView staffPickDetailsTextContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.parallaxView = parallaxView;
        this.parallexStaffPickDetails = parallexStaffPickDetails;
        this.staffPickAplpha = staffPickAplpha;
        this.staffPickDetailsCircledImage = staffPickDetailsCircledImage;
        this.staffPickDetailsImage = staffPickDetailsImage;
        this.staffPickDetailsImageTitle1 = staffPickDetailsImageTitle1;
        this.staffPickDetailsImageTitle2 = staffPickDetailsImageTitle2;
        this.staffPickDetailsTextContent = staffPickDetailsTextContent;
    }
    /**
     * An implementation is expected to store the listener, mark it dirty and request a rebind.
     */
    public abstract void setPresenter(@Nullable View.OnClickListener Presenter);
    @Nullable
    public View.OnClickListener getPresenter() {
        return mPresenter;
    }
    /**
     * A null staff is allowed. The concrete binding then clears the text and image views and hides
     * the item list.
     */
    public abstract void setStaff(@Nullable com.syrato.museumibeacon.entities.StaffPickEntity Staff);
    @Nullable
    public com.syrato.museumibeacon.entities.StaffPickEntity getStaff() {
        return mStaff;
    }
    @NonNull
    public static FragmentStaffpickDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Equivalent to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStaffpickDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot has the same meaning as in LayoutInflater. With a null root, the returned
        // view has no parent.
        return androidx.databinding.ViewDataBinding.<FragmentStaffpickDetailsBinding>inflateInternal(inflater, R.layout.fragment_staffpick_details, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentStaffpickDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent and without attaching, using the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStaffpickDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout parameters are not resolved against a container, so
        // the caller must attach the root view itself.
        return androidx.databinding.ViewDataBinding.<FragmentStaffpickDetailsBinding>inflateInternal(inflater, R.layout.fragment_staffpick_details, null, false, component);
    }
    public static FragmentStaffpickDetailsBinding bind(@NonNull android.view.View view) {
        // Uses the default component to bind a view that was already inflated.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentStaffpickDetailsBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the view's root was inflated from fragment_staffpick_details.
        return (FragmentStaffpickDetailsBinding)bind(component, view, R.layout.fragment_staffpick_details);
    }
}
