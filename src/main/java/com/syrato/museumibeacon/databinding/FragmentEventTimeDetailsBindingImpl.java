/*
 * Builds the event detail binding: one mapBindings pass finds the root and the thirteen views with
 * ids, and the private constructor hands them to the base class and starts a first rebind. A dirty
 * flag guarded by this binding's monitor is the only mutable state. executeBindings has no
 * expressions to evaluate, so a rebind just resets the flag to 0.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

/**
 * Binding for fragment_event_time_details. Nothing is bound by expression, so a pass only clears the dirty
 * flag.
 */
public class FragmentEventTimeDetailsBindingImpl extends FragmentEventTimeDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's number is its index in the bindings array. Numbers 1 to 13 are used and index
        // 0 is the root, so the array needs 14 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parallexViewEventDetails, 1);
        sViewsWithIds.put(R.id.eventImageViewLayer, 2);
        sViewsWithIds.put(R.id.topContent, 3);
        sViewsWithIds.put(R.id.eventTitle, 4);
        sViewsWithIds.put(R.id.eventDate, 5);
        sViewsWithIds.put(R.id.timeLayout, 6);
        sViewsWithIds.put(R.id.eventTime, 7);
        sViewsWithIds.put(R.id.buy_tickets, 8);
        sViewsWithIds.put(R.id.registration, 9);
        sViewsWithIds.put(R.id.more_info, 10);
        sViewsWithIds.put(R.id.add_to_calendar, 11);
        sViewsWithIds.put(R.id.share, 12);
        sViewsWithIds.put(R.id.eventDescription, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentEventTimeDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 must track sViewsWithIds: adding a view id as slot 14 means passing 15 here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentEventTimeDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor, not the slot numbers: slot 11 becomes addToCalendar,
        // slot 8 buyTickets, and slot 1 the parallax scroll view.
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[11]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[8]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[5]
            , (android.webkit.WebView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[7]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[10]
            , (com.syrato.museumibeacon.effect.ParallaxScrollView) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's marker tag is no longer needed once the views are found; setRootTag then ties
        // the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0 and requests a rebind, so hasPendingBindings is true until the first pass.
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
        // No observable fields are tracked, since 0 was passed as the local field count, so no
        // change ever dirties the binding.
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
