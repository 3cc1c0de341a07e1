/*
 * Gives typed access to the intro text and the options list of the explore layout, and offers
 * three ways to get them: inflate the layout with a parent, inflate it with none, or bind a view
 * that was already inflated from it. Each overload without a component argument passes
 * DataBindingUtil's default component to its deprecated twin, so every path ends in
 * inflateInternal or the base bind with R.layout.fragment_explore.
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
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.fragment_explore: the intro text and the list of explore options.
 */
public abstract class FragmentExploreBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the concrete subclass found in the inflated
   * tree.
   */
  @NonNull
  public final TypefacedTextView exploreText;

  @NonNull
  public final RecyclerView optionsList;

  /**
   * Subclasses pass the root and the views they located; _localFieldCount is the number of
   * observable fields the base class tracks for this binding.
   */
  protected FragmentExploreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefacedTextView exploreText, RecyclerView optionsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exploreText = exploreText;
    this.optionsList = optionsList;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentExploreBinding>inflateInternal(inflater, R.layout.fragment_explore, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout params have no ViewGroup to be resolved against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentExploreBinding>inflateInternal(inflater, R.layout.fragment_explore, null, false, component);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_explore tree, or the binding found for it won't be
    // of this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExploreBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentExploreBinding)bind(component, view, R.layout.fragment_explore);
  }
}
