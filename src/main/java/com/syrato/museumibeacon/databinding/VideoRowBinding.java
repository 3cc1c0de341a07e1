/*
 * Base type of the video_row binding, exposing four row views as final fields that the subclass
 * fills once from the mapped views. Every static inflate and bind overload ends in a
 * ViewDataBinding helper with R.layout.video_row. The forms without a component argument pass
 * DataBindingUtil's default component.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.video_row: one video, category or section of the video list, its
 * picture, kind icon, name and description.
 */
public abstract class VideoRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ResImageView image;

  @NonNull
  public final TypefacedTextView text;

  @NonNull
  public final TypefacedTextView title;

  /**
   * The field count is the number of observed fields the subclass tracks; VideoRowBindingImpl
   * passes 0.
   */
  protected VideoRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ResImageView image, TypefacedTextView text, TypefacedTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.image = image;
    this.text = text;
    this.title = title;
  }

  @NonNull
  public static VideoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates video_row into root when attachToRoot is true, and builds the
    // binding from the inflated view in either case.
    return ViewDataBinding.<VideoRowBinding>inflateInternal(inflater, R.layout.video_row, root, attachToRoot, component);
  }

  @NonNull
  public static VideoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VideoRowBinding>inflateInternal(inflater, R.layout.video_row, null, false, component);
  }

  @NonNull
  public static VideoRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from video_row.
    return (VideoRowBinding)bind(component, view, R.layout.video_row);
  }
}
