/*
 * Gives typed access to the four views of the mini_details_item_cell layout: a
 * ResRoundRectImageView, a FrameLayout and two TypefacedTextViews. Callers get an instance in one
 * of two ways: inflate one of the layout's overloads, or wrap an already inflated view with bind.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and forward
 * to the ones that take it. The concrete subclass supplies the views through the protected
 * constructor.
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

public abstract class MiniDetailsItemCellBinding extends ViewDataBinding {
  @NonNull
  public final ResRoundRectImageView imageItem;

  @NonNull
  public final FrameLayout itemDetailItemCell;

  @NonNull
  public final TypefacedTextView name;

  @NonNull
  public final TypefacedTextView num;

  /**
   * Each view reference is assigned once here and is final, so it stays the same object for the
   * life of the binding.
   */
  protected MiniDetailsItemCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ResRoundRectImageView imageItem, FrameLayout itemDetailItemCell, TypefacedTextView name,
      TypefacedTextView num) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageItem = imageItem;
    this.itemDetailItemCell = itemDetailItemCell;
    this.name = name;
    this.num = num;
  }

  @NonNull
  public static MiniDetailsItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Example chain: inflate(inflater, parent, true) becomes inflate(inflater, parent, true,
    // defaultComponent), which inflates the layout and attaches it to parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniDetailsItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MiniDetailsItemCellBinding>inflateInternal(inflater, R.layout.mini_details_item_cell, root, attachToRoot, component);
  }

  @NonNull
  public static MiniDetailsItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniDetailsItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the layout detached, so the caller must add
    // the returned root to a hierarchy itself.
    return ViewDataBinding.<MiniDetailsItemCellBinding>inflateInternal(inflater, R.layout.mini_details_item_cell, null, false, component);
  }

  public static MiniDetailsItemCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MiniDetailsItemCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the layout id to ViewDataBinding.bind and casts the result to this type.
    return (MiniDetailsItemCellBinding)bind(component, view, R.layout.mini_details_item_cell);
  }
}
