/*
 * Gives typed access to the three views of the tour stop overview layout: an image, a WebView for
 * the intro text, and a next step button. Instances come from the inflate overloads, which build
 * the view tree, or from bind, which wraps a view already inflated from this layout. Both rely on
 * the data binding library to choose the concrete subclass and fill the final fields once.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedButton;

public abstract class FragmentTourStopOverviewBinding extends ViewDataBinding {
  @NonNull
  public final ResImageView instructionImage;

  @NonNull
  public final WebView itemTourIntroText;

  @NonNull
  public final TypefacedButton nextStep;

  /**
   * Arguments follow field name order, so a subclass passing views from its id map must line them
   * up with these names.
   */
  protected FragmentTourStopOverviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ResImageView instructionImage, WebView itemTourIntroText,
      TypefacedButton nextStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.instructionImage = instructionImage;
    this.itemTourIntroText = itemTourIntroText;
    this.nextStep = nextStep;
  }

  @NonNull
  public static FragmentTourStopOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the library's default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourStopOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root. When false, root only lends layout
    // parameters, and a null root gives none.
    return (FragmentTourStopOverviewBinding)ViewDataBinding.<FragmentTourStopOverviewBinding>inflateInternal(inflater, R.layout.fragment_tour_stop_overview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTourStopOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourStopOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves attaching the view to the caller.
    return (FragmentTourStopOverviewBinding)ViewDataBinding.<FragmentTourStopOverviewBinding>inflateInternal(inflater, R.layout.fragment_tour_stop_overview, null, false, component);
  }

  @NonNull
  public static FragmentTourStopOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTourStopOverviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which concrete class to build for the given view.
    return (FragmentTourStopOverviewBinding)bind(component, view, R.layout.fragment_tour_stop_overview);
  }
}
