/*
 * Binds the mini home page layout to the view fields its abstract parent declares. A static table
 * gives each of fourteen view ids a slot from 1 to 14, mapBindings walks the inflated tree into a
 * 15-slot array with the root at slot 0, and the private constructor casts each slot to its widget
 * type and hands it to the parent. No variables or observable fields are bound, so executeBindings
 * only clears mDirtyFlags. invalidateAll, hasPendingBindings and executeBindings share that flag
 * under the instance lock.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class MiniHomePageFragmentBindingImpl extends MiniHomePageFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the array index that mapBindings fills for that view; index 0 is kept for
        // the root, which is why the array below needs 15 entries for 14 ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_top_search, 1);
        sViewsWithIds.put(R.id.keypad_search, 2);
        sViewsWithIds.put(R.id.news_label, 3);
        sViewsWithIds.put(R.id.news_list, 4);
        sViewsWithIds.put(R.id.tours_label, 5);
        sViewsWithIds.put(R.id.tours_list, 6);
        sViewsWithIds.put(R.id.nearby_content, 7);
        sViewsWithIds.put(R.id.nearby_items, 8);
        sViewsWithIds.put(R.id.nearby_sections, 9);
        sViewsWithIds.put(R.id.nearby_items_list, 10);
        sViewsWithIds.put(R.id.nearby_sections_list, 11);
        sViewsWithIds.put(R.id.another_content, 12);
        sViewsWithIds.put(R.id.buy_tickets_label, 13);
        sViewsWithIds.put(R.id.buy_tickets, 14);
    }

    public MiniHomePageFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 must stay one above the highest index in sViewsWithIds, since mapBindings
        // stores each found view at its mapped index in an array of this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MiniHomePageFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: slot 12 comes
        // first and the root FrameLayout from slot 0 is fifth. The leading 0 tells the base class
        // that no observable fields are tracked.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[12]
            , (TypefacedButton) bindings[1]
            , (TypefacedButton) bindings[14]
            , (TypefacedTextView) bindings[13]
            , (FrameLayout) bindings[0]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[7]
            , (TypefacedTextView) bindings[8]
            , (RecyclerView) bindings[10]
            , (TypefacedTextView) bindings[9]
            , (RecyclerView) bindings[11]
            , (TypefacedTextView) bindings[3]
            , (RecyclerView) bindings[4]
            , (TypefacedTextView) bindings[5]
            , (RecyclerView) bindings[6]
            );
        // Clears the tag that mapBindings used to locate this view, so the tag is free once
        // binding is set up.
        this.childContent.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones; this call narrows it to
        // 0x1, which is still non-zero, and asks for a first rebind.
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
            // Stays true from construction until executeBindings runs, because both the initial
            // value and invalidateAll leave a non-zero flag.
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
        // With nothing to bind, the pass only marks every change as handled, so hasPendingBindings
        // returns false until invalidateAll sets the flag again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
