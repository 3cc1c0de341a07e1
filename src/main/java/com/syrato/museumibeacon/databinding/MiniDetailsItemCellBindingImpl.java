/*
 * Fills the item-cell binding from an inflated view tree. The static table assigns slots to the
 * image and the two text views, and mapBindings places each view it finds in that slot. The
 * constructor then passes the slots to the parent class in its own parameter order. No variables
 * are declared, so the dirty flag only records whether the first bind has run.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class MiniDetailsItemCellBindingImpl extends MiniDetailsItemCellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order here differs from the superclass parameter order. The constructor reads num
        // from slot 2 and name from slot 3, so changing a number here means changing the matching
        // cast below.
        sViewsWithIds.put(R.id.image_item, 1);
        sViewsWithIds.put(R.id.num, 2);
        sViewsWithIds.put(R.id.name, 3);
    }

    public MiniDetailsItemCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 covers the root in slot 0 plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MiniDetailsItemCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.ResRoundRectImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            );
        // Slot 0 holds the root, and it is passed to the parent as itemDetailItemCell. Its tag is
        // therefore cleared through that field instead of a separate private root field.
        this.itemDetailItemCell.setTag(null);
        setRootTag(root);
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
        // Returning false means no field change ever triggers a rebind. The super call registered
        // zero local fields.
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
