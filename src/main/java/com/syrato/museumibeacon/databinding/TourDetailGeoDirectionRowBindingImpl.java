/*
 * Concrete binding for the geo direction row: it collects each identified view of the inflated
 * layout, hands the views to the abstract parent and keeps a single dirty flag. It stores no
 * variables and observes no fields, so a rebind writes nothing to the views and only clears that
 * flag. The constructor runs mapBindings, keeps the root LinearLayout, records this binding on the
 * root and then calls invalidateAll to schedule the first rebind.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;

public class TourDetailGeoDirectionRowBindingImpl extends TourDetailGeoDirectionRowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to its slot in the array that mapBindings fills, and slot 0 holds the root.
        // For example, audio_length is put at 9, which is why the constructor reads bindings[9]
        // for audioLength.
        sViewsWithIds.put(R.id.item_title, 1);
        sViewsWithIds.put(R.id.number, 2);
        sViewsWithIds.put(R.id.geo_map, 3);
        sViewsWithIds.put(R.id.audio_panel, 4);
        sViewsWithIds.put(R.id.audio_progress, 5);
        sViewsWithIds.put(R.id.audio_play, 6);
        sViewsWithIds.put(R.id.audio_loading, 7);
        sViewsWithIds.put(R.id.audio_time, 8);
        sViewsWithIds.put(R.id.audio_length, 9);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x1. Any
     * nonzero value means a rebind is still pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TourDetailGeoDirectionRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 is the root's slot 0 plus the nine id slots 1 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TourDetailGeoDirectionRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. The casts follow the parent
        // constructor's parameter order, not the slot numbers.
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[9]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[6]
            , (com.syrato.museumibeacon.widgets.BrandSeekBar) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[8]
            , (com.google.android.gms.maps.MapView) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it. setRootTag then stores this binding
        // on the root view, so a lookup of that root's binding returns this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must come last, after every field is assigned, so the scheduled rebind finds a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the same lock that hasPendingBindings and executeBindings use, so the flag
        // reads consistently across threads.
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Always false, because no observable field is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, so hasPendingBindings reports false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
