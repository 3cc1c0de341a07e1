/*
 * Typed handle for a gift item cell, exposing an image and two text labels as public final fields
 * set once in the constructor. Each factory ends in the data binding library with the
 * dine_gifts_item_cell layout id. The overloads without a component fill in the default component
 * and forward to the deprecated ones, which call inflateInternal or the library's bind. A concrete
 * subclass finds the views and passes them up in parameter order.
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
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class DineGiftsItemCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TypefacedTextView itemLabel;

  @NonNull
  public final TypefacedTextView titleLabel;

  /**
   * The order is image, itemLabel, titleLabel. Both labels share a type, so a subclass that swaps
   * them would still compile and run with the texts crossed.
   */
  protected DineGiftsItemCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TypefacedTextView itemLabel, TypefacedTextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.itemLabel = itemLabel;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static DineGiftsItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters, which suits a list that attaches
    // the cell itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static DineGiftsItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DineGiftsItemCellBinding>inflateInternal(inflater, R.layout.dine_gifts_item_cell, root, attachToRoot, component);
  }

  @NonNull
  public static DineGiftsItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates unattached with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static DineGiftsItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached cell with no parent layout parameters.
    return ViewDataBinding.<DineGiftsItemCellBinding>inflateInternal(inflater, R.layout.dine_gifts_item_cell, null, false, component);
  }

  public static DineGiftsItemCellBinding bind(@NonNull View view) {
    // Wraps a cell view already inflated from dine_gifts_item_cell.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the view with the given binding component, passed as an Object.
   */
  @Deprecated
  public static DineGiftsItemCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view comes from dine_gifts_item_cell, because the library
    // picks the class by that id.
    return (DineGiftsItemCellBinding)bind(component, view, R.layout.dine_gifts_item_cell);
  }
}
