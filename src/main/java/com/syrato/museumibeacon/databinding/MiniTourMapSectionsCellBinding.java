/*
 * Gives typed access to the two named views of the mini_tour_map_sections_cell layout: an image
 * and a name label. A cell can be inflated through the inflate overloads or wrapped with bind once
 * its view already exists. Each overload without a component argument forwards to its sibling with
 * DataBindingUtil's default component. Instances come only from these factories, because the
 * constructor is protected and sets two final fields.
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

public abstract class MiniTourMapSectionsCellBinding extends ViewDataBinding {
  @NonNull
  public final ResImageView image;

  @NonNull
  public final TypefacedTextView name;

  /**
   * The subclass passes image and name from slots of the mapBindings array, and this parameter
   * order must agree with its casts.
   */
  protected MiniTourMapSectionsCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ResImageView image, TypefacedTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.name = name;
  }

  @NonNull
  public static MiniTourMapSectionsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniTourMapSectionsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, which is the usual choice when an adapter creates list cells, root
    // only supplies layout params and the cell is not added to it.
    return ViewDataBinding.<MiniTourMapSectionsCellBinding>inflateInternal(inflater, R.layout.mini_tour_map_sections_cell, root, attachToRoot, component);
  }

  @NonNull
  public static MiniTourMapSectionsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniTourMapSectionsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the cell's root view gets no parent layout params at inflation.
    return ViewDataBinding.<MiniTourMapSectionsCellBinding>inflateInternal(inflater, R.layout.mini_tour_map_sections_cell, null, false, component);
  }

  @NonNull
  public static MiniTourMapSectionsCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniTourMapSectionsCellBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from mini_tour_map_sections_cell, since that layout id decides which
    // binding class the library builds for it.
    return (MiniTourMapSectionsCellBinding)bind(component, view, R.layout.mini_tour_map_sections_cell);
  }
}
