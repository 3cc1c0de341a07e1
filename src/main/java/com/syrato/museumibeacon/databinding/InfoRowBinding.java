/*
 * Declares the info-list row binding, which has one bindable variable, an InfoEntity, and no view
 * fields of its own. Code sets the entry through the abstract setInfo, reads it back with getInfo,
 * and the subclass shows its icon and title. The inflate and bind overloads without a component
 * pass DataBindingUtil's default component to the ones that take it. Those in turn inflate or bind
 * R.layout.info_row.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.InfoEntity;

/**
 * View holder for R.layout.info_row: one entry of the info list, its icon and title bound from
 * the info variable.
 */
public abstract class InfoRowBinding extends ViewDataBinding {
  @Bindable
  protected InfoEntity mInfo;

  /**
   * Takes no view arguments, because the row's views are only set by expression and the subclass
   * keeps them privately.
   */
  protected InfoRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public InfoEntity getInfo() {
    // Returns the value from the last setInfo call, or null if setInfo has not been called.
    return mInfo;
  }

  /**
   * Sets the entry whose icon and title the row shows; null clears them.
   */
  public abstract void setInfo(@Nullable InfoEntity info);

  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates info_row; the same binding component must be present later, because the subclass
    // constructor requires one.
    return ViewDataBinding.<InfoRowBinding>inflateInternal(inflater, R.layout.info_row, root, attachToRoot, component);
  }

  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InfoRowBinding>inflateInternal(inflater, R.layout.info_row, null, false, component);
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InfoRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting succeeds only when the view was inflated from info_row.
    return (InfoRowBinding)bind(component, view, R.layout.info_row);
  }
}
