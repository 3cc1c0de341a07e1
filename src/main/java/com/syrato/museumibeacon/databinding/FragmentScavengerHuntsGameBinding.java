/*
 * Exposes the sixteen views of the fragment_scavenger_hunts_game layout as typed final fields. It
 * provides static entry points that inflate that layout or wrap a view already inflated from it.
 * Inflation goes through ViewDataBinding.inflateInternal, and binding an existing view goes
 * through the shared bind helper, both with R.layout.fragment_scavenger_hunts_game. A subclass
 * that has located the views passes them to the constructor. The constructor only stores them, so
 * the fields are fixed for the life of the binding.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedEditText;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class FragmentScavengerHuntsGameBinding extends ViewDataBinding {
    /**
     * A WebView, so its content goes through the web engine rather than through setText like the
     * text fields around it.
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
     * Typed as TypefacedTextView; the constructor takes it by this exact field position.
     */
    @NonNull
    public final TypefacedTextView operation;

    /**
     * A TintableImageView here, whereas the stop-result layout declares the same name as a
     * FrameLayout.
     */
    @NonNull
    public final TintableImageView proofGeoLocation;

    @NonNull
    public final TintableImageView proofLocation;

    @NonNull
    public final FrameLayout proofPhoto;

    @NonNull
    public final TintableImageView proofPhotoThumb;

    @NonNull
    public final LinearLayout proofText;

    /**
     * A TypefacedEditText, so this layout's proof text field accepts input, unlike the stop-result
     * layout's TypefacedTextView of the same name.
     */
    @NonNull
    public final TypefacedEditText proofTextField;

    /**
     * Typed as plain View, so only base View methods apply without a cast.
     */
    @NonNull
    public final View proofTextUnderline;

    /**
     * Another TintableImageView, like proofGeoLocation, proofLocation and proofPhotoThumb.
     */
    @NonNull
    public final TintableImageView retakePhoto;

    @NonNull
    public final TypefacedTextView skipItem;

    @NonNull
    public final TypefacedTextView title;

    /**
     * _localFieldCount is forwarded to ViewDataBinding; the sixteen views must be passed in
     * alphabetical field order, from hintDescription to title.
     */
    protected FragmentScavengerHuntsGameBinding(Object _bindingComponent, View _root,
        int _localFieldCount, WebView hintDescription, TypefacedTextView hintName,
        TypefacedTextView hintPoints, TypefacedTextView introPoints, TypefacedTextView itemName,
        TypefacedTextView operation, TintableImageView proofGeoLocation,
        TintableImageView proofLocation, FrameLayout proofPhoto, TintableImageView proofPhotoThumb,
        LinearLayout proofText, TypefacedEditText proofTextField, View proofTextUnderline,
        TintableImageView retakePhoto, TypefacedTextView skipItem, TypefacedTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintDescription = hintDescription;
        this.hintName = hintName;
        this.hintPoints = hintPoints;
        this.introPoints = introPoints;
        this.itemName = itemName;
        this.operation = operation;
        this.proofGeoLocation = proofGeoLocation;
        this.proofLocation = proofLocation;
        this.proofPhoto = proofPhoto;
        this.proofPhotoThumb = proofPhotoThumb;
        this.proofText = proofText;
        this.proofTextField = proofTextField;
        this.proofTextUnderline = proofTextUnderline;
        this.retakePhoto = retakePhoto;
        this.skipItem = skipItem;
        this.title = title;
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only lends
     * layout parameters.
     */
    @NonNull
    public static FragmentScavengerHuntsGameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Forwards the component unchanged; the overloads without it supply
     * DataBindingUtil.getDefaultComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentScavengerHuntsGameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentScavengerHuntsGameBinding>inflateInternal(inflater, R.layout.fragment_scavenger_hunts_game, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the new view gets no container layout parameters and stays detached
     * until added.
     */
    @NonNull
    public static FragmentScavengerHuntsGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentScavengerHuntsGameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and attachToRoot false are fixed here, matching the single-argument
        // overload.
        return ViewDataBinding.<FragmentScavengerHuntsGameBinding>inflateInternal(inflater, R.layout.fragment_scavenger_hunts_game, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_scavenger_hunts_game instead of inflating a new
     * one.
     */
    public static FragmentScavengerHuntsGameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is passed first to the shared bind helper, followed by the view and the layout
     * id.
     */
    @Deprecated
    public static FragmentScavengerHuntsGameBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast is needed because the shared helper returns the base ViewDataBinding.
        return (FragmentScavengerHuntsGameBinding)bind(component, view, R.layout.fragment_scavenger_hunts_game);
    }
}
