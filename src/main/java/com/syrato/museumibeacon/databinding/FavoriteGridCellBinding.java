/*
 * Declares the binding type for the favorite grid cell layout, which exposes the layout's four
 * views as final fields and offers static factories that inflate or attach to that layout. The
 * overloads that take no component fill in DataBindingUtil's default component. They then delegate
 * to the deprecated overloads, which pass R.layout.favorite_grid_cell to the ViewDataBinding
 * helpers so that the returned object is the concrete binding for that layout.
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
import com.syrato.museumibeacon.widgets.ResRoundRectImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class FavoriteGridCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arIcon;

  /**
   * This is the layout's root FrameLayout itself; the implementing class passes slot 0 here.
   */
  @NonNull
  public final FrameLayout favoriteGridCell;

  @NonNull
  public final ResRoundRectImageView image;

  @NonNull
  public final TypefacedTextView name;

  protected FavoriteGridCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arIcon, FrameLayout favoriteGridCell, ResRoundRectImageView image,
      TypefacedTextView name) {
    // The local field count tells the base class how many observable fields to watch; the
    // implementing class passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.arIcon = arIcon;
    this.favoriteGridCell = favoriteGridCell;
    this.image = image;
    this.name = name;
  }

  @NonNull
  public static FavoriteGridCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater's rule: with attachToRoot true, the inflated view is added to root;
    // with it false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteGridCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FavoriteGridCellBinding>inflateInternal(inflater, R.layout.favorite_grid_cell, root, attachToRoot, component);
  }

  @NonNull
  public static FavoriteGridCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteGridCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false creates the view detached and without parent layout
    // parameters.
    return ViewDataBinding.<FavoriteGridCellBinding>inflateInternal(inflater, R.layout.favorite_grid_cell, null, false, component);
  }

  public static FavoriteGridCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FavoriteGridCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from favorite_grid_cell, since the lookup
    // is keyed by that layout id.
    return (FavoriteGridCellBinding)bind(component, view, R.layout.favorite_grid_cell);
  }
}
