/*
 * Maps a LinearLayout root and four id-tagged children of the stop row into the parent's fields;
 * its dirty-flag cycle binds nothing and only records and clears a pending rebind.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.NResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class MiniTourDetailStopRowBindingImpl extends MiniTourDetailStopRowBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static{
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so these ids take slots 1 to 4 in this order.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.titleLabel, 2);
        sViewsWithIds.put(R.id.infoLabel, 3);
        sViewsWithIds.put(R.id.favorite_button, 4);
    }
    // views
    private final LinearLayout mboundView0;

    public MiniTourDetailStopRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 5 is the root slot plus the four id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MiniTourDetailStopRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order is favoriteButton, image, infoLabel, titleLabel, so the slots go 4,
        // 1, 3, 2: R.id.favorite_button comes first and R.id.titleLabel last.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[4]
            , (NResImageView) bindings[1]
            , (TypefacedTextView) bindings[3]
            , (TypefacedTextView) bindings[2]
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
            // Returns true for any variableId without storing the value.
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
