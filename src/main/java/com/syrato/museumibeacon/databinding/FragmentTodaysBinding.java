/*
 * Holds typed references to the views of the today's layout: a header image, day, month and hours
 * labels, a ViewPager of days, an events RecyclerView and a no-content view. It also offers static
 * factories that inflate or bind R.layout.fragment_todays. The layout declares no bindable
 * variables, so callers fill these views directly through the public fields instead of through
 * setters.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

/**
 * With no bindable properties, subclasses only map views, and any content must be set by the code
 * holding this binding.
 */
public abstract class FragmentTodaysBinding extends ViewDataBinding {
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView dayLabel;
    @NonNull
    public final androidx.viewpager.widget.ViewPager daysList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView eventsList;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView hoursLabel;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView monthLabel;
    @NonNull
    public final com.syrato.museumibeacon.widgets.NoContentView notTodayActivities;
    @NonNull
    public final com.syrato.museumibeacon.widgets.ResImageView topImage;

    /**
     * The subclass passes these views cast from its bindings array in this parameter order, and
     * each is stored once as a public final field.
     */
    protected FragmentTodaysBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.syrato.museumibeacon.widgets.TypefacedTextView dayLabel
        , androidx.viewpager.widget.ViewPager daysList
        , androidx.recyclerview.widget.RecyclerView eventsList
        , com.syrato.museumibeacon.widgets.TypefacedTextView hoursLabel
        , com.syrato.museumibeacon.widgets.TypefacedTextView monthLabel
        , com.syrato.museumibeacon.widgets.NoContentView notTodayActivities
        , com.syrato.museumibeacon.widgets.ResImageView topImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayLabel = dayLabel;
        this.daysList = daysList;
        this.eventsList = eventsList;
        this.hoursLabel = hoursLabel;
        this.monthLabel = monthLabel;
        this.notTodayActivities = notTodayActivities;
        this.topImage = topImage;
    }
    @NonNull
    public static FragmentTodaysBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTodaysBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id passed here selects which concrete binding the library builds.
        return androidx.databinding.ViewDataBinding.<FragmentTodaysBinding>inflateInternal(inflater, R.layout.fragment_todays, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentTodaysBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent or attachment, using the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTodaysBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach false, the caller must add the returned root view itself.
        return androidx.databinding.ViewDataBinding.<FragmentTodaysBinding>inflateInternal(inflater, R.layout.fragment_todays, null, false, component);
    }
    public static FragmentTodaysBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTodaysBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the view's root was inflated from fragment_todays.
        return (FragmentTodaysBinding)bind(component, view, R.layout.fragment_todays);
    }
}
