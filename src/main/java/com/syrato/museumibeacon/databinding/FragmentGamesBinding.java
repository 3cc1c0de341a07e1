/*
 * Declares the typed binding for the fragment_games layout. It exposes a ListView, a NoContentView
 * and a SwipeRefreshLayout as final fields that are set once by the protected constructor. Callers
 * either inflate a new tree through the static inflate overloads, which all reach
 * ViewDataBinding.inflateInternal with R.layout.fragment_games, or wrap an existing root through
 * bind. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public abstract class FragmentGamesBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ListView list;
    @NonNull
    public final com.syrato.museumibeacon.widgets.NoContentView noGames;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshContent;

    /**
     * The parameter order is list, noGames, refreshContent, which is name order. A subclass must
     * line its view array up to this order and not to the ids in the layout.
     */
    protected FragmentGamesBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ListView list, com.syrato.museumibeacon.widgets.NoContentView noGames, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.noGames = noGames;
        this.refreshContent = refreshContent;
    }

    @NonNull
    public static FragmentGamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component. When attachToRoot is
        // true, the inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentGamesBinding>inflateInternal(inflater, R.layout.fragment_games, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentGamesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with false returns a tree that stands alone. The caller attaches it later,
        // for example as a fragment's content view.
        return ViewDataBinding.<FragmentGamesBinding>inflateInternal(inflater, R.layout.fragment_games, null, false, bindingComponent);
    }

    public static FragmentGamesBinding bind(@NonNull View view) {
        // Same as the two-argument form, with the default component filled in.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGamesBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects the root view of an inflated fragment_games layout. The cast narrows the generic
        // binding to this type.
        return (FragmentGamesBinding)bind(bindingComponent, view, R.layout.fragment_games);
    }
}
