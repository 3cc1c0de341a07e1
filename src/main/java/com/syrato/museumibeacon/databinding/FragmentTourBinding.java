/*
 * Exposes the views of the fragment_tour layout as typed final fields and offers static ways to
 * get such a binding, either by inflating the layout or by wrapping a view tree already built from
 * it. Every inflate overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_tour,
 * and both bind overloads end in ViewDataBinding.bind with the same id. The data binding component
 * then picks the concrete subclass, which fills the fields through the protected constructor.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.widgets.ScreenScroller;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * Abstract, so instances come only from the static factories below, which return a subclass that
 * supplies every view.
 */
public abstract class FragmentTourBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedButton finish;

  @NonNull
  public final TypefacedButton next;

  @NonNull
  public final TypefacedTextView phoneToEarClose;

  @NonNull
  public final LinearLayout phoneToEarOval;

  @NonNull
  public final TypefacedTextView phoneToEarText;

  @NonNull
  public final TypefacedButton prev;

  @NonNull
  public final LinearLayout prevNextPanel;

  @NonNull
  public final ScreenScroller screenScroller;

  @NonNull
  public final TypefacedButton start;

  /**
   * The subclass looks up each view and passes it in. Four of the parameters are TypefacedButton,
   * so passing finish, next, prev and start in the wrong order would still compile but put the
   * wrong button in each field. _localFieldCount tells the base class how many observable fields
   * to track, and FragmentTourBindingImpl passes 0.
   */
  protected FragmentTourBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefacedButton finish, TypefacedButton next, TypefacedTextView phoneToEarClose,
      LinearLayout phoneToEarOval, TypefacedTextView phoneToEarText, TypefacedButton prev,
      LinearLayout prevNextPanel, ScreenScroller screenScroller, TypefacedButton start) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finish = finish;
    this.next = next;
    this.phoneToEarClose = phoneToEarClose;
    this.phoneToEarOval = phoneToEarOval;
    this.phoneToEarText = phoneToEarText;
    this.prev = prev;
    this.prevNextPanel = prevNextPanel;
    this.screenScroller = screenScroller;
    this.start = start;
  }

  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. With attachToRoot true the new tree is added to root,
    // as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTourBinding>inflateInternal(inflater, com.syrato.museumibeacon.R.layout.fragment_tour, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated view is left unattached and its XML layout parameters
    // are not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTourBinding>inflateInternal(inflater, com.syrato.museumibeacon.R.layout.fragment_tour, null, false, component);
  }

  public static FragmentTourBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTourBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding registered for R.layout.fragment_tour being a
    // FragmentTourBinding, so the view passed in should come from that layout.
    return (FragmentTourBinding)bind(component, view, com.syrato.museumibeacon.R.layout.fragment_tour);
  }
}
