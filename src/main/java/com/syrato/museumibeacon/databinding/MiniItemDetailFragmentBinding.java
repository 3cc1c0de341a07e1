/*
 * Holds typed, non-null references to the eighteen id'd views of the mini_item_detail_fragment
 * layout, and provides static factories that inflate that layout or bind an existing view tree
 * from it. A subclass locates the views and passes them to the protected constructor in one fixed
 * parameter order; the constructor copies each into a final field. Every inflate overload ends in
 * inflateInternal with this layout id, and both bind overloads end in the library's bind. The
 * overloads without a component argument supply the default binding component.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.effect.ParallaxScrollView;
import com.syrato.museumibeacon.widgets.BrandSeekBar;
import com.syrato.museumibeacon.widgets.NResImageView;
import com.syrato.museumibeacon.widgets.RoundedFrameLayout;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class MiniItemDetailFragmentBinding extends ViewDataBinding {
    /**
     * The audio fields cover an ImageButton, a ProgressBar, a LinearLayout panel, a
     * TintableImageView, a BrandSeekBar and two text views; their names come from the layout ids
     * in the implementation's table.
     */
    @NonNull
    public final ImageButton audioButton;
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
    /**
     * back is a plain ImageView, while the share, favorite, photo, video and audio buttons are
     * ImageButtons and mapButton is a TypefacedTextView.
     */
    @NonNull
    public final ImageView back;
    @NonNull
    public final LinearLayout detailContent;
    @NonNull
    public final ImageButton favoriteButton;
    @NonNull
    public final NResImageView headerImage;
    @NonNull
    public final TypefacedTextView mapButton;
    /**
     * The header views are a ParallaxScrollView, a RoundedFrameLayout and an NResImageView.
     */
    @NonNull
    public final ParallaxScrollView parallexContents;
    @NonNull
    public final ImageButton photoButton;
    @NonNull
    public final RoundedFrameLayout resizing;
    @NonNull
    public final ImageButton shareButton;
    @NonNull
    public final TypefacedTextView title;
    @NonNull
    public final ImageButton videoButton;

    /**
     * The parameter order here is the contract the subclass must follow: it starts with
     * audioButton and ends with videoButton, in alphabetical order of field name, regardless of
     * where each view sits in the layout.
     */
    protected MiniItemDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton audioButton, TypefacedTextView audioLength, ProgressBar audioLoading,
            LinearLayout audioPanel, TintableImageView audioPlay, BrandSeekBar audioProgress,
            TypefacedTextView audioTime, ImageView back, LinearLayout detailContent,
            ImageButton favoriteButton, NResImageView headerImage, TypefacedTextView mapButton,
            ParallaxScrollView parallexContents, ImageButton photoButton,
            RoundedFrameLayout resizing, ImageButton shareButton, TypefacedTextView title,
            ImageButton videoButton) {
        // _localFieldCount tells the base class how many observable fields to track; the
        // implementation for this layout passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.audioButton = audioButton;
        this.audioLength = audioLength;
        this.audioLoading = audioLoading;
        this.audioPanel = audioPanel;
        this.audioPlay = audioPlay;
        this.audioProgress = audioProgress;
        this.audioTime = audioTime;
        this.back = back;
        this.detailContent = detailContent;
        this.favoriteButton = favoriteButton;
        this.headerImage = headerImage;
        this.mapButton = mapButton;
        this.parallexContents = parallexContents;
        this.photoButton = photoButton;
        this.resizing = resizing;
        this.shareButton = shareButton;
        this.title = title;
        this.videoButton = videoButton;
    }
    @NonNull
    public static MiniItemDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniItemDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object component) {
        // Inflates under root, adding the result to root only when attachToRoot is true.
        return ViewDataBinding.<MiniItemDetailFragmentBinding>inflateInternal(inflater, R.layout.mini_item_detail_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static MiniItemDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniItemDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and no attach give a detached root that the caller must add to a
        // container.
        return ViewDataBinding.<MiniItemDetailFragmentBinding>inflateInternal(inflater, R.layout.mini_item_detail_fragment, null, false, component);
    }
    @NonNull
    public static MiniItemDetailFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniItemDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The returned binding is valid only if view was inflated from mini_item_detail_fragment,
        // because the library picks the binding class by that layout id before this cast.
        return (MiniItemDetailFragmentBinding)bind(component, view, R.layout.mini_item_detail_fragment);
    }
}
