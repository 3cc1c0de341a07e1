/*
 * Abstract binding type for the category item row layout, exposing its picture view and name text
 * as final fields that the subclass constructor fills. Each static inflate or bind entry point
 * without a component argument looks up DataBindingUtil's default component and calls the
 * deprecated variant. That variant passes R.layout.mini_category_item_row to the library, so the
 * object returned is the concrete binding for that layout.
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
import com.syrato.museumibeacon.widgets.NResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.mini_category_item_row: one item of a category, its picture and name.
 */
public abstract class MiniCategoryItemRowBinding extends ViewDataBinding {
  @NonNull
  public final NResImageView image;

  @NonNull
  public final TypefacedTextView itemName;

  /**
   * Subclasses pass the views already found in the inflated tree; the local field count goes
   * straight to ViewDataBinding.
   */
  protected MiniCategoryItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NResImageView image, TypefacedTextView itemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.itemName = itemName;
  }

  @NonNull
  public static MiniCategoryItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniCategoryItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MiniCategoryItemRowBinding>inflateInternal(inflater, R.layout.mini_category_item_row, root, attachToRoot, component);
  }

  @NonNull
  public static MiniCategoryItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniCategoryItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view comes back unattached and
    // the caller adds it.
    return ViewDataBinding.<MiniCategoryItemRowBinding>inflateInternal(inflater, R.layout.mini_category_item_row, null, false, component);
  }

  @NonNull
  public static MiniCategoryItemRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniCategoryItemRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view; the result is then cast
    // to this type.
    return (MiniCategoryItemRowBinding)bind(component, view, R.layout.mini_category_item_row);
  }
}
