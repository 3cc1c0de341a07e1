/*
 * Gives typed access to the views of the tour stop question layout. The question block holds a
 * WebView and a solve button, and the answers block holds a RecyclerView and a see again button.
 * There is also a next step button. The inflate overloads create the tree from the layout, while
 * bind wraps a view already inflated from it. Either way the data binding library builds the
 * concrete subclass, which sets these final fields once in its constructor.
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
import com.syrato.museumibeacon.widgets.TypefacedButton;

public abstract class FragmentTourStopQuestionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout answersContent;

  @NonNull
  public final RecyclerView answersList;

  @NonNull
  public final WebView itemTourQuestionText;

  @NonNull
  public final TypefacedButton nextStep;

  @NonNull
  public final LinearLayout questionContent;

  @NonNull
  public final TypefacedButton seeAgain;

  @NonNull
  public final TypefacedButton solveProblem;

  /**
   * Views are received in field name order, which a subclass must match when it passes views it
   * looked up by id.
   */
  protected FragmentTourStopQuestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout answersContent, RecyclerView answersList,
      WebView itemTourQuestionText, TypefacedButton nextStep, LinearLayout questionContent,
      TypefacedButton seeAgain, TypefacedButton solveProblem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answersContent = answersContent;
    this.answersList = answersList;
    this.itemTourQuestionText = itemTourQuestionText;
    this.nextStep = nextStep;
    this.questionContent = questionContent;
    this.seeAgain = seeAgain;
    this.solveProblem = solveProblem;
  }

  @NonNull
  public static FragmentTourStopQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourStopQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root. False only borrows root's layout parameters,
    // and a null root gives none.
    return (FragmentTourStopQuestionBinding)ViewDataBinding.<FragmentTourStopQuestionBinding>inflateInternal(inflater, R.layout.fragment_tour_stop_question, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTourStopQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourStopQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view.
    return (FragmentTourStopQuestionBinding)ViewDataBinding.<FragmentTourStopQuestionBinding>inflateInternal(inflater, R.layout.fragment_tour_stop_question, null, false, component);
  }

  @NonNull
  public static FragmentTourStopQuestionBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTourStopQuestionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from this layout, because its id decides which concrete
    // binding the library builds.
    return (FragmentTourStopQuestionBinding)bind(component, view, R.layout.fragment_tour_stop_question);
  }
}
