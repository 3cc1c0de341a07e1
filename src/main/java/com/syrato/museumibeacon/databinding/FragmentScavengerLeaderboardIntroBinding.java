/*
 * Gives typed access to the views of the fragment_scavenger_leaderboard_intro layout: a title, a
 * rank and a points text view, plus a RecyclerView for the leaderboard. Each view is a final
 * field, set once by the protected constructor. The static inflate and bind methods are the entry
 * points. The short overloads fill in DataBindingUtil.getDefaultComponent() and forward to the
 * overloads that take a component, which hand this layout id to ViewDataBinding.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class FragmentScavengerLeaderboardIntroBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedTextView introTitle;

  @NonNull
  public final RecyclerView leaderboard;

  @NonNull
  public final TypefacedTextView resultPoints;

  @NonNull
  public final TypefacedTextView resultRank;

  /**
   * Subclasses pass views already found in the inflated hierarchy; _localFieldCount goes to
   * ViewDataBinding as the number of observed local fields.
   */
  protected FragmentScavengerLeaderboardIntroBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TypefacedTextView introTitle, RecyclerView leaderboard,
      TypefacedTextView resultPoints, TypefacedTextView resultRank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introTitle = introTitle;
    this.leaderboard = leaderboard;
    this.resultPoints = resultPoints;
    this.resultRank = resultRank;
  }

  @NonNull
  public static FragmentScavengerLeaderboardIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the globally registered default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScavengerLeaderboardIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding the library creates for this layout id.
    return ViewDataBinding.<FragmentScavengerLeaderboardIntroBinding>inflateInternal(inflater, R.layout.fragment_scavenger_leaderboard_intro, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScavengerLeaderboardIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScavengerLeaderboardIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<FragmentScavengerLeaderboardIntroBinding>inflateInternal(inflater, R.layout.fragment_scavenger_leaderboard_intro, null, false, component);
  }

  public static FragmentScavengerLeaderboardIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScavengerLeaderboardIntroBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated; the cast holds only if the view came from this same
    // layout.
    return (FragmentScavengerLeaderboardIntroBinding)bind(component, view, R.layout.fragment_scavenger_leaderboard_intro);
  }
}
