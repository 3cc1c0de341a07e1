/*
 * Exposes the list, empty-state and progress views of the fragment_nearby_tab_tours layout as
 * public final fields of an abstract binding. Instances come from the static inflate and bind
 * methods. The short overloads fetch DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated variants. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_nearby_tab_tours and cast the result to this type.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public abstract class FragmentNearbyTabToursBinding extends ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView list;
    public final com.syrato.museumibeacon.widgets.NoContentView noContent;
    public final com.syrato.museumibeacon.widgets.ProgressView progress;

    /**
     * This constructor will be used by the generated code.
     *
     * @param _bindingComponent The binding components that is passed into this binding class.
     *                          Currently, it is used to pass in DataBindingComponent to the binding
     *                          adapters.
     */
    protected FragmentNearbyTabToursBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView list, com.syrato.museumibeacon.widgets.NoContentView noContent, com.syrato.museumibeacon.widgets.ProgressView progress
        ) {
        // The superclass keeps the component, the root view and the count of watched fields, and
        // the three views are stored after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.noContent = noContent;
        this.progress = progress;
    }

    public static FragmentNearbyTabToursBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static FragmentNearbyTabToursBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on inflateInternal creating the binding tied to
        // R.layout.fragment_nearby_tab_tours.
        return (FragmentNearbyTabToursBinding)ViewDataBinding.<FragmentNearbyTabToursBinding>inflateInternal(inflater, R.layout.fragment_nearby_tab_tours, root, attachToRoot, component);
    }


    public static FragmentNearbyTabToursBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static FragmentNearbyTabToursBinding inflate(LayoutInflater inflater, Object component) {
        return (FragmentNearbyTabToursBinding)ViewDataBinding.<FragmentNearbyTabToursBinding>inflateInternal(inflater, R.layout.fragment_nearby_tab_tours, null, false, component);
    }


    public static FragmentNearbyTabToursBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static FragmentNearbyTabToursBinding bind(View view, Object component) {
        // bind expects a view inflated from fragment_nearby_tab_tours, and the layout id selects
        // which binding is built for it.
        return (FragmentNearbyTabToursBinding)bind(component, view, R.layout.fragment_nearby_tab_tours);
    }
}
