/*
 * Abstract binding type for the more fragment layout, exposing its RecyclerView list and version
 * text view as final fields set by the subclass constructor. Overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated ones. Those give
 * R.layout.mini_more_fragment to the library to inflate a new tree or wrap an existing view.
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
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.mini_more_fragment: the list of more pages and the app version.
 */
public abstract class MiniMoreFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TypefacedTextView version;

  /**
   * Both views come from the subclass after it maps the inflated tree.
   */
  protected MiniMoreFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, TypefacedTextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.version = version;
  }

  @NonNull
  public static MiniMoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniMoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<MiniMoreFragmentBinding>inflateInternal(inflater, R.layout.mini_more_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MiniMoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniMoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached root because no parent is given.
    return ViewDataBinding.<MiniMoreFragmentBinding>inflateInternal(inflater, R.layout.mini_more_fragment, null, false, component);
  }

  @NonNull
  public static MiniMoreFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniMoreFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for an existing view of this layout instead of inflating a new one.
    return (MiniMoreFragmentBinding)bind(component, view, R.layout.mini_more_fragment);
  }
}
