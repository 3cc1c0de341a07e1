/*
 * Typed handle for an explore item cell, exposing seven views as public final fields set once in
 * the constructor: a counter container, two images, an icon and three labels. Each factory ends in
 * the data binding library with the explore_item_cell layout id. The inflate overloads without a
 * component fill in the default component and forward to deprecated overloads that call
 * inflateInternal, and bind does the same for a view that already exists. A concrete subclass
 * finds the views and passes them to the constructor.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class ExploreItemCellBinding extends ViewDataBinding {
  /**
   * A LinearLayout, unlike itemCounter and itemCounterName, which are text views.
   */
  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final TypefacedTextView descLabel;

  @NonNull
  public final TintableImageView icon;

  @NonNull
  public final ResImageView image;

  @NonNull
  public final TypefacedTextView itemCounter;

  @NonNull
  public final TypefacedTextView itemCounterName;

  @NonNull
  public final TypefacedTextView titleLabel;

  /**
   * Seven views in the order counter, descLabel, icon, image, itemCounter, itemCounterName,
   * titleLabel. Four of them are TypefacedTextView, so a subclass that passes them in the wrong
   * order still compiles and fills the wrong labels.
   */
  protected ExploreItemCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout counter, TypefacedTextView descLabel, TintableImageView icon, ResImageView image,
      TypefacedTextView itemCounter, TypefacedTextView itemCounterName,
      TypefacedTextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.counter = counter;
    this.descLabel = descLabel;
    this.icon = icon;
    this.image = image;
    this.itemCounter = itemCounter;
    this.itemCounterName = itemCounterName;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static ExploreItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters, leaving a list free to attach
    // the cell itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static ExploreItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExploreItemCellBinding>inflateInternal(inflater, R.layout.explore_item_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates unattached with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static ExploreItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached cell without parent layout parameters, and the caller must add it.
    return ViewDataBinding.<ExploreItemCellBinding>inflateInternal(inflater, R.layout.explore_item_cell, null, false, component);
  }

  public static ExploreItemCellBinding bind(@NonNull View view) {
    // Wraps a view already inflated from explore_item_cell, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the view with the given binding component, passed as an Object.
   */
  @Deprecated
  public static ExploreItemCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The library chooses the binding class by layout id, so the cast holds only for views from
    // explore_item_cell.
    return (ExploreItemCellBinding)bind(component, view, R.layout.explore_item_cell);
  }
}
