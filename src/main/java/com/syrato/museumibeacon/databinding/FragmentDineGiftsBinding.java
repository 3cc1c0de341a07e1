/*
 * Gives typed, non-null access to the three views of the dine-and-gifts layout, and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Each factory
 * without a component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(), which MuseumApp.onCreate sets to an
 * AppDataBindingComponent. The generated Impl subclass finds the views and fills the fields
 * through the protected constructor.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.fragment_dine_gifts: the dine-and-gifts list in a pull-to-refresh
 * layout, and the text shown when there are none.
 */
public abstract class FragmentDineGiftsBinding extends ViewDataBinding {
  @NonNull
  public final ListView list;

  @NonNull
  public final TypefacedTextView notDineGift;

  @NonNull
  public final SwipeRefreshLayout refreshContent;

  /**
   * Views arrive already cast, in the order list, empty-state text, refresh layout.
   * _localFieldCount counts observed fields, and the Impl passes 0.
   */
  protected FragmentDineGiftsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView list, TypefacedTextView notDineGift, SwipeRefreshLayout refreshContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.notDineGift = notDineGift;
    this.refreshContent = refreshContent;
  }

  @NonNull
  public static FragmentDineGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDineGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: root lends its layout params, and
    // true also adds the new view to it.
    return ViewDataBinding.<FragmentDineGiftsBinding>inflateInternal(inflater, R.layout.fragment_dine_gifts, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDineGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDineGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and false, so the returned root view is detached and the caller must add it
    // to a container.
    return ViewDataBinding.<FragmentDineGiftsBinding>inflateInternal(inflater, R.layout.fragment_dine_gifts, null, false, component);
  }

  @NonNull
  public static FragmentDineGiftsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDineGiftsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDineGiftsBinding)bind(component, view, R.layout.fragment_dine_gifts);
  }
}
