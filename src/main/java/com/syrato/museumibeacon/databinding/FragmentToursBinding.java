/*
 * Holds the three views of the tours layout and the static factories for them: a pull-to-refresh
 * container, the tour list inside it, and a no-content view. Inflate overloads build a new tree
 * from R.layout.fragment_tours, and bind overloads wrap an existing one. Each overload without a
 * component supplies DataBindingUtil's default component to the deprecated overload with the same
 * shape, and that overload alone calls into the base class.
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
import com.syrato.museumibeacon.widgets.NoContentView;

/**
 * View holder for R.layout.fragment_tours: the tour list in a pull-to-refresh layout, and the
 * no-content view shown when there are none or the download timed out.
 */
public abstract class FragmentToursBinding extends ViewDataBinding {
  /**
   * Set once from the view the subclass found for R.id.no_tours.
   */
  @NonNull
  public final NoContentView noTours;

  /**
   * The container wrapping the list. The view in this field is the one mapped from
   * R.id.refresh_content.
   */
  @NonNull
  public final SwipeRefreshLayout refreshContent;

  /**
   * A plain ListView, not a RecyclerView, so adapters for it extend the ListView adapter types.
   */
  @NonNull
  public final ListView toursListView;

  /**
   * The base class receives _localFieldCount as the number of observable fields the binding
   * tracks.
   */
  protected FragmentToursBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoContentView noTours, SwipeRefreshLayout refreshContent, ListView toursListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noTours = noTours;
    this.refreshContent = refreshContent;
    this.toursListView = toursListView;
  }

  @NonNull
  public static FragmentToursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree joins root now or only borrows its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentToursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentToursBinding>inflateInternal(inflater, R.layout.fragment_tours, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentToursBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned unattached with its XML layout params unresolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentToursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentToursBinding>inflateInternal(inflater, R.layout.fragment_tours, null, false, component);
  }

  @NonNull
  public static FragmentToursBinding bind(@NonNull View view) {
    // The view must already be the root of a fragment_tours tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentToursBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentToursBinding)bind(component, view, R.layout.fragment_tours);
  }
}
