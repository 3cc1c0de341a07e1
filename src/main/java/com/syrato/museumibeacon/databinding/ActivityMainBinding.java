/*
 * Gives typed access to seventeen views of the activity_main layout, each stored once in a final
 * field by the constructor, so the set of views is fixed when the binding is made. They include a
 * DrawerLayout and two content areas. There is also a search group (bar, search view, cancel text,
 * grid and no-content view), a menu group (container, list and close) and a text view and button
 * named for a beacon log. As in the dialog binding, every inflate overload ends in inflateInternal
 * with R.layout.activity_main, the shorter ones supplying DataBindingUtil's default component, and
 * bind wraps a view inflated elsewhere.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.HintView;
import com.syrato.museumibeacon.widgets.NoContentView;
import com.syrato.museumibeacon.widgets.ProgressView;
import com.syrato.museumibeacon.widgets.SearchView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView beaconsLog;

  @NonNull
  public final Button beaconsLogX;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final HintView hint;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final LinearLayout menuClose;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final ListView menuList;

  @NonNull
  public final FrameLayout messagesGlobal;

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
   * The first three parameters go to ViewDataBinding, and the seventeen views follow in
   * alphabetical field order. ActivityMainBindingImpl passes them in that same order, so adding or
   * removing a view means changing both places together.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView beaconsLog, Button beaconsLogX, RelativeLayout content, DrawerLayout drawerLayout,
      HintView hint, RelativeLayout mainContent, LinearLayout menuClose, LinearLayout menuContainer,
      ListView menuList, FrameLayout messagesGlobal, NoContentView notSearch, ProgressView progress,
      LinearLayout searchBar, TypefacedTextView searchCancel, LinearLayout searchContent,
      GridView searchGrid, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beaconsLog = beaconsLog;
    this.beaconsLogX = beaconsLogX;
    this.content = content;
    this.drawerLayout = drawerLayout;
    this.hint = hint;
    this.mainContent = mainContent;
    this.menuClose = menuClose;
    this.menuContainer = menuContainer;
    this.menuList = menuList;
    this.messagesGlobal = messagesGlobal;
    this.notSearch = notSearch;
    this.progress = progress;
    this.searchBar = searchBar;
    this.searchCancel = searchCancel;
    this.searchContent = searchContent;
    this.searchGrid = searchGrid;
    this.searchView = searchView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new tree is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns the tree detached and without parent layout params.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Whatever bind returns is cast to this type, so the view should be the root of an
    // activity_main tree.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
