/*
 * Concrete binding for the item-details layout. The public constructor has mapBindings walk the
 * inflated tree once into a 37-slot array, using sViewsWithIds to place each id-bearing view and
 * slot 0 for the root. The private constructor casts every slot to the type the matching
 * superclass field expects, so the root becomes slidingLayout. It then attaches this binding to
 * the root and queues a rebind. The layout declares no variables or observed fields, so the only
 * state is mDirtyFlags, read and written under the instance lock: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reports it.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;

public class FragmentItemDetailsBindingImpl extends FragmentItemDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 36 with no repeats; for example R.id.scroller maps to 28, so that
        // view is read back as bindings[28] and cast to ObservableScrollView for the scroller
        // field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 1);
        sViewsWithIds.put(R.id.itemDetailsImage, 2);
        sViewsWithIds.put(R.id.phone_to_ear_instructions, 3);
        sViewsWithIds.put(R.id.phone_to_ear_text, 4);
        sViewsWithIds.put(R.id.buttons_container, 5);
        sViewsWithIds.put(R.id.ar_button, 6);
        sViewsWithIds.put(R.id.audio_button, 7);
        sViewsWithIds.put(R.id.favorite_button, 8);
        sViewsWithIds.put(R.id.video_button, 9);
        sViewsWithIds.put(R.id.gallery_button, 10);
        sViewsWithIds.put(R.id.item_name, 11);
        sViewsWithIds.put(R.id.map_button, 12);
        sViewsWithIds.put(R.id.share_button, 13);
        sViewsWithIds.put(R.id.tutorial_button, 14);
        sViewsWithIds.put(R.id.audio_panel, 15);
        sViewsWithIds.put(R.id.audio_wawes, 16);
        sViewsWithIds.put(R.id.audio_progress, 17);
        sViewsWithIds.put(R.id.audio_play, 18);
        sViewsWithIds.put(R.id.audio_loading, 19);
        sViewsWithIds.put(R.id.audio_pause, 20);
        sViewsWithIds.put(R.id.audio_time, 21);
        sViewsWithIds.put(R.id.map_container, 22);
        sViewsWithIds.put(R.id.item_map_container, 23);
        sViewsWithIds.put(R.id.bottom_sheet, 24);
        sViewsWithIds.put(R.id.drag_bottom, 25);
        sViewsWithIds.put(R.id.arrow_down, 26);
        sViewsWithIds.put(R.id.arrow_up, 27);
        sViewsWithIds.put(R.id.scroller, 28);
        sViewsWithIds.put(R.id.scroll_content, 29);
        sViewsWithIds.put(R.id.attributes_scroll, 30);
        sViewsWithIds.put(R.id.attributes, 31);
        sViewsWithIds.put(R.id.introduction_content, 32);
        sViewsWithIds.put(R.id.description_content, 33);
        sViewsWithIds.put(R.id.items_content, 34);
        sViewsWithIds.put(R.id.related_content, 35);
        sViewsWithIds.put(R.id.game_content, 36);
    }

    public FragmentItemDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the root slot plus 36 id slots; adding an id to sViewsWithIds means raising this
        // size, or its slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentItemDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: bindings[6] comes first
        // only because arButton is the first parameter, and bindings[0] goes to slidingLayout near
        // the end.
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[6]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[26]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.HorizontalScrollView) bindings[30]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.LinearLayout) bindings[15]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[20]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[18]
            , (com.syrato.museumibeacon.widgets.BrandSeekBar) bindings[17]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[21]
            , (com.syrato.museumibeacon.widgets.AudioBackground) bindings[16]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[33]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[25]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[8]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[32]
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[2]
            , (com.syrato.museumibeacon.widgets.ImageMapView) bindings[23]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[29]
            , (com.syrato.museumibeacon.widgets.ObservableScrollView) bindings[28]
            , (android.widget.ImageButton) bindings[13]
            , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[0]
            , (android.widget.ImageButton) bindings[14]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[9]
            );
        // slidingLayout holds bindings[0], the root, so this clears the root's inflation tag
        // before setRootTag stores this binding on it.
        this.slidingLayout.setTag(null);
        setRootTag(root);
        // Queues the first executeBindings; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables to mark one by one.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The all-ones starting value also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is accepted, reported as set and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the local field count passed up is 0), so a change can never cause
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; the layout has no expressions to apply to the
            // views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
