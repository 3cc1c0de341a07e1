/*
 * Exposes the views of the fragment_share layout as final fields and holds two bindable variables.
 * One is a ShareFragment.ShareEntity with the data to show; the other is a SharePresenter that
 * receives button clicks. Callers create an instance through the inflate or bind methods, then
 * call setShare and setPresenter. The getters return whatever was last set, and the abstract
 * setters leave it to the subclass to store the value and schedule view updates.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.fragments.ShareFragment;
import com.syrato.museumibeacon.utils.binding.SharePresenter;
import com.syrato.museumibeacon.widgets.ResRoundRectImageView;
import com.syrato.museumibeacon.widgets.TypefacedEditText;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class FragmentShareBinding extends ViewDataBinding {
  @NonNull
  public final View alphaLayer;

  @NonNull
  public final TypefacedEditText descriptionContainer;

  @NonNull
  public final TypefacedTextView descriptionHeader;

  @NonNull
  public final ResRoundRectImageView imageContainer;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final AppCompatImageView shareEmailButton;

  @NonNull
  public final AppCompatImageView shareFbButton;

  @NonNull
  public final AppCompatImageView shareInsButton;

  @NonNull
  public final AppCompatImageView shareSaveButton;

  @NonNull
  public final TypefacedTextView takeDifferentPhoto;

  /**
   * Last value passed to setShare; it is read when views are refreshed and when a share button is
   * clicked, and it may be null.
   */
  @Bindable
  protected ShareFragment.ShareEntity mShare;

  /**
   * Last value passed to setPresenter; while it is null, clicks on the share buttons do nothing.
   */
  @Bindable
  protected SharePresenter mPresenter;

  /**
   * Each view argument is stored as given; the subclass decides which inflated view goes into
   * which field.
   */
  protected FragmentShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View alphaLayer, TypefacedEditText descriptionContainer,
      TypefacedTextView descriptionHeader, ResRoundRectImageView imageContainer, Button shareButton,
      AppCompatImageView shareEmailButton, AppCompatImageView shareFbButton,
      AppCompatImageView shareInsButton, AppCompatImageView shareSaveButton,
      TypefacedTextView takeDifferentPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaLayer = alphaLayer;
    this.descriptionContainer = descriptionContainer;
    this.descriptionHeader = descriptionHeader;
    this.imageContainer = imageContainer;
    this.shareButton = shareButton;
    this.shareEmailButton = shareEmailButton;
    this.shareFbButton = shareFbButton;
    this.shareInsButton = shareInsButton;
    this.shareSaveButton = shareSaveButton;
    this.takeDifferentPhoto = takeDifferentPhoto;
  }

  @Nullable
  public ShareFragment.ShareEntity getShare() {
    return mShare;
  }

  /**
   * Implementations store the value in mShare and mark it dirty, so the description text and the
   * image are bound again.
   */
  public abstract void setShare(@Nullable ShareFragment.ShareEntity share);

  @Nullable
  public SharePresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Implementations store the value in mPresenter; click handlers read it at the moment a click
   * arrives.
   */
  public abstract void setPresenter(@Nullable SharePresenter presenter);

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the global default component; the other short overloads do the same.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_share into root, attaching it only when attachToRoot is true, and
    // returns the binding created for that layout.
    return ViewDataBinding.<FragmentShareBinding>inflateInternal(inflater, R.layout.fragment_share, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShareBinding>inflateInternal(inflater, R.layout.fragment_share, null, false, component);
  }

  public static FragmentShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind helper wraps an existing view; the cast expects the view to come from
    // fragment_share.
    return (FragmentShareBinding)bind(component, view, R.layout.fragment_share);
  }
}
