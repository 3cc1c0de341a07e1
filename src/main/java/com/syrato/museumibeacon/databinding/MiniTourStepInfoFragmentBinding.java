/*
 * Exposes each view of the mini_tour_step_info_fragment layout that has an id as a public final
 * field, along with static factories that inflate that layout or wrap a view already inflated from
 * it. Callers get an instance through inflate or bind, and the concrete subclass fills every field
 * in the constructor, so the references never change afterwards. Each overload without a binding
 * component forwards to its deprecated counterpart, passing DataBindingUtil's default component.
 * All paths therefore end in the base class with R.layout.mini_tour_step_info_fragment.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.BrandSeekBar;
import com.syrato.museumibeacon.widgets.RoundedFrameLayout;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * Abstract so that only a subclass that has located the views can build it; the audio controls,
 * image, action buttons, web content and learn-more list are all reached through these fields.
 */
public abstract class MiniTourStepInfoFragmentBinding extends ViewDataBinding {
    /**
     * Marked non-null on the premise that each matching id exists in the layout.
     */
    @NonNull
    public final ImageButton audioBtn;
    @NonNull
    public final TypefacedTextView audioLength;
    @NonNull
    public final ProgressBar audioLoading;
    @NonNull
    public final LinearLayout audioPanel;
    @NonNull
    public final TintableImageView audioPlay;
    @NonNull
    public final BrandSeekBar audioProgress;
    @NonNull
    public final TypefacedTextView audioTime;
    @NonNull
    public final ImageButton favoriteButton;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TypefacedTextView itemTitle;
    @NonNull
    public final TypefacedTextView mapButton;
    @NonNull
    public final ImageButton photoButton;
    @NonNull
    public final RoundedFrameLayout resizing;
    @NonNull
    public final ImageButton shareButton;
    @NonNull
    public final ImageButton videoBtn;
    @NonNull
    public final RecyclerView wantToLearnMore;
    @NonNull
    public final LinearLayout wantToLearnMoreContent;
    @NonNull
    public final WebView webContent;

    /**
     * _localFieldCount is the number of observed objects the base class tracks, and the subclass
     * passes 0. Views arrive in alphabetical order of field name, and five of them are
     * ImageButtons, so a subclass that passed slots in a different order would still compile but
     * bind the wrong buttons.
     */
    protected MiniTourStepInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton audioBtn
        , TypefacedTextView audioLength
        , ProgressBar audioLoading
        , LinearLayout audioPanel
        , TintableImageView audioPlay
        , BrandSeekBar audioProgress
        , TypefacedTextView audioTime
        , ImageButton favoriteButton
        , ImageView image
        , TypefacedTextView itemTitle
        , TypefacedTextView mapButton
        , ImageButton photoButton
        , RoundedFrameLayout resizing
        , ImageButton shareButton
        , ImageButton videoBtn
        , RecyclerView wantToLearnMore
        , LinearLayout wantToLearnMoreContent
        , WebView webContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioBtn = audioBtn;
        this.audioLength = audioLength;
        this.audioLoading = audioLoading;
        this.audioPanel = audioPanel;
        this.audioPlay = audioPlay;
        this.audioProgress = audioProgress;
        this.audioTime = audioTime;
        this.favoriteButton = favoriteButton;
        this.image = image;
        this.itemTitle = itemTitle;
        this.mapButton = mapButton;
        this.photoButton = photoButton;
        this.resizing = resizing;
        this.shareButton = shareButton;
        this.videoBtn = videoBtn;
        this.wantToLearnMore = wantToLearnMore;
        this.wantToLearnMoreContent = wantToLearnMoreContent;
        this.webContent = webContent;
    }
    @NonNull
    public static MiniTourStepInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniTourStepInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns the binding created for it; the cast
        // narrows the generic result to this type.
        return (MiniTourStepInfoFragmentBinding)androidx.databinding.ViewDataBinding.<MiniTourStepInfoFragmentBinding>inflateInternal(inflater, R.layout.mini_tour_step_info_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static MiniTourStepInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniTourStepInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // When attachToParent is true the inflated root is added to parent; when it is false,
        // parent only supplies the root's layout params.
        return (MiniTourStepInfoFragmentBinding)androidx.databinding.ViewDataBinding.<MiniTourStepInfoFragmentBinding>inflateInternal(inflater, R.layout.mini_tour_step_info_fragment, parent, attachToParent, bindingComponent);
    }
    public static MiniTourStepInfoFragmentBinding bind(@NonNull View view) {
        // Wraps a view tree already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MiniTourStepInfoFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the base class which binding to build for the given view.
        return (MiniTourStepInfoFragmentBinding)bind(bindingComponent, view, R.layout.mini_tour_step_info_fragment);
    }
}
