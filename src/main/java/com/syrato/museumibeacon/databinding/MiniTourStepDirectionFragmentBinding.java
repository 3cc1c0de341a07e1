/*
 * Gives typed references to the views of the mini_tour_step_direction_fragment layout: a step
 * title, a map, a WebView for text, and an audio panel holding a play control, a seek bar, a
 * loading spinner, and elapsed-time and length labels. The static inflate overloads create the
 * tree and the binding together, while bind wraps an existing view. Overloads without a component
 * argument pass DataBindingUtil's default component to their siblings. All nine fields are final
 * and non-null, and they are set once through the protected constructor that a concrete subclass
 * calls with views pulled from its mapBindings array.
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
import com.syrato.museumibeacon.widgets.ImageMapView;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class MiniTourStepDirectionFragmentBinding extends ViewDataBinding {
  /**
   * audioLength, audioLoading, audioPanel, audioPlay, audioProgress and audioTime together form
   * the audio controls, and audioPanel is the LinearLayout that contains the rest of them.
   */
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
  public final WebView followText;

  @NonNull
  public final ImageMapView introMap;

  @NonNull
  public final TypefacedTextView itemTitle;

  /**
   * The parameters are in alphabetical field order, not layout order, so the subclass must map
   * each array slot to the matching parameter position.
   */
  protected MiniTourStepDirectionFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TypefacedTextView audioLength, ProgressBar audioLoading,
      LinearLayout audioPanel, TintableImageView audioPlay, BrandSeekBar audioProgress,
      TypefacedTextView audioTime, WebView followText, ImageMapView introMap,
      TypefacedTextView itemTitle) {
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
  }

  @NonNull
  public static MiniTourStepDirectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniTourStepDirectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root, and with false, root only provides
    // layout params for the returned root view.
    return ViewDataBinding.<MiniTourStepDirectionFragmentBinding>inflateInternal(inflater, R.layout.mini_tour_step_direction_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MiniTourStepDirectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniTourStepDirectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view has no parent layout params until a caller
    // places it.
    return ViewDataBinding.<MiniTourStepDirectionFragmentBinding>inflateInternal(inflater, R.layout.mini_tour_step_direction_fragment, null, false, component);
  }

  @NonNull
  public static MiniTourStepDirectionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniTourStepDirectionFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class the data binding library builds, so view is
    // expected to be the root of this layout.
    return (MiniTourStepDirectionFragmentBinding)bind(component, view, R.layout.mini_tour_step_direction_fragment);
  }
}
