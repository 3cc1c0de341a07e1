/*
 * Holds the text view that heads a section of the item details and gives the ways to obtain a
 * binding for R.layout.item_details_listview_headerrow. The overloads without a component pass
 * DataBindingUtil's default component to the ones that take a component. Those inflate the layout,
 * or bind a view that is already inflated, through ViewDataBinding. The header text is not set
 * here; whoever holds the binding writes it through headerText.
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
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.item_details_listview_headerrow: the title over a section of the item
 * details.
 */
public abstract class ItemDetailsListviewHeaderrowBinding extends ViewDataBinding {
  /**
   * Holds the only view that this binding exposes.
   */
  @NonNull
  public final TypefacedTextView headerText;

  /**
   * Receives the header view that is already located; the local field count tells the parent how
   * many observable fields are watched.
   */
  protected ItemDetailsListviewHeaderrowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TypefacedTextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
  }

  @NonNull
  public static ItemDetailsListviewHeaderrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDetailsListviewHeaderrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the header layout; with attachToRoot true the view is added to root during
    // inflation.
    return ViewDataBinding.<ItemDetailsListviewHeaderrowBinding>inflateInternal(inflater, R.layout.item_details_listview_headerrow, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDetailsListviewHeaderrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDetailsListviewHeaderrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDetailsListviewHeaderrowBinding>inflateInternal(inflater, R.layout.item_details_listview_headerrow, null, false, component);
  }

  @NonNull
  public static ItemDetailsListviewHeaderrowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDetailsListviewHeaderrowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from item_details_listview_headerrow.
    return (ItemDetailsListviewHeaderrowBinding)bind(component, view, R.layout.item_details_listview_headerrow);
  }
}
