/*
 * Binds the scavenger-hunt stop-result layout, which has no binding expressions. The constructor
 * locates a root LinearLayout and fourteen id'd views, and hands the id'd views to the parent's
 * fields. It then marks the binding dirty. A single long of dirty flags links the methods.
 * invalidateAll sets it to 1 and schedules a rebind, executeBindings zeroes it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;

public class FragmentScavengerHuntStopResultBindingImpl extends FragmentScavengerHuntStopResultBinding {

    /**
     * Null since the layout includes no other layouts, so mapBindings has no nested bindings to
     * build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns slots 1 to 14 in layout order; slot 0 is reserved for the root, which has no id
        // here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.intro_points, 2);
        sViewsWithIds.put(R.id.item_name, 3);
        sViewsWithIds.put(R.id.hint_name, 4);
        sViewsWithIds.put(R.id.hint_points, 5);
        sViewsWithIds.put(R.id.hint_description, 6);
        sViewsWithIds.put(R.id.proof_geo_location, 7);
        sViewsWithIds.put(R.id.mask, 8);
        sViewsWithIds.put(R.id.proof_location, 9);
        sViewsWithIds.put(R.id.proof_photo, 10);
        sViewsWithIds.put(R.id.proof_photo_thumb, 11);
        sViewsWithIds.put(R.id.proof_text, 12);
        sViewsWithIds.put(R.id.proof_text_field, 13);
        sViewsWithIds.put(R.id.proof_text_underline, 14);
    }
    /**
     * Holds the root LinearLayout, kept private because it has no id and so no public field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentScavengerHuntStopResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 sizes the bindings array: the root in slot 0 plus fourteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentScavengerHuntStopResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is picked by slot to match the parent's alphabetical field order. For
        // example, hintDescription takes slot 6 and title, last in field order, takes slot 1.
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[6]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[13]
            , (android.view.View) bindings[14]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag on the root so setRootTag can store this binding there for later
        // lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer set every flag bit; this call narrows it to 1 and queues the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Synchronized so a concurrent executeBindings cannot lose or overwrite this flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first scheduled rebind has cleared the
            // flags.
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
        // With no expressions to apply, the rebind consists only of resetting the flags to zero.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
