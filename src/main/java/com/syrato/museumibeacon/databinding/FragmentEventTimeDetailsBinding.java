/*
 * Gives typed access to the thirteen views of the event detail layout, and static factories that
 * inflate that layout or bind a view already inflated from it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), the AppDataBindingComponent installed in
 * MuseumApp.onCreate, on to the deprecated overload that takes one. The fields are final and set
 * once by the protected constructor, which the generated Impl calls after looking the views up.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.effect.ParallaxScrollView;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.fragment_event_time_details: the event picture under a parallax
 * scroll view, its title, date and time, the ticket, registration, more-info, calendar and
 * share buttons, and the description.
 */
public abstract class FragmentEventTimeDetailsBinding extends ViewDataBinding {
  /**
   * Fields, like the constructor's view parameters, run in alphabetical order of name. The Impl
   * fills them from slots numbered in a different order.
   */
  @NonNull
  public final TypefacedButton addToCalendar;

  @NonNull
  public final TypefacedButton buyTickets;

  @NonNull
  public final TypefacedTextView eventDate;

  @NonNull
  public final WebView eventDescription;

  @NonNull
  public final ImageView eventImageViewLayer;

  @NonNull
  public final TypefacedTextView eventTime;

  @NonNull
  public final TypefacedTextView eventTitle;

  @NonNull
  public final TypefacedButton moreInfo;

  /**
   * The name keeps the spelling of its layout id, R.id.parallexViewEventDetails, so renaming one
   * means renaming the other.
   */
  @NonNull
  public final ParallaxScrollView parallexViewEventDetails;

  @NonNull
  public final TypefacedButton registration;

  /**
   * share is a plain ImageView, while the other four actions are TypefacedButton, so it carries no
   * text.
   */
  @NonNull
  public final ImageView share;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final LinearLayout topContent;

  /**
   * Parameters must match the field order above. Passing views in another order would put, say,
   * the ticket button into addToCalendar, since both share a type and nothing checks it.
   */
  protected FragmentEventTimeDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TypefacedButton addToCalendar, TypefacedButton buyTickets,
      TypefacedTextView eventDate, WebView eventDescription, ImageView eventImageViewLayer,
      TypefacedTextView eventTime, TypefacedTextView eventTitle, TypefacedButton moreInfo,
      ParallaxScrollView parallexViewEventDetails, TypefacedButton registration, ImageView share,
      LinearLayout timeLayout, LinearLayout topContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToCalendar = addToCalendar;
    this.buyTickets = buyTickets;
    this.eventDate = eventDate;
    this.eventDescription = eventDescription;
    this.eventImageViewLayer = eventImageViewLayer;
    this.eventTime = eventTime;
    this.eventTitle = eventTitle;
    this.moreInfo = moreInfo;
    this.parallexViewEventDetails = parallexViewEventDetails;
    this.registration = registration;
    this.share = share;
    this.timeLayout = timeLayout;
    this.topContent = topContent;
  }

  @NonNull
  public static FragmentEventTimeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventTimeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot work as in LayoutInflater.inflate: root gives the layout params, and
    // true attaches the new view to it.
    return ViewDataBinding.<FragmentEventTimeDetailsBinding>inflateInternal(inflater, R.layout.fragment_event_time_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEventTimeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventTimeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false: the returned binding's root view has no parent until the caller adds
    // it.
    return ViewDataBinding.<FragmentEventTimeDetailsBinding>inflateInternal(inflater, R.layout.fragment_event_time_details, null, false, component);
  }

  @NonNull
  public static FragmentEventTimeDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventTimeDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for fragment_event_time_details through the mapper chain that
    // DataBinderMapperImpl sets up, and casts the result to this type.
    return (FragmentEventTimeDetailsBinding)bind(component, view, R.layout.fragment_event_time_details);
  }
}
