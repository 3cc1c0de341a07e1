/*
 * Holds one home shortcut's views, an icon image and a styled name, and gives the ways to obtain a
 * binding for R.layout.home_bookmarks_row. The overloads without a component fill in
 * DataBindingUtil's default component and delegate. The two-step overloads inflate with no parent
 * and do not attach. bind wraps a view that is already inflated from the same layout. The views
 * are fixed once by the subclass constructor.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.home_bookmarks_row: one shortcut of the home screen, an icon over its
 * name.
 */
public abstract class HomeBookmarksRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  /**
   * Holds the text view that the subclass finds under the name id.
   */
  @NonNull
  public final TypefacedTextView name;

  /**
   * Receives views that are already located; nothing here reads or changes their content.
   */
  protected HomeBookmarksRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TypefacedTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.name = name;
  }

  @NonNull
  public static HomeBookmarksRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeBookmarksRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new view is added to root during inflation; otherwise the
    // caller adds it.
    return ViewDataBinding.<HomeBookmarksRowBinding>inflateInternal(inflater, R.layout.home_bookmarks_row, root, attachToRoot, component);
  }

  @NonNull
  public static HomeBookmarksRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeBookmarksRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeBookmarksRowBinding>inflateInternal(inflater, R.layout.home_bookmarks_row, null, false, component);
  }

  @NonNull
  public static HomeBookmarksRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeBookmarksRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting the result requires a view inflated from home_bookmarks_row.
    return (HomeBookmarksRowBinding)bind(component, view, R.layout.home_bookmarks_row);
  }
}
