/*
 * Declares the binding for the scavenger hunt location layout, with nine final view references set
 * once by a subclass constructor. They include the itemFounded and itemNotFounded containers, the
 * item image and several text views. The static inflate and bind overloads obtain an instance from
 * R.layout.fragment_scavenger_hunts_location, and the shorter forms pass DataBindingUtil's default
 * component to the deprecated ones.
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

public abstract class FragmentScavengerHuntsLocationBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedTextView goToNext;

  @NonNull
  public final TypefacedTextView huntPoints;

  @NonNull
  public final LinearLayout itemFounded;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final LinearLayout itemNotFounded;

  @NonNull
  public final TypefacedTextView itemTitle;

  @NonNull
  public final TypefacedTextView localPoints;

  @NonNull
  public final TypefacedTextView skipItem;

  @NonNull
  public final TypefacedTextView title;

  /**
   * Parameters follow alphabetical field order, and six of them share the TypefacedTextView type,
   * so a subclass swapping two of them still compiles but shows text in the wrong view.
   */
  protected FragmentScavengerHuntsLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TypefacedTextView goToNext, TypefacedTextView huntPoints,
      LinearLayout itemFounded, ImageView itemImage, LinearLayout itemNotFounded,
      TypefacedTextView itemTitle, TypefacedTextView localPoints, TypefacedTextView skipItem,
      TypefacedTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goToNext = goToNext;
    this.huntPoints = huntPoints;
    this.itemFounded = itemFounded;
    this.itemImage = itemImage;
    this.itemNotFounded = itemNotFounded;
    this.itemTitle = itemTitle;
    this.localPoints = localPoints;
    this.skipItem = skipItem;
    this.title = title;
  }

  @NonNull
  public static FragmentScavengerHuntsLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScavengerHuntsLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the location layout and returns the binding tied to its root view.
    return ViewDataBinding.<FragmentScavengerHuntsLocationBinding>inflateInternal(inflater, R.layout.fragment_scavenger_hunts_location, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentScavengerHuntsLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScavengerHuntsLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and no attachment, leaving the caller to place the returned root.
    return ViewDataBinding.<FragmentScavengerHuntsLocationBinding>inflateInternal(inflater, R.layout.fragment_scavenger_hunts_location, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentScavengerHuntsLocationBinding bind(@NonNull View view) {
    // Binds an already inflated view rather than creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScavengerHuntsLocationBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on view being the root of fragment_scavenger_hunts_location.
    return (FragmentScavengerHuntsLocationBinding)bind(bindingComponent, view, R.layout.fragment_scavenger_hunts_location);
  }
}
