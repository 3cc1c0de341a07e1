/*
 * Maps the activity_main views into ActivityMainBinding's fields. The static table gives each of
 * sixteen view ids a slot from 1 to 16. mapBindings fills a seventeen-entry array whose slot 0 is
 * the root, and here the root is the DrawerLayout itself, so drawerLayout and the root are the
 * same view. There are no variables or observed fields, so a rebind only clears the dirty flag.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.messages_global, 3);
        sViewsWithIds.put(R.id.search_content, 4);
        sViewsWithIds.put(R.id.search_bar, 5);
        sViewsWithIds.put(R.id.search_view, 6);
        sViewsWithIds.put(R.id.search_cancel, 7);
        sViewsWithIds.put(R.id.search_grid, 8);
        sViewsWithIds.put(R.id.not_search, 9);
        sViewsWithIds.put(R.id.progress, 10);
        sViewsWithIds.put(R.id.hint, 11);
        sViewsWithIds.put(R.id.beacons_log, 12);
        sViewsWithIds.put(R.id.beacons_log_x, 13);
        sViewsWithIds.put(R.id.menu_container, 14);
        sViewsWithIds.put(R.id.menu_list, 15);
        sViewsWithIds.put(R.id.menu_close, 16);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Tracing one view: R.id.search_view gets slot 6, and bindings[6] is cast to SearchView
        // and passed last, ending up in searchView. Every cast must match the view's real class,
        // or the constructor throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.syrato.museumibeacon.widgets.HintView) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ListView) bindings[15]
            , (android.widget.FrameLayout) bindings[3]
            , (com.syrato.museumibeacon.widgets.NoContentView) bindings[9]
            , (com.syrato.museumibeacon.widgets.ProgressView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.GridView) bindings[8]
            , (com.syrato.museumibeacon.widgets.SearchView) bindings[6]
            );
        // Because the drawer is the root, its tag is the one cleared, and setRootTag then stores
        // this binding on that same view.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts with every bit set and is narrowed to one bit here; the lock
                // keeps this write consistent with hasPendingBindings and executeBindings.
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
        // No variable is stored; every id is accepted, and the method reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that nothing changed, since no observable field is
        // bound.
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
