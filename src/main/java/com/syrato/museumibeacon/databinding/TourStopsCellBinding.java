/*
 * Exposes the four views of the tour_stops_cell layout as public fields: an AR icon, an icon, a
 * resource-backed image and the enclosing frame layout. It also offers static factories that
 * inflate the layout or wrap a view that already exists. Overloads without a component argument
 * pass DataBindingUtil's default component to their deprecated twins. All calls reach
 * ViewDataBinding.inflateInternal or bind with R.layout.tour_stops_cell, which resolves the
 * concrete subclass.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ResImageView;

@SuppressWarnings("unchecked") public abstract class TourStopsCellBinding extends ViewDataBinding {
  @NonNull public final ImageView arIcon;

  @NonNull public final ImageView icon;

  @NonNull public final ResImageView image;

  @NonNull public final FrameLayout tourStopsCell;

  /**
   * Receives the four views that the concrete subclass has already cast from its slot array.
   * _localFieldCount goes to the base class untouched.
   */
  protected TourStopsCellBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ImageView arIcon, final ImageView icon,
      final ResImageView image, final FrameLayout tourStopsCell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arIcon = arIcon;
    this.icon = icon;
    this.image = image;
    this.tourStopsCell = tourStopsCell;
  }

  @NonNull
  public static TourStopsCellBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Uses the default component, which stays null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourStopsCellBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // root gives layout parameters; attaching happens only when attachToRoot is true.
    return ViewDataBinding.<TourStopsCellBinding>inflateInternal(inflater, R.layout.tour_stops_cell, root, attachToRoot, component);
  }

  @NonNull
  public static TourStopsCellBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourStopsCellBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // No parent is given, so the cell gets no container layout parameters and is returned
    // unattached.
    return ViewDataBinding.<TourStopsCellBinding>inflateInternal(inflater, R.layout.tour_stops_cell, null, false, component);
  }

  public static TourStopsCellBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TourStopsCellBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The cast depends on the view having been inflated from tour_stops_cell.
    return (TourStopsCellBinding)bind(component, view, R.layout.tour_stops_cell);
  }
}
