/*
 * Typed handle for one tutorial page cell, exposing its image, progress dots and text as public
 * final fields set once in the constructor. Each factory ends in the data binding library with the
 * dialog_tutorial_cell layout id. The overloads without a component fill in the default component
 * and forward to the deprecated ones, which call inflateInternal or the library's bind. A concrete
 * subclass locates the three views and hands them to the constructor.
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
import com.syrato.museumibeacon.widgets.PagerProgressDots;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class DialogTutorialCellBinding extends ViewDataBinding {
  @NonNull
  public final ResImageView image;

  @NonNull
  public final PagerProgressDots progress;

  @NonNull
  public final TypefacedTextView text;

  /**
   * Parameter order is image, progress, text, and a subclass must pass its views in this order.
   */
  protected DialogTutorialCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ResImageView image, PagerProgressDots progress, TypefacedTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.progress = progress;
    this.text = text;
  }

  @NonNull
  public static DialogTutorialCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. A list adapter creating a
    // cell would pass its parent and false so that the list can attach the cell itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static DialogTutorialCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTutorialCellBinding>inflateInternal(inflater, R.layout.dialog_tutorial_cell, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTutorialCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates unattached with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static DialogTutorialCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached cell without parent layout parameters.
    return ViewDataBinding.<DialogTutorialCellBinding>inflateInternal(inflater, R.layout.dialog_tutorial_cell, null, false, component);
  }

  public static DialogTutorialCellBinding bind(@NonNull View view) {
    // Wraps a cell view already inflated from dialog_tutorial_cell.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the view with the given binding component, passed as an Object.
   */
  @Deprecated
  public static DialogTutorialCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class by layout id, so a view from any other layout does not
    // produce this type.
    return (DialogTutorialCellBinding)bind(component, view, R.layout.dialog_tutorial_cell);
  }
}
