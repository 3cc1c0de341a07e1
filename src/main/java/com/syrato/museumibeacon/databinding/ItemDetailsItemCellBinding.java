/*
 * Holds one tile of a horizontal list: a rounded picture, a number label and a name label. It also
 * gives the ways to get a binding for R.layout.item_details_item_cell. The overloads without a
 * component pass DataBindingUtil's default component to the ones with a component. Those inflate
 * the layout, or bind a view that is already inflated, through ViewDataBinding. The three views
 * are set once by the subclass constructor, and callers fill their content through the public
 * fields.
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
import com.syrato.museumibeacon.widgets.ResRoundRectImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.item_details_item_cell: one tile of a horizontal list, its picture,
 * number and name.
 */
public abstract class ItemDetailsItemCellBinding extends ViewDataBinding {
  /**
   * Holds the rounded image view that the subclass takes from slot 1.
   */
  @NonNull
  public final ResRoundRectImageView imageItem;

  @NonNull
  public final TypefacedTextView name;

  /**
   * Holds the number label that the subclass takes from slot 2.
   */
  @NonNull
  public final TypefacedTextView num;

  /**
   * The parameters list the picture, the name and then the number, and the subclass must follow
   * this order, which differs from the slot order.
   */
  protected ItemDetailsItemCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ResRoundRectImageView imageItem, TypefacedTextView name, TypefacedTextView num) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageItem = imageItem;
    this.name = name;
    this.num = num;
  }

  @NonNull
  public static ItemDetailsItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDetailsItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_details_item_cell with the given component; the overloads without a component
    // pass the default one here.
    return ViewDataBinding.<ItemDetailsItemCellBinding>inflateInternal(inflater, R.layout.item_details_item_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDetailsItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDetailsItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDetailsItemCellBinding>inflateInternal(inflater, R.layout.item_details_item_cell, null, false, component);
  }

  @NonNull
  public static ItemDetailsItemCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDetailsItemCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_details_item_cell for the cast to succeed.
    return (ItemDetailsItemCellBinding)bind(component, view, R.layout.item_details_item_cell);
  }
}
