/*
 * Exposes the fourteen views of the fragment_scavenger_hunt_stop_result layout as typed final
 * fields. It provides static entry points to inflate that layout or wrap a view already inflated
 * from it. The inflate overloads converge on ViewDataBinding.inflateInternal with
 * R.layout.fragment_scavenger_hunt_stop_result. The bind overloads converge on the shared bind
 * helper with that id. The concrete subclass passes in the views it located from the layout, and
 * this class only stores them.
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

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class FragmentScavengerHuntStopResultBinding extends ViewDataBinding {
    /**
     * A WebView, so its content is set by loading into the web engine rather than through a
     * setText call like the neighbouring text views.
     */
    @NonNull
    public final WebView hintDescription;

    @NonNull
    public final TypefacedTextView hintName;

    @NonNull
    public final TypefacedTextView hintPoints;

    @NonNull
    public final TypefacedTextView introPoints;

    @NonNull
    public final TypefacedTextView itemName;

    /**
     * Plain ImageView, unlike the TintableImageView fields below.
     */
    @NonNull
    public final ImageView mask;

    /**
     * Declared as FrameLayout here, whereas the game layout's field of the same name is a
     * TintableImageView; code shared between the two screens cannot treat them alike.
     */
    @NonNull
    public final FrameLayout proofGeoLocation;

    @NonNull
    public final TintableImageView proofLocation;

    @NonNull
    public final FrameLayout proofPhoto;

    @NonNull
    public final TintableImageView proofPhotoThumb;

    @NonNull
    public final LinearLayout proofText;

    /**
     * A TypefacedTextView in this layout, while the game layout declares this name as
     * TypefacedEditText.
     */
    @NonNull
    public final TypefacedTextView proofTextField;

    /**
     * Typed as plain View, so only base View methods are available without a cast.
     */
    @NonNull
    public final View proofTextUnderline;

    @NonNull
    public final TypefacedTextView title;

    /**
     * _localFieldCount goes straight to ViewDataBinding; the fourteen views arrive in alphabetical
     * field order, which differs from their layout order.
     */
    protected FragmentScavengerHuntStopResultBinding(Object _bindingComponent, View _root,
        int _localFieldCount, WebView hintDescription, TypefacedTextView hintName,
        TypefacedTextView hintPoints, TypefacedTextView introPoints, TypefacedTextView itemName,
        ImageView mask, FrameLayout proofGeoLocation, TintableImageView proofLocation,
        FrameLayout proofPhoto, TintableImageView proofPhotoThumb, LinearLayout proofText,
        TypefacedTextView proofTextField, View proofTextUnderline, TypefacedTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintDescription = hintDescription;
        this.hintName = hintName;
        this.hintPoints = hintPoints;
        this.introPoints = introPoints;
        this.itemName = itemName;
        this.mask = mask;
        this.proofGeoLocation = proofGeoLocation;
        this.proofLocation = proofLocation;
        this.proofPhoto = proofPhoto;
        this.proofPhotoThumb = proofPhotoThumb;
        this.proofText = proofText;
        this.proofTextField = proofTextField;
        this.proofTextUnderline = proofTextUnderline;
        this.title = title;
    }

    /**
     * With attachToRoot true the new view is added to root; with false, root only lends layout
     * parameters.
     */
    @NonNull
    public static FragmentScavengerHuntStopResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is forwarded unchanged; the non-deprecated overloads call this path with the
     * default component.
     */
    @NonNull
    @Deprecated
    public static FragmentScavengerHuntStopResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentScavengerHuntStopResultBinding>inflateInternal(inflater, R.layout.fragment_scavenger_hunt_stop_result, root, attachToRoot, component);
    }

    /**
     * No parent is passed, so the inflated view gets no container layout parameters and remains
     * detached.
     */
    @NonNull
    public static FragmentScavengerHuntStopResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentScavengerHuntStopResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the parent-taking form, but with a null parent and attachToRoot fixed to false.
        return ViewDataBinding.<FragmentScavengerHuntStopResultBinding>inflateInternal(inflater, R.layout.fragment_scavenger_hunt_stop_result, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_scavenger_hunt_stop_result, using the default
     * component.
     */
    public static FragmentScavengerHuntStopResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentScavengerHuntStopResultBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The shared bind helper is typed as the base ViewDataBinding, hence the cast.
        return (FragmentScavengerHuntStopResultBinding)bind(component, view, R.layout.fragment_scavenger_hunt_stop_result);
    }
}
