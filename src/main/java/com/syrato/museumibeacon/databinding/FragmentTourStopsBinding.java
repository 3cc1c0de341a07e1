/*
 * Exposes the single RecyclerView of the tour stops layout and the factory methods that produce
 * it. There are two ways in: inflating R.layout.fragment_tour_stops, with or without a parent, or
 * binding a view already inflated from it. The non-deprecated overloads add DataBindingUtil's
 * default component and delegate, so only the deprecated overloads reach the base class.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;

/**
 * View holder for R.layout.fragment_tour_stops: the grid of a tour's stops.
 */
public abstract class FragmentTourStopsBinding extends ViewDataBinding {
  /**
   * Filled once by the constructor. The concrete subclass supplies the view it found in slot 1 of
   * its bindings array.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * _localFieldCount passes on to the base class as the number of observable fields to track.
   */
  protected FragmentTourStopsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static FragmentTourStopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing false for attachToRoot leaves the caller to add the root view, for example when a
    // fragment returns it from onCreateView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTourStopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTourStopsBinding>inflateInternal(inflater, R.layout.fragment_tour_stops, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTourStopsBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the layout's root params go unresolved until the view is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTourStopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTourStopsBinding>inflateInternal(inflater, R.layout.fragment_tour_stops, null, false, component);
  }

  @NonNull
  public static FragmentTourStopsBinding bind(@NonNull View view) {
    // view is expected to be the root of a fragment_tour_stops tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTourStopsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTourStopsBinding)bind(component, view, R.layout.fragment_tour_stops);
  }
}
