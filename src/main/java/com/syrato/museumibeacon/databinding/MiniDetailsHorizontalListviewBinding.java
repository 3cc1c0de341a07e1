/*
 * Abstract binding type for the horizontal list layout in the item details, exposing its
 * RecyclerView as a final field that the subclass constructor sets. Each inflate or bind overload
 * without a component argument supplies DataBindingUtil's default component and forwards to the
 * deprecated overload. That overload passes R.layout.mini_details_horizontal_listview to the
 * library.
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
 * View holder for R.layout.mini_details_horizontal_listview: a horizontal list of related items.
 */
public abstract class MiniDetailsHorizontalListviewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The RecyclerView comes from the subclass, already found in the mapped view tree.
   */
  protected MiniDetailsHorizontalListviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static MiniDetailsHorizontalListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniDetailsHorizontalListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout into root; with attachToRoot false the parent only supplies layout
    // parameters.
    return ViewDataBinding.<MiniDetailsHorizontalListviewBinding>inflateInternal(inflater, R.layout.mini_details_horizontal_listview, root, attachToRoot, component);
  }

  @NonNull
  public static MiniDetailsHorizontalListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniDetailsHorizontalListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the layout_ attributes on the XML root are not applied as layout
    // parameters until the caller adds the view to a container.
    return ViewDataBinding.<MiniDetailsHorizontalListviewBinding>inflateInternal(inflater, R.layout.mini_details_horizontal_listview, null, false, component);
  }

  @NonNull
  public static MiniDetailsHorizontalListviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniDetailsHorizontalListviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (MiniDetailsHorizontalListviewBinding)bind(component, view, R.layout.mini_details_horizontal_listview);
  }
}
