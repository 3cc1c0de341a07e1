/*
 * Implements the favorite grid cell binding by locating the root and three id-tagged views in one
 * mapBindings pass and storing them in the parent's public fields. One dirty bit marks a pending
 * pass. With no variables, executeBindings only clears that bit.
 */
package com.syrato.museumibeacon.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class FavoriteGridCellBindingImpl extends FavoriteGridCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 3 hold the tagged children. Slot 0 is the root, which doubles as the public
        // favoriteGridCell field, so no separate root field is kept.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.ar_icon, 2);
        sViewsWithIds.put(R.id.name, 3);
    }
    /**
     * All bits start set until invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FavoriteGridCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 4 slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FavoriteGridCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (com.syrato.museumibeacon.widgets.ResRoundRectImageView) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3]
            );
        this.favoriteGridCell.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings stays true until executeBindings runs.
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
        // Returns true for any id without storing anything, since the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole pass; no view depends on data.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): variable._all = true
    flag mapping end*/
}
