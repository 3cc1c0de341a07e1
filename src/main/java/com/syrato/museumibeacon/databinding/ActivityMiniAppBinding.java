/*
 * Gives typed access to ten views of the activity_mini_app layout: two content containers, a
 * MainMenuView, a progress view and a search group. The search group is a bar, a search view, a
 * cancel text view, a grid and a no-content view. Each view is stored once in a final field by the
 * constructor, and the inflate and bind overloads reach ViewDataBinding with
 * R.layout.activity_mini_app in the same way as the other bindings. Unlike the main activity
 * binding, it holds a MainMenuView and has no DrawerLayout, menu list or beacon log views.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.MainMenuView;
import com.syrato.museumibeacon.widgets.NoContentView;
import com.syrato.museumibeacon.widgets.ProgressView;
import com.syrato.museumibeacon.widgets.SearchView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class ActivityMiniAppBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final MainMenuView menuView;

  @NonNull
  public final NoContentView notSearch;

  @NonNull
  public final ProgressView progress;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final TypefacedTextView searchCancel;

  @NonNull
  public final LinearLayout searchContent;

  @NonNull
  public final GridView searchGrid;

  @NonNull
  public final SearchView searchView;

  /**
   * The views follow the ViewDataBinding arguments in alphabetical field order, and any subclass
   * must pass them in exactly this order. Three of them are LinearLayouts, so swapping two of them
   * would still compile but fill the wrong fields.
   */
  protected ActivityMiniAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout content, LinearLayout mainContent, MainMenuView menuView,
      NoContentView notSearch, ProgressView progress, LinearLayout searchBar,
      TypefacedTextView searchCancel, LinearLayout searchContent, GridView searchGrid,
      SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.mainContent = mainContent;
    this.menuView = menuView;
    this.notSearch = notSearch;
    this.progress = progress;
    this.searchBar = searchBar;
    this.searchCancel = searchCancel;
    this.searchContent = searchContent;
    this.searchGrid = searchGrid;
    this.searchView = searchView;
  }

  @NonNull
  public static ActivityMiniAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMiniAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMiniAppBinding>inflateInternal(inflater, R.layout.activity_mini_app, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMiniAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMiniAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false returns the inflated tree detached, without parent layout
    // params.
    return ViewDataBinding.<ActivityMiniAppBinding>inflateInternal(inflater, R.layout.activity_mini_app, null, false, component);
  }

  public static ActivityMiniAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMiniAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an activity_mini_app tree.
    return (ActivityMiniAppBinding)bind(component, view, R.layout.activity_mini_app);
  }
}
