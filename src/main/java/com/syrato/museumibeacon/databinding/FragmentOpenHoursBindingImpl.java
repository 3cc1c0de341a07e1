/*
 * Connects the fragment_open_hours view tree to FragmentOpenHoursBinding, and on each binding pass
 * calls the component's TextViewAdapter.setTextCase with 0 on four text views. mapBindings gathers
 * eleven views besides the root: seven by the ids in sViewsWithIds and four through their binding
 * tags. The private constructor then distributes them by slot. invalidateAll marks flag 0x1 dirty,
 * and executeBindings reads and clears the mask under the lock before applying the text case.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.utils.binding.TextViewAdapter;

public class FragmentOpenHoursBindingImpl extends FragmentOpenHoursBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are absent here because those views are found through their binding tags,
        // not their ids.
        sViewsWithIds.put(R.id.parallex, 5);
        sViewsWithIds.put(R.id.resizing, 6);
        sViewsWithIds.put(R.id.headImage, 7);
        sViewsWithIds.put(R.id.today_open, 8);
        sViewsWithIds.put(R.id.week_hour, 9);
        sViewsWithIds.put(R.id.hours_description, 10);
        sViewsWithIds.put(R.id.next_holidays, 11);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * This view has no field in FragmentOpenHoursBinding, so this class keeps its own reference
     * for the text-case call in executeBindings.
     */
    private final com.syrato.museumibeacon.widgets.TypefacedTextView labelText;

    public FragmentOpenHoursBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentOpenHoursBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[7]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.syrato.museumibeacon.effect.ParallaxScrollView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[8]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3]
            );
        // executeBindings dereferences mBindingComponent, so this check stops construction when no
        // component providing a TextViewAdapter was supplied.
        ensureBindingComponentIsNotNull(TextViewAdapter.class);
        // Clears the binding tag that let mapBindings find this view; the same is done for each
        // tagged view below.
        this.holidaysTitle.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1];
        this.labelText.setTag(null);
        this.todayTimes.setTag(null);
        this.weekTitle.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step means an invalidateAll that arrives during
            // the pass sets a fresh bit and gets its own rebind.
            mDirtyFlags = 0;
        }
        // Only flag 0 exists and only invalidateAll sets it, so the text case is reapplied after
        // each full invalidation and skipped otherwise.
        if ((dirtyFlags & 0x1L) != 0) {
            this.mBindingComponent.getTextViewAdapter().setTextCase(this.holidaysTitle, 0);
            this.mBindingComponent.getTextViewAdapter().setTextCase(this.labelText, 0);
            this.mBindingComponent.getTextViewAdapter().setTextCase(this.todayTimes, 0);
            this.mBindingComponent.getTextViewAdapter().setTextCase(this.weekTitle, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
