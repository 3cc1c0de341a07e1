/*
 * Holds the seven views of the tours_item_cell layout and two bindable inputs, a TourEntity and an
 * item label string. It provides static factories that inflate the layout or bind a view that
 * already exists. Overloads without a component forward to their twins with DataBindingUtil's
 * default component. The setters are abstract. Getters return whatever the concrete subclass last
 * stored in mTour and mItemlabel, and that subclass turns those values into text, an image and
 * visibility.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

@SuppressWarnings("unchecked") public abstract class ToursItemCellBinding extends ViewDataBinding {
  @NonNull public final TypefacedTextView guideLabel;

  @NonNull public final ResImageView image;

  @NonNull public final TypefacedTextView itemCounter;

  @NonNull public final TypefacedTextView itemLabel;

  @NonNull public final LinearLayout itemPanel;

  @NonNull public final TypefacedTextView titleLabel;

  @NonNull public final RelativeLayout tourItemCell;

  /**
   * The tour this cell renders; it is null until setTour or setVariable supplies one.
   */
  @Bindable
  protected TourEntity mTour;

  /**
   * Text for itemLabel; it is null until set.
   */
  @Bindable
  protected String mItemlabel;

  /**
   * Receives the seven views cast from the concrete subclass's slot array. _localFieldCount is
   * passed to the base class unchanged.
   */
  protected ToursItemCellBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final TypefacedTextView guideLabel, final ResImageView image,
      final TypefacedTextView itemCounter, final TypefacedTextView itemLabel,
      final LinearLayout itemPanel, final TypefacedTextView titleLabel,
      final RelativeLayout tourItemCell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLabel = guideLabel;
    this.image = image;
    this.itemCounter = itemCounter;
    this.itemLabel = itemLabel;
    this.itemPanel = itemPanel;
    this.titleLabel = titleLabel;
    this.tourItemCell = tourItemCell;
  }

  /**
   * The implementation in this package stores the tour, marks it dirty and schedules a rebind, so
   * views change only when executeBindings runs.
   */
  public abstract void setTour(@Nullable TourEntity tour);

  @Nullable
  public TourEntity getTour() {
    // Returns the last stored tour and does not read anything back from the views.
    return mTour;
  }

  /**
   * Works like setTour, but for the label text only.
   */
  public abstract void setItemlabel(@Nullable String itemlabel);

  @Nullable
  public String getItemlabel() {
    return mItemlabel;
  }

  @NonNull
  public static ToursItemCellBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Uses the default component. This layout's implementation needs a component that provides
    // ImageAdapter.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToursItemCellBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // When attachToRoot is false, root only supplies layout parameters to the inflated cell.
    return ViewDataBinding.<ToursItemCellBinding>inflateInternal(inflater, R.layout.tours_item_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ToursItemCellBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToursItemCellBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Inflates with no parent, so the cell is not attached and gets no container layout
    // parameters.
    return ViewDataBinding.<ToursItemCellBinding>inflateInternal(inflater, R.layout.tours_item_cell, null, false, component);
  }

  public static ToursItemCellBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToursItemCellBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The cast holds only for a view inflated from tours_item_cell.
    return (ToursItemCellBinding)bind(component, view, R.layout.tours_item_cell);
  }
}
