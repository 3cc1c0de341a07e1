/*
 * Declares the typed handle for the section header layout, holding a header text view, the
 * LinearLayout itself and a bindable text value. The getter reads the stored text, while writing
 * it is left to a subclass through the abstract setText. The inflate and bind overloads route to
 * inflateInternal or bind with the section header layout id, using DataBindingUtil's default
 * component when none is given.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class SectionsHeadBinding extends ViewDataBinding {
  @Bindable
  protected String mText;

  @NonNull
  public final TypefacedTextView headerText;

  @NonNull
  public final LinearLayout sectionsHead;

  protected SectionsHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefacedTextView headerText, LinearLayout sectionsHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.sectionsHead = sectionsHead;
  }

  /**
   * Implementations store the value in mText and request a rebind so the header shows it.
   */
  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    // Returns null until non-null text has been set.
    return mText;
  }

  @NonNull
  public static SectionsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SectionsHeadBinding>inflateInternal(inflater, R.layout.sections_head, root, attachToRoot, component);
  }

  @NonNull
  public static SectionsHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SectionsHeadBinding>inflateInternal(inflater, R.layout.sections_head, null, false, component);
  }

  public static SectionsHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionsHeadBinding bind(@NonNull View view, @Nullable Object component) {
    return (SectionsHeadBinding)bind(component, view, R.layout.sections_head);
  }
}
