/*
 * Abstract binding for the fragment_nearby_tab_items layout that holds a RecyclerView, a
 * NoContentView and a ProgressView as final fields set by the protected constructor. The inflate
 * and bind overloads without a component fetch DataBindingUtil's default component and pass it on.
 * The deprecated overloads that take the component then call into ViewDataBinding with
 * R.layout.fragment_nearby_tab_items. A concrete binding built for that layout is what actually
 * calls the constructor.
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
import com.syrato.museumibeacon.widgets.NoContentView;
import com.syrato.museumibeacon.widgets.ProgressView;

public abstract class FragmentNearbyTabItemsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NoContentView noContent;

  @NonNull
  public final ProgressView progress;

  /**
   * Views arrive by position; the three types differ, so a swap would not compile, but the caller
   * must still keep list, noContent, progress in this order.
   */
  protected FragmentNearbyTabItemsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, NoContentView noContent, ProgressView progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.noContent = noContent;
    this.progress = progress;
  }

  @NonNull
  public static FragmentNearbyTabItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentNearbyTabItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is added to root only when attachToRoot is true; with a null root the flag has no
    // effect.
    return ViewDataBinding.<FragmentNearbyTabItemsBinding>inflateInternal(inflater, R.layout.fragment_nearby_tab_items, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNearbyTabItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentNearbyTabItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the returned root detached, with no parent layout params.
    return ViewDataBinding.<FragmentNearbyTabItemsBinding>inflateInternal(inflater, R.layout.fragment_nearby_tab_items, null, false, component);
  }

  @NonNull
  public static FragmentNearbyTabItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentNearbyTabItemsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_nearby_tab_items tree; a view from another
    // layout would give a binding of another class.
    return (FragmentNearbyTabItemsBinding)bind(component, view, R.layout.fragment_nearby_tab_items);
  }
}
