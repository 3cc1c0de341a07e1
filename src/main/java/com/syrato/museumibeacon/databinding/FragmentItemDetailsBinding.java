/*
 * Abstract binding for the fragment_item_details layout that exposes each named widget as a public
 * final field, filled once by the protected constructor. A concrete subclass finds the views and
 * passes them in by position; this class only stores them. The static inflate and bind overloads
 * are the entry points. The overloads without a component supply DataBindingUtil's default
 * component and forward to deprecated overloads that take it as an Object. Those overloads call
 * ViewDataBinding.inflateInternal, or its static bind, with R.layout.fragment_item_details.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.AudioBackground;
import com.syrato.museumibeacon.widgets.BrandSeekBar;
import com.syrato.museumibeacon.widgets.ImageMapView;
import com.syrato.museumibeacon.widgets.ObservableScrollView;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public abstract class FragmentItemDetailsBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned only in the constructor, so a binding keeps pointing at
   * the tree it was built for; inflating again yields a new binding with new views.
   */
  @NonNull
  public final TintableImageView arButton;

  @NonNull
  public final TintableImageView arrowDown;

  @NonNull
  public final TintableImageView arrowUp;

  @NonNull
  public final LinearLayout attributes;

  @NonNull
  public final HorizontalScrollView attributesScroll;

  @NonNull
  public final TintableImageView audioButton;

  @NonNull
  public final ProgressBar audioLoading;

  @NonNull
  public final LinearLayout audioPanel;

  @NonNull
  public final TintableImageView audioPause;

  @NonNull
  public final TintableImageView audioPlay;

  @NonNull
  public final BrandSeekBar audioProgress;

  @NonNull
  public final TypefacedTextView audioTime;

  @NonNull
  public final AudioBackground audioWawes;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final LinearLayout descriptionContent;

  @NonNull
  public final TypefacedTextView dragBottom;

  @NonNull
  public final TintableImageView favoriteButton;

  @NonNull
  public final TintableImageView galleryButton;

  @NonNull
  public final LinearLayout gameContent;

  @NonNull
  public final LinearLayout introductionContent;

  @NonNull
  public final ResImageView itemDetailsImage;

  @NonNull
  public final ImageMapView itemMapContainer;

  @NonNull
  public final TypefacedTextView itemName;

  @NonNull
  public final LinearLayout itemsContent;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final ImageButton mapButton;

  @NonNull
  public final RelativeLayout mapContainer;

  @NonNull
  public final LinearLayout phoneToEarInstructions;

  @NonNull
  public final TypefacedTextView phoneToEarText;

  @NonNull
  public final LinearLayout relatedContent;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final ObservableScrollView scroller;

  @NonNull
  public final ImageButton shareButton;

  /**
   * In the concrete subclass this receives bindings[0], the root of the inflated tree.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final ImageButton tutorialButton;

  @NonNull
  public final TintableImageView videoButton;

  /**
   * Parameters are positional and several share a type, such as arrowDown and arrowUp or the
   * TintableImageView buttons, so a caller that swaps two of them still compiles but binds fields
   * to the wrong widgets; the argument list in the subclass must follow this exact order.
   */
  protected FragmentItemDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableImageView arButton, TintableImageView arrowDown, TintableImageView arrowUp,
      LinearLayout attributes, HorizontalScrollView attributesScroll,
      TintableImageView audioButton, ProgressBar audioLoading, LinearLayout audioPanel,
      TintableImageView audioPause, TintableImageView audioPlay, BrandSeekBar audioProgress,
      TypefacedTextView audioTime, AudioBackground audioWawes, LinearLayout bottomSheet,
      LinearLayout buttonsContainer, LinearLayout descriptionContent, TypefacedTextView dragBottom,
      TintableImageView favoriteButton, TintableImageView galleryButton, LinearLayout gameContent,
      LinearLayout introductionContent, ResImageView itemDetailsImage,
      ImageMapView itemMapContainer, TypefacedTextView itemName, LinearLayout itemsContent,
      RelativeLayout mainContent, ImageButton mapButton, RelativeLayout mapContainer,
      LinearLayout phoneToEarInstructions, TypefacedTextView phoneToEarText,
      LinearLayout relatedContent, LinearLayout scrollContent, ObservableScrollView scroller,
      ImageButton shareButton, SlidingUpPanelLayout slidingLayout, ImageButton tutorialButton,
      TintableImageView videoButton) {
    // _localFieldCount sizes the superclass's table of observed fields; the subclass passes 0
    // because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.arButton = arButton;
    this.arrowDown = arrowDown;
    this.arrowUp = arrowUp;
    this.attributes = attributes;
    this.attributesScroll = attributesScroll;
    this.audioButton = audioButton;
    this.audioLoading = audioLoading;
    this.audioPanel = audioPanel;
    this.audioPause = audioPause;
    this.audioPlay = audioPlay;
    this.audioProgress = audioProgress;
    this.audioTime = audioTime;
    this.audioWawes = audioWawes;
    this.bottomSheet = bottomSheet;
    this.buttonsContainer = buttonsContainer;
    this.descriptionContent = descriptionContent;
    this.dragBottom = dragBottom;
    this.favoriteButton = favoriteButton;
    this.galleryButton = galleryButton;
    this.gameContent = gameContent;
    this.introductionContent = introductionContent;
    this.itemDetailsImage = itemDetailsImage;
    this.itemMapContainer = itemMapContainer;
    this.itemName = itemName;
    this.itemsContent = itemsContent;
    this.mainContent = mainContent;
    this.mapButton = mapButton;
    this.mapContainer = mapContainer;
    this.phoneToEarInstructions = phoneToEarInstructions;
    this.phoneToEarText = phoneToEarText;
    this.relatedContent = relatedContent;
    this.scrollContent = scrollContent;
    this.scroller = scroller;
    this.shareButton = shareButton;
    this.slidingLayout = slidingLayout;
    this.tutorialButton = tutorialButton;
    this.videoButton = videoButton;
  }

  @NonNull
  public static FragmentItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever was last set through
    // DataBindingUtil.setDefaultComponent, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params, and the new view is added to root only when attachToRoot is
    // true; with a null root the flag has no effect.
    return ViewDataBinding.<FragmentItemDetailsBinding>inflateInternal(inflater, R.layout.fragment_item_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and gets no layout
    // params from a parent; the caller must add it to a container.
    return ViewDataBinding.<FragmentItemDetailsBinding>inflateInternal(inflater, R.layout.fragment_item_details, null, false, component);
  }

  @NonNull
  public static FragmentItemDetailsBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentItemDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_item_details tree; a view from another
    // layout would yield a binding of a different class.
    return (FragmentItemDetailsBinding)bind(component, view, R.layout.fragment_item_details);
  }
}
