/*
 * Exposes the three views of the tour_stop_answer layout as public fields: a check icon, a name
 * text and the enclosing linear layout. It also offers static factories that inflate the layout or
 * wrap a view that is already inflated. Each overload without a component argument forwards to the
 * deprecated twin with DataBindingUtil's default component. Every route ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.tour_stop_answer, which chooses the
 * concrete subclass.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

@SuppressWarnings("unchecked") public abstract class TourStopAnswerBinding extends ViewDataBinding {
  @NonNull public final ImageView checkIcon;

  @NonNull public final TypefacedTextView name;

  @NonNull public final LinearLayout tourGuideCell;

  /**
   * Keeps the views that the concrete subclass found in the tree. The root layout field is named
   * tourGuideCell here even though this binding is for tour_stop_answer.
   */
  protected TourStopAnswerBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ImageView checkIcon, final TypefacedTextView name,
      final LinearLayout tourGuideCell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.name = name;
    this.tourGuideCell = tourGuideCell;
  }

  @NonNull
  public static TourStopAnswerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Uses the default component, which stays null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourStopAnswerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned view stays
    // unattached.
    return ViewDataBinding.<TourStopAnswerBinding>inflateInternal(inflater, R.layout.tour_stop_answer, root, attachToRoot, component);
  }

  @NonNull
  public static TourStopAnswerBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourStopAnswerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // With no parent, the answer row is inflated without container layout parameters and is not
    // attached.
    return ViewDataBinding.<TourStopAnswerBinding>inflateInternal(inflater, R.layout.tour_stop_answer, null, false, component);
  }

  public static TourStopAnswerBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TourStopAnswerBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The cast holds only when the view came from tour_stop_answer, because the base bind picks
    // the class by that layout id.
    return (TourStopAnswerBinding)bind(component, view, R.layout.tour_stop_answer);
  }
}
