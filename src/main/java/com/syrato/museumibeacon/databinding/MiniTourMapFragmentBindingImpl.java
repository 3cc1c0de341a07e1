/*
 * Builds the concrete binding for mini_tour_map_fragment. A static table gives each child view id
 * a slot, mapBindings walks the inflated tree to fill a seven-slot array, and the private
 * constructor casts those slots into the parent's typed fields. The layout declares no variables
 * and no observed fields, so the rebind cycle only tracks a dirty flag. Construction calls
 * invalidateAll, which marks the binding dirty and schedules a rebind, and executeBindings then
 * clears the flag without touching any view.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class MiniTourMapFragmentBindingImpl extends MiniTourMapFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root LinearLayout, so six ids plus the root
        // give the array size of 7 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.base_header_content, 1);
        sViewsWithIds.put(R.id.base_fragment_back, 2);
        sViewsWithIds.put(R.id.top_title, 3);
        sViewsWithIds.put(R.id.map, 4);
        sViewsWithIds.put(R.id.tours_label, 5);
        sViewsWithIds.put(R.id.list, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MiniTourMapFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings has to run inside the this(...) call, because Java allows no statement
        // before delegating to another constructor, and super needs the views already found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MiniTourMapFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast depends on the slot chosen in sViewsWithIds. For example, base_fragment_back
        // was put at 2, so bindings[2] becomes the ImageButton, and changing one side without the
        // other fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.syrato.museumibeacon.widgets.ImageMapView) bindings[4]
            , (com.syrato.museumibeacon.widgets.autofit.AutofitTextView) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is cleared after mapBindings has read it, and setRootTag then
        // records this binding on the root so it can be found from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only bit this binding sets, and hasPendingBindings treats any
                // nonzero value as pending.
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change can trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is reset to 0, so hasPendingBindings returns false after the first pass, and no
        // view is changed here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
