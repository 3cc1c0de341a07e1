/*
 * Exposes the three views of the tour_guide_cell layout as public fields: a check image, a name
 * text and the enclosing linear layout. It also offers static factories that either inflate that
 * layout or wrap a view that is already inflated. Each overload without a component argument
 * forwards to its twin using DataBindingUtil's default component. Every path therefore ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.tour_guide_cell, which chooses the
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

@SuppressWarnings("unchecked") public abstract class TourGuideCellBinding extends ViewDataBinding {
  @NonNull public final ImageView guideCheck;

  @NonNull public final TypefacedTextView name;

  @NonNull public final LinearLayout tourGuideCell;

  /**
   * Keeps the views that the concrete subclass has already found in the inflated tree.
   * _localFieldCount is passed to the base class unchanged.
   */
  protected TourGuideCellBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ImageView guideCheck, final TypefacedTextView name,
      final LinearLayout tourGuideCell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideCheck = guideCheck;
    this.name = name;
    this.tourGuideCell = tourGuideCell;
  }

  @NonNull
  public static TourGuideCellBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourGuideCellBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // When attachToRoot is false, root only supplies layout parameters to the inflated cell and
    // the cell is returned unattached.
    return ViewDataBinding.<TourGuideCellBinding>inflateInternal(inflater, R.layout.tour_guide_cell, root, attachToRoot, component);
  }

  @NonNull
  public static TourGuideCellBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourGuideCellBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // With no parent, the cell gets no layout parameters from a container and is not attached
    // anywhere.
    return ViewDataBinding.<TourGuideCellBinding>inflateInternal(inflater, R.layout.tour_guide_cell, null, false, component);
  }

  public static TourGuideCellBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TourGuideCellBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The base bind looks up the binding class for this layout id, so the cast holds only if the
    // view was inflated from tour_guide_cell.
    return (TourGuideCellBinding)bind(component, view, R.layout.tour_guide_cell);
  }
}
