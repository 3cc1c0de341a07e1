/*
 * Declares the staff pick cell's binding. The picture view with an id is a final field, and there
 * are three bindable values: the item, the shown position and the presenter. Each has a getter
 * here and an abstract setter that the subclass implements to store the value and ask for a
 * rebind. Static factories inflate item_staff_picks or bind an existing view from it, and those
 * without a component pass DataBindingUtil's default component on.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.ItemEntity;
import com.syrato.museumibeacon.fragments.infos.StaffPickDetailsFragment;
import com.syrato.museumibeacon.widgets.ResImageView;

/**
 * View holder for R.layout.item_staff_picks: one item a staff member picked, with its picture,
 * its number in the list, its name and a favorite button.
 */
public abstract class ItemStaffPicksBinding extends ViewDataBinding {
  @NonNull
  public final ResImageView staffPicksItemImage;

  /**
   * Holds the last item handed to setItem. It is read both when views are filled and when a click
   * happens, and it is null until set.
   */
  @Bindable
  protected ItemEntity mItem;

  /**
   * Kept as a String and shown as given, so any formatting of the number happens before setPos.
   */
  @Bindable
  protected String mPos;

  /**
   * Stays null until setPresenter is called, and while it is null the cell's clicks do nothing.
   */
  @Bindable
  protected StaffPickDetailsFragment.ImagePagerPresenter mPresenter;

  protected ItemStaffPicksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ResImageView staffPicksItemImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.staffPicksItemImage = staffPicksItemImage;
  }

  @Nullable
  public ItemEntity getItem() {
    return mItem;
  }

  /**
   * Sets the item whose name and favorite state the cell shows, and which the clicks pass on.
   */
  public abstract void setItem(@Nullable ItemEntity item);

  @Nullable
  public String getPos() {
    return mPos;
  }

  /**
   * Sets the number shown on the cell.
   */
  public abstract void setPos(@Nullable String pos);

  @Nullable
  public StaffPickDetailsFragment.ImagePagerPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Receives the clicks on the cell and on its favorite button.
   */
  public abstract void setPresenter(@Nullable StaffPickDetailsFragment.ImagePagerPresenter presenter);

  @NonNull
  public static ItemStaffPicksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the cell is added to root. With false, root's layout parameters are
    // only borrowed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStaffPicksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemStaffPicksBinding>inflateInternal(inflater, R.layout.item_staff_picks, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStaffPicksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStaffPicksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attaching return a cell without a parent.
    return ViewDataBinding.<ItemStaffPicksBinding>inflateInternal(inflater, R.layout.item_staff_picks, null, false, component);
  }

  @NonNull
  public static ItemStaffPicksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStaffPicksBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_staff_picks.
    return (ItemStaffPicksBinding)bind(component, view, R.layout.item_staff_picks);
  }
}
