/*
 * Exposes the list cell's views with ids as final fields that the constructor sets once, and
 * supplies static factories. These inflate item_list_cell with or without a parent, or bind a view
 * already inflated from it. Unlike the grid cell there is no image container field. Each overload
 * without a component passes DataBindingUtil's default component to a deprecated overload that
 * takes one, which reaches ViewDataBinding's shared helpers.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.item_list_cell: one item of a catalog list, its picture,
 * augmented-reality mark and name.
 */
public abstract class ItemListCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arIcon;

  @NonNull
  public final ResImageView image;

  @NonNull
  public final TypefacedTextView name;

  /**
   * ItemListCellBindingImpl passes 0 as _localFieldCount, so no observable field is watched.
   */
  protected ItemListCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arIcon, ResImageView image, TypefacedTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arIcon = arIcon;
    this.image = image;
    this.name = name;
  }

  @NonNull
  public static ItemListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the cell is added to root. With false it is kept apart, while root
    // still supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListCellBinding>inflateInternal(inflater, R.layout.item_list_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the cell is returned with no parent.
    return ViewDataBinding.<ItemListCellBinding>inflateInternal(inflater, R.layout.item_list_cell, null, false, component);
  }

  @NonNull
  public static ItemListCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemListCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_list_cell.
    return (ItemListCellBinding)bind(component, view, R.layout.item_list_cell);
  }
}
