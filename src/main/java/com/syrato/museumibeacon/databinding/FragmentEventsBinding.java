/*
 * Holds the six views of the events layout, and static factories that inflate it or bind an
 * existing view of it, each resolving to this type through ViewDataBinding. Factories with no
 * component argument supply DataBindingUtil.getDefaultComponent(), which MuseumApp.onCreate sets
 * to an AppDataBindingComponent, and call the deprecated overloads. The generated Impl looks the
 * views up and passes them to the constructor.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.MonthCalendarView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.fragment_events: the month calendar with its previous and next
 * buttons, and under it the list of the chosen day's events with the text shown when there are
 * none, in a panel that grows and shrinks with the calendar.
 */
public abstract class FragmentEventsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout animContent;

  @NonNull
  public final MonthCalendarView calendar;

  @NonNull
  public final ImageView nextMonth;

  @NonNull
  public final TypefacedTextView notEvents;

  @NonNull
  public final ImageView prevMonth;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The view parameters follow the fields' alphabetical order. They are stored unchecked, so the
   * caller must pass each view in its place.
   */
  protected FragmentEventsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout animContent, MonthCalendarView calendar, ImageView nextMonth,
      TypefacedTextView notEvents, ImageView prevMonth, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animContent = animContent;
    this.calendar = calendar;
    this.nextMonth = nextMonth;
    this.notEvents = notEvents;
    this.prevMonth = prevMonth;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Arguments work as in LayoutInflater.inflate: root gives the layout params, and attachToRoot
    // true makes the new view its child.
    return ViewDataBinding.<FragmentEventsBinding>inflateInternal(inflater, R.layout.fragment_events, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller places the returned root view itself.
    return ViewDataBinding.<FragmentEventsBinding>inflateInternal(inflater, R.layout.fragment_events, null, false, component);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by R.layout.fragment_events through the merged mapper and casts it. The
    // view is expected to be that layout's root.
    return (FragmentEventsBinding)bind(component, view, R.layout.fragment_events);
  }
}
