/*
 * Concrete binding for the AR list row. The id table fills slots 1 to 4 with the image, title,
 * start and info views, and slot 0, the root FrameLayout, doubles as the arListRow field. The
 * constructor passes the typed views to the superclass, tags the root and schedules a first pass.
 * The row has no variables or observed fields, so each pass only clears the single dirty flag.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class ArListRowBindingImpl extends ArListRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers index the bindings array. Four ids plus the root at slot 0 give the array
        // size of 5 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.start_ar, 3);
        sViewsWithIds.put(R.id.info, 4);
    }

    public ArListRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ArListRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order. For example, info is read from slot
        // 4, startAr from slot 3 and title from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            );
        // The root view is already held in arListRow, so its tag is cleared through that field and
        // no separate root field is kept.
        this.arListRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and setting it makes hasPendingBindings report true
                // until the next pass.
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
        // The layout declares no variables, so every id is reported as set while nothing is
        // stored.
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
            // The flag is cleared under the lock. No views depend on data, so the pass does
            // nothing more.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
