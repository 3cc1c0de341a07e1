/*
 * Exposes the video list and its empty-state text for the video layout, along with the usual
 * factories. New trees come from inflating R.layout.fragment_video, with or without a parent, and
 * existing ones are wrapped through bind. Overloads without a component add DataBindingUtil's
 * default component and delegate to the deprecated overloads, which do the work through the base
 * class.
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

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.fragment_video: the video list and the text shown when there are
 * none.
 */
public abstract class FragmentVideoBinding extends ViewDataBinding {
  /**
   * A ListView, set once from the view found for R.id.list.
   */
  @NonNull
  public final ListView list;

  /**
   * Set once from the view mapped to R.id.no_videos.
   */
  @NonNull
  public final TypefacedTextView noVideos;

  /**
   * _localFieldCount goes to the base class as the number of fields it watches for changes.
   */
  protected FragmentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView list, TypefacedTextView noVideos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.noVideos = noVideos;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root. With false, root is only used to build layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoBinding>inflateInternal(inflater, R.layout.fragment_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML stay unresolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoBinding>inflateInternal(inflater, R.layout.fragment_video, null, false, component);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View view) {
    // The view passed in must be the root of a fragment_video tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVideoBinding)bind(component, view, R.layout.fragment_video);
  }
}
