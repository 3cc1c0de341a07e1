/*
 * Supplies the concrete binding for fragment_favorities_tours. It collects the grid, empty-state
 * and progress views into a four-slot array, hands them to the superclass in its field order, and
 * keeps the root FrameLayout. No variables or observable fields exist here. The dirty flag is the
 * only state, set by invalidateAll and cleared by executeBindings, and both happen under the
 * instance lock.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class FragmentFavoritiesToursBindingImpl extends FragmentFavoritiesToursBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the order of registration: tours_grid is 1, not_favorites is 2 and
        // progress is 3. The constructor below therefore passes bindings[2], bindings[3] and
        // bindings[1] to match the superclass order notFavorites, progress, toursGrid.
        sViewsWithIds.put(R.id.tours_grid, 1);
        sViewsWithIds.put(R.id.not_favorites, 2);
        sViewsWithIds.put(R.id.progress, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentFavoritiesToursBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 covers slot 0 for the root plus the three registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFavoritiesToursBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.NoContentView) bindings[2]
            , (com.syrato.museumibeacon.widgets.ProgressView) bindings[3]
            , (android.widget.GridView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag. The layout tag was cleared on the line before so
        // that it does not remain.
        setRootTag(root);
        // Marks the new binding dirty and schedules its first pass through requestRebind.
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
        // Returning false means no change in a watched field ever triggers a rebind. The local
        // field count passed up is 0, so no field is watched anyway.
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
