/*
 * Declares the typed handle for a scavenger hunt step row: text views for description, name and
 * points, two image views named icon and mask, and the LinearLayout row itself. The inflate
 * overloads all reach inflateInternal with the step row layout id, and the bind overloads cast the
 * binding found for an existing view. Those without a component argument use DataBindingUtil's
 * default component. A subclass finds the views and passes them to the protected constructor.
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

public abstract class ScavengerHuntStepRowBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedTextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final TypefacedTextView name;

  @NonNull
  public final TypefacedTextView points;

  /**
   * Exposes the row container as a typed field, alongside its child views.
   */
  @NonNull
  public final LinearLayout scavengerHuntStepRow;

  protected ScavengerHuntStepRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefacedTextView description, ImageView icon, ImageView mask, TypefacedTextView name,
      TypefacedTextView points, LinearLayout scavengerHuntStepRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.icon = icon;
    this.mask = mask;
    this.name = name;
    this.points = points;
    this.scavengerHuntStepRow = scavengerHuntStepRow;
  }

  @NonNull
  public static ScavengerHuntStepRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, and passing attachToRoot true adds the row to root
    // during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScavengerHuntStepRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScavengerHuntStepRowBinding>inflateInternal(inflater, R.layout.scavenger_hunt_step_row, root, attachToRoot, component);
  }

  @NonNull
  public static ScavengerHuntStepRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScavengerHuntStepRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScavengerHuntStepRowBinding>inflateInternal(inflater, R.layout.scavenger_hunt_step_row, null, false, component);
  }

  public static ScavengerHuntStepRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScavengerHuntStepRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under the step row layout id and casts it to this type.
    return (ScavengerHuntStepRowBinding)bind(component, view, R.layout.scavenger_hunt_step_row);
  }
}
