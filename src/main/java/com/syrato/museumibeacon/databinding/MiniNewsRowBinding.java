/*
 * Abstract binding type for the news row layout, exposing its day label, picture and title label
 * as final fields set by the subclass constructor. Overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated ones. Those give
 * R.layout.mini_news_row to the library to inflate a new tree or wrap an existing view.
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
 * View holder for R.layout.mini_news_row: one news entry, its picture, title and day.
 */
public abstract class MiniNewsRowBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedTextView dayLabel;

  @NonNull
  public final NResImageView image;

  @NonNull
  public final TypefacedTextView titleLabel;

  /**
   * Parameters are in name order with the day label first; the subclass reorders its mapped slots
   * to match.
   */
  protected MiniNewsRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefacedTextView dayLabel, NResImageView image, TypefacedTextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayLabel = dayLabel;
    this.image = image;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static MiniNewsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniNewsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root; with false only layout parameters
    // are taken from it.
    return ViewDataBinding.<MiniNewsRowBinding>inflateInternal(inflater, R.layout.mini_news_row, root, attachToRoot, component);
  }

  @NonNull
  public static MiniNewsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniNewsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row comes back detached.
    return ViewDataBinding.<MiniNewsRowBinding>inflateInternal(inflater, R.layout.mini_news_row, null, false, component);
  }

  @NonNull
  public static MiniNewsRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniNewsRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of this layout instead of inflating a new one.
    return (MiniNewsRowBinding)bind(component, view, R.layout.mini_news_row);
  }
}
