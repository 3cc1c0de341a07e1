/*
 * Finds the thirteen id-tagged views of the tour stop result layout and its ScrollView root in one
 * pass, then hands them to the parent constructor. The layout binds no expressions and observes no
 * fields, so the only state is one dirty flag. The constructor sets it through invalidateAll,
 * which also schedules a pass; hasPendingBindings reports it; and executeBindings clears it
 * without touching any view.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

/**
 * Binding for fragment_tour_stop_result. Nothing is bound by expression, so a pass only clears the dirty
 * flag.
 */
public class FragmentTourStopResultBindingImpl extends FragmentTourStopResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // mapped views fill slots 1 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_image, 1);
        sViewsWithIds.put(R.id.answer_icon, 2);
        sViewsWithIds.put(R.id.result_info, 3);
        sViewsWithIds.put(R.id.answer, 4);
        sViewsWithIds.put(R.id.audio_panel, 5);
        sViewsWithIds.put(R.id.audio_play, 6);
        sViewsWithIds.put(R.id.audio_loading, 7);
        sViewsWithIds.put(R.id.audio_time, 8);
        sViewsWithIds.put(R.id.audio_progress, 9);
        sViewsWithIds.put(R.id.audio_length, 10);
        sViewsWithIds.put(R.id.follow_text, 11);
        sViewsWithIds.put(R.id.try_again, 12);
        sViewsWithIds.put(R.id.next_step, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentTourStopResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: the root in slot 0 plus the 13 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentTourStopResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Each cast takes the slot given by the id table. For
        // example, R.id.answer maps to 4, so bindings[4] is the first view argument, and
        // R.id.item_image maps to 1, so bindings[1] is the tenth.
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[10]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[6]
            , (com.syrato.museumibeacon.widgets.BrandSeekBar) bindings[9]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[8]
            , (android.webkit.WebView) bindings[11]
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[13]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[12]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's plain tag, which mapBindings read to find it. setRootTag then stores
        // this binding on the root so a later bind on that view can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-bits starting value with 1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, and bit 0 is the only flag this layout
                // uses.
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
            // Nothing is stored, and the result is true for any variableId.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False tells the base class that no field change calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is read and written only under this object's lock, so hasPendingBindings on
            // another thread sees the cleared value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
