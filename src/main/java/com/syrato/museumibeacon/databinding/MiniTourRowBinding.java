/*
 * Gives typed access to the mini_tour_row layout's description label, image and title label. The
 * static inflate overloads create a row together with its binding, and bind attaches one to a view
 * that already exists. Each overload that takes no component argument forwards to a sibling with
 * DataBindingUtil's default component. The three final fields are set once by the protected
 * constructor, which a concrete subclass calls.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class MiniTourRowBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedTextView desc;

  @NonNull
  public final ResImageView image;

  @NonNull
  public final TypefacedTextView title;

  /**
   * The parameters are in desc, image, title order, and the subclass must cast the array slots in
   * this same order.
   */
  protected MiniTourRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefacedTextView desc, ResImageView image, TypefacedTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.desc = desc;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static MiniTourRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniTourRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout params, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<MiniTourRowBinding>inflateInternal(inflater, R.layout.mini_tour_row, root, attachToRoot, component);
  }

  @NonNull
  public static MiniTourRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniTourRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned row has no parent, so it has no parent-derived layout params until it is placed
    // in a container.
    return ViewDataBinding.<MiniTourRowBinding>inflateInternal(inflater, R.layout.mini_tour_row, null, false, component);
  }

  @NonNull
  public static MiniTourRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniTourRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding library which binding class to create, so view should
    // be the root of a mini_tour_row tree.
    return (MiniTourRowBinding)bind(component, view, R.layout.mini_tour_row);
  }
}
