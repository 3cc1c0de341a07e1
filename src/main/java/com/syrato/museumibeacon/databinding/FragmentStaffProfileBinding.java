/*
 * Typed access to the views of the fragment_staff_profile layout: a ParallaxScrollView, a
 * FrameLayout, a LinearLayout, an oval image and three text views, plus one bindable ProfileEntity
 * variable. Instances come from the inflate and bind methods. The short overloads pass
 * DataBindingUtil.getDefaultComponent() on, and the longer ones hand this layout id to
 * ViewDataBinding. The profile is set through the abstract setProfile, and its implementation
 * decides how the profile's fields reach the views; getProfile returns the last value set.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.effect.ParallaxScrollView;
import com.syrato.museumibeacon.entities.ProfileEntity;
import com.syrato.museumibeacon.widgets.ResOvalImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class FragmentStaffProfileBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout parallaxView;

  @NonNull
  public final ParallaxScrollView parallexStaffPickDetails;

  @NonNull
  public final LinearLayout staffPickAplpha;

  @NonNull
  public final ResOvalImageView staffPickDetailsImage;

  @NonNull
  public final TypefacedTextView staffPickDetailsImageTitle1;

  @NonNull
  public final TypefacedTextView staffPickDetailsImageTitle2;

  @NonNull
  public final TypefacedTextView staffPickDetailsTextContent;

  /**
   * Holds the profile last passed to setProfile; it stays null until a profile is set.
   */
  @Bindable
  protected ProfileEntity mProfile;

  /**
   * All view fields are final and assigned once here; a subclass passes the views it found in the
   * inflated layout.
   */
  protected FragmentStaffProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout parallaxView, ParallaxScrollView parallexStaffPickDetails,
      LinearLayout staffPickAplpha, ResOvalImageView staffPickDetailsImage,
      TypefacedTextView staffPickDetailsImageTitle1,
      TypefacedTextView staffPickDetailsImageTitle2,
      TypefacedTextView staffPickDetailsTextContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parallaxView = parallaxView;
    this.parallexStaffPickDetails = parallexStaffPickDetails;
    this.staffPickAplpha = staffPickAplpha;
    this.staffPickDetailsImage = staffPickDetailsImage;
    this.staffPickDetailsImageTitle1 = staffPickDetailsImageTitle1;
    this.staffPickDetailsImageTitle2 = staffPickDetailsImageTitle2;
    this.staffPickDetailsTextContent = staffPickDetailsTextContent;
  }

  @Nullable
  public ProfileEntity getProfile() {
    return mProfile;
  }

  /**
   * Implementations must store the value in mProfile for getProfile to return it.
   */
  public abstract void setProfile(@Nullable ProfileEntity profile);

  @NonNull
  public static FragmentStaffProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching it only when attachToRoot is true, and returns the
    // binding created for this layout id.
    return ViewDataBinding.<FragmentStaffProfileBinding>inflateInternal(inflater, R.layout.fragment_staff_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStaffProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<FragmentStaffProfileBinding>inflateInternal(inflater, R.layout.fragment_staff_profile, null, false, component);
  }

  public static FragmentStaffProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStaffProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the cast expects the view to come from
    // fragment_staff_profile.
    return (FragmentStaffProfileBinding)bind(component, view, R.layout.fragment_staff_profile);
  }
}
