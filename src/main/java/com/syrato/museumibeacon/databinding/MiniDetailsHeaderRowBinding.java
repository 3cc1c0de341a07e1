/*
 * Abstract binding type for the details header row layout, holding its one header text view as a
 * final field set by the subclass constructor. The inflate and bind overloads without a component
 * fetch DataBindingUtil's default component and forward to the deprecated overloads. Those pass
 * R.layout.mini_details_header_row to the library, either to inflate a new tree or to wrap an
 * existing view.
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
 * View holder for R.layout.mini_details_header_row: the title over a section of the mini item
 * details.
 */
public abstract class MiniDetailsHeaderRowBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedTextView headerText;

  protected MiniDetailsHeaderRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefacedTextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
  }

  @NonNull
  public static MiniDetailsHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to the given parent; with false the parent
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniDetailsHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MiniDetailsHeaderRowBinding>inflateInternal(inflater, R.layout.mini_details_header_row, root, attachToRoot, component);
  }

  @NonNull
  public static MiniDetailsHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniDetailsHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view.
    return ViewDataBinding.<MiniDetailsHeaderRowBinding>inflateInternal(inflater, R.layout.mini_details_header_row, null, false, component);
  }

  @NonNull
  public static MiniDetailsHeaderRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniDetailsHeaderRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding the library builds for this view.
    return (MiniDetailsHeaderRowBinding)bind(component, view, R.layout.mini_details_header_row);
  }
}
