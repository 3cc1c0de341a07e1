/*
 * Binds the tour detail direction row by finding its root LinearLayout and ten child views by id,
 * then handing them to the TourDetailDirectionRowBinding superclass. No data is bound.
 * invalidateAll sets a single dirty bit and requests a rebind, and executeBindings only clears
 * that bit without writing any view.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class TourDetailDirectionRowBindingImpl extends TourDetailDirectionRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All ten children are found by id. Slots 1 to 10 follow the order listed here and the
        // root is slot 0, so mapBindings is asked for 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_title, 1);
        sViewsWithIds.put(R.id.number, 2);
        sViewsWithIds.put(R.id.follow_text, 3);
        sViewsWithIds.put(R.id.intro_map, 4);
        sViewsWithIds.put(R.id.audio_panel, 5);
        sViewsWithIds.put(R.id.audio_progress, 6);
        sViewsWithIds.put(R.id.audio_play, 7);
        sViewsWithIds.put(R.id.audio_loading, 8);
        sViewsWithIds.put(R.id.audio_time, 9);
        sViewsWithIds.put(R.id.audio_length, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public TourDetailDirectionRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TourDetailDirectionRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slots are picked out of order. For
        // example, audioLength is slot 10 and itemTitle is slot 1.
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[10]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[7]
            , (com.syrato.museumibeacon.widgets.BrandSeekBar) bindings[6]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[9]
            , (android.webkit.WebView) bindings[3]
            , (com.syrato.museumibeacon.widgets.ImageMapView) bindings[4]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then associates this binding with
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value of mDirtyFlags, which makes
                // hasPendingBindings true until the next pass.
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
        // Stores nothing and returns true for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, after which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
