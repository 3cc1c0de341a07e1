/*
 * Builds the leaderboard row binding from an inflated view. A static id table fixes a slot for
 * each of the four text views, and mapBindings fills an array of five views with the root
 * LinearLayout in slot 0. The private constructor casts each slot into the parent's fields. The
 * layout has no variables, so invalidateAll, hasPendingBindings and executeBindings only set, read
 * and clear one dirty flag under the object's lock.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class ScavengerHuntLeaderboardRowBindingImpl extends ScavengerHuntLeaderboardRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot order differs from the parent's constructor order: position is 1, name 2, points 3
     * and steps 4, so the super call below reads slots 2, 3, 1 and 4 in that order.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.position, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.points, 3);
        sViewsWithIds.put(R.id.steps, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ScavengerHuntLeaderboardRowBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ScavengerHuntLeaderboardRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root row before setRootTag links the root view to this binding.
        this.mboundView0.setTag(null);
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
