/*
 * Concrete binding that turns an inflated fragment view tree into typed widget references and
 * hands them to its superclass. The public constructor has mapBindings walk the tree once into a
 * 25-slot array, placing the root at slot 0 and each id listed in sViewsWithIds at its slot. The
 * private constructor casts each slot and passes it on by position, then attaches this binding to
 * the root and queues a first rebind. With no variables or observed fields, mDirtyFlags is the
 * only state: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it,
 * always under the instance lock.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;

public class FragmentInformedBindingImpl extends FragmentInformedBinding  {

    /**
     * Null because the layout has no include tags for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root, so id slots start at 1; for example R.id.map maps to 2, and
        // that view is read back as bindings[2] and cast to ImageMapView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_layout, 1);
        sViewsWithIds.put(R.id.map, 2);
        sViewsWithIds.put(R.id.radar, 3);
        sViewsWithIds.put(R.id.map_info_window, 4);
        sViewsWithIds.put(R.id.map_info_icon, 5);
        sViewsWithIds.put(R.id.hide_map_info, 6);
        sViewsWithIds.put(R.id.map_info_name, 7);
        sViewsWithIds.put(R.id.map_info_see_directions, 8);
        sViewsWithIds.put(R.id.map_info_more_detail, 9);
        sViewsWithIds.put(R.id.bottom_content, 10);
        sViewsWithIds.put(R.id.options_panel, 11);
        sViewsWithIds.put(R.id.sections_option, 12);
        sViewsWithIds.put(R.id.items_option, 13);
        sViewsWithIds.put(R.id.num_item_value, 14);
        sViewsWithIds.put(R.id.num_item_text, 15);
        sViewsWithIds.put(R.id.in_this_section, 16);
        sViewsWithIds.put(R.id.item_list, 17);
        sViewsWithIds.put(R.id.search_items, 18);
        sViewsWithIds.put(R.id.discover_searching, 19);
        sViewsWithIds.put(R.id.walk_around, 20);
        sViewsWithIds.put(R.id.to_see_all_items, 21);
        sViewsWithIds.put(R.id.sections_list_content, 22);
        sViewsWithIds.put(R.id.sections_list, 23);
        sViewsWithIds.put(R.id.hide_sections_list, 24);
    }

    public FragmentInformedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array size, the root slot plus slots 1 to 24; any slot number in sViewsWithIds
        // at or above this size would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentInformedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass constructor's parameter order, not slot order; swapping two
        // TypefacedTextView slots would still compile but point fields at the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[19]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.FrameLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.syrato.museumibeacon.widgets.TypefacedRadioButton) bindings[13]
            , (com.syrato.museumibeacon.widgets.ImageMapView) bindings[2]
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[9]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[7]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[8]
            , (com.syrato.museumibeacon.widgets.RoundCornerFrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[15]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[14]
            , (android.widget.RadioGroup) bindings[11]
            , (com.syrato.museumibeacon.widgets.RadarView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.FrameLayout) bindings[22]
            , (com.syrato.museumibeacon.widgets.TypefacedRadioButton) bindings[12]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[21]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[20]
            );
        // Clears the tag the inflated view carried before setRootTag stores this binding on the
        // root.
        this.scroll.setTag(null);
        // Lets a later DataBindingUtil lookup on this root return this instance instead of
        // building a second binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag bit in use, since there are no variables to mark one by
                // one.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later pass rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is reported as set and the value is
        // dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the superclass, so no observable is ever registered and
        // no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; nothing is written to the views because the layout has no
            // expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
