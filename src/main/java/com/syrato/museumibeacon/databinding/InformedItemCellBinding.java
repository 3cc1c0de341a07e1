/*
 * Holds the seven views of an item or section tile: the root frame, a rounded picture, an inner
 * linear layout, two number labels, an augmented-reality icon and a name. It also gives the ways
 * to get a binding for R.layout.informed_item_cell. The overloads without a component substitute
 * DataBindingUtil's default component. The ones with a component inflate or bind through
 * ViewDataBinding. None of these views has content set here; code that holds the binding reads the
 * public fields and fills them.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ResRoundRectImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.informed_item_cell: an item or section tile with its picture, number
 * or letter, augmented-reality mark and name.
 */
public abstract class InformedItemCellBinding extends ViewDataBinding {
  /**
   * Holds the ImageView that the subclass takes from slot 4 of the mapped views.
   */
  @NonNull
  public final ImageView arIcon;

  @NonNull
  public final ResRoundRectImageView imageItem;

  /**
   * The cell's root view; the subclass fills it from slot 0, and so uses no separate root field.
   */
  @NonNull
  public final FrameLayout itemCell;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TypefacedTextView name;

  @NonNull
  public final TypefacedTextView num;

  /**
   * A second number label, separate from num and filled from its own slot, 5.
   */
  @NonNull
  public final TypefacedTextView numS;

  /**
   * The parameter order is fixed, and the subclass must pass views in this order whatever their
   * slot numbers are.
   */
  protected InformedItemCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arIcon, ResRoundRectImageView imageItem, FrameLayout itemCell,
      LinearLayout linearLayout, TypefacedTextView name, TypefacedTextView num,
      TypefacedTextView numS) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arIcon = arIcon;
    this.imageItem = imageItem;
    this.itemCell = itemCell;
    this.linearLayout = linearLayout;
    this.name = name;
    this.num = num;
    this.numS = numS;
  }

  @NonNull
  public static InformedItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InformedItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates informed_item_cell with the given component; the overloads without a component pass
    // the default component here.
    return ViewDataBinding.<InformedItemCellBinding>inflateInternal(inflater, R.layout.informed_item_cell, root, attachToRoot, component);
  }

  @NonNull
  public static InformedItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InformedItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InformedItemCellBinding>inflateInternal(inflater, R.layout.informed_item_cell, null, false, component);
  }

  @NonNull
  public static InformedItemCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InformedItemCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from informed_item_cell for the cast to succeed.
    return (InformedItemCellBinding)bind(component, view, R.layout.informed_item_cell);
  }
}
