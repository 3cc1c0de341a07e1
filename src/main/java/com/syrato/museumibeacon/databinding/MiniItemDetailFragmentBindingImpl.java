/*
 * Fills the eighteen view fields of the item detail binding from an inflated
 * mini_item_detail_fragment tree. A static table assigns each id a slot from 1 to 18, mapBindings
 * collects the views into a 19-slot array with the root FrameLayout at 0, and the private
 * constructor reorders the slots into the parent's parameter order. The root is kept privately
 * because the parent has no field for it. No variables are bound, so the dirty flag set by
 * invalidateAll is simply cleared by executeBindings.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.effect.ParallaxScrollView;
import com.syrato.museumibeacon.widgets.BrandSeekBar;
import com.syrato.museumibeacon.widgets.NResImageView;
import com.syrato.museumibeacon.widgets.RoundedFrameLayout;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class MiniItemDetailFragmentBindingImpl extends MiniItemDetailFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order of the ids in this table, not field names; for example
        // audio_button is slot 11 and back is slot 18.
        sViewsWithIds.put(R.id.parallex_contents, 1);
        sViewsWithIds.put(R.id.resizing, 2);
        sViewsWithIds.put(R.id.header_image, 3);
        sViewsWithIds.put(R.id.audio_panel, 4);
        sViewsWithIds.put(R.id.audio_progress, 5);
        sViewsWithIds.put(R.id.audio_play, 6);
        sViewsWithIds.put(R.id.audio_loading, 7);
        sViewsWithIds.put(R.id.audio_time, 8);
        sViewsWithIds.put(R.id.audio_length, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.audio_button, 11);
        sViewsWithIds.put(R.id.video_button, 12);
        sViewsWithIds.put(R.id.photo_button, 13);
        sViewsWithIds.put(R.id.map_button, 14);
        sViewsWithIds.put(R.id.share_button, 15);
        sViewsWithIds.put(R.id.favorite_button, 16);
        sViewsWithIds.put(R.id.detail_content, 17);
        sViewsWithIds.put(R.id.back, 18);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public MiniItemDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots fit the root at 0 and the eighteen mapped ids; raising the highest mapped
        // index needs this count raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MiniItemDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casting reorders the slots into the parent's alphabetical parameter list: audioButton
        // takes slot 11, audioLength slot 9, audioLoading slot 7, and so on down to videoButton at
        // slot 12. Swapping two lines would hand a view to the wrong field or throw a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[11]
            , (TypefacedTextView) bindings[9]
            , (ProgressBar) bindings[7]
            , (LinearLayout) bindings[4]
            , (TintableImageView) bindings[6]
            , (BrandSeekBar) bindings[5]
            , (TypefacedTextView) bindings[8]
            , (ImageView) bindings[18]
            , (LinearLayout) bindings[17]
            , (ImageButton) bindings[16]
            , (NResImageView) bindings[3]
            , (TypefacedTextView) bindings[14]
            , (ParallaxScrollView) bindings[1]
            , (ImageButton) bindings[13]
            , (RoundedFrameLayout) bindings[2]
            , (ImageButton) bindings[15]
            , (TypefacedTextView) bindings[10]
            , (ImageButton) bindings[12]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared once mapBindings has used it to find the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Lowers the all-ones initial flag to 0x1; it remains non-zero, so the first rebind is
        // still pending.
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
            // Any set bit means pending work, from construction until executeBindings has run
            // once.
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
        // No bound expressions exist, so the pass only resets the flag to zero.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
