/*
 * Connects the dialog's views to the fields of AcceptTearmsDialogBinding. A static table maps each
 * view id to a slot, and mapBindings fills a six-entry array: slot 0 is the root FrameLayout and
 * slots 1 to 5 hold the views with ids. The private constructor hands those slots to the
 * superclass. The layout has no variables or observed fields, so a rebind only clears the dirty
 * flag.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class AcceptTearmsDialogBindingImpl extends AcceptTearmsDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_content, 1);
        sViewsWithIds.put(R.id.content_text, 2);
        sViewsWithIds.put(R.id.accept, 3);
        sViewsWithIds.put(R.id.read_terms_of_service, 4);
        sViewsWithIds.put(R.id.read_privacy_policy, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public AcceptTearmsDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AcceptTearmsDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers and parameter order differ: accept is slot 3 but the first view argument,
        // and dialogContent is slot 1 but the third. Any change to the id table must be mirrored
        // in these casts.
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag then stores this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting one bit and calling requestRebind makes hasPendingBindings report true
                // until executeBindings runs and zeroes the flags.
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
