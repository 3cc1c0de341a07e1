/*
 * Declares the typed handle for the sections map path row layout, with an ImageMapView, a name
 * TextView and a TintableImageView field. The inflate overloads all end in inflateInternal with
 * that layout id, and the bind overloads cast the binding of an existing view. Both take
 * DataBindingUtil's default component when none is passed. The protected constructor stores the
 * views a subclass has found.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ImageMapView;
import com.syrato.museumibeacon.widgets.TintableImageView;

public abstract class SectionsMapPathRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageMapView map;

  @NonNull
  public final TextView name;

  @NonNull
  public final TintableImageView sectionsMapPathRow;

  protected SectionsMapPathRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageMapView map, TextView name, TintableImageView sectionsMapPathRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.map = map;
    this.name = name;
    this.sectionsMapPathRow = sectionsMapPathRow;
  }

  @NonNull
  public static SectionsMapPathRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the caller adds the returned root to root itself, and root then only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionsMapPathRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SectionsMapPathRowBinding>inflateInternal(inflater, R.layout.sections_map_path_row, root, attachToRoot, component);
  }

  @NonNull
  public static SectionsMapPathRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionsMapPathRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is returned detached.
    return ViewDataBinding.<SectionsMapPathRowBinding>inflateInternal(inflater, R.layout.sections_map_path_row, null, false, component);
  }

  public static SectionsMapPathRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionsMapPathRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding stored for view under the map path row layout id.
    return (SectionsMapPathRowBinding)bind(component, view, R.layout.sections_map_path_row);
  }
}
