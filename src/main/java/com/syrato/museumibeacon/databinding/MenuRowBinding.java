/*
 * Gives typed access to the side menu row's icon and name views, held in final fields set once by
 * the constructor. It also holds one bindable value, the menu entry, read through getMenu and
 * stored by the subclass's setMenu. Static factories inflate menu_row, with or without a parent,
 * or bind a view already inflated from it. Those without a component pass DataBindingUtil's
 * default component to the deprecated ones that take it.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.menu.elements.MenuObject;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.menu_row: one entry of the side menu, its icon and name.
 */
public abstract class MenuRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TypefacedTextView name;

  /**
   * Holds the last entry passed to setMenu and is null until then. No view of the row is filled
   * from it.
   */
  @Bindable
  protected MenuObject mMenu;

  protected MenuRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TypefacedTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.name = name;
  }

  @Nullable
  public MenuObject getMenu() {
    return mMenu;
  }

  /**
   * Sets the menu entry of the row. The adapter fills the icon and the name itself.
   */
  public abstract void setMenu(@Nullable MenuObject menu);

  @NonNull
  public static MenuRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root. With false, only root's layout parameters
    // are used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MenuRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MenuRowBinding>inflateInternal(inflater, R.layout.menu_row, root, attachToRoot, component);
  }

  @NonNull
  public static MenuRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MenuRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attaching give back a row without a parent.
    return ViewDataBinding.<MenuRowBinding>inflateInternal(inflater, R.layout.menu_row, null, false, component);
  }

  @NonNull
  public static MenuRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MenuRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view comes from menu_row.
    return (MenuRowBinding)bind(component, view, R.layout.menu_row);
  }
}
