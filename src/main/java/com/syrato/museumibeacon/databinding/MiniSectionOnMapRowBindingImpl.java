/*
 * Maps a LinearLayout root and four id-tagged children of a map section row into the parent's
 * fields, then runs a dirty-flag cycle that binds nothing: construction marks the binding dirty
 * and executeBindings only clears the mark.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.NResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class MiniSectionOnMapRowBindingImpl extends MiniSectionOnMapRowBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static{
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot in the array that mapBindings returns; slot 0 belongs to the
        // root, so these ids take slots 1 to 4.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.lp, 2);
        sViewsWithIds.put(R.id.titleLabel, 3);
        sViewsWithIds.put(R.id.infoLabel, 4);
    }
    // views
    private final LinearLayout mboundView0;

    public MiniSectionOnMapRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 5 is slot 0 for the root plus the four id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MiniSectionOnMapRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 1 (R.id.image),
        // then slot 4 (R.id.infoLabel), slot 2 (R.id.lp) and slot 3 (R.id.titleLabel); a view of
        // another type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (NResImageView) bindings[1]
            , (TypefacedTextView) bindings[4]
            , (TypefacedTextView) bindings[2]
            , (TypefacedTextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Frees the root's tag so setRootTag can store this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with one bit, so hasPendingBindings stays
                // true until executeBindings clears it.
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
    public boolean setVariable(int variableId, Object variable) {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
