/*
 * Binds the mini-app activity layout's views to typed fields and declares no data variables. The
 * static id table assigns ten view ids to slots 1 through 10 of the bindings array, and slot 0
 * holds the root FrameLayout. The constructor passes these views to the superclass and ends with
 * invalidateAll so that a first binding pass is scheduled. Nothing is observed or bound to data,
 * so setVariable, onFieldChange and executeBindings do no view work. The dirty-flag long only
 * records whether a pass is still pending.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class ActivityMiniAppBindingImpl extends ActivityMiniAppBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is the slot in the bindings array where mapBindings stores the view with that
        // id. If a view is added, it needs a new entry here, and the array size passed at the
        // constructor must grow past the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.menu_view, 3);
        sViewsWithIds.put(R.id.search_content, 4);
        sViewsWithIds.put(R.id.search_bar, 5);
        sViewsWithIds.put(R.id.search_view, 6);
        sViewsWithIds.put(R.id.search_cancel, 7);
        sViewsWithIds.put(R.id.search_grid, 8);
        sViewsWithIds.put(R.id.not_search, 9);
        sViewsWithIds.put(R.id.progress, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityMiniAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and fills an array of 11 slots: the root at
        // index 0 plus the ten ids above at indexes 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMiniAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example,
        // content is slot 2 but comes first. The local field count of 0 means no observable fields
        // are watched.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.syrato.museumibeacon.widgets.MainMenuView) bindings[3]
            , (com.syrato.museumibeacon.widgets.NoContentView) bindings[9]
            , (com.syrato.museumibeacon.widgets.ProgressView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.GridView) bindings[8]
            , (com.syrato.museumibeacon.widgets.SearchView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root view's tag is cleared. setRootTag then stores this binding on root so a later
        // bind call on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding has, and setting it marks the whole
                // binding as needing a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that invalidateAll and executeBindings use
            // when they write them, so a half-finished update is never seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so nothing is stored and the method reports true for every
        // id.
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
            // The pending flag is cleared. There are no expressions to evaluate, so the pass ends
            // here.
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
