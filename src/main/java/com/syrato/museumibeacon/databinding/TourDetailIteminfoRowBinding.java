/*
 * Gives typed access to the fifteen views of the tour_detail_iteminfo_row layout, including a
 * WebView, a ResImageView inside a RoundedFrameLayout, several TintableImageView buttons, title
 * and number labels and an audio control group. It also supplies the factory methods that create
 * the binding. Every inflate overload ends in inflateInternal with the same layout id, while bind
 * wraps a root view that was already inflated. The concrete subclass resolves the views and passes
 * them to the protected constructor, which stores each one once in a final field.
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
import com.syrato.museumibeacon.widgets.BrandSeekBar;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.RoundedFrameLayout;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class TourDetailIteminfoRowBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null, and the constructor sets it from the view the subclass
   * resolved for the matching id.
   */
  @NonNull
  public final TintableImageView arButton;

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
   * contentFrame and image are separate views, each exposed in its own field.
   */
  @NonNull
  public final RoundedFrameLayout contentFrame;

  @NonNull
  public final TintableImageView favoriteButton;

  @NonNull
  public final TintableImageView galleryButton;

  @NonNull
  public final ResImageView image;

  @NonNull
  public final TypefacedTextView itemTitle;

  @NonNull
  public final TypefacedTextView number;

  @NonNull
  public final TintableImageView videoButton;

  /**
   * The binding only holds this WebView reference and loads no content into it.
   */
  @NonNull
  public final WebView webContent;

  /**
   * Parameter order is alphabetical by field name, and the subclass must pass views in this same
   * order, since each argument is copied into the field of the same name. _localFieldCount goes
   * unchanged to ViewDataBinding.
   */
  protected TourDetailIteminfoRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintableImageView arButton, TypefacedTextView audioLength,
      ProgressBar audioLoading, LinearLayout audioPanel, TintableImageView audioPlay,
      BrandSeekBar audioProgress, TypefacedTextView audioTime, RoundedFrameLayout contentFrame,
      TintableImageView favoriteButton, TintableImageView galleryButton, ResImageView image,
      TypefacedTextView itemTitle, TypefacedTextView number, TintableImageView videoButton,
      WebView webContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arButton = arButton;
    this.audioLength = audioLength;
    this.audioLoading = audioLoading;
    this.audioPanel = audioPanel;
    this.audioPlay = audioPlay;
    this.audioProgress = audioProgress;
    this.audioTime = audioTime;
    this.contentFrame = contentFrame;
    this.favoriteButton = favoriteButton;
    this.galleryButton = galleryButton;
    this.image = image;
    this.itemTitle = itemTitle;
    this.number = number;
    this.videoButton = videoButton;
    this.webContent = webContent;
  }

  /**
   * Uses the default binding component. As with LayoutInflater, attachToRoot is ignored when root
   * is null.
   */
  @NonNull
  public static TourDetailIteminfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourDetailIteminfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here with the same layout id, so they differ only in parent, attach
    // flag and component.
    return ViewDataBinding.<TourDetailIteminfoRowBinding>inflateInternal(inflater, R.layout.tour_detail_iteminfo_row, root, attachToRoot, component);
  }

  @NonNull
  public static TourDetailIteminfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates through the component overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourDetailIteminfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attachment means the caller must place the returned root in a parent
    // itself.
    return ViewDataBinding.<TourDetailIteminfoRowBinding>inflateInternal(inflater, R.layout.tour_detail_iteminfo_row, null, false, component);
  }

  /**
   * view must be the root of a tour_detail_iteminfo_row layout.
   */
  public static TourDetailIteminfoRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TourDetailIteminfoRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed to bind selects this binding type, and the cast depends on that.
    return (TourDetailIteminfoRowBinding)bind(component, view, R.layout.tour_detail_iteminfo_row);
  }
}
