/*
 * Exposes the two views of the fragment_tour_guide layout, a RecyclerView and a TypefacedButton,
 * as final fields, with static factories to inflate that layout or bind a view built from it.
 * Inflate overloads go through ViewDataBinding.inflateInternal and bind overloads go through
 * ViewDataBinding.bind, all with R.layout.fragment_tour_guide. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

import com.syrato.museumibeacon.widgets.TypefacedButton;

/**
 * Abstract; a subclass created by inflate or bind supplies both views.
 */
public abstract class FragmentTourGuideBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView guideList;

  @NonNull
  public final TypefacedButton selectGuide;

  /**
   * The subclass must pass guideList and selectGuide in this order. The two types differ, so a
   * swap would fail at compile time, not at run time.
   */
  protected FragmentTourGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView guideList, TypefacedButton selectGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideList = guideList;
    this.selectGuide = selectGuide;
  }

  @NonNull
  public static FragmentTourGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component. attachToRoot controls whether the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTourGuideBinding>inflateInternal(inflater, com.syrato.museumibeacon.R.layout.fragment_tour_guide, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTourGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the view stays unattached and its XML layout parameters are not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Deprecated overload that the non-deprecated one above forwards to.
    return ViewDataBinding.<FragmentTourGuideBinding>inflateInternal(inflater, com.syrato.museumibeacon.R.layout.fragment_tour_guide, null, false, component);
  }

  public static FragmentTourGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTourGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view's layout id maps to a FragmentTourGuideBinding.
    return (FragmentTourGuideBinding)bind(component, view, com.syrato.museumibeacon.R.layout.fragment_tour_guide);
  }
}
