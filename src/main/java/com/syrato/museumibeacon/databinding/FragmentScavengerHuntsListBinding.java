/*
 * Exposes the single RecyclerView of the scavenger hunt list layout and the static ways to obtain
 * its binding. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_scavenger_hunts_list, and the short forms fill in DataBindingUtil's default
 * component.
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

public abstract class FragmentScavengerHuntsListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * list is assigned once here and is final, so the RecyclerView reference stays fixed for the
   * binding's life.
   */
  protected FragmentScavengerHuntsListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static FragmentScavengerHuntsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether root adopts the inflated tree or only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScavengerHuntsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentScavengerHuntsListBinding>inflateInternal(inflater, R.layout.fragment_scavenger_hunts_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentScavengerHuntsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScavengerHuntsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent or attachment; the caller adds the returned root itself.
    return ViewDataBinding.<FragmentScavengerHuntsListBinding>inflateInternal(inflater, R.layout.fragment_scavenger_hunts_list, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentScavengerHuntsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScavengerHuntsListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on view being the root of fragment_scavenger_hunts_list.
    return (FragmentScavengerHuntsListBinding)bind(bindingComponent, view, R.layout.fragment_scavenger_hunts_list);
  }
}
