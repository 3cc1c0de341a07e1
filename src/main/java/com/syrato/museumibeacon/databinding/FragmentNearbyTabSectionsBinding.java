/*
 * Gives typed access to the RecyclerView, NoContentView and ProgressView of the
 * fragment_nearby_tab_sections layout through public final fields. A binding is created either by
 * an inflate overload, which builds a new view tree, or by bind, which wraps a view already
 * inflated from that layout. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one.
 * FragmentNearbyTabSectionsBindingImpl supplies the concrete views through the protected
 * constructor.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public abstract class FragmentNearbyTabSectionsBinding extends ViewDataBinding {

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
    protected FragmentNearbyTabSectionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView list, com.syrato.museumibeacon.widgets.NoContentView noContent, com.syrato.museumibeacon.widgets.ProgressView progress
        ) {
        // The view references are assigned once here and never change, so callers may keep them
        // for the binding's lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.noContent = noContent;
        this.progress = progress;
    }

    public static FragmentNearbyTabSectionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static FragmentNearbyTabSectionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, root only supplies layout params, and the caller must add the
        // returned root view itself.
        return (FragmentNearbyTabSectionsBinding)ViewDataBinding.<FragmentNearbyTabSectionsBinding>inflateInternal(inflater, R.layout.fragment_nearby_tab_sections, root, attachToRoot, component);
    }


    public static FragmentNearbyTabSectionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static FragmentNearbyTabSectionsBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is passed, so layout attributes on the XML root are not resolved against any
        // container.
        return (FragmentNearbyTabSectionsBinding)ViewDataBinding.<FragmentNearbyTabSectionsBinding>inflateInternal(inflater, R.layout.fragment_nearby_tab_sections, null, false, component);
    }


    public static FragmentNearbyTabSectionsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static FragmentNearbyTabSectionsBinding bind(View view, Object component) {
        return (FragmentNearbyTabSectionsBinding)bind(component, view, R.layout.fragment_nearby_tab_sections);
    }
}
