/*
 * Gives typed access to the six views of the tour_detail_row_header layout, which are a
 * LinearLayout card, a BrandLinearLayout title container, an ImageMapView and three text labels.
 * It also supplies the factory methods that create the binding. Every inflate overload ends in
 * inflateInternal with the same layout id, while bind wraps a root view that was already inflated.
 * The concrete subclass resolves the views and passes them to the protected constructor, which
 * stores each one once in a final field.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.BrandLinearLayout;
import com.syrato.museumibeacon.widgets.ImageMapView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class TourDetailRowHeaderBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null, and the constructor sets it from the view the subclass
   * resolved for the matching id.
   */
  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final TypefacedTextView followText;

  /**
   * The binding only holds this ImageMapView reference and configures nothing on it.
   */
  @NonNull
  public final ImageMapView introMap;

  @NonNull
  public final TypefacedTextView tourPageTitle;

  @NonNull
  public final TypefacedTextView tourTitle;

  @NonNull
  public final BrandLinearLayout tourTitleContent;

  /**
   * Views must be passed in this order, because each one is copied into the field of the same
   * name. _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected TourDetailRowHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardView, TypefacedTextView followText, ImageMapView introMap,
      TypefacedTextView tourPageTitle, TypefacedTextView tourTitle,
      BrandLinearLayout tourTitleContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.followText = followText;
    this.introMap = introMap;
    this.tourPageTitle = tourPageTitle;
    this.tourTitle = tourTitle;
    this.tourTitleContent = tourTitleContent;
  }

  /**
   * Uses the default binding component. When root is null, attachToRoot has no effect.
   */
  @NonNull
  public static TourDetailRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourDetailRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here with the same layout id.
    return ViewDataBinding.<TourDetailRowHeaderBinding>inflateInternal(inflater, R.layout.tour_detail_row_header, root, attachToRoot, component);
  }

  @NonNull
  public static TourDetailRowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourDetailRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root.
    return ViewDataBinding.<TourDetailRowHeaderBinding>inflateInternal(inflater, R.layout.tour_detail_row_header, null, false, component);
  }

  /**
   * view must be the root of a tour_detail_row_header layout.
   */
  public static TourDetailRowHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TourDetailRowHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed to bind selects this binding type, and the cast depends on that.
    return (TourDetailRowHeaderBinding)bind(component, view, R.layout.tour_detail_row_header);
  }
}
