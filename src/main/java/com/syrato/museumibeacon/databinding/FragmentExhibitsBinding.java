/*
 * Exposes the three views of the exhibits layout as final fields, and supplies static factories to
 * inflate that layout or wrap a view already inflated from it. Factories without a component pass
 * on DataBindingUtil.getDefaultComponent(), the AppDataBindingComponent that MuseumApp.onCreate
 * installs. The generated Impl finds the views and calls the protected constructor.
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
 * View holder for R.layout.fragment_exhibits: the list of exhibits on view in a
 * pull-to-refresh layout, and the text shown when there are none.
 */
public abstract class FragmentExhibitsBinding extends ViewDataBinding {
  @NonNull
  public final ListView list;

  @NonNull
  public final TypefacedTextView notExhibits;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * Views come in the order list, empty text, refresh layout. _localFieldCount is the number of
   * observed fields, which is 0 from the Impl.
   */
  protected FragmentExhibitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView list, TypefacedTextView notExhibits, SwipeRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.notExhibits = notExhibits;
    this.refresh = refresh;
  }

  @NonNull
  public static FragmentExhibitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExhibitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater.inflate: with a root the view gets its layout
    // params, and with true it is also added to it.
    return ViewDataBinding.<FragmentExhibitsBinding>inflateInternal(inflater, R.layout.fragment_exhibits, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExhibitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExhibitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no root and no attach, leaving the caller to add the returned root view.
    return ViewDataBinding.<FragmentExhibitsBinding>inflateInternal(inflater, R.layout.fragment_exhibits, null, false, component);
  }

  @NonNull
  public static FragmentExhibitsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExhibitsBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's lookup for this layout id and casts the result. The view
    // should be the root of fragment_exhibits.
    return (FragmentExhibitsBinding)bind(component, view, R.layout.fragment_exhibits);
  }
}
