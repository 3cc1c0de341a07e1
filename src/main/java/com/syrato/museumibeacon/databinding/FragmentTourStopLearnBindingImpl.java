/*
 * Concrete binding for the tour stop learn layout. It finds the fifteen views that have ids in one
 * pass over the tree and hands them to the parent's fields. The layout declares no variables or
 * observed fields, so the dirty flag is the only state. Construction sets the flag and requests a
 * rebind, and executeBindings later clears it without touching any view. hasPendingBindings reads
 * the flag under the same instance lock the writers take.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;

public class FragmentTourStopLearnBindingImpl extends FragmentTourStopLearnBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the fifteen ids take slots 1 to 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ar_content, 1);
        sViewsWithIds.put(R.id.ar_image, 2);
        sViewsWithIds.put(R.id.video_content, 3);
        sViewsWithIds.put(R.id.video_image, 4);
        sViewsWithIds.put(R.id.audio_content, 5);
        sViewsWithIds.put(R.id.audio_image, 6);
        sViewsWithIds.put(R.id.audio_panel, 7);
        sViewsWithIds.put(R.id.audio_progress, 8);
        sViewsWithIds.put(R.id.audio_play, 9);
        sViewsWithIds.put(R.id.audio_loading, 10);
        sViewsWithIds.put(R.id.audio_time, 11);
        sViewsWithIds.put(R.id.audio_length, 12);
        sViewsWithIds.put(R.id.text_content, 13);
        sViewsWithIds.put(R.id.instruction_text, 14);
        sViewsWithIds.put(R.id.next_step, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTourStopLearnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the root at index 0 plus the fifteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentTourStopLearnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields and picks each view by its slot in the id map rather than by
        // argument order. For example, audioLength receives bindings[12] because audio_length was
        // put at 12.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.syrato.museumibeacon.widgets.PlayGifView) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[6]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[12]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[9]
            , (com.syrato.museumibeacon.widgets.BrandSeekBar) bindings[8]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[11]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[14]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[15]
            , (android.widget.ScrollView) bindings[13]
            , (android.widget.FrameLayout) bindings[3]
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it, so the view can later
        // be traced back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is no variable to track on its own. This
                // replaces the all-ones start value, so hasPendingBindings stays true until
                // executeBindings runs.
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
        // Nothing is observed, so no field change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock is the whole pass, since the layout has no
            // expressions to apply to views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
