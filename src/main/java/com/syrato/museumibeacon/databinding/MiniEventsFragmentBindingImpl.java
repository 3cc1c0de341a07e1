/*
 * Creates the events-fragment binding from an inflated tree. The static id table gives each of
 * eleven views a slot, and mapBindings fills an array with those views and the FrameLayout root.
 * The constructor casts slots 1 to 11 into the parent's fields and keeps slot 0 itself.
 * Construction ends with invalidateAll, which sets the dirty flag and requests a rebind;
 * executeBindings then only clears the flag.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class MiniEventsFragmentBindingImpl extends MiniEventsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers differ from the parent's parameter order. For example, calendar sits in
        // slot 6 but is the third argument below, and eventsScroll in slot 9 is passed before
        // eventsScrollContent in slot 8.
        sViewsWithIds.put(R.id.calendar_content, 1);
        sViewsWithIds.put(R.id.month_name_row, 2);
        sViewsWithIds.put(R.id.arrow_back, 3);
        sViewsWithIds.put(R.id.month_name, 4);
        sViewsWithIds.put(R.id.arrow_next, 5);
        sViewsWithIds.put(R.id.calendar, 6);
        sViewsWithIds.put(R.id.event_calendar_mask, 7);
        sViewsWithIds.put(R.id.events_scroll_content, 8);
        sViewsWithIds.put(R.id.events_scroll, 9);
        sViewsWithIds.put(R.id.list, 10);
        sViewsWithIds.put(R.id.no_content_text, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public MiniEventsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is one more than the highest slot, 11, leaving slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MiniEventsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.syrato.museumibeacon.miniapp.fragment.events.MiniMonthCalendarView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (com.syrato.museumibeacon.miniapp.fragment.events.MiniEventsListView) bindings[10]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[11]
            );
        // Slot 0 holds the root FrameLayout, which the parent class does not expose.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 1, so hasPendingBindings returns true
                // until executeBindings resets it to 0.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to copy into views, so running the bind only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
