/*
 * Fills the gift item cell binding. Three view ids map to slots 1 to 3 of a four-slot array that
 * mapBindings fills from the inflated tree, and slot 0 is the root FrameLayout. The private
 * constructor reorders the slots into the parent's image, itemLabel and titleLabel parameters,
 * then marks the binding dirty. No variables or observable fields are bound, so executeBindings
 * only clears the flag.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class DineGiftsItemCellBindingImpl extends DineGiftsItemCellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Image is slot 1, titleLabel 2 and itemLabel 3; slot 0 is the root.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.titleLabel, 2);
        sViewsWithIds.put(R.id.itemLabel, 3);
    }
    // dirty flags, all set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final FrameLayout rootLayout;

    public DineGiftsItemCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DineGiftsItemCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read 1, 3, 2, so itemLabel gets slot 3 and titleLabel slot 2. Both are
        // TypefacedTextView, so a swap here would pass the casts and go unnoticed.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TypefacedTextView) bindings[3]
            , (TypefacedTextView) bindings[2]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the mapping tag from the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings returns true until the
        // pass runs.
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
            // Resetting the flags to zero is the whole pass, since no values are bound.
            mDirtyFlags = 0;
        }
    }
}
