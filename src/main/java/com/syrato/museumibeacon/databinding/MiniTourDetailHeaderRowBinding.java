/*
 * Declares the typed binding for the tour detail header row, giving final fields for sixteen views
 * of R.layout.mini_tour_detail_header_row and static factories that inflate that layout or bind an
 * existing root. The subclass looks the views up and hands them to the protected constructor in
 * alphabetical field order, and the constructor only stores them. Factories without a component
 * argument pass DataBindingUtil's default component to deprecated twins. Those twins call
 * ViewDataBinding's shared inflate or bind routine and cast the result.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class MiniTourDetailHeaderRowBinding extends ViewDataBinding {
    @NonNull
    public final TypefacedTextView description;
    @NonNull
    public final FrameLayout downloadBtn;
    @NonNull
    public final ImageView downloadIcon;
    @NonNull
    public final TypefacedTextView downloadLabel;
    @NonNull
    public final ProgressBar downloadProgress;
    @NonNull
    public final TypefacedTextView downloadText;
    @NonNull
    public final ResImageView image;
    @NonNull
    public final TypefacedTextView mapButton;
    /**
     * start is the only TypefacedButton here; any other widget type under that id would fail the
     * subclass's cast.
     */
    @NonNull
    public final TypefacedButton start;
    @NonNull
    public final TypefacedTextView startingLocation;
    @NonNull
    public final TypefacedTextView title;
    @NonNull
    public final TypefacedTextView tourCost;
    @NonNull
    public final ImageView tourCostIcon;
    @NonNull
    public final TypefacedTextView tourDuration;
    @NonNull
    public final ImageView tourDurationIcon;
    @NonNull
    public final TypefacedTextView tourInfo;

    /**
     * Many parameters share the TypefacedTextView type, so a swapped argument still compiles and
     * puts one label in another's field; this order must stay matched to the subclass call.
     */
    protected MiniTourDetailHeaderRowBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TypefacedTextView description, FrameLayout downloadBtn,
        ImageView downloadIcon, TypefacedTextView downloadLabel, ProgressBar downloadProgress,
        TypefacedTextView downloadText, ResImageView image, TypefacedTextView mapButton,
        TypefacedButton start, TypefacedTextView startingLocation, TypefacedTextView title,
        TypefacedTextView tourCost, ImageView tourCostIcon, TypefacedTextView tourDuration,
        ImageView tourDurationIcon, TypefacedTextView tourInfo) {
        // _localFieldCount sizes the base class's observed-field tracking; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.downloadBtn = downloadBtn;
        this.downloadIcon = downloadIcon;
        this.downloadLabel = downloadLabel;
        this.downloadProgress = downloadProgress;
        this.downloadText = downloadText;
        this.image = image;
        this.mapButton = mapButton;
        this.start = start;
        this.startingLocation = startingLocation;
        this.title = title;
        this.tourCost = tourCost;
        this.tourCostIcon = tourCostIcon;
        this.tourDuration = tourDuration;
        this.tourDurationIcon = tourDurationIcon;
        this.tourInfo = tourInfo;
    }

    @NonNull
    public static MiniTourDetailHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MiniTourDetailHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root, when not null, supplies layout parameters; the row is added to it only when
        // attachToRoot is true.
        return (MiniTourDetailHeaderRowBinding)ViewDataBinding.<MiniTourDetailHeaderRowBinding>inflateInternal(inflater, R.layout.mini_tour_detail_header_row, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MiniTourDetailHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MiniTourDetailHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates the row detached, with no parent and no parent layout parameters.
        return (MiniTourDetailHeaderRowBinding)ViewDataBinding.<MiniTourDetailHeaderRowBinding>inflateInternal(inflater, R.layout.mini_tour_detail_header_row, null, false, bindingComponent);
    }

    public static MiniTourDetailHeaderRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MiniTourDetailHeaderRowBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The view must be the root of an inflated mini_tour_detail_header_row layout for this
        // cast to hold.
        return (MiniTourDetailHeaderRowBinding)bind(bindingComponent, view, R.layout.mini_tour_detail_header_row);
    }
}
