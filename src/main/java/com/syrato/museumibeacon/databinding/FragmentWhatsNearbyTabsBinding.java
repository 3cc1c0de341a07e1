/*
 * Holds the tab strip and the ViewPager of the nearby tabs layout and provides the factories that
 * create or attach them. A caller either inflates R.layout.fragment_whats_nearby_tabs, with or
 * without a parent, or binds a tree already built from it. Each default-component overload fills
 * in DataBindingUtil's default component and forwards to a deprecated overload, which calls the
 * base class.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.AppTabLayout;

/**
 * View holder for R.layout.fragment_whats_nearby_tabs: the tabs and the pager of the nearby
 * items, sections and tours.
 */
public abstract class FragmentWhatsNearbyTabsBinding extends ViewDataBinding {
  /**
   * Set once from the view mapped to R.id.tabs.
   */
  @NonNull
  public final AppTabLayout tabs;

  /**
   * The pager whose pages the tabs select. Set once from the view mapped to R.id.viewpager.
   */
  @NonNull
  public final ViewPager viewpager;

  /**
   * The subclass passes its root, field count and both located views, tabs first and then the
   * pager.
   */
  protected FragmentWhatsNearbyTabsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppTabLayout tabs, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentWhatsNearbyTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot controls whether the result is added to root or only gets its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWhatsNearbyTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWhatsNearbyTabsBinding>inflateInternal(inflater, R.layout.fragment_whats_nearby_tabs, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWhatsNearbyTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached, and the root's XML layout params wait for a future parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWhatsNearbyTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWhatsNearbyTabsBinding>inflateInternal(inflater, R.layout.fragment_whats_nearby_tabs, null, false, component);
  }

  @NonNull
  public static FragmentWhatsNearbyTabsBinding bind(@NonNull View view) {
    // view should be the root of a fragment_whats_nearby_tabs tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWhatsNearbyTabsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWhatsNearbyTabsBinding)bind(component, view, R.layout.fragment_whats_nearby_tabs);
  }
}
