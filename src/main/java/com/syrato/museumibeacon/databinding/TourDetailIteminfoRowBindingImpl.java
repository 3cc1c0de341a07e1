/*
 * Concrete binding for the item info row: it collects the fifteen identified views of the inflated
 * layout, hands them to the abstract parent and keeps one dirty flag. No variables are stored and
 * no fields are observed, so a rebind writes nothing to the views and only clears the flag. The
 * constructor maps the views, keeps the root LinearLayout, records this binding on the root and
 * ends with invalidateAll, which schedules the first rebind.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;

public class TourDetailIteminfoRowBindingImpl extends TourDetailIteminfoRowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to a slot in the array that mapBindings fills, and slot 0 is the root. For
        // example, ar_button at 13 becomes bindings[13], the first view argument the constructor
        // passes.
        sViewsWithIds.put(R.id.content_frame, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.number, 3);
        sViewsWithIds.put(R.id.favorite_button, 4);
        sViewsWithIds.put(R.id.item_title, 5);
        sViewsWithIds.put(R.id.web_content, 6);
        sViewsWithIds.put(R.id.audio_panel, 7);
        sViewsWithIds.put(R.id.audio_progress, 8);
        sViewsWithIds.put(R.id.audio_play, 9);
        sViewsWithIds.put(R.id.audio_loading, 10);
        sViewsWithIds.put(R.id.audio_time, 11);
        sViewsWithIds.put(R.id.audio_length, 12);
        sViewsWithIds.put(R.id.ar_button, 13);
        sViewsWithIds.put(R.id.video_button, 14);
        sViewsWithIds.put(R.id.gallery_button, 15);
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x1. Any nonzero
     * value means a rebind is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TourDetailIteminfoRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 16 is the root's slot 0 plus the fifteen id slots 1 through 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private TourDetailIteminfoRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are ordered to match the parent constructor's alphabetical parameters, not the
        // slot numbers. A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[13]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[12]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[9]
            , (com.syrato.museumibeacon.widgets.BrandSeekBar) bindings[8]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[11]
            , (com.syrato.museumibeacon.widgets.RoundedFrameLayout) bindings[1]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[4]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[15]
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[14]
            , (android.webkit.WebView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it. setRootTag then stores this binding
        // on the root view for later lookups of that root's binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs only after every field is assigned, so the scheduled rebind sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares its lock with hasPendingBindings and executeBindings, so the flag reads
        // consistently across threads.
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
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Always false, because no observable field is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, so hasPendingBindings reports false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
