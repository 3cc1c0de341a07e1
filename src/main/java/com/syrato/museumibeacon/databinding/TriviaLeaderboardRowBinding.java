/*
 * Exposes the three text views of the trivia_leaderboard_row layout as public fields: name, points
 * and position. It also offers static factories that inflate the row or bind a row view that
 * already exists. Overloads without a component supply DataBindingUtil's default component to
 * their deprecated twins. Every route ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.trivia_leaderboard_row, which selects the concrete subclass.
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

@SuppressWarnings("unchecked") public abstract class TriviaLeaderboardRowBinding extends ViewDataBinding {
  @NonNull public final TypefacedTextView name;

  @NonNull public final TypefacedTextView points;

  @NonNull public final TypefacedTextView position;

  /**
   * Keeps the three text views that the concrete subclass found in the row. _localFieldCount is
   * passed on to the base class.
   */
  protected TriviaLeaderboardRowBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final TypefacedTextView name, final TypefacedTextView points,
      final TypefacedTextView position) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.points = points;
    this.position = position;
  }

  @NonNull
  public static TriviaLeaderboardRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Uses the default component, which stays null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TriviaLeaderboardRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // When attachToRoot is false, root only provides layout parameters and the row comes back
    // unattached.
    return ViewDataBinding.<TriviaLeaderboardRowBinding>inflateInternal(inflater, R.layout.trivia_leaderboard_row, root, attachToRoot, component);
  }

  @NonNull
  public static TriviaLeaderboardRowBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TriviaLeaderboardRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Inflates the row with no parent, so it has no container layout parameters and is not
    // attached.
    return ViewDataBinding.<TriviaLeaderboardRowBinding>inflateInternal(inflater, R.layout.trivia_leaderboard_row, null, false, component);
  }

  public static TriviaLeaderboardRowBinding bind(@NonNull final View view) {
    // Wraps a row view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TriviaLeaderboardRowBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The cast holds only when the view was inflated from trivia_leaderboard_row, because the base
    // bind picks the class by layout id.
    return (TriviaLeaderboardRowBinding)bind(component, view, R.layout.trivia_leaderboard_row);
  }
}
