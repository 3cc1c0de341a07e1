/*
 * Declares the typed handle for the map dialog layout: four public final view fields set once by
 * the constructor, plus static factories that each end in the data binding library with the
 * dialog_map layout id. Each inflate overload without a component fills in the default component
 * and forwards to the deprecated overload that takes one, which calls inflateInternal. bind
 * follows the same two steps for a view that is already inflated. Callers reach the back button,
 * header row, map view and title through the returned object.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ImageMapView;
import com.syrato.museumibeacon.widgets.autofit.AutofitTextView;

public abstract class DialogMapBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton baseFragmentBack;

  @NonNull
  public final LinearLayout baseHeaderContent;

  @NonNull
  public final ImageMapView map;

  @NonNull
  public final AutofitTextView topTitle;

  /**
   * Protected, so only a concrete subclass that has found the views in the inflated tree can
   * supply them. _localFieldCount is the number of observable fields that subclass tracks.
   */
  protected DialogMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton baseFragmentBack, LinearLayout baseHeaderContent, ImageMapView map,
      AutofitTextView topTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseFragmentBack = baseFragmentBack;
    this.baseHeaderContent = baseHeaderContent;
    this.map = map;
    this.topTitle = topTitle;
  }

  @NonNull
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root. With false, root only supplies layout
    // parameters and the view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMapBinding>inflateInternal(inflater, R.layout.dialog_map, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload with the default component, and that overload inflates
    // with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates unattached with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root view comes back without parent layout parameters, and
    // the caller places it.
    return ViewDataBinding.<DialogMapBinding>inflateInternal(inflater, R.layout.dialog_map, null, false, component);
  }

  public static DialogMapBinding bind(@NonNull View view) {
    // For a view already inflated from dialog_map without a binding, for example by a plain
    // inflater call.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the view with the given binding component, passed as an Object.
   */
  @Deprecated
  public static DialogMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class registered for the layout id, so the cast holds only for
    // views from dialog_map.
    return (DialogMapBinding)bind(component, view, R.layout.dialog_map);
  }
}
