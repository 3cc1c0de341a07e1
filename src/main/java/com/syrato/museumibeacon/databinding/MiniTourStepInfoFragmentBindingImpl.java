/*
 * Wires the mini tour step info layout, rooted at a ScrollView, to the eighteen view fields of
 * MiniTourStepInfoFragmentBinding. Construction runs in two steps. First, mapBindings fills a
 * 19-slot array by view id. Then the private constructor casts each slot to its widget type and
 * passes it up in the parent's parameter order. A synchronized dirty flag records whether a rebind
 * is pending; with no variables or observed fields, running a rebind only clears it.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class MiniTourStepInfoFragmentBindingImpl extends MiniTourStepInfoFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the order the ids are listed, starting at 1 because slot 0 holds the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.resizing, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.audio_panel, 3);
        sViewsWithIds.put(R.id.audio_progress, 4);
        sViewsWithIds.put(R.id.audio_play, 5);
        sViewsWithIds.put(R.id.audio_loading, 6);
        sViewsWithIds.put(R.id.audio_time, 7);
        sViewsWithIds.put(R.id.audio_length, 8);
        sViewsWithIds.put(R.id.item_title, 9);
        sViewsWithIds.put(R.id.audio_btn, 10);
        sViewsWithIds.put(R.id.video_btn, 11);
        sViewsWithIds.put(R.id.photo_button, 12);
        sViewsWithIds.put(R.id.map_button, 13);
        sViewsWithIds.put(R.id.share_button, 14);
        sViewsWithIds.put(R.id.favorite_button, 15);
        sViewsWithIds.put(R.id.web_content, 16);
        sViewsWithIds.put(R.id.want_to_learn_more_content, 17);
        sViewsWithIds.put(R.id.want_to_learn_more, 18);
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootView;

    public MiniTourStepInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the root slot plus the 18 mapped ids, so the highest index used, 18, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MiniTourStepInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's alphabetical parameters: audioBtn comes first
        // and takes slot 10, filled from R.id.audio_btn, while resizing, from slot 1, is
        // thirteenth. Five arguments are ImageButtons, so a swapped index would still compile.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[10]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[8]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[5]
            , (com.syrato.museumibeacon.widgets.BrandSeekBar) bindings[4]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[7]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[9]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[13]
            , (android.widget.ImageButton) bindings[12]
            , (com.syrato.museumibeacon.widgets.RoundedFrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.webkit.WebView) bindings[16]
            );
        this.rootView = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on root for later lookup.
        this.rootView.setTag(null);
        setRootTag(root);
        // The flag field starts with every bit set; invalidateAll narrows it to 0x1 and schedules
        // the first rebind through requestRebind.
        invalidateAll();
    }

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
            // A non-zero flag means invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so nothing is stored and true is returned for any id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags under the same lock invalidateAll uses, so hasPendingBindings reports
        // false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
