/*
 * Declares the typed handle for the leaderboard row layout, with final fields for the name,
 * points, position and steps text views. The inflate overloads all end in inflateInternal with the
 * row layout id, and the bind overloads cast an existing view's binding. The forms without a
 * component argument pass the default component from DataBindingUtil. Subclasses supply the views
 * through the protected constructor.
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
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class ScavengerHuntLeaderboardRowBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedTextView name;

  @NonNull
  public final TypefacedTextView points;

  @NonNull
  public final TypefacedTextView position;

  @NonNull
  public final TypefacedTextView steps;

  /**
   * The views arrive already found and cast by the subclass, and the local field count goes to the
   * parent unchanged.
   */
  protected ScavengerHuntLeaderboardRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TypefacedTextView name, TypefacedTextView points,
      TypefacedTextView position, TypefacedTextView steps) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.points = points;
    this.position = position;
    this.steps = steps;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static ScavengerHuntLeaderboardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScavengerHuntLeaderboardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScavengerHuntLeaderboardRowBinding>inflateInternal(inflater, R.layout.scavenger_hunt_leaderboard_row, root, attachToRoot, component);
  }

  @NonNull
  public static ScavengerHuntLeaderboardRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScavengerHuntLeaderboardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no parent layout
    // parameters.
    return ViewDataBinding.<ScavengerHuntLeaderboardRowBinding>inflateInternal(inflater, R.layout.scavenger_hunt_leaderboard_row, null, false, component);
  }

  public static ScavengerHuntLeaderboardRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScavengerHuntLeaderboardRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the row layout id so the view is bound as that layout before the cast.
    return (ScavengerHuntLeaderboardRowBinding)bind(component, view, R.layout.scavenger_hunt_leaderboard_row);
  }
}
