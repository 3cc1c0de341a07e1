/*
 * Fills the tutorial dialog binding. Three view ids map to slots 1 to 3 of a four-slot array that
 * mapBindings fills from the inflated tree, and slot 0 is the root FrameLayout. The private
 * constructor reorders those slots into the parent's close, counter and list parameters, then
 * marks the binding dirty. With no variables or observable fields, executeBindings only clears
 * that flag.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.PagerProgressDots;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class DialogTutorialBindingImpl extends DialogTutorialBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // List is slot 1, counter 2 and close 3; slot 0 is the root.
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.counter, 2);
        sViewsWithIds.put(R.id.close, 3);
    }
    // dirty flags, all set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final FrameLayout rootLayout;

    public DialogTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogTutorialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read 3, 2, 1 to match the parent's order of close, counter and list. The zero
        // means no observable fields.
        super(bindingComponent, root, 0
            , (TypefacedTextView) bindings[3]
            , (PagerProgressDots) bindings[2]
            , (RecyclerView) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // Drops the mapping tag from the root FrameLayout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 1 and requests a rebind, so hasPendingBindings
        // returns true until the pass runs.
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
            // Clearing the flags is the whole pass, since no values are bound.
            mDirtyFlags = 0;
        }
    }
}
