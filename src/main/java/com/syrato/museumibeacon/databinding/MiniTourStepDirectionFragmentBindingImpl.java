/*
 * Builds the concrete binding for mini_tour_step_direction_fragment. A static table assigns the
 * nine named child views to slots 1 through 9, and mapBindings fills a ten-slot array by walking
 * the inflated tree. The private constructor casts each slot into the parent's parameter order and
 * keeps the root LinearLayout from slot 0. The layout has no variables, so rebinding only toggles
 * a dirty flag: invalidateAll sets bit 0x1 and schedules a pass, and executeBindings clears it
 * without touching views.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class MiniTourStepDirectionFragmentBindingImpl extends MiniTourStepDirectionFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slots follow the order in which the views are listed here and start at 1, because
        // slot 0 is the root; nine ids plus the root give the array size of 10.
        sViewsWithIds.put(R.id.item_title, 1);
        sViewsWithIds.put(R.id.intro_map, 2);
        sViewsWithIds.put(R.id.follow_text, 3);
        sViewsWithIds.put(R.id.audio_panel, 4);
        sViewsWithIds.put(R.id.audio_progress, 5);
        sViewsWithIds.put(R.id.audio_play, 6);
        sViewsWithIds.put(R.id.audio_loading, 7);
        sViewsWithIds.put(R.id.audio_time, 8);
        sViewsWithIds.put(R.id.audio_length, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MiniTourStepDirectionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Building the array inside this(...) is required, because Java allows no statement before
        // delegating to another constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MiniTourStepDirectionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent wants audioLength first, and audio_length sits at slot 9, so bindings[9]
        // leads and bindings[1] (item_title) comes last; each cast must match its slot or it
        // throws a ClassCastException.
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[9]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[6]
            , (com.syrato.museumibeacon.widgets.BrandSeekBar) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[8]
            , (android.webkit.WebView) bindings[3]
            , (com.syrato.museumibeacon.widgets.ImageMapView) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag after mapBindings has used it; setRootTag then stores this
        // binding on the root so that the view can later lead back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only bit used here, and hasPendingBindings treats any nonzero value
                // as pending until executeBindings resets it.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only zeroes the flag, because no expressions are bound to the audio controls,
        // the map or the WebView.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
