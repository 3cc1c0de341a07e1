/*
 * Base type of the zoom_in_cell binding, holding the cell's picture, title and root layout as
 * final fields set once by the subclass. The static inflate and bind overloads all lead to
 * ViewDataBinding helpers for R.layout.zoom_in_cell. They use DataBindingUtil's default component
 * unless one is given.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.zoom_in_cell: one zoom-in picture of the list, its image and name.
 */
public abstract class ZoomInCellBinding extends ViewDataBinding {
  @NonNull
  public final ResImageView image;

  @NonNull
  public final TypefacedTextView titleLabel;

  /**
   * The subclass passes the root LinearLayout from slot 0 of the mapped views here.
   */
  @NonNull
  public final LinearLayout zoomItemCell;

  /**
   * The fields are assigned only after super returns, so ViewDataBinding's own constructor cannot
   * read them.
   */
  protected ZoomInCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ResImageView image, TypefacedTextView titleLabel, LinearLayout zoomItemCell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.titleLabel = titleLabel;
    this.zoomItemCell = zoomItemCell;
  }

  @NonNull
  public static ZoomInCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZoomInCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZoomInCellBinding>inflateInternal(inflater, R.layout.zoom_in_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ZoomInCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZoomInCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is not attached and has no
    // parent layout params.
    return ViewDataBinding.<ZoomInCellBinding>inflateInternal(inflater, R.layout.zoom_in_cell, null, false, component);
  }

  @NonNull
  public static ZoomInCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZoomInCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from zoom_in_cell.
    return (ZoomInCellBinding)bind(component, view, R.layout.zoom_in_cell);
  }
}
