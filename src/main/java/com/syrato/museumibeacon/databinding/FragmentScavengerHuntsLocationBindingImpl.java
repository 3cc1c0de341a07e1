/*
 * Connects the location layout's views to FragmentScavengerHuntsLocationBinding without variables
 * or expressions. mapBindings fills a 10-slot array from the root using the static id table. The
 * private constructor casts each slot into the parent's nine view parameters and keeps the root
 * LinearLayout from slot 0. The shared dirty flag only signals that a rebind pass is due, and that
 * pass clears it.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;

public class FragmentScavengerHuntsLocationBindingImpl extends FragmentScavengerHuntsLocationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 9 and slot 0 is the root, so mapBindings is asked for 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.hunt_points, 2);
        sViewsWithIds.put(R.id.item_not_founded, 3);
        sViewsWithIds.put(R.id.skip_item, 4);
        sViewsWithIds.put(R.id.item_founded, 5);
        sViewsWithIds.put(R.id.item_title, 6);
        sViewsWithIds.put(R.id.local_points, 7);
        sViewsWithIds.put(R.id.item_image, 8);
        sViewsWithIds.put(R.id.go_to_next, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentScavengerHuntsLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentScavengerHuntsLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: go_to_next from slot 9 is first and title
        // from slot 1 is last, so a slot number and its cast must be changed together.
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[9]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[6]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[7]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1]
            );
        // The root has no table entry and is read from slot 0; its tag is cleared before
        // setRootTag tags root so the binding can be found from it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first rebind pass by replacing the all-ones initial flag with 0x1.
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
        // Nothing is observed with a local field count of 0, so this never reports a change.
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
