/*
 * Declares the ten view fields of the tour_detail_direction_row layout. They are two title texts,
 * a WebView, an ImageMapView, and an audio group made of a panel, play image, seek bar, progress
 * spinner and two time labels. The type also provides static factories that inflate the layout or
 * attach to an existing view. It declares no bindable variable, so the views are reached only
 * through these public fields. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one, and that
 * overload hands R.layout.tour_detail_direction_row to ViewDataBinding.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public abstract class TourDetailDirectionRowBinding extends ViewDataBinding {
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView audioLength;
    @NonNull
    public final ProgressBar audioLoading;
    @NonNull
    public final LinearLayout audioPanel;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TintableImageView audioPlay;
    @NonNull
    public final com.syrato.museumibeacon.widgets.BrandSeekBar audioProgress;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView audioTime;
    @NonNull
    public final WebView followText;
    @NonNull
    public final com.syrato.museumibeacon.widgets.ImageMapView introMap;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView itemTitle;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView number;

    /**
     * Only subclasses call this, passing views already found in the inflated tree. Parameters
     * follow field name order, not layout order, and _localFieldCount is the number of observable
     * fields the subclass watches.
     */
    protected TourDetailDirectionRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.syrato.museumibeacon.widgets.TypefacedTextView audioLength,
        ProgressBar audioLoading,
        LinearLayout audioPanel,
        com.syrato.museumibeacon.widgets.TintableImageView audioPlay,
        com.syrato.museumibeacon.widgets.BrandSeekBar audioProgress,
        com.syrato.museumibeacon.widgets.TypefacedTextView audioTime,
        WebView followText,
        com.syrato.museumibeacon.widgets.ImageMapView introMap,
        com.syrato.museumibeacon.widgets.TypefacedTextView itemTitle,
        com.syrato.museumibeacon.widgets.TypefacedTextView number) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioLength = audioLength;
        this.audioLoading = audioLoading;
        this.audioPanel = audioPanel;
        this.audioPlay = audioPlay;
        this.audioProgress = audioProgress;
        this.audioTime = audioTime;
        this.followText = followText;
        this.introMap = introMap;
        this.itemTitle = itemTitle;
        this.number = number;
    }
    @NonNull
    public static TourDetailDirectionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // returned view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TourDetailDirectionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout through ViewDataBinding and casts the result. component is whatever
        // DataBindingComponent the caller passed, or the default from the overload above.
        return (TourDetailDirectionRowBinding)ViewDataBinding.<TourDetailDirectionRowBinding>inflateInternal(inflater, R.layout.tour_detail_direction_row, root, attachToRoot, component);
    }
    @NonNull
    public static TourDetailDirectionRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TourDetailDirectionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the root view is neither attached
        // nor given layout parameters from a container.
        return (TourDetailDirectionRowBinding)ViewDataBinding.<TourDetailDirectionRowBinding>inflateInternal(inflater, R.layout.tour_detail_direction_row, null, false, component);
    }
    public static TourDetailDirectionRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TourDetailDirectionRowBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated tour_detail_direction_row layout. The result of
        // ViewDataBinding.bind is cast to this type.
        return (TourDetailDirectionRowBinding)bind(component, view, R.layout.tour_detail_direction_row);
    }
}
