/*
 * Gives typed access to the feedback_info_dialog layout: public final references to the cancel and
 * OK text views and the image, plus the listener and item variables the layout reads. The static
 * inflate methods build the view tree from R.layout.feedback_info_dialog and attach a binding in
 * one step, while bind wraps a view that was already inflated from that layout. Each overload
 * without a component parameter fills in DataBindingUtil's default component. The setters are
 * abstract, so a concrete subclass decides how a new item or listener reaches the views; the
 * getters only return the stored field.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.dialogs.FeedbackInfoDialog;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class FeedbackInfoDialogBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedTextView feedbackInfoDialogCancel;

  @NonNull
  public final TypefacedTextView feedbackInfoDialogOk;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Protected so the subclass setter can store it; getListener returns whatever setListener last
   * stored, null until one is set.
   */
  @Bindable
  protected FeedbackInfoDialog.CloseInfoDialogListener mListener;

  /**
   * Stored by the subclass's setItem; getItem returns it unchanged, null before the first call.
   */
  @Bindable
  protected FeedbackInfoDialog.FeedbackMessageItem mItem;

  /**
   * The three views must belong to the tree rooted at _root; _localFieldCount is passed straight
   * to ViewDataBinding for tracking observable fields.
   */
  protected FeedbackInfoDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefacedTextView feedbackInfoDialogCancel, TypefacedTextView feedbackInfoDialogOk,
      AppCompatImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackInfoDialogCancel = feedbackInfoDialogCancel;
    this.feedbackInfoDialogOk = feedbackInfoDialogOk;
    this.image = image;
  }

  public abstract void setListener(@Nullable FeedbackInfoDialog.CloseInfoDialogListener listener);

  @Nullable
  public FeedbackInfoDialog.CloseInfoDialogListener getListener() {
    return mListener;
  }

  public abstract void setItem(@Nullable FeedbackInfoDialog.FeedbackMessageItem item);

  @Nullable
  public FeedbackInfoDialog.FeedbackMessageItem getItem() {
    return mItem;
  }

  @NonNull
  public static FeedbackInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // LayoutInflater resolves layout params against root when it is given, but adds the new view
    // to it only when attachToRoot is true.
    return ViewDataBinding.<FeedbackInfoDialogBinding>inflateInternal(inflater, R.layout.feedback_info_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root stays detached until the caller adds it
    // somewhere.
    return ViewDataBinding.<FeedbackInfoDialogBinding>inflateInternal(inflater, R.layout.feedback_info_dialog, null, false, component);
  }

  public static FeedbackInfoDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackInfoDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a feedback_info_dialog layout.
    return (FeedbackInfoDialogBinding)bind(component, view, R.layout.feedback_info_dialog);
  }
}
