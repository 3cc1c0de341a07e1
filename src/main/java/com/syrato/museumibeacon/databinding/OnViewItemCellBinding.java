/*
 * Holds typed references to two views of the on_view_item_cell layout: a ResImageView image and a
 * TypefacedTextView titleLabel. Static factories create it for R.layout.on_view_item_cell. Inflate
 * overloads reach ViewDataBinding.inflateInternal, and bind overloads wrap an already inflated
 * root. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * ones. OnViewItemCellBindingImpl finds both views and hands them to the protected constructor.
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
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.on_view_item_cell: one exhibit on view, its banner and name.
 */
public abstract class OnViewItemCellBinding extends ViewDataBinding {
  @NonNull
  public final ResImageView image;

  @NonNull
  public final TypefacedTextView titleLabel;

  /**
   * Stores the two views a subclass has located in final fields, and forwards the field count to
   * ViewDataBinding.
   */
  protected OnViewItemCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ResImageView image, TypefacedTextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.titleLabel = titleLabel;
  }

  /**
   * When attachToRoot is true, the cell is added to root, but the binding keeps wrapping the
   * cell's own root.
   */
  @NonNull
  public static OnViewItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnViewItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OnViewItemCellBinding>inflateInternal(inflater, R.layout.on_view_item_cell, root, attachToRoot, component);
  }

  /**
   * Without a parent, the root's layout attributes are not resolved until the caller adds the view
   * to a container.
   */
  @NonNull
  public static OnViewItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnViewItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OnViewItemCellBinding>inflateInternal(inflater, R.layout.on_view_item_cell, null, false, component);
  }

  /**
   * The view must be the root of an inflated on_view_item_cell, because the result is cast to this
   * type.
   */
  @NonNull
  public static OnViewItemCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnViewItemCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (OnViewItemCellBinding)bind(component, view, R.layout.on_view_item_cell);
  }
}
