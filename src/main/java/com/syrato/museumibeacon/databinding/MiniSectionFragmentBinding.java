/*
 * Holds typed references to the three id'd views of the mini_section_fragment layout (list, map
 * and topTitle) and builds them through static factories. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.mini_section_fragment, and the bind overloads wrap
 * a root that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. The class is
 * abstract: MiniSectionFragmentBindingImpl locates the views and hands them to the protected
 * constructor.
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
import com.syrato.museumibeacon.widgets.ImageMapView;
import com.syrato.museumibeacon.widgets.autofit.AutofitTextView;

/**
 * View holder for R.layout.mini_section_fragment: the section's title, its map with the items
 * marked, and the list of its items and subsections.
 */
public abstract class MiniSectionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageMapView map;

  @NonNull
  public final AutofitTextView topTitle;

  /**
   * Only a subclass calls this, after it has found the views in the inflated tree. The local field
   * count goes straight to ViewDataBinding. The views land in final fields, so they cannot be
   * replaced later.
   */
  protected MiniSectionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, ImageMapView map, AutofitTextView topTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.map = map;
    this.topTitle = topTitle;
  }

  /**
   * When attachToRoot is true, the inflated tree is added to root, but the returned binding still
   * refers to the layout's own root view, not to root.
   */
  @NonNull
  public static MiniSectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniSectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MiniSectionFragmentBinding>inflateInternal(inflater, R.layout.mini_section_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the root's layout attributes from the XML are not resolved against a
   * parent until the caller adds the view somewhere.
   */
  @NonNull
  public static MiniSectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniSectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MiniSectionFragmentBinding>inflateInternal(inflater, R.layout.mini_section_fragment, null, false, component);
  }

  /**
   * The view must be the root of an inflated mini_section_fragment, because the result is cast to
   * this type.
   */
  @NonNull
  public static MiniSectionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniSectionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding library which binding class to build for the view.
    return (MiniSectionFragmentBinding)bind(component, view, R.layout.mini_section_fragment);
  }
}
