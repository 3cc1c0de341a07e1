/*
 * Declares the typed binding for the fragment_informed layout. It exposes twenty-five views as
 * final, non-null fields, among them a radar view, an image map view with a small info window, two
 * RecyclerViews and a RadioGroup with two radio buttons. A concrete subclass passes every view in
 * through the protected constructor, and callers reach the binding through static inflate
 * overloads or bind. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_informed. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentInformedBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout bottomContent;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView discoverSearching;
    /**
     * hideMapInfo and hideSectionsList are plain ImageViews. Nothing in this class attaches
     * listeners to them or to any other view; that is left to the code using the binding.
     */
    @NonNull
    public final android.widget.ImageView hideMapInfo;
    @NonNull
    public final android.widget.ImageView hideSectionsList;
    @NonNull
    public final android.widget.FrameLayout inThisSection;
    /**
     * itemList and sectionsList share the RecyclerView type, so they can only be told apart by
     * name. Each is expected to have its own adapter set by the user of the binding.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;
    /**
     * itemsOption and sectionsOption share the TypefacedRadioButton type. The binding keeps
     * optionsPanel, the RadioGroup, separately and does not relate them.
     */
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedRadioButton itemsOption;
    @NonNull
    public final com.syrato.museumibeacon.widgets.ImageMapView map;
    @NonNull
    public final com.syrato.museumibeacon.widgets.ResImageView mapInfoIcon;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView mapInfoMoreDetail;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView mapInfoName;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView mapInfoSeeDirections;
    /**
     * mapInfoWindow is a RoundCornerFrameLayout, listed next to the TypefacedTextViews and the
     * ResImageView whose names share its mapInfo prefix.
     */
    @NonNull
    public final com.syrato.museumibeacon.widgets.RoundCornerFrameLayout mapInfoWindow;
    @NonNull
    public final android.widget.FrameLayout mapLayout;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView numItemText;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView numItemValue;
    @NonNull
    public final android.widget.RadioGroup optionsPanel;
    @NonNull
    public final com.syrato.museumibeacon.widgets.RadarView radar;
    @NonNull
    public final android.widget.LinearLayout scroll;
    @NonNull
    public final android.widget.LinearLayout searchItems;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView sectionsList;
    @NonNull
    public final android.widget.FrameLayout sectionsListContent;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedRadioButton sectionsOption;
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView toSeeAllItems;
    /**
     * TypefacedTextView is the most common type here, used by nine fields. Each of them can take
     * any other's place without a compile error.
     */
    @NonNull
    public final com.syrato.museumibeacon.widgets.TypefacedTextView walkAround;

    /**
     * Twenty-five views follow, in alphabetical order of field name, from bottomContent to
     * walkAround, and not in the order they appear in the layout. Several parameters share a type:
     * nine TypefacedTextViews, two RecyclerViews, two TypefacedRadioButtons, three FrameLayouts,
     * two LinearLayouts besides bottomContent, and two ImageViews. A swap among them compiles and
     * leaves a field pointing at the wrong view, so a subclass must keep its array indexes matched
     * to this exact order.
     */
    protected FragmentInformedBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout bottomContent, com.syrato.museumibeacon.widgets.TypefacedTextView discoverSearching, android.widget.ImageView hideMapInfo, android.widget.ImageView hideSectionsList, android.widget.FrameLayout inThisSection, androidx.recyclerview.widget.RecyclerView itemList, com.syrato.museumibeacon.widgets.TypefacedRadioButton itemsOption, com.syrato.museumibeacon.widgets.ImageMapView map, com.syrato.museumibeacon.widgets.ResImageView mapInfoIcon, com.syrato.museumibeacon.widgets.TypefacedTextView mapInfoMoreDetail, com.syrato.museumibeacon.widgets.TypefacedTextView mapInfoName, com.syrato.museumibeacon.widgets.TypefacedTextView mapInfoSeeDirections, com.syrato.museumibeacon.widgets.RoundCornerFrameLayout mapInfoWindow, android.widget.FrameLayout mapLayout, com.syrato.museumibeacon.widgets.TypefacedTextView numItemText, com.syrato.museumibeacon.widgets.TypefacedTextView numItemValue, android.widget.RadioGroup optionsPanel, com.syrato.museumibeacon.widgets.RadarView radar, android.widget.LinearLayout scroll, android.widget.LinearLayout searchItems, androidx.recyclerview.widget.RecyclerView sectionsList, android.widget.FrameLayout sectionsListContent, com.syrato.museumibeacon.widgets.TypefacedRadioButton sectionsOption, com.syrato.museumibeacon.widgets.TypefacedTextView toSeeAllItems, com.syrato.museumibeacon.widgets.TypefacedTextView walkAround) {
        // The superclass is set up first so the root and the local field count are recorded before
        // any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomContent = bottomContent;
        this.discoverSearching = discoverSearching;
        this.hideMapInfo = hideMapInfo;
        this.hideSectionsList = hideSectionsList;
        this.inThisSection = inThisSection;
        this.itemList = itemList;
        this.itemsOption = itemsOption;
        this.map = map;
        this.mapInfoIcon = mapInfoIcon;
        this.mapInfoMoreDetail = mapInfoMoreDetail;
        this.mapInfoName = mapInfoName;
        this.mapInfoSeeDirections = mapInfoSeeDirections;
        this.mapInfoWindow = mapInfoWindow;
        this.mapLayout = mapLayout;
        this.numItemText = numItemText;
        this.numItemValue = numItemValue;
        this.optionsPanel = optionsPanel;
        this.radar = radar;
        this.scroll = scroll;
        this.searchItems = searchItems;
        this.sectionsList = sectionsList;
        this.sectionsListContent = sectionsListContent;
        this.sectionsOption = sectionsOption;
        this.toSeeAllItems = toSeeAllItems;
        // Each field is assigned once here and is final afterwards. Replacing a view later needs a
        // new binding.
        this.walkAround = walkAround;
    }

    @NonNull
    public static FragmentInformedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component. attachToRoot controls whether the new tree is added
        // to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInformedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.fragment_informed and returns its binding, cast to this type by the
        // type argument.
        return ViewDataBinding.<FragmentInformedBinding>inflateInternal(inflater, R.layout.fragment_informed, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentInformedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInformedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Parent null and attach false, so the caller gets a detached tree to place itself.
        return ViewDataBinding.<FragmentInformedBinding>inflateInternal(inflater, R.layout.fragment_informed, null, false, bindingComponent);
    }

    public static FragmentInformedBinding bind(@NonNull View view) {
        // Same as the two-argument bind, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInformedBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view should be the root of an inflated fragment_informed tree. The cast narrows the
        // generic result to this binding type.
        return (FragmentInformedBinding)bind(bindingComponent, view, R.layout.fragment_informed);
    }
}
