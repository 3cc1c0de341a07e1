/*
 * Exposes the three views of the fragment_tour_stop_directions layout, a WebView, an ImageMapView
 * and a TypefacedButton, as final fields. It also provides static factories that inflate the
 * layout or wrap an existing view tree from it. Inflate overloads go through
 * ViewDataBinding.inflateInternal and bind overloads through ViewDataBinding.bind, each with
 * R.layout.fragment_tour_stop_directions. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.widgets.ImageMapView;
import com.syrato.museumibeacon.widgets.TypefacedButton;

/**
 * Abstract, so instances come only from inflate or bind, which return the subclass that fills the
 * three fields.
 */
public abstract class FragmentTourStopDirectionsBinding extends ViewDataBinding {
  @NonNull
  public final WebView followText;

  @NonNull
  public final ImageMapView introMap;

  @NonNull
  public final TypefacedButton nextStep;

  /**
   * Expects followText, introMap and nextStep in that order. The three types differ, so a mix-up
   * would not compile. The subclass passes 0 for _localFieldCount.
   */
  protected FragmentTourStopDirectionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView followText, ImageMapView introMap, TypefacedButton nextStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followText = followText;
    this.introMap = introMap;
    this.nextStep = nextStep;
  }

  @NonNull
  public static FragmentTourStopDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component. When attachToRoot is true the result is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourStopDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTourStopDirectionsBinding>inflateInternal(inflater, com.syrato.museumibeacon.R.layout.fragment_tour_stop_directions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTourStopDirectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the view is unattached and its XML layout parameters are not
    // resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourStopDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Deprecated, but it is the path that the single-argument overload takes.
    return ViewDataBinding.<FragmentTourStopDirectionsBinding>inflateInternal(inflater, com.syrato.museumibeacon.R.layout.fragment_tour_stop_directions, null, false, component);
  }

  public static FragmentTourStopDirectionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTourStopDirectionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_tour_stop_directions, whose registered binding
    // is this type.
    return (FragmentTourStopDirectionsBinding)bind(component, view, com.syrato.museumibeacon.R.layout.fragment_tour_stop_directions);
  }
}
