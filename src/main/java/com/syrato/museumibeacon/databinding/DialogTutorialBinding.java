/*
 * Typed handle for the tutorial dialog layout, exposing its close label, progress dots and list as
 * public final fields set once in the constructor. Each factory ends in the data binding library
 * with the dialog_tutorial layout id. The inflate overloads without a component fill in the
 * default one and forward until inflateInternal is reached, and bind does the same for a view that
 * already exists. A concrete subclass finds the views and passes them up.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.PagerProgressDots;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class DialogTutorialBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedTextView close;

  @NonNull
  public final PagerProgressDots counter;

  @NonNull
  public final RecyclerView list;

  /**
   * Views arrive in the order close, counter, list. A subclass must keep this order whatever order
   * it found the views in.
   */
  protected DialogTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefacedTextView close, PagerProgressDots counter, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.counter = counter;
    this.list = list;
  }

  @NonNull
  public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root, while false only borrows root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTutorialBinding>inflateInternal(inflater, R.layout.dialog_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates unattached with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root without parent layout parameters, so the caller must add it to a
    // container.
    return ViewDataBinding.<DialogTutorialBinding>inflateInternal(inflater, R.layout.dialog_tutorial, null, false, component);
  }

  public static DialogTutorialBinding bind(@NonNull View view) {
    // Wraps a view already inflated from dialog_tutorial, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the view with the given binding component, passed as an Object.
   */
  @Deprecated
  public static DialogTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // Correct only for a view from dialog_tutorial, because the library chooses the binding class
    // by that id.
    return (DialogTutorialBinding)bind(component, view, R.layout.dialog_tutorial);
  }
}
