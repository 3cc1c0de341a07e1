/*
 * Declares typed handles to fifteen views of the mini_home_page_fragment layout: two
 * TypefacedButtons, five TypefacedTextViews, three LinearLayouts, one FrameLayout and four
 * RecyclerViews. Callers obtain an instance by inflating the layout with an inflate overload or by
 * wrapping existing views with bind. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overload that has one. Only the protected
 * constructor assigns the fields, so a subclass must find each view and hand it over in the
 * constructor's parameter order.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class MiniHomePageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout anotherContent;

  @NonNull
  public final TypefacedButton baseTopSearch;

  @NonNull
  public final TypefacedButton buyTickets;

  @NonNull
  public final TypefacedTextView buyTicketsLabel;

  @NonNull
  public final FrameLayout childContent;

  @NonNull
  public final LinearLayout keypadSearch;

  @NonNull
  public final LinearLayout nearbyContent;

  @NonNull
  public final TypefacedTextView nearbyItems;

  /**
   * Nothing in this class configures the four RecyclerViews; any adapter or layout manager is set
   * elsewhere.
   */
  @NonNull
  public final RecyclerView nearbyItemsList;

  @NonNull
  public final TypefacedTextView nearbySections;

  @NonNull
  public final RecyclerView nearbySectionsList;

  @NonNull
  public final TypefacedTextView newsLabel;

  @NonNull
  public final RecyclerView newsList;

  @NonNull
  public final TypefacedTextView toursLabel;

  @NonNull
  public final RecyclerView toursList;

  /**
   * The fifteen views arrive in alphabetical field order. The superclass constructor runs first
   * with the component, root and local field count, then each final field is set once.
   */
  protected MiniHomePageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout anotherContent, TypefacedButton baseTopSearch,
      TypefacedButton buyTickets, TypefacedTextView buyTicketsLabel, FrameLayout childContent,
      LinearLayout keypadSearch, LinearLayout nearbyContent, TypefacedTextView nearbyItems,
      RecyclerView nearbyItemsList, TypefacedTextView nearbySections,
      RecyclerView nearbySectionsList, TypefacedTextView newsLabel, RecyclerView newsList,
      TypefacedTextView toursLabel, RecyclerView toursList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anotherContent = anotherContent;
    this.baseTopSearch = baseTopSearch;
    this.buyTickets = buyTickets;
    this.buyTicketsLabel = buyTicketsLabel;
    this.childContent = childContent;
    this.keypadSearch = keypadSearch;
    this.nearbyContent = nearbyContent;
    this.nearbyItems = nearbyItems;
    this.nearbyItemsList = nearbyItemsList;
    this.nearbySections = nearbySections;
    this.nearbySectionsList = nearbySectionsList;
    this.newsLabel = newsLabel;
    this.newsList = newsList;
    this.toursLabel = toursLabel;
    this.toursList = toursList;
  }

  @NonNull
  public static MiniHomePageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Example: inflate(inflater, container, false) becomes inflate(inflater, container, false,
    // defaultComponent). That call inflates mini_home_page_fragment with container's layout params
    // without adding the root to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniHomePageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MiniHomePageFragmentBinding>inflateInternal(inflater, R.layout.mini_home_page_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MiniHomePageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniHomePageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root.
    return ViewDataBinding.<MiniHomePageFragmentBinding>inflateInternal(inflater, R.layout.mini_home_page_fragment, null, false, component);
  }

  public static MiniHomePageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MiniHomePageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library maps the given view as this layout, then casts the
    // result to this type.
    return (MiniHomePageFragmentBinding)bind(component, view, R.layout.mini_home_page_fragment);
  }
}
