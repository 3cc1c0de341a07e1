/*
 * Builds the item cell binding from an inflated mini_item_cell tree. mapBindings fills a
 * three-slot array with the root LinearLayout at 0, the NResImageView at 1 and the
 * TypefacedTextView at 2, following the static id table. The constructor passes slots 1 and 2 to
 * the parent and keeps the root here. The dirty flag is the only state, and it is set by
 * invalidateAll and cleared by executeBindings.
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
import com.syrato.museumibeacon.widgets.NResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class MiniItemCellBindingImpl extends MiniItemCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 1 for the image and 2 for the name; index 0 stays free for the root view.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.item_name, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public MiniItemCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover the root plus the two mapped ids; the count must exceed the highest
        // mapped index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MiniItemCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (NResImageView) bindings[1]
            , (TypefacedTextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag after mapping leaves it free for other use.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // After the initializer has set all bits of mDirtyFlags, this sets just 0x1; both are
        // non-zero, so a bind is pending until the scheduled pass runs.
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
            // Reports pending work whenever any bit is set, which holds from construction until
            // executeBindings clears the flag.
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
        // There are no bound expressions, so this pass only marks the flag clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
