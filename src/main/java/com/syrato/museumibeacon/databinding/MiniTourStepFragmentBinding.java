/*
 * Gives typed references to the views of the mini_tour_step_fragment layout: a back control,
 * previous-step and next-step buttons, a pager, and a tour progress view inside a horizontal
 * scroll view. Callers obtain an instance either by inflating the layout through the static
 * inflate overloads or by calling bind on a view that already exists. Each overload without a
 * component argument passes DataBindingUtil's default component to its sibling. The six final
 * fields are set once by the protected constructor, so a concrete subclass provides the views and
 * callers use only these factories.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.miniapp.fragment.tours.MiniTourProgressView;
import com.syrato.museumibeacon.widgets.NonSwipeableViewPager;
import com.syrato.museumibeacon.widgets.TypefacedButton;

public abstract class MiniTourStepFragmentBinding extends ViewDataBinding {
  /**
   * back is a FrameLayout rather than a button, so it works as a clickable container.
   */
  @NonNull
  public final FrameLayout back;

  @NonNull
  public final TypefacedButton nextStep;

  @NonNull
  public final NonSwipeableViewPager pager;

  @NonNull
  public final TypefacedButton prevStep;

  @NonNull
  public final MiniTourProgressView tourProgress;

  /**
   * tourProgressScroll wraps tourProgress so that the progress view can be wider than the screen
   * and be scrolled sideways.
   */
  @NonNull
  public final HorizontalScrollView tourProgressScroll;

  /**
   * The parameters are in alphabetical field order, so a subclass building this from a slot array
   * must map each slot to the right position.
   */
  protected MiniTourStepFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout back, TypefacedButton nextStep,
      NonSwipeableViewPager pager, TypefacedButton prevStep, MiniTourProgressView tourProgress,
      HorizontalScrollView tourProgressScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.nextStep = nextStep;
    this.pager = pager;
    this.prevStep = prevStep;
    this.tourProgress = tourProgress;
    this.tourProgressScroll = tourProgressScroll;
  }

  @NonNull
  public static MiniTourStepFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any binding adapters registered through
    // DataBindingUtil.setDefaultComponent apply here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniTourStepFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller must attach the
    // returned root view itself.
    return ViewDataBinding.<MiniTourStepFragmentBinding>inflateInternal(inflater, R.layout.mini_tour_step_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MiniTourStepFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniTourStepFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no parent layout params at
    // this point.
    return ViewDataBinding.<MiniTourStepFragmentBinding>inflateInternal(inflater, R.layout.mini_tour_step_fragment, null, false, component);
  }

  @NonNull
  public static MiniTourStepFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniTourStepFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The mini_tour_step_fragment id decides which binding class the data binding library
    // constructs for view.
    return (MiniTourStepFragmentBinding)bind(component, view, R.layout.mini_tour_step_fragment);
  }
}
