/*
 * Gives typed access to the fragment_about layout: the five tintable image buttons, the contact
 * list container, the text views and label, the get-there button and the museum image. It also
 * holds two bindable variables, an AboutEntity and a single View.OnClickListener. The static
 * inflate and bind methods turn R.layout.fragment_about into this handle, and the overloads
 * without a component parameter use DataBindingUtil's default one. setAbout and setPresenter are
 * abstract, so the concrete subclass decides how the entity reaches the views and which views
 * receive the listener. The getters only return what was last stored.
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
import com.syrato.museumibeacon.entities.AboutEntity;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageView aboutCallBtn;

  @NonNull
  public final TintableImageView aboutEmailBtn;

  @NonNull
  public final TintableImageView aboutFbBtn;

  @NonNull
  public final TintableImageView aboutInstBtn;

  @NonNull
  public final TintableImageView aboutTwBtn;

  @NonNull
  public final LinearLayout contactList;

  @NonNull
  public final TypefacedTextView contactUs;

  @NonNull
  public final TypefacedButton getThere;

  @NonNull
  public final TypefacedTextView more;

  @NonNull
  public final ResImageView museumImage;

  @NonNull
  public final TypefacedTextView museumName;

  @NonNull
  public final TypefacedTextView overview;

  @NonNull
  public final TypefacedTextView overviewLabel;

  /**
   * Protected so the subclass's setAbout can store it; getAbout returns null until that happens.
   */
  @Bindable
  protected AboutEntity mAbout;

  /**
   * One listener object for the whole layout, stored by the subclass's setPresenter and returned
   * unchanged by getPresenter.
   */
  @Bindable
  protected View.OnClickListener mPresenter;

  /**
   * The thirteen view arguments are assigned in order to the matching final fields and must belong
   * to the tree rooted at _root.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableImageView aboutCallBtn, TintableImageView aboutEmailBtn,
      TintableImageView aboutFbBtn, TintableImageView aboutInstBtn, TintableImageView aboutTwBtn,
      LinearLayout contactList, TypefacedTextView contactUs, TypefacedButton getThere,
      TypefacedTextView more, ResImageView museumImage, TypefacedTextView museumName,
      TypefacedTextView overview, TypefacedTextView overviewLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutCallBtn = aboutCallBtn;
    this.aboutEmailBtn = aboutEmailBtn;
    this.aboutFbBtn = aboutFbBtn;
    this.aboutInstBtn = aboutInstBtn;
    this.aboutTwBtn = aboutTwBtn;
    this.contactList = contactList;
    this.contactUs = contactUs;
    this.getThere = getThere;
    this.more = more;
    this.museumImage = museumImage;
    this.museumName = museumName;
    this.overview = overview;
    this.overviewLabel = overviewLabel;
  }

  public abstract void setAbout(@Nullable AboutEntity about);

  @Nullable
  public AboutEntity getAbout() {
    return mAbout;
  }

  public abstract void setPresenter(@Nullable View.OnClickListener presenter);

  @Nullable
  public View.OnClickListener getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params; the fragment view is added to it only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated form lets a caller pass its own binding component instead of the default one.
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the returned root has no parent until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
  }

  public static FragmentAboutBinding bind(@NonNull View view) {
    // view must be the root of a fragment_about layout for the cast in the overload below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }
}
