/*
 * Declares the typed binding for the fragment_info layout. It holds a ListView, a NoContentView
 * and a SwipeRefreshLayout as final, non-null fields supplied once through the protected
 * constructor. The inflate overloads create a new tree from R.layout.fragment_info through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a root that already exists.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(), so the
 * deprecated component-taking forms hold the real logic.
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

public abstract class FragmentInfoBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ListView infoListView;
    @NonNull
    public final com.syrato.museumibeacon.widgets.NoContentView noContent;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshContent;

    /**
     * Fields are filled in name order: infoListView, noContent, refreshContent. Views come from
     * the same inflated tree as _root, and _localFieldCount says how many observable fields the
     * subclass tracks.
     */
    protected FragmentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ListView infoListView, com.syrato.museumibeacon.widgets.NoContentView noContent, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoListView = infoListView;
        this.noContent = noContent;
        this.refreshContent = refreshContent;
    }

    @NonNull
    public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards root and attachToRoot unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // All inflation of fragment_info through this class reaches this call or the one in the
        // two-argument overload.
        return ViewDataBinding.<FragmentInfoBinding>inflateInternal(inflater, R.layout.fragment_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching. Layout params from the layout's root
        // element are not resolved against any parent.
        return ViewDataBinding.<FragmentInfoBinding>inflateInternal(inflater, R.layout.fragment_info, null, false, bindingComponent);
    }

    public static FragmentInfoBinding bind(@NonNull View view) {
        // Uses the default component for a view that is already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view should be the root of a fragment_info tree. The result is cast to this binding
        // type.
        return (FragmentInfoBinding)bind(bindingComponent, view, R.layout.fragment_info);
    }
}
