/*
 * Declares the typed handle for the scavenger hunt row layout: a background image, a plain view
 * over it, and text views for date, description, state and title. Every inflate overload reaches
 * inflateInternal with the row layout id, and the bind overloads cast the binding of an existing
 * view. Overloads without a component argument use DataBindingUtil's default component. Concrete
 * subclasses pass the found views to the protected constructor.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class ScavengerHuntRowBinding extends ViewDataBinding {
  @NonNull
  public final ResImageView bgImage;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bgImageFilter;

  @NonNull
  public final TypefacedTextView date;

  @NonNull
  public final TypefacedTextView description;

  @NonNull
  public final TypefacedTextView state;

  @NonNull
  public final TypefacedTextView title;

  /**
   * Each view parameter is stored as given in its public final field, so a subclass must find and
   * cast every one before calling this.
   */
  protected ScavengerHuntRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ResImageView bgImage, View bgImageFilter, TypefacedTextView date,
      TypefacedTextView description, TypefacedTextView state, TypefacedTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgImage = bgImage;
    this.bgImageFilter = bgImageFilter;
    this.date = date;
    this.description = description;
    this.state = state;
    this.title = title;
  }

  @NonNull
  public static ScavengerHuntRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScavengerHuntRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScavengerHuntRowBinding>inflateInternal(inflater, R.layout.scavenger_hunt_row, root, attachToRoot, component);
  }

  @NonNull
  public static ScavengerHuntRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScavengerHuntRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the returned root view has no parent and no
    // parent layout parameters.
    return ViewDataBinding.<ScavengerHuntRowBinding>inflateInternal(inflater, R.layout.scavenger_hunt_row, null, false, component);
  }

  public static ScavengerHuntRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScavengerHuntRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScavengerHuntRowBinding)bind(component, view, R.layout.scavenger_hunt_row);
  }
}
