/*
 * Gives typed access to the two views of the tour_detail_transition_row layout, a text label and
 * an ImageMapView, and supplies the factory methods that create the binding. Every inflate
 * overload ends in inflateInternal with the same layout id, while bind wraps a root view that was
 * already inflated. The concrete subclass resolves the two views and passes them to the protected
 * constructor, which stores each one once in a final field.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ImageMapView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class TourDetailTransitionRowBinding extends ViewDataBinding {
  /**
   * Final and non-null, and the constructor sets it from the view resolved for follow_text.
   */
  @NonNull
  public final TypefacedTextView followText;

  @NonNull
  public final ImageMapView introMap;

  /**
   * followText must come before introMap, matching the field each argument is copied into.
   */
  protected TourDetailTransitionRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TypefacedTextView followText, ImageMapView introMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followText = followText;
    this.introMap = introMap;
  }

  /**
   * Uses the default binding component. With a null root, attachToRoot is ignored.
   */
  @NonNull
  public static TourDetailTransitionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourDetailTransitionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here with the same layout id.
    return ViewDataBinding.<TourDetailTransitionRowBinding>inflateInternal(inflater, R.layout.tour_detail_transition_row, root, attachToRoot, component);
  }

  @NonNull
  public static TourDetailTransitionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourDetailTransitionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches the returned root.
    return ViewDataBinding.<TourDetailTransitionRowBinding>inflateInternal(inflater, R.layout.tour_detail_transition_row, null, false, component);
  }

  /**
   * view must be the root of a tour_detail_transition_row layout.
   */
  public static TourDetailTransitionRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TourDetailTransitionRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed to bind selects this binding type, and the cast depends on that.
    return (TourDetailTransitionRowBinding)bind(component, view, R.layout.tour_detail_transition_row);
  }
}
