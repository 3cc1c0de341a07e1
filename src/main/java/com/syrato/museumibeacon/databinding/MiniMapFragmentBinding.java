/*
 * Exposes the header LinearLayout, the RecyclerView list and the AutofitTextView title of the
 * mini_map_fragment layout as final, non-null fields, with static factories to inflate that layout
 * or bind a view already inflated from it. The inflate overloads all reach inflateInternal with
 * R.layout.mini_map_fragment, and the bind overloads reach the library's bind. The overloads
 * without a component argument pass the default binding component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.autofit.AutofitTextView;

public abstract class MiniMapFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout baseHeaderContent;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final AutofitTextView topTitle;

    /**
     * A subclass supplies the three views after locating them; they are stored once and cannot be
     * replaced.
     */
    protected MiniMapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout baseHeaderContent, RecyclerView list, AutofitTextView topTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.baseHeaderContent = baseHeaderContent;
        this.list = list;
        this.topTitle = topTitle;
    }
    @NonNull
    public static MiniMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object component) {
        // attachToRoot controls whether the inflated layout is added to root; a null root leaves
        // it detached either way.
        return ViewDataBinding.<MiniMapFragmentBinding>inflateInternal(inflater, R.layout.mini_map_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static MiniMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller owns placing the returned root
        // view.
        return ViewDataBinding.<MiniMapFragmentBinding>inflateInternal(inflater, R.layout.mini_map_fragment, null, false, component);
    }
    @NonNull
    public static MiniMapFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniMapFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view having been inflated from mini_map_fragment, since the library
        // selects the binding class from that layout id.
        return (MiniMapFragmentBinding)bind(component, view, R.layout.mini_map_fragment);
    }
}
