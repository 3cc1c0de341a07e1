/*
 * Gives typed access to the feedback_list_cell layout, exposing only its image and remove image
 * views and declaring no data variables. The inflate overloads create the views from
 * R.layout.feedback_list_cell, either under an optional parent or detached, and bind them, while
 * bind wraps a view that was already inflated. Overloads without a component parameter pass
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

public abstract class FeedbackListCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView remove;

  /**
   * Both views come from the tree rooted at _root and are supplied by the subclass;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected FeedbackListCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, ImageView remove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.remove = remove;
  }

  @NonNull
  public static FeedbackListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent is used for layout params; the cell is added to it only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedbackListCellBinding>inflateInternal(inflater, R.layout.feedback_list_cell, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the cell's layout params are not resolved
    // against any container.
    return ViewDataBinding.<FeedbackListCellBinding>inflateInternal(inflater, R.layout.feedback_list_cell, null, false, component);
  }

  public static FeedbackListCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackListCellBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a feedback_list_cell layout for the cast to hold.
    return (FeedbackListCellBinding)bind(component, view, R.layout.feedback_list_cell);
  }
}
