/*
 * Connects the views of the mini tour step layout, whose root is a FrameLayout, to the fields
 * declared by MiniTourStepFragmentBinding. The public constructor walks the inflated tree once
 * through mapBindings. The private constructor then casts each array slot to its widget type and
 * passes it up in the parent's parameter order. A dirty flag, read and written under the instance
 * lock, records whether a rebind is pending. With no variables or observed fields, running the
 * binding only clears that flag.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class MiniTourStepFragmentBindingImpl extends MiniTourStepFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // six ids take slots 1 to 6 in the order listed.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.prev_step, 2);
        sViewsWithIds.put(R.id.next_step, 3);
        sViewsWithIds.put(R.id.tour_progress_scroll, 4);
        sViewsWithIds.put(R.id.tour_progress, 5);
        sViewsWithIds.put(R.id.back, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootView;

    public MiniTourStepFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 is one root slot plus the six mapped ids, which makes slot 6, the highest
        // used, fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MiniTourStepFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's parameters: slot 6, filled from R.id.back, is
        // passed first, and slot 1, the pager, is passed third.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[3]
            , (com.syrato.museumibeacon.widgets.NonSwipeableViewPager) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[2]
            , (com.syrato.museumibeacon.miniapp.fragment.tours.MiniTourProgressView) bindings[5]
            , (android.widget.HorizontalScrollView) bindings[4]
            );
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // The flag field starts with every bit set; invalidateAll narrows it to 0x1 and schedules
        // the first rebind, so hasPendingBindings reports true until that rebind runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
