/*
 * Declares the typed binding for R.layout.mini_tour_detail_fragment, exposing a back image and a
 * list, with static factories to inflate that layout or bind an existing root. The factories
 * without a component argument pass DataBindingUtil's default component to their deprecated twins.
 * Those twins call ViewDataBinding's shared inflate or bind routine and cast the result.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;

public abstract class MiniTourDetailFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView back;
    @NonNull
    public final RecyclerView list;

    /**
     * Views arrive already looked up by the subclass, and this constructor only stores them;
     * _localFieldCount, which the subclass sets to 0, sizes the base class's observed-field
     * tracking.
     */
    protected MiniTourDetailFragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView back, RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.list = list;
    }

    @NonNull
    public static MiniTourDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MiniTourDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root, when not null, supplies layout parameters; the inflated view is added to it only
        // when attachToRoot is true.
        return (MiniTourDetailFragmentBinding)ViewDataBinding.<MiniTourDetailFragmentBinding>inflateInternal(inflater, R.layout.mini_tour_detail_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MiniTourDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MiniTourDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates detached: no parent, no attach, and no parent layout parameters.
        return (MiniTourDetailFragmentBinding)ViewDataBinding.<MiniTourDetailFragmentBinding>inflateInternal(inflater, R.layout.mini_tour_detail_fragment, null, false, bindingComponent);
    }

    public static MiniTourDetailFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MiniTourDetailFragmentBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The view must be the root of an inflated mini_tour_detail_fragment layout for this cast
        // to hold.
        return (MiniTourDetailFragmentBinding)bind(bindingComponent, view, R.layout.mini_tour_detail_fragment);
    }
}
