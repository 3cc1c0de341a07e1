/*
 * Gives typed access to the four views of the grid cell layout that have ids, stored in final
 * fields that the constructor fills once. A binding is obtained by inflating item_grid_list_cel,
 * with or without a parent, or by binding a view already inflated from it. The overloads without a
 * component pass DataBindingUtil's default component on to the deprecated overloads that take one.
 * Those call ViewDataBinding's shared inflate and bind helpers with this layout id.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.item_grid_list_cel: one item of the grid, its picture,
 * augmented-reality mark and name.
 */
public abstract class ItemGridListCelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arIcon;

  @NonNull
  public final ResImageView image;

  @NonNull
  public final FrameLayout imageContent;

  @NonNull
  public final TypefacedTextView name;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, and
   * ItemGridListCelBindingImpl passes 0.
   */
  protected ItemGridListCelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arIcon, ResImageView image, FrameLayout imageContent, TypefacedTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arIcon = arIcon;
    this.image = image;
    this.imageContent = imageContent;
    this.name = name;
  }

  @NonNull
  public static ItemGridListCelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated cell is added to root. When it is false, root only
    // lends its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGridListCelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGridListCelBinding>inflateInternal(inflater, R.layout.item_grid_list_cel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGridListCelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGridListCelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the returned cell has no parent.
    return ViewDataBinding.<ItemGridListCelBinding>inflateInternal(inflater, R.layout.item_grid_list_cel, null, false, component);
  }

  @NonNull
  public static ItemGridListCelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGridListCelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_grid_list_cel.
    return (ItemGridListCelBinding)bind(component, view, R.layout.item_grid_list_cel);
  }
}
