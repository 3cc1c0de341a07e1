/*
 * Holds typed references to the views of the nearby_item_cell layout: a ResRoundRectImageView, a
 * TypefacedTextView name and the FrameLayout root. It is built through static factories keyed to
 * R.layout.nearby_item_cell. Inflate overloads go through ViewDataBinding.inflateInternal and bind
 * overloads wrap an existing root. The variants without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. NearbyItemCellBindingImpl supplies
 * the views, using the root itself as nearbyItemCell.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ResRoundRectImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.nearby_item_cell: a nearby item or tour, its picture and name.
 */
public abstract class NearbyItemCellBinding extends ViewDataBinding {
  @NonNull
  public final ResRoundRectImageView imageItem;

  @NonNull
  public final TypefacedTextView name;

  /**
   * This is the layout's root view, not a child: the subclass passes slot 0 of the mapped array
   * here.
   */
  @NonNull
  public final FrameLayout nearbyItemCell;

  /**
   * Stores the three views, found by the subclass, in final fields. The field count is handed to
   * ViewDataBinding as is.
   */
  protected NearbyItemCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ResRoundRectImageView imageItem, TypefacedTextView name, FrameLayout nearbyItemCell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageItem = imageItem;
    this.name = name;
    this.nearbyItemCell = nearbyItemCell;
  }

  /**
   * When attachToRoot is true, the cell is added to root, but the binding still wraps the cell's
   * FrameLayout, not root.
   */
  @NonNull
  public static NearbyItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NearbyItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NearbyItemCellBinding>inflateInternal(inflater, R.layout.nearby_item_cell, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the FrameLayout's layout attributes are not applied until a container
   * adopts it.
   */
  @NonNull
  public static NearbyItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NearbyItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NearbyItemCellBinding>inflateInternal(inflater, R.layout.nearby_item_cell, null, false, component);
  }

  /**
   * The view must be the root of an inflated nearby_item_cell, because the result is cast to this
   * type.
   */
  @NonNull
  public static NearbyItemCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NearbyItemCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (NearbyItemCellBinding)bind(component, view, R.layout.nearby_item_cell);
  }
}
