/*
 * Gives typed access to the three views of one personality test answer row, and inflates or binds
 * that layout through ViewDataBinding. The variants without a component pass DataBindingUtil's
 * default component, which MuseumApp sets to an AppDataBindingComponent at startup, so the app's
 * image and text adapters are available.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.personal_test_answer: one answer of a personality test question, its
 * check icon and text.
 */
public abstract class PersonalTestAnswerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TypefacedTextView name;

  @NonNull
  public final LinearLayout personalTestAnswerRow;

  /**
   * Stores the views taken from the inflated root; the superclass keeps the component, the root
   * and the local field count.
   */
  protected PersonalTestAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TypefacedTextView name, LinearLayout personalTestAnswerRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.name = name;
    this.personalTestAnswerRow = personalTestAnswerRow;
  }

  @NonNull
  public static PersonalTestAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PersonalTestAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot true, the row is added to that parent. With false, the row
    // still takes the parent's layout params but is not attached.
    return ViewDataBinding.<PersonalTestAnswerBinding>inflateInternal(inflater, R.layout.personal_test_answer, root, attachToRoot, component);
  }

  @NonNull
  public static PersonalTestAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PersonalTestAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row gets no layout params from one and is not attached.
    return ViewDataBinding.<PersonalTestAnswerBinding>inflateInternal(inflater, R.layout.personal_test_answer, null, false, component);
  }

  @NonNull
  public static PersonalTestAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PersonalTestAnswerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated, looked up by the personal_test_answer layout id, and
    // casts the result to this class.
    return (PersonalTestAnswerBinding)bind(component, view, R.layout.personal_test_answer);
  }
}
