/*
 * Holds the two views of one game cell, an image and a styled title, and gives the ways to get a
 * binding for that layout. Each inflate overload without a component passes DataBindingUtil's
 * default component to the overload that takes one. That overload inflates R.layout.game_item_cell
 * through ViewDataBinding.inflateInternal. bind follows the same path for a view that is already
 * inflated. The subclass constructor hands the views in once, and the final fields keep them for
 * the binding's life.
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
 * View holder for R.layout.game_item_cell: a game's picture and name.
 */
public abstract class GameItemCellBinding extends ViewDataBinding {
  /**
   * Holds the view that the subclass finds under the image id.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TypefacedTextView titleLabel;

  /**
   * Takes views already found in the inflated tree; the local field count is the number of
   * observable fields the binding watches.
   */
  protected GameItemCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TypefacedTextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static GameItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, so the caller must add the
    // returned root view itself.
    return ViewDataBinding.<GameItemCellBinding>inflateInternal(inflater, R.layout.game_item_cell, root, attachToRoot, component);
  }

  @NonNull
  public static GameItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GameItemCellBinding>inflateInternal(inflater, R.layout.game_item_cell, null, false, component);
  }

  @NonNull
  public static GameItemCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameItemCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from game_item_cell, because the lookup is
    // keyed by that layout id.
    return (GameItemCellBinding)bind(component, view, R.layout.game_item_cell);
  }
}
