/*
 * Holds typed references to the dayName and hoursInfo TextViews of the open_hour_row layout and
 * creates them through static factories. Inflate overloads call ViewDataBinding.inflateInternal
 * with R.layout.open_hour_row, and bind overloads wrap an existing root. Variants without a
 * component supply DataBindingUtil.getDefaultComponent(). The class is abstract, so a subclass
 * finds both views and passes them to the protected constructor.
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
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.open_hour_row: a day and its opening hours.
 */
public abstract class OpenHourRowBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedTextView dayName;

  @NonNull
  public final TypefacedTextView hoursInfo;

  /**
   * Both views are of one type, so a subclass must pass dayName first and hoursInfo second: a swap
   * would still compile. The field count goes to ViewDataBinding unchanged.
   */
  protected OpenHourRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefacedTextView dayName, TypefacedTextView hoursInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayName = dayName;
    this.hoursInfo = hoursInfo;
  }

  /**
   * With attachToRoot true, the row is added to root, yet the binding still wraps the row's own
   * root view.
   */
  @NonNull
  public static OpenHourRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OpenHourRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OpenHourRowBinding>inflateInternal(inflater, R.layout.open_hour_row, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the row's layout attributes stay unresolved until a container adopts
   * it.
   */
  @NonNull
  public static OpenHourRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OpenHourRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OpenHourRowBinding>inflateInternal(inflater, R.layout.open_hour_row, null, false, component);
  }

  /**
   * The view must be the root of an inflated open_hour_row, because the result is cast to this
   * type.
   */
  @NonNull
  public static OpenHourRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OpenHourRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds for the view.
    return (OpenHourRowBinding)bind(component, view, R.layout.open_hour_row);
  }
}
