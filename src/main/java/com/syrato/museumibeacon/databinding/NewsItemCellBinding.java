/*
 * Holds typed references to four views of the news_item_cell layout: an ImageView and three
 * TypefacedTextViews named dateLabel, itemLabel and titleLabel. It is built through static
 * factories that all pass R.layout.news_item_cell. Inflate overloads funnel into
 * ViewDataBinding.inflateInternal, and bind overloads wrap an existing root. The component-free
 * variants supply DataBindingUtil.getDefaultComponent(). NewsItemCellBindingImpl locates the views
 * and calls the protected constructor with them.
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
 * View holder for R.layout.news_item_cell: one announcement or augmented-reality entry, its
 * picture, title, label and date.
 */
public abstract class NewsItemCellBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedTextView dateLabel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TypefacedTextView itemLabel;

  @NonNull
  public final TypefacedTextView titleLabel;

  /**
   * The arguments follow field-name order: dateLabel, image, itemLabel, titleLabel. A subclass
   * must keep that order, since three of them share one type and a swap would still compile.
   */
  protected NewsItemCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefacedTextView dateLabel, ImageView image, TypefacedTextView itemLabel,
      TypefacedTextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateLabel = dateLabel;
    this.image = image;
    this.itemLabel = itemLabel;
    this.titleLabel = titleLabel;
  }

  /**
   * With attachToRoot true, the cell is added to root, while the returned binding still wraps the
   * cell's own root view.
   */
  @NonNull
  public static NewsItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsItemCellBinding>inflateInternal(inflater, R.layout.news_item_cell, root, attachToRoot, component);
  }

  /**
   * No parent is supplied, so the root's layout attributes are left unresolved until the view is
   * added to a container.
   */
  @NonNull
  public static NewsItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewsItemCellBinding>inflateInternal(inflater, R.layout.news_item_cell, null, false, component);
  }

  /**
   * The view must be the root of an inflated news_item_cell, because the result is cast to this
   * type.
   */
  @NonNull
  public static NewsItemCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsItemCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewsItemCellBinding)bind(component, view, R.layout.news_item_cell);
  }
}
