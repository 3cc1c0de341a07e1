/*
 * Gives typed access to the RecyclerView of the mini catalog layout through one final field set by
 * the constructor. Static factories inflate mini_catalog_fragment, with or without a parent, or
 * bind a view already inflated from it. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated ones that take one, which call ViewDataBinding's shared
 * inflate and bind helpers.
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
 * View holder for R.layout.mini_catalog_fragment: the list of a category's items.
 */
public abstract class MiniCatalogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * No bindable values are declared here. _localFieldCount tells the superclass how many
   * observable fields a subclass watches.
   */
  protected MiniCatalogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static MiniCatalogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root. With false, only root's layout
    // parameters are used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniCatalogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MiniCatalogFragmentBinding>inflateInternal(inflater, R.layout.mini_catalog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MiniCatalogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniCatalogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attaching return the layout without a parent.
    return ViewDataBinding.<MiniCatalogFragmentBinding>inflateInternal(inflater, R.layout.mini_catalog_fragment, null, false, component);
  }

  @NonNull
  public static MiniCatalogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniCatalogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view comes from mini_catalog_fragment.
    return (MiniCatalogFragmentBinding)bind(component, view, R.layout.mini_catalog_fragment);
  }
}
