/*
 * Gives typed access to the nine views of the tour_detail_geo_direction_row layout, which are a
 * MapView, a group of audio controls and two text labels, and supplies the factory methods that
 * produce such a binding. Every inflate overload ends in inflateInternal with the same layout id,
 * while bind wraps a root view that was already inflated. The concrete subclass finds the views
 * and passes them to the protected constructor, which stores each one once in a final field that
 * never changes afterward.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.BrandSeekBar;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class TourDetailGeoDirectionRowBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null, and the constructor sets it from the view the subclass
   * resolved for the matching id.
   */
  @NonNull
  public final TypefacedTextView audioLength;

  @NonNull
  public final ProgressBar audioLoading;

  @NonNull
  public final LinearLayout audioPanel;

  @NonNull
  public final TintableImageView audioPlay;

  @NonNull
  public final BrandSeekBar audioProgress;

  @NonNull
  public final TypefacedTextView audioTime;

  /**
   * The binding only stores this MapView reference and forwards no lifecycle calls to it.
   */
  @NonNull
  public final MapView geoMap;

  @NonNull
  public final TypefacedTextView itemTitle;

  @NonNull
  public final TypefacedTextView number;

  /**
   * Arguments must arrive in exactly this order, because each one is copied into the field of the
   * same name. _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected TourDetailGeoDirectionRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TypefacedTextView audioLength, ProgressBar audioLoading,
      LinearLayout audioPanel, TintableImageView audioPlay, BrandSeekBar audioProgress,
      TypefacedTextView audioTime, MapView geoMap, TypefacedTextView itemTitle,
      TypefacedTextView number) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioLength = audioLength;
    this.audioLoading = audioLoading;
    this.audioPanel = audioPanel;
    this.audioPlay = audioPlay;
    this.audioProgress = audioProgress;
    this.audioTime = audioTime;
    this.geoMap = geoMap;
    this.itemTitle = itemTitle;
    this.number = number;
  }

  /**
   * Uses the default binding component. As with LayoutInflater, attachToRoot has no effect when
   * root is null.
   */
  @NonNull
  public static TourDetailGeoDirectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourDetailGeoDirectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here with the same layout id, so they differ only in parent, attach
    // flag and component.
    return ViewDataBinding.<TourDetailGeoDirectionRowBinding>inflateInternal(inflater, R.layout.tour_detail_geo_direction_row, root, attachToRoot, component);
  }

  @NonNull
  public static TourDetailGeoDirectionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourDetailGeoDirectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attachment, so the caller must add the returned root to a parent
    // itself.
    return ViewDataBinding.<TourDetailGeoDirectionRowBinding>inflateInternal(inflater, R.layout.tour_detail_geo_direction_row, null, false, component);
  }

  /**
   * view must be the root of a tour_detail_geo_direction_row layout.
   */
  public static TourDetailGeoDirectionRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TourDetailGeoDirectionRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed to bind selects this binding type, and the cast depends on that.
    return (TourDetailGeoDirectionRowBinding)bind(component, view, R.layout.tour_detail_geo_direction_row);
  }
}
