/*
 * Provides typed fields for the three views of the trivia leaderboard intro layout: a title text,
 * a rank text and a RecyclerView for the entries. Callers either inflate
 * R.layout.fragment_trivia_leaderboard_intro, as a child of a parent or standalone, or bind a view
 * that was already inflated from it. The overloads without a component supply DataBindingUtil's
 * default component and forward to the deprecated overloads, which call inflateInternal or the
 * base bind.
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

/**
 * View holder for R.layout.fragment_trivia_leaderboard_intro: the trivia name, the user's rank
 * and the leaderboard list.
 */
public abstract class FragmentTriviaLeaderboardIntroBinding extends ViewDataBinding {
  /**
   * Assigned once, from the view the subclass resolved for R.id.intro_title.
   */
  @NonNull
  public final TypefacedTextView introTitle;

  /**
   * A RecyclerView, so its caller must give it a layout manager and an adapter before rows appear.
   */
  @NonNull
  public final RecyclerView leaderboard;

  /**
   * Holds the view for R.id.result_rank, set once in the constructor.
   */
  @NonNull
  public final TypefacedTextView resultRank;

  /**
   * The subclass passes the root, its field count and the three views, in the order they are
   * declared here.
   */
  protected FragmentTriviaLeaderboardIntroBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TypefacedTextView introTitle, RecyclerView leaderboard,
      TypefacedTextView resultRank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introTitle = introTitle;
    this.leaderboard = leaderboard;
    this.resultRank = resultRank;
  }

  @NonNull
  public static FragmentTriviaLeaderboardIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the returned root still has layout params generated from root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTriviaLeaderboardIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTriviaLeaderboardIntroBinding>inflateInternal(inflater, R.layout.fragment_trivia_leaderboard_intro, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTriviaLeaderboardIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's XML layout params aren't
    // resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTriviaLeaderboardIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTriviaLeaderboardIntroBinding>inflateInternal(inflater, R.layout.fragment_trivia_leaderboard_intro, null, false, component);
  }

  @NonNull
  public static FragmentTriviaLeaderboardIntroBinding bind(@NonNull View view) {
    // Expects the root view of a fragment_trivia_leaderboard_intro tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTriviaLeaderboardIntroBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTriviaLeaderboardIntroBinding)bind(component, view, R.layout.fragment_trivia_leaderboard_intro);
  }
}
