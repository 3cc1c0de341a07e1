/*
 * Holds typed references to the views of the tour stop learn layout. These views are the AR, video
 * and audio content areas, an audio player panel, a scrollable instruction text and a next step
 * button. Callers get an instance in one of two ways: an inflate overload builds the view tree
 * from the layout, or bind wraps a view already inflated from it. Both routes end in the data
 * binding library, which picks the concrete subclass for the layout id and fills the final fields
 * once in the constructor.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.BrandSeekBar;
import com.syrato.museumibeacon.widgets.PlayGifView;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class FragmentTourStopLearnBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout arContent;

  @NonNull
  public final PlayGifView arImage;

  @NonNull
  public final FrameLayout audioContent;

  @NonNull
  public final ResImageView audioImage;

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
  public final TypefacedTextView instructionText;

  @NonNull
  public final TypefacedButton nextStep;

  @NonNull
  public final ScrollView textContent;

  @NonNull
  public final FrameLayout videoContent;

  @NonNull
  public final ResImageView videoImage;

  /**
   * Parameters arrive in field name order, not in layout order, so a subclass must put each view
   * in the slot that matches its field name. _localFieldCount tells the base class how many
   * observable fields it has to track.
   */
  protected FragmentTourStopLearnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout arContent, PlayGifView arImage, FrameLayout audioContent, ResImageView audioImage,
      TypefacedTextView audioLength, ProgressBar audioLoading, LinearLayout audioPanel,
      TintableImageView audioPlay, BrandSeekBar audioProgress, TypefacedTextView audioTime,
      TypefacedTextView instructionText, TypefacedButton nextStep, ScrollView textContent,
      FrameLayout videoContent, ResImageView videoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arContent = arContent;
    this.arImage = arImage;
    this.audioContent = audioContent;
    this.audioImage = audioImage;
    this.audioLength = audioLength;
    this.audioLoading = audioLoading;
    this.audioPanel = audioPanel;
    this.audioPlay = audioPlay;
    this.audioProgress = audioProgress;
    this.audioTime = audioTime;
    this.instructionText = instructionText;
    this.nextStep = nextStep;
    this.textContent = textContent;
    this.videoContent = videoContent;
    this.videoImage = videoImage;
  }

  @NonNull
  public static FragmentTourStopLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil, and forwards to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourStopLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root. With false, root only lends layout
    // parameters, and a null root gives none. The cast holds because the library returns the
    // binding class registered for this layout id.
    return (FragmentTourStopLearnBinding)ViewDataBinding.<FragmentTourStopLearnBinding>inflateInternal(inflater, R.layout.fragment_tour_stop_learn, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTourStopLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourStopLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the view gets no parent layout parameters and the caller
    // must add it to a hierarchy itself.
    return (FragmentTourStopLearnBinding)ViewDataBinding.<FragmentTourStopLearnBinding>inflateInternal(inflater, R.layout.fragment_tour_stop_learn, null, false, component);
  }

  @NonNull
  public static FragmentTourStopLearnBinding bind(@NonNull View view) {
    // Forwards with the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTourStopLearnBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which concrete binding to build over the given view, so the
    // view must come from this layout.
    return (FragmentTourStopLearnBinding)bind(component, view, R.layout.fragment_tour_stop_learn);
  }
}
