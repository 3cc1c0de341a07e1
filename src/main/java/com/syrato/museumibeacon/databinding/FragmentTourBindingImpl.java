/*
 * Concrete binding for fragment_tour. At construction it walks the inflated tree once, collects
 * the nine views with ids plus the root into an array, and hands them to FragmentTourBinding. The
 * layout has no variables or observable fields, so the rebind cycle tracks only one dirty flag.
 * invalidateAll sets the flag and requests a rebind, executeBindings clears it without touching
 * any view, and hasPendingBindings reports whether it is still set. Every access to the flag
 * synchronizes on the instance.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;

public class FragmentTourBindingImpl extends FragmentTourBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
        // these slots run from 1 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.screen_scroller, 1);
        sViewsWithIds.put(R.id.prev_next_panel, 2);
        sViewsWithIds.put(R.id.prev, 3);
        sViewsWithIds.put(R.id.next, 4);
        sViewsWithIds.put(R.id.finish, 5);
        sViewsWithIds.put(R.id.start, 6);
        sViewsWithIds.put(R.id.phone_to_ear_oval, 7);
        sViewsWithIds.put(R.id.phone_to_ear_text, 8);
        sViewsWithIds.put(R.id.phone_to_ear_close, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public FragmentTourBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root plus the nine ids above. mapBindings fills each slot by
        // matching ids, so the view with R.id.finish lands in bindings[5].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentTourBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not the slot order. For
        // example, finish comes first from bindings[5] and start comes last from bindings[6].
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[4]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[8]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.syrato.museumibeacon.widgets.ScreenScroller) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[6]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it. setRootTag then records this
        // binding on the root so it can be found from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass, which does nothing here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the initial pass is the only thing to bind.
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
        // This layout has no variables, so the value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing to observe, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass. After it, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
