/*
 * Exposes the seventeen views of the fragment_tour_details layout as typed final fields and gives
 * static factories that either inflate that layout or wrap a view tree already inflated from it.
 * Each inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.fragment_tour_details, and each bind overload reaches ViewDataBinding.bind with the
 * same id. The component decides which subclass is built, and that subclass fills every field
 * through the protected constructor. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.effect.ParallaxScrollView;
import com.syrato.museumibeacon.widgets.ImageMapView;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * Abstract, so callers get instances only through inflate or bind, which return a subclass that
 * has looked up the views.
 */
public abstract class FragmentTourDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TypefacedTextView closeMap;

  @NonNull
  public final TypefacedTextView costText;

  @NonNull
  public final TypefacedTextView durationText;

  @NonNull
  public final TintableImageView favoriteButton;

  @NonNull
  public final TypefacedTextView locationText;

  /**
   * Typed as the project's ImageMapView, so the view with this id must be of that class or the
   * subclass's cast fails.
   */
  @NonNull
  public final ImageMapView mapContainer;

  @NonNull
  public final LinearLayout mapLayout;

  @NonNull
  public final ParallaxScrollView parallaxTourDetails;

  @NonNull
  public final FrameLayout parallaxView;

  @NonNull
  public final TypefacedButton startTourButton;

  /**
   * A plain WebView; content is loaded into it by whatever code uses this binding.
   */
  @NonNull
  public final WebView tourDetails;

  @NonNull
  public final ImageView tourImage;

  @NonNull
  public final TypefacedTextView tourItems;

  @NonNull
  public final TypefacedTextView tourItemsNumber;

  @NonNull
  public final LinearLayout tourItemsPanel;

  @NonNull
  public final TypefacedTextView tourTitle;

  @NonNull
  public final TypefacedTextView upcomingText;

  /**
   * Parameters are in alphabetical order by field name, from closeMap to upcomingText, and
   * FragmentTourDetailsBindingImpl must pass views in exactly this order. Nine of them are
   * TypefacedTextView, so swapping two of them, such as costText and durationText, would compile
   * but bind each field to the wrong widget. _localFieldCount is the number of observed fields;
   * the subclass passes 0.
   */
  protected FragmentTourDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefacedTextView closeMap, TypefacedTextView costText, TypefacedTextView durationText,
      TintableImageView favoriteButton, TypefacedTextView locationText, ImageMapView mapContainer,
      LinearLayout mapLayout, ParallaxScrollView parallaxTourDetails, FrameLayout parallaxView,
      TypefacedButton startTourButton, WebView tourDetails, ImageView tourImage,
      TypefacedTextView tourItems, TypefacedTextView tourItemsNumber, LinearLayout tourItemsPanel,
      TypefacedTextView tourTitle, TypefacedTextView upcomingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeMap = closeMap;
    this.costText = costText;
    this.durationText = durationText;
    this.favoriteButton = favoriteButton;
    this.locationText = locationText;
    this.mapContainer = mapContainer;
    this.mapLayout = mapLayout;
    this.parallaxTourDetails = parallaxTourDetails;
    this.parallaxView = parallaxView;
    this.startTourButton = startTourButton;
    this.tourDetails = tourDetails;
    this.tourImage = tourImage;
    this.tourItems = tourItems;
    this.tourItemsNumber = tourItemsNumber;
    this.tourItemsPanel = tourItemsPanel;
    this.tourTitle = tourTitle;
    this.upcomingText = upcomingText;
  }

  @NonNull
  public static FragmentTourDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true the inflated tree is added to root;
    // when false, root only supplies layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated but still the path that the three-argument overload takes.
    return ViewDataBinding.<FragmentTourDetailsBinding>inflateInternal(inflater, com.syrato.museumibeacon.R.layout.fragment_tour_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTourDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is unattached and its XML layout parameters are not
    // resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTourDetailsBinding>inflateInternal(inflater, com.syrato.museumibeacon.R.layout.fragment_tour_details, null, false, component);
  }

  public static FragmentTourDetailsBinding bind(@NonNull View view) {
    // Wraps a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTourDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for R.layout.fragment_tour_details being a
    // FragmentTourDetailsBinding, so the view should come from that layout.
    return (FragmentTourDetailsBinding)bind(component, view, com.syrato.museumibeacon.R.layout.fragment_tour_details);
  }
}
