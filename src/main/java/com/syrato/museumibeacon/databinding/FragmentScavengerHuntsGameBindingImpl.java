/*
 * Wires the scavenger hunt game screen's inflated views into the fields of
 * FragmentScavengerHuntsGameBinding, with no bound variables and no expressions. The static id
 * table gives each view id a slot. mapBindings fills a 17-slot array from the root view, and the
 * private constructor casts each slot into the parent constructor's arguments. The dirty flag
 * shared by invalidateAll, hasPendingBindings and executeBindings only records whether a rebind
 * pass is due, and that pass clears the flag and writes nothing to any view.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;

public class FragmentScavengerHuntsGameBindingImpl extends FragmentScavengerHuntsGameBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root layout, so the 16 ids take slots 1 to 16, which is why 17
        // slots are requested from mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.intro_points, 2);
        sViewsWithIds.put(R.id.item_name, 3);
        sViewsWithIds.put(R.id.skip_item, 4);
        sViewsWithIds.put(R.id.hint_name, 5);
        sViewsWithIds.put(R.id.hint_points, 6);
        sViewsWithIds.put(R.id.hint_description, 7);
        sViewsWithIds.put(R.id.proof_location, 8);
        sViewsWithIds.put(R.id.proof_geo_location, 9);
        sViewsWithIds.put(R.id.proof_photo, 10);
        sViewsWithIds.put(R.id.proof_photo_thumb, 11);
        sViewsWithIds.put(R.id.retake_photo, 12);
        sViewsWithIds.put(R.id.proof_text, 13);
        sViewsWithIds.put(R.id.proof_text_field, 14);
        sViewsWithIds.put(R.id.proof_text_underline, 15);
        sViewsWithIds.put(R.id.operation, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentScavengerHuntsGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentScavengerHuntsGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot its id received in the table, e.g. hint_description at 7
        // becomes the WebView argument; renumbering a slot without moving its cast gives a
        // ClassCastException or hands the wrong view to a field.
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[7]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[6]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[16]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[9]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[10]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (com.syrato.museumibeacon.widgets.TypefacedEditText) bindings[14]
            , (android.view.View) bindings[15]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[12]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1]
            );
        // The root LinearLayout sits in slot 0 because the table gives it no entry; its tag is
        // cleared, then setRootTag tags root so the binding can later be looked up from the view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to 0x1 and requests a rebind, so hasPendingBindings reports true until
     * executeBindings runs; the constructor calls this last, replacing the all-ones initial flag.
     */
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
        // Any id and value are accepted, nothing is stored, and true is returned.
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
