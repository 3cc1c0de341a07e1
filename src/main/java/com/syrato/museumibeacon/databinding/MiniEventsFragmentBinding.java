/*
 * Holds the eleven views of the mini_events_fragment layout. They include two arrow ImageViews and
 * a month-name text, a MiniMonthCalendarView, a scrolling MiniEventsListView and a no-content text
 * view. inflate creates the views from R.layout.mini_events_fragment, and bind wraps a view
 * already built from it. Every overload lacking a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards. The concrete subclass locates each view and
 * passes it to the protected constructor in its declared order.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.miniapp.fragment.events.MiniEventsListView;
import com.syrato.museumibeacon.miniapp.fragment.events.MiniMonthCalendarView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class MiniEventsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final MiniMonthCalendarView calendar;

  @NonNull
  public final LinearLayout calendarContent;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View eventCalendarMask;

  @NonNull
  public final ScrollView eventsScroll;

  @NonNull
  public final FrameLayout eventsScrollContent;

  @NonNull
  public final MiniEventsListView list;

  @NonNull
  public final TypefacedTextView monthName;

  @NonNull
  public final LinearLayout monthNameRow;

  @NonNull
  public final TypefacedTextView noContentText;

  /**
   * The eleven views arrive in alphabetical field order, which differs from their slot order in
   * the subclass. Each argument is stored once in its final field.
   */
  protected MiniEventsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowBack, ImageView arrowNext, MiniMonthCalendarView calendar,
      LinearLayout calendarContent, View eventCalendarMask, ScrollView eventsScroll,
      FrameLayout eventsScrollContent, MiniEventsListView list, TypefacedTextView monthName,
      LinearLayout monthNameRow, TypefacedTextView noContentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowBack = arrowBack;
    this.arrowNext = arrowNext;
    this.calendar = calendar;
    this.calendarContent = calendarContent;
    this.eventCalendarMask = eventCalendarMask;
    this.eventsScroll = eventsScroll;
    this.eventsScrollContent = eventsScrollContent;
    this.list = list;
    this.monthName = monthName;
    this.monthNameRow = monthNameRow;
    this.noContentText = noContentText;
  }

  @NonNull
  public static MiniEventsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Example: inflate(inflater, container, false) forwards as inflate(inflater, container, false,
    // defaultComponent). Container then supplies layout params, but the root is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniEventsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MiniEventsFragmentBinding>inflateInternal(inflater, R.layout.mini_events_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MiniEventsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniEventsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root has no parent until the caller
    // adds it.
    return ViewDataBinding.<MiniEventsFragmentBinding>inflateInternal(inflater, R.layout.mini_events_fragment, null, false, component);
  }

  public static MiniEventsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MiniEventsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from mini_events_fragment.
    return (MiniEventsFragmentBinding)bind(component, view, R.layout.mini_events_fragment);
  }
}
