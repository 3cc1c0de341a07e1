/*
 * Holds typed references to four views of the mini_section_on_map_row layout: an NResImageView and
 * three TypefacedTextViews named infoLabel, lp and titleLabel. It builds instances through static
 * factories that all name R.layout.mini_section_on_map_row. Inflate overloads go through
 * ViewDataBinding.inflateInternal, and bind overloads wrap an existing root. Overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads
 * that take one. The class is abstract, so a subclass must find the views and pass them to the
 * protected constructor.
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
import com.syrato.museumibeacon.widgets.NResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.mini_section_on_map_row: one section or item of a map list, its
 * picture, level or map number, name and description.
 */
public abstract class MiniSectionOnMapRowBinding extends ViewDataBinding {
  @NonNull
  public final NResImageView image;

  @NonNull
  public final TypefacedTextView infoLabel;

  @NonNull
  public final TypefacedTextView lp;

  @NonNull
  public final TypefacedTextView titleLabel;

  /**
   * The four views are stored in final fields in the order they are passed, so a subclass must
   * supply them as image, infoLabel, lp, titleLabel. The field count goes to ViewDataBinding
   * unchanged.
   */
  protected MiniSectionOnMapRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NResImageView image, TypefacedTextView infoLabel, TypefacedTextView lp,
      TypefacedTextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.infoLabel = infoLabel;
    this.lp = lp;
    this.titleLabel = titleLabel;
  }

  /**
   * With attachToRoot true, the inflated row is added to root, yet the binding returned still
   * wraps the row's own root view.
   */
  @NonNull
  public static MiniSectionOnMapRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniSectionOnMapRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the single point where the row layout is actually inflated, for both inflate paths
    // with a parent.
    return ViewDataBinding.<MiniSectionOnMapRowBinding>inflateInternal(inflater, R.layout.mini_section_on_map_row, root, attachToRoot, component);
  }

  /**
   * Passes no parent and no attach, so the row's own layout attributes stay unresolved until it is
   * added to a container.
   */
  @NonNull
  public static MiniSectionOnMapRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniSectionOnMapRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MiniSectionOnMapRowBinding>inflateInternal(inflater, R.layout.mini_section_on_map_row, null, false, component);
  }

  /**
   * The view must be the root of an inflated mini_section_on_map_row, because the result is cast
   * to this type.
   */
  @NonNull
  public static MiniSectionOnMapRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniSectionOnMapRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (MiniSectionOnMapRowBinding)bind(component, view, R.layout.mini_section_on_map_row);
  }
}
