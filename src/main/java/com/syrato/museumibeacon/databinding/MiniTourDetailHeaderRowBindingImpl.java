/*
 * Maps a LinearLayout root and sixteen id-tagged children of the header row into the parent's
 * fields, then runs a dirty-flag cycle that binds nothing. Construction looks the views up once,
 * frees the root's tag, attaches this binding to the root and marks itself dirty. executeBindings
 * only clears that mark.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class MiniTourDetailHeaderRowBindingImpl extends MiniTourDetailHeaderRowBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static{
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow this list from 1 to 16; slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.download_label, 3);
        sViewsWithIds.put(R.id.download_btn, 4);
        sViewsWithIds.put(R.id.download_icon, 5);
        sViewsWithIds.put(R.id.download_progress, 6);
        sViewsWithIds.put(R.id.download_text, 7);
        sViewsWithIds.put(R.id.start, 8);
        sViewsWithIds.put(R.id.tour_info, 9);
        sViewsWithIds.put(R.id.tour_cost_icon, 10);
        sViewsWithIds.put(R.id.tour_cost, 11);
        sViewsWithIds.put(R.id.tour_duration_icon, 12);
        sViewsWithIds.put(R.id.tour_duration, 13);
        sViewsWithIds.put(R.id.starting_location, 14);
        sViewsWithIds.put(R.id.description, 15);
        sViewsWithIds.put(R.id.map_button, 16);
    }
    // views
    private final LinearLayout mboundView0;

    public MiniTourDetailHeaderRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 17 is the root slot plus sixteen id slots; adding an id without raising it would
        // put that slot out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private MiniTourDetailHeaderRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameters, not slot order: description comes
        // from slot 15, downloadBtn from slot 4, and tourInfo last from slot 9. A wrong index
        // among the many TypefacedTextView slots still compiles and fills the wrong field.
        super(bindingComponent, root, 0
            , (TypefacedTextView) bindings[15]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[5]
            , (TypefacedTextView) bindings[3]
            , (ProgressBar) bindings[6]
            , (TypefacedTextView) bindings[7]
            , (ResImageView) bindings[1]
            , (TypefacedTextView) bindings[16]
            , (TypefacedButton) bindings[8]
            , (TypefacedTextView) bindings[14]
            , (TypefacedTextView) bindings[2]
            , (TypefacedTextView) bindings[11]
            , (ImageView) bindings[10]
            , (TypefacedTextView) bindings[13]
            , (ImageView) bindings[12]
            , (TypefacedTextView) bindings[9]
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
