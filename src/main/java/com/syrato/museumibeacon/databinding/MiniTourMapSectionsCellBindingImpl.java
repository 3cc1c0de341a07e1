/*
 * Builds the concrete binding for mini_tour_map_sections_cell. The static id table places image at
 * slot 1 and name at slot 2, and mapBindings fills a three-slot array from the inflated tree. The
 * private constructor hands those slots to the parent and keeps the root LinearLayout from slot 0.
 * No variables are bound, so invalidateAll and executeBindings only set and clear a dirty flag,
 * which drives hasPendingBindings.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class MiniTourMapSectionsCellBindingImpl extends MiniTourMapSectionsCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is left for the root, so two ids plus the root give the array size of 3 used
        // below.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.name, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MiniTourMapSectionsCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is built within the this(...) call, because Java forbids any statement before
        // delegating to another constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MiniTourMapSectionsCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is cast to ResImageView and bindings[2] to TypefacedTextView, matching the
        // slots put in sViewsWithIds; if either slot changes, the cast fails.
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // After mapBindings has used the root's plain tag, the tag is cleared, and setRootTag
        // stores this binding on the root view instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single bit and then requesting a rebind makes hasPendingBindings
                // return true until executeBindings runs.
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag ends the pending state, and no view is updated because nothing is
        // bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
