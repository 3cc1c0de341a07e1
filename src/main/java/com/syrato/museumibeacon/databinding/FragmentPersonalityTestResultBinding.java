/*
 * Exposes the twelve views of the fragment_personality_test_result layout as typed final fields.
 * It offers static entry points that inflate that layout or wrap a view already inflated from it.
 * Each inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.fragment_personality_test_result. Each bind overload reaches the shared bind helper
 * with the same id. The concrete subclass passes in views it has located, and this class only
 * stores them.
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
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.RoundedImageView;
import com.syrato.museumibeacon.widgets.TypefacedButton;

public abstract class FragmentPersonalityTestResultBinding extends ViewDataBinding {
    /**
     * Like every field here it is final and assigned once in the constructor, so a rebind never
     * replaces the view object.
     */
    @NonNull
    public final LinearLayout addSelfie;

    @NonNull
    public final ImageView brandLogo;

    @NonNull
    public final LinearLayout close;

    @NonNull
    public final ResImageView imageResult;

    /**
     * Declared as RoundedImageView, so code using this field can call that widget's own methods
     * without casting.
     */
    @NonNull
    public final RoundedImageView imageSelfe;

    /**
     * The layout's root view: the subclass fills it from bindings slot 0, so it is the same view
     * getRoot returns.
     */
    @NonNull
    public final FrameLayout personalityTestResultContent;

    /**
     * This field and the next two are TypefacedButton, a button type, not a text-view type.
     */
    @NonNull
    public final TypefacedButton resultDescription;

    @NonNull
    public final TypefacedButton resultInfo;

    @NonNull
    public final TypefacedButton resultTitle;

    /**
     * The scrollable container among the layout's views; the constructor takes it by this exact
     * field name.
     */
    @NonNull
    public final ScrollView scrollConten;

    @NonNull
    public final LinearLayout share;

    @NonNull
    public final LinearLayout showVideo;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged; the twelve views arrive in alphabetical
     * field order, independent of where each sits in the layout.
     */
    protected FragmentPersonalityTestResultBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout addSelfie, ImageView brandLogo, LinearLayout close,
        ResImageView imageResult, RoundedImageView imageSelfe,
        FrameLayout personalityTestResultContent, TypefacedButton resultDescription,
        TypefacedButton resultInfo, TypefacedButton resultTitle, ScrollView scrollConten,
        LinearLayout share, LinearLayout showVideo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addSelfie = addSelfie;
        this.brandLogo = brandLogo;
        this.close = close;
        this.imageResult = imageResult;
        this.imageSelfe = imageSelfe;
        this.personalityTestResultContent = personalityTestResultContent;
        this.resultDescription = resultDescription;
        this.resultInfo = resultInfo;
        this.resultTitle = resultTitle;
        this.scrollConten = scrollConten;
        this.share = share;
        this.showVideo = showVideo;
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only lends
     * layout parameters.
     */
    @NonNull
    public static FragmentPersonalityTestResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the component through to inflateInternal; the overloads without it supply
     * DataBindingUtil.getDefaultComponent instead.
     */
    @NonNull
    @Deprecated
    public static FragmentPersonalityTestResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPersonalityTestResultBinding>inflateInternal(inflater, R.layout.fragment_personality_test_result, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the view gets no container layout parameters and stays detached until
     * the caller adds it.
     */
    @NonNull
    public static FragmentPersonalityTestResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPersonalityTestResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the other inflate path but with a null parent and attachToRoot false hard-wired.
        return ViewDataBinding.<FragmentPersonalityTestResultBinding>inflateInternal(inflater, R.layout.fragment_personality_test_result, null, false, component);
    }

    /**
     * Wraps an already inflated view from fragment_personality_test_result rather than inflating a
     * fresh one.
     */
    public static FragmentPersonalityTestResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPersonalityTestResultBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The shared bind helper returns the base ViewDataBinding, hence the cast.
        return (FragmentPersonalityTestResultBinding)bind(component, view, R.layout.fragment_personality_test_result);
    }
}
