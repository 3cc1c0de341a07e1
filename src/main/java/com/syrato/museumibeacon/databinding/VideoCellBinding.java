/*
 * Base type of the video_cell binding. It keeps the cell's AppVideoEntity in mVideo and leaves
 * setVideo to the subclass, which must also mark the change and schedule a rebind. Every static
 * inflate and bind overload ends in a ViewDataBinding helper with R.layout.video_cell. The forms
 * without a component argument pass DataBindingUtil's default component.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.AppVideoEntity;

/**
 * View holder for R.layout.video_cell: one video of the list, its picture and name bound from the
 * video variable.
 */
public abstract class VideoCellBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setVideo and read during its binding pass; null until a video is
   * set.
   */
  @Bindable
  protected AppVideoEntity mVideo;

  /**
   * No view fields are passed up, since the subclass keeps the cell's views in its own private
   * fields.
   */
  protected VideoCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public AppVideoEntity getVideo() {
    return mVideo;
  }

  /**
   * Sets the video whose picture and name the cell shows; null clears them.
   */
  public abstract void setVideo(@Nullable AppVideoEntity video);

  @NonNull
  public static VideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoCellBinding>inflateInternal(inflater, R.layout.video_cell, root, attachToRoot, component);
  }

  @NonNull
  public static VideoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and has no parent
    // layout params.
    return ViewDataBinding.<VideoCellBinding>inflateInternal(inflater, R.layout.video_cell, null, false, component);
  }

  @NonNull
  public static VideoCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from video_cell.
    return (VideoCellBinding)bind(component, view, R.layout.video_cell);
  }
}
