/*
 * Declares the binding type for the feedback dialog layout. It holds nine view references and five
 * bindable values: name, email, message, a positive flag and a FeedbackPresenter. Getters read the
 * protected fields directly, while setters are abstract so the implementing class can mark each
 * value dirty and request a rebind when it changes. Static inflate and bind overloads resolve the
 * feedback_dialog layout and fall back to DataBindingUtil's default component when none is given.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.utils.FeedbackPresenter;
import com.syrato.museumibeacon.widgets.TypefacedCheckBox;
import com.syrato.museumibeacon.widgets.TypefacedEditText;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class FeedbackDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final TypefacedEditText feedbackDialogEmail;

  @NonNull
  public final TypefacedEditText feedbackDialogMessage;

  @NonNull
  public final TypefacedEditText feedbackDialogName;

  @NonNull
  public final AppCompatCheckBox feedbackDialogSadButton;

  @NonNull
  public final TypefacedCheckBox feedbackDialogSmileButton;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final AppCompatImageView progressView;

  @NonNull
  public final TypefacedTextView sendButton;

  /**
   * Holds the name last set by code or typed into the name field; the implementing class writes
   * edits back into it.
   */
  @Bindable
  protected String mName;

  @Bindable
  protected String mEmail;

  @Bindable
  protected String mMessage;

  /**
   * Picks which checkbox is checked: true checks the smile box and false checks the sad box.
   */
  @Bindable
  protected boolean mPositive;

  /**
   * Receives every click action from the dialog; while it is null, clicks do nothing.
   */
  @Bindable
  protected FeedbackPresenter mPresenter;

  /**
   * The view parameters are positional, so the implementing class must pass them in exactly this
   * order.
   */
  protected FeedbackDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dialogContent, TypefacedEditText feedbackDialogEmail,
      TypefacedEditText feedbackDialogMessage, TypefacedEditText feedbackDialogName,
      AppCompatCheckBox feedbackDialogSadButton, TypefacedCheckBox feedbackDialogSmileButton,
      RecyclerView imageList, AppCompatImageView progressView, TypefacedTextView sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogContent = dialogContent;
    this.feedbackDialogEmail = feedbackDialogEmail;
    this.feedbackDialogMessage = feedbackDialogMessage;
    this.feedbackDialogName = feedbackDialogName;
    this.feedbackDialogSadButton = feedbackDialogSadButton;
    this.feedbackDialogSmileButton = feedbackDialogSmileButton;
    this.imageList = imageList;
    this.progressView = progressView;
    this.sendButton = sendButton;
  }

  /**
   * Implementations must also flag the value as changed so that the name field is refreshed on the
   * next pass.
   */
  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setEmail(@Nullable String email);

  @Nullable
  public String getEmail() {
    return mEmail;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  /**
   * Implementations refresh both checkboxes from this value, checking one and unchecking the
   * other.
   */
  public abstract void setPositive(boolean positive);

  public boolean getPositive() {
    return mPositive;
  }

  public abstract void setPresenter(@Nullable FeedbackPresenter presenter);

  @Nullable
  public FeedbackPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedbackDialogBinding>inflateInternal(inflater, R.layout.feedback_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: no parent and no parent layout parameters.
    return ViewDataBinding.<FeedbackDialogBinding>inflateInternal(inflater, R.layout.feedback_dialog, null, false, component);
  }

  public static FeedbackDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from feedback_dialog, since the lookup is keyed by that
    // layout id.
    return (FeedbackDialogBinding)bind(component, view, R.layout.feedback_dialog);
  }
}
