/*
 * Concrete binding for fragment_tour_details. Its constructor collects the root and seventeen
 * views with ids into one array in a single walk of the tree, then passes them in the parent's
 * field order. The layout declares no variables or observable fields, so the only state is a dirty
 * flag. invalidateAll sets it and requests a rebind, executeBindings clears it without changing
 * any view, and hasPendingBindings reports it. Each read and write of the flag synchronizes on the
 * instance.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;

public class FragmentTourDetailsBindingImpl extends FragmentTourDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order of the ids here, from 1 to 17. Slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parallax_tour_details, 1);
        sViewsWithIds.put(R.id.parallax_view, 2);
        sViewsWithIds.put(R.id.tour_image, 3);
        sViewsWithIds.put(R.id.tour_title, 4);
        sViewsWithIds.put(R.id.tour_items_panel, 5);
        sViewsWithIds.put(R.id.tour_items_number, 6);
        sViewsWithIds.put(R.id.tour_items, 7);
        sViewsWithIds.put(R.id.favorite_button, 8);
        sViewsWithIds.put(R.id.tour_details, 9);
        sViewsWithIds.put(R.id.cost_text, 10);
        sViewsWithIds.put(R.id.duration_text, 11);
        sViewsWithIds.put(R.id.location_text, 12);
        sViewsWithIds.put(R.id.upcoming_text, 13);
        sViewsWithIds.put(R.id.start_tour_button, 14);
        sViewsWithIds.put(R.id.map_layout, 15);
        sViewsWithIds.put(R.id.close_map, 16);
        sViewsWithIds.put(R.id.map_container, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public FragmentTourDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots are the root plus the seventeen ids. For example, the view with R.id.close_map
        // is stored in bindings[16].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentTourDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matches the parent's parameters, not the slots. closeMap comes first from
        // bindings[16], and costText and durationText follow from bindings[10] and bindings[11].
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[16]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[10]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[11]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[8]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[12]
            , (com.syrato.museumibeacon.widgets.ImageMapView) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (com.syrato.museumibeacon.effect.ParallaxScrollView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[14]
            , (android.webkit.WebView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[7]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[13]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it. setRootTag then attaches this
        // binding to the root view so it can be found from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Puts the binding in the dirty state and schedules its first pass, which does nothing
        // here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for the one thing to do, the initial pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist for this layout, so the argument is dropped and true is returned for
        // every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so a change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the entire pass. It keeps hasPendingBindings false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
