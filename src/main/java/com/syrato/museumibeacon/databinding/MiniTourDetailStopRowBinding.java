/*
 * Declares the typed binding for a tour stop row, holding a favorite button, an image and two
 * labels from R.layout.mini_tour_detail_stop_row, with static factories that inflate that layout
 * or bind an existing root. Factories without a component argument pass DataBindingUtil's default
 * component to deprecated twins. Those twins call ViewDataBinding's shared inflate or bind routine
 * and cast the result.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.NResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class MiniTourDetailStopRowBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton favoriteButton;
    @NonNull
    public final NResImageView image;
    @NonNull
    public final TypefacedTextView infoLabel;
    @NonNull
    public final TypefacedTextView titleLabel;

    /**
     * infoLabel and titleLabel share a type, so swapping them in the subclass call still compiles
     * but fills each field with the other label.
     */
    protected MiniTourDetailStopRowBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageButton favoriteButton, NResImageView image,
        TypefacedTextView infoLabel, TypefacedTextView titleLabel) {
        // _localFieldCount sizes the base class's observed-field tracking; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.favoriteButton = favoriteButton;
        this.image = image;
        this.infoLabel = infoLabel;
        this.titleLabel = titleLabel;
    }

    @NonNull
    public static MiniTourDetailStopRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MiniTourDetailStopRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root, when not null, supplies layout parameters; the row is added to it only when
        // attachToRoot is true.
        return (MiniTourDetailStopRowBinding)ViewDataBinding.<MiniTourDetailStopRowBinding>inflateInternal(inflater, R.layout.mini_tour_detail_stop_row, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MiniTourDetailStopRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MiniTourDetailStopRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates the row detached, with no parent and no parent layout parameters.
        return (MiniTourDetailStopRowBinding)ViewDataBinding.<MiniTourDetailStopRowBinding>inflateInternal(inflater, R.layout.mini_tour_detail_stop_row, null, false, bindingComponent);
    }

    public static MiniTourDetailStopRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MiniTourDetailStopRowBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The view must be the root of an inflated mini_tour_detail_stop_row layout for this cast
        // to hold.
        return (MiniTourDetailStopRowBinding)bind(bindingComponent, view, R.layout.mini_tour_detail_stop_row);
    }
}
