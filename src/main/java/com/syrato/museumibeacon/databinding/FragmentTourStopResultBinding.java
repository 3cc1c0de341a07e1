/*
 * Gives typed access to the views of the tour stop result layout. These are the chosen answer with
 * its icon, a result text and an item image. There is also an audio panel with a play control,
 * seek bar, loading spinner and time labels, a WebView for follow text, and try again and next
 * step buttons. Callers get an instance by inflating the layout through an inflate overload or by
 * wrapping an already inflated view with bind. The data binding library then builds the concrete
 * subclass, which fills these final fields once in the constructor.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.BrandSeekBar;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class FragmentTourStopResultBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedTextView answer;

  @NonNull
  public final ImageView answerIcon;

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
  public final ResImageView itemImage;

  @NonNull
  public final TypefacedButton nextStep;

  @NonNull
  public final TypefacedTextView resultInfo;

  @NonNull
  public final TypefacedButton tryAgain;

  /**
   * Views are received in field name order, so a subclass passing views from an id lookup must
   * match each slot to its field name.
   */
  protected FragmentTourStopResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TypefacedTextView answer, ImageView answerIcon,
      TypefacedTextView audioLength, ProgressBar audioLoading, LinearLayout audioPanel,
      TintableImageView audioPlay, BrandSeekBar audioProgress, TypefacedTextView audioTime,
      WebView followText, ResImageView itemImage, TypefacedButton nextStep,
      TypefacedTextView resultInfo, TypefacedButton tryAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answer = answer;
    this.answerIcon = answerIcon;
    this.audioLength = audioLength;
    this.audioLoading = audioLoading;
    this.audioPanel = audioPanel;
    this.audioPlay = audioPlay;
    this.audioProgress = audioProgress;
    this.audioTime = audioTime;
    this.followText = followText;
    this.itemImage = itemImage;
    this.nextStep = nextStep;
    this.resultInfo = resultInfo;
    this.tryAgain = tryAgain;
  }

  @NonNull
  public static FragmentTourStopResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the library's default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourStopResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root. With false, root only supplies layout
    // parameters, and a null root supplies none. The cast holds because the library returns the
    // binding registered for this layout id.
    return (FragmentTourStopResultBinding)ViewDataBinding.<FragmentTourStopResultBinding>inflateInternal(inflater, R.layout.fragment_tour_stop_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTourStopResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the detached inflate form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourStopResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned view has no parent layout parameters until the
    // caller adds it somewhere.
    return (FragmentTourStopResultBinding)ViewDataBinding.<FragmentTourStopResultBinding>inflateInternal(inflater, R.layout.fragment_tour_stop_result, null, false, component);
  }

  @NonNull
  public static FragmentTourStopResultBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTourStopResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the concrete binding the library builds over the view, so the view
    // must come from this layout.
    return (FragmentTourStopResultBinding)bind(component, view, R.layout.fragment_tour_stop_result);
  }
}
