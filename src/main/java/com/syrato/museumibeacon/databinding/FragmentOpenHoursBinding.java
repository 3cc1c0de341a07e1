/*
 * Holds typed references to ten views of the fragment_open_hours layout, including a ResImageView,
 * a ParallaxScrollView, several TypefacedTextViews and two LinearLayout containers. The static
 * inflate overloads create the tree, and bind wraps an existing one. The forms without a component
 * use DataBindingUtil.getDefaultComponent(), and that default must provide a TextViewAdapter,
 * because FragmentOpenHoursBindingImpl checks for one when it is constructed. Field values arrive
 * through the protected constructor in a fixed parameter order.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public abstract class FragmentOpenHoursBinding extends ViewDataBinding {

    public final com.syrato.museumibeacon.widgets.ResImageView headImage;
    public final com.syrato.museumibeacon.widgets.TypefacedTextView holidaysTitle;
    public final com.syrato.museumibeacon.widgets.TypefacedTextView hoursDescription;
    public final android.widget.LinearLayout nextHolidays;
    public final com.syrato.museumibeacon.effect.ParallaxScrollView parallex;
    public final android.widget.FrameLayout resizing;
    public final com.syrato.museumibeacon.widgets.TypefacedTextView todayOpen;
    public final com.syrato.museumibeacon.widgets.TypefacedTextView todayTimes;
    public final android.widget.LinearLayout weekHour;
    public final com.syrato.museumibeacon.widgets.TypefacedTextView weekTitle;

    /**
     * This constructor will be used by the generated code.
     *
     * @param _bindingComponent The binding components that is passed into this binding class.
     *                          Currently, it is used to pass in DataBindingComponent to the binding
     *                          adapters.
     */
    protected FragmentOpenHoursBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.syrato.museumibeacon.widgets.ResImageView headImage, com.syrato.museumibeacon.widgets.TypefacedTextView holidaysTitle, com.syrato.museumibeacon.widgets.TypefacedTextView hoursDescription, android.widget.LinearLayout nextHolidays
        , com.syrato.museumibeacon.effect.ParallaxScrollView parallex, android.widget.FrameLayout resizing, com.syrato.museumibeacon.widgets.TypefacedTextView todayOpen, com.syrato.museumibeacon.widgets.TypefacedTextView todayTimes, android.widget.LinearLayout weekHour
        , com.syrato.museumibeacon.widgets.TypefacedTextView weekTitle) {
        // Arguments are positional: swapping two of the same type, such as the TypefacedTextViews,
        // still compiles but attaches the wrong view to a field.
        super(_bindingComponent, _root, _localFieldCount);
        this.headImage = headImage;
        this.holidaysTitle = holidaysTitle;
        this.hoursDescription = hoursDescription;
        this.nextHolidays = nextHolidays;
        this.parallex = parallex;
        this.resizing = resizing;
        this.todayOpen = todayOpen;
        this.todayTimes = todayTimes;
        this.weekHour = weekHour;
        this.weekTitle = weekTitle;
    }

    public static FragmentOpenHoursBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, so FragmentOpenHoursBindingImpl's
        // TextViewAdapter check at construction depends on a default having been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static FragmentOpenHoursBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // root and attachToRoot are handed to the inflater, so root also supplies the layout
        // params of the new tree.
        return (FragmentOpenHoursBinding)ViewDataBinding.<FragmentOpenHoursBinding>inflateInternal(inflater, R.layout.fragment_open_hours, root, attachToRoot, component);
    }


    public static FragmentOpenHoursBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static FragmentOpenHoursBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and does not attach, leaving the caller to place the returned
        // root view.
        return (FragmentOpenHoursBinding)ViewDataBinding.<FragmentOpenHoursBinding>inflateInternal(inflater, R.layout.fragment_open_hours, null, false, component);
    }


    public static FragmentOpenHoursBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static FragmentOpenHoursBinding bind(View view, Object component) {
        // The layout id tells bind which binding to create, so the view must come from
        // fragment_open_hours.
        return (FragmentOpenHoursBinding)bind(component, view, R.layout.fragment_open_hours);
    }
}
