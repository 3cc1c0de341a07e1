/*
 * Fills the map dialog binding from the inflated tree. Four view ids map to slots 1 to 4 of a
 * five-slot array that mapBindings fills, and slot 0 is the root LinearLayout. The private
 * constructor passes those slots to the parent fields in the parent's parameter order, then marks
 * the binding dirty. With no variables or observable fields, a binding pass only clears the flag
 * that invalidateAll set.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ImageMapView;
import com.syrato.museumibeacon.widgets.autofit.AutofitTextView;

public class DialogMapBindingImpl extends DialogMapBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Header row is slot 1, back button 2, title 3 and map 4; slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_header_content, 1);
        sViewsWithIds.put(R.id.base_fragment_back, 2);
        sViewsWithIds.put(R.id.top_title, 3);
        sViewsWithIds.put(R.id.map, 4);
    }
    // dirty flags, all set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public DialogMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read 2, 1, 4, 3 to match the parent's order of back button, header, map and
        // title. Swapping the button and header slots would throw ClassCastException here, because
        // their types differ.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[2]
            , (LinearLayout) bindings[1]
            , (ImageMapView) bindings[4]
            , (AutofitTextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag from the root once mapping has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1 and schedules a rebind, so the binding reports pending work
        // until that rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so clearing the flags finishes the pass.
            mDirtyFlags = 0;
        }
    }
}
