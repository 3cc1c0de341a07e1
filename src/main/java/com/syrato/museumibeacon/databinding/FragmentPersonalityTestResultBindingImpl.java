/*
 * Binds the personality-test result layout, which carries no binding expressions. The constructor
 * collects twelve views into the parent's fields, including the root itself because it has an id.
 * It then marks the binding dirty. invalidateAll sets the dirty flags and schedules a rebind;
 * executeBindings only clears them. hasPendingBindings simply reports whether the flags are
 * nonzero.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;

public class FragmentPersonalityTestResultBindingImpl extends FragmentPersonalityTestResultBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a bindings slot from 1 to 11 in layout order; slot 0 belongs to the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.result_title, 1);
        sViewsWithIds.put(R.id.image_result, 2);
        sViewsWithIds.put(R.id.image_selfe, 3);
        sViewsWithIds.put(R.id.scroll_conten, 4);
        sViewsWithIds.put(R.id.result_info, 5);
        sViewsWithIds.put(R.id.brand_logo, 6);
        sViewsWithIds.put(R.id.result_description, 7);
        sViewsWithIds.put(R.id.show_video, 8);
        sViewsWithIds.put(R.id.add_selfie, 9);
        sViewsWithIds.put(R.id.share, 10);
        sViewsWithIds.put(R.id.close, 11);
    }

    public FragmentPersonalityTestResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: root in slot 0 plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalityTestResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root has an id, so slot 0 feeds the public personalityTestResultContent field
        // instead of a private one. The other views are picked by slot to fit field order. For
        // example, addSelfie takes slot 9 and resultTitle slot 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[2]
            , (com.syrato.museumibeacon.widgets.RoundedImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[7]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[1]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clears the marker tag on the root so setRootTag can record this binding there for later
        // lookup.
        this.personalityTestResultContent.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 1 and schedules the first rebind, so
        // hasPendingBindings is true until that runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized so this write cannot interleave with the reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value, including the all-ones initial value, counts as pending.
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
        // No expressions exist, so executing bindings only zeroes the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
