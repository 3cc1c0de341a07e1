/*
 * Holds final references to the 21 identified views of the scavenger hunt intro layout, set once
 * by a subclass constructor and never reassigned. Callers obtain an instance through the static
 * inflate and bind methods. The short overloads pass DataBindingUtil's default component to the
 * deprecated ones, which call ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_scavenger_hunts_intro. A subclass supplies the views, so these fields are only
 * as correct as the order in which it passes them.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.fragments.games.ScavengerHuntChestView;
import com.syrato.museumibeacon.widgets.AppTabLayout;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class FragmentScavengerHuntsIntroBinding extends ViewDataBinding {
  @NonNull
  public final ScavengerHuntChestView chestView;

  @NonNull
  public final RecyclerView completed;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final LinearLayout discoveredView;

  @NonNull
  public final LinearLayout introBrfore;

  @NonNull
  public final TypefacedTextView introDate;

  @NonNull
  public final WebView introIntro;

  @NonNull
  public final LinearLayout introOnTime;

  @NonNull
  public final TypefacedTextView introPoints;

  @NonNull
  public final TypefacedTextView introStart;

  @NonNull
  public final TypefacedTextView introState;

  @NonNull
  public final TypefacedTextView introTitle;

  @NonNull
  public final RecyclerView remaining;

  @NonNull
  public final TypefacedTextView resultPoints;

  @NonNull
  public final TypefacedTextView resultRank;

  @NonNull
  public final TypefacedTextView resultStartHunt;

  @NonNull
  public final LinearLayout scavIntro;

  @NonNull
  public final LinearLayout scavResult;

  @NonNull
  public final TypefacedTextView showIntroduction;

  @NonNull
  public final TypefacedTextView showLeaderboard;

  @NonNull
  public final AppTabLayout tabs;

  /**
   * Parameters follow alphabetical field order, not slot order, and neighbours often share a type,
   * such as the four TypefacedTextView parameters from introPoints to introTitle, so a subclass
   * that swaps two of them still compiles but puts views in the wrong fields.
   */
  protected FragmentScavengerHuntsIntroBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScavengerHuntChestView chestView, RecyclerView completed,
      LinearLayout details, LinearLayout discoveredView, LinearLayout introBrfore,
      TypefacedTextView introDate, WebView introIntro, LinearLayout introOnTime,
      TypefacedTextView introPoints, TypefacedTextView introStart, TypefacedTextView introState,
      TypefacedTextView introTitle, RecyclerView remaining, TypefacedTextView resultPoints,
      TypefacedTextView resultRank, TypefacedTextView resultStartHunt, LinearLayout scavIntro,
      LinearLayout scavResult, TypefacedTextView showIntroduction,
      TypefacedTextView showLeaderboard, AppTabLayout tabs) {
    // _localFieldCount sizes the set of observed local fields in ViewDataBinding; the
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.chestView = chestView;
    this.completed = completed;
    this.details = details;
    this.discoveredView = discoveredView;
    this.introBrfore = introBrfore;
    this.introDate = introDate;
    this.introIntro = introIntro;
    this.introOnTime = introOnTime;
    this.introPoints = introPoints;
    this.introStart = introStart;
    this.introState = introState;
    this.introTitle = introTitle;
    this.remaining = remaining;
    this.resultPoints = resultPoints;
    this.resultRank = resultRank;
    this.resultStartHunt = resultStartHunt;
    this.scavIntro = scavIntro;
    this.scavResult = scavResult;
    this.showIntroduction = showIntroduction;
    this.showLeaderboard = showLeaderboard;
    this.tabs = tabs;
  }

  @NonNull
  public static FragmentScavengerHuntsIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and the caller attaches the view later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScavengerHuntsIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.fragment_scavenger_hunts_intro and returns the binding attached to its
    // root; the type argument only fixes the return type.
    return ViewDataBinding.<FragmentScavengerHuntsIntroBinding>inflateInternal(inflater, R.layout.fragment_scavenger_hunts_intro, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentScavengerHuntsIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root view gets no layout parameters from a container until it is
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScavengerHuntsIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentScavengerHuntsIntroBinding>inflateInternal(inflater, R.layout.fragment_scavenger_hunts_intro, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentScavengerHuntsIntroBinding bind(@NonNull View view) {
    // Binds an existing view instead of inflating, which suits a view already inflated from this
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScavengerHuntsIntroBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on view being the root of fragment_scavenger_hunts_intro, since the lookup
    // is keyed by that layout id.
    return (FragmentScavengerHuntsIntroBinding)bind(bindingComponent, view, R.layout.fragment_scavenger_hunts_intro);
  }
}
