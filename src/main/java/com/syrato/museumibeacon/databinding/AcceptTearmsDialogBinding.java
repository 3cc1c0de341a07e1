/*
 * Gives typed access to the five views of the accept_tearms_dialog layout: three buttons, a text
 * view and a linear layout, each stored once in a final field by the constructor. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout, and the shorter forms fill in
 * DataBindingUtil's default component. The bind overloads wrap a view that already exists instead
 * of inflating a new one.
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

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class AcceptTearmsDialogBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedButton accept;

  @NonNull
  public final TypefacedTextView contentText;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final TypefacedButton readPrivacyPolicy;

  @NonNull
  public final TypefacedButton readTermsOfService;

  /**
   * The views arrive in this fixed order from AcceptTearmsDialogBindingImpl's super call. Three of
   * them share the TypefacedButton type, so a reordering that is not mirrored there would still
   * compile but fill the wrong fields.
   */
  protected AcceptTearmsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefacedButton accept, TypefacedTextView contentText, LinearLayout dialogContent,
      TypefacedButton readPrivacyPolicy, TypefacedButton readTermsOfService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accept = accept;
    this.contentText = contentText;
    this.dialogContent = dialogContent;
    this.readPrivacyPolicy = readPrivacyPolicy;
    this.readTermsOfService = readTermsOfService;
  }

  @NonNull
  public static AcceptTearmsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcceptTearmsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AcceptTearmsDialogBinding>inflateInternal(inflater, R.layout.accept_tearms_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AcceptTearmsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcceptTearmsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated tree comes back detached, and its
    // root gets no layout params from a parent.
    return ViewDataBinding.<AcceptTearmsDialogBinding>inflateInternal(inflater, R.layout.accept_tearms_dialog, null, false, component);
  }

  public static AcceptTearmsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcceptTearmsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast to this type, so the view has to be the root of an
    // accept_tearms_dialog tree.
    return (AcceptTearmsDialogBinding)bind(component, view, R.layout.accept_tearms_dialog);
  }
}
