/*
 * Gives fragment code typed references to the views of the mini_tour_map_fragment layout: a back
 * button, a header row, a title, a map, a tours label and a list. The static inflate overloads
 * create the view tree and its binding together, while bind wraps a view that has already been
 * inflated. Each overload without a component argument passes DataBindingUtil's default component
 * to its sibling overload. The fields are final and are set only through the protected
 * constructor, so a concrete subclass fills them and callers get instances only from these
 * factories.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ImageMapView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.widgets.autofit.AutofitTextView;

public abstract class MiniTourMapFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton baseFragmentBack;

  @NonNull
  public final LinearLayout baseHeaderContent;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageMapView map;

  @NonNull
  public final AutofitTextView topTitle;

  @NonNull
  public final TypefacedTextView toursLabel;

  /**
   * The subclass takes each view from the array that mapBindings builds, so the order of these
   * parameters must match the order of its casts.
   */
  protected MiniTourMapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton baseFragmentBack, LinearLayout baseHeaderContent, RecyclerView list, ImageMapView map,
      AutofitTextView topTitle, TypefacedTextView toursLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseFragmentBack = baseFragmentBack;
    this.baseHeaderContent = baseHeaderContent;
    this.list = list;
    this.map = map;
    this.topTitle = topTitle;
    this.toursLabel = toursLabel;
  }

  @NonNull
  public static MiniTourMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any binding adapters registered through
    // DataBindingUtil.setDefaultComponent apply to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniTourMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This follows LayoutInflater rules: with attachToRoot true the new tree is added to root, and
    // with false, root only supplies layout params for the returned root view.
    return ViewDataBinding.<MiniTourMapFragmentBinding>inflateInternal(inflater, R.layout.mini_tour_map_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MiniTourMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniTourMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned root view has no parent layout params until a
    // caller adds it to a container.
    return ViewDataBinding.<MiniTourMapFragmentBinding>inflateInternal(inflater, R.layout.mini_tour_map_fragment, null, false, component);
  }

  @NonNull
  public static MiniTourMapFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniTourMapFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding library which binding class to build for the given
    // view.
    return (MiniTourMapFragmentBinding)bind(component, view, R.layout.mini_tour_map_fragment);
  }
}
