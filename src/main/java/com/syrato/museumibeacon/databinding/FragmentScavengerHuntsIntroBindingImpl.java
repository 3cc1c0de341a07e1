/*
 * Maps the intro layout's views into FragmentScavengerHuntsIntroBinding without binding variables
 * or running expressions. mapBindings walks the root with the static id table and returns a
 * 22-slot array. The private constructor casts that array into the parent's 21 view parameters and
 * keeps the root LinearLayout from slot 0. The dirty flag shared by invalidateAll,
 * hasPendingBindings and executeBindings only marks whether a rebind pass is pending, and that
 * pass clears it and updates no view.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;

public class FragmentScavengerHuntsIntroBindingImpl extends FragmentScavengerHuntsIntroBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 21, slot 0 being the root, so 22 slots are requested from
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.intro_title, 1);
        sViewsWithIds.put(R.id.scav_intro, 2);
        sViewsWithIds.put(R.id.tabs, 3);
        sViewsWithIds.put(R.id.details, 4);
        sViewsWithIds.put(R.id.intro_brfore, 5);
        sViewsWithIds.put(R.id.intro_state, 6);
        sViewsWithIds.put(R.id.intro_date, 7);
        sViewsWithIds.put(R.id.intro_on_time, 8);
        sViewsWithIds.put(R.id.intro_points, 9);
        sViewsWithIds.put(R.id.show_leaderboard, 10);
        sViewsWithIds.put(R.id.discovered_view, 11);
        sViewsWithIds.put(R.id.chest_view, 12);
        sViewsWithIds.put(R.id.intro_intro, 13);
        sViewsWithIds.put(R.id.intro_start, 14);
        sViewsWithIds.put(R.id.remaining, 15);
        sViewsWithIds.put(R.id.completed, 16);
        sViewsWithIds.put(R.id.scav_result, 17);
        sViewsWithIds.put(R.id.result_rank, 18);
        sViewsWithIds.put(R.id.result_points, 19);
        sViewsWithIds.put(R.id.show_introduction, 20);
        sViewsWithIds.put(R.id.result_start_hunt, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentScavengerHuntsIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentScavengerHuntsIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: chest_view in slot 12 is the
        // first argument and intro_title in slot 1 is the twelfth, so a slot and its cast must
        // change together.
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.fragments.games.ScavengerHuntChestView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[7]
            , (android.webkit.WebView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[9]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[14]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[6]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[19]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[18]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[20]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[10]
            , (com.syrato.museumibeacon.widgets.AppTabLayout) bindings[3]
            );
        // The root LinearLayout comes from slot 0 because the table gives it no entry; clearing
        // its tag and then tagging root with setRootTag lets the binding be found from the view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Lowers the all-ones initial flag to 0x1 and requests a rebind; the constructor calls this
     * last so one pass is queued before first use.
     */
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
        // Any id and value are accepted and dropped, and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so a field change never dirties the
        // binding.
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
