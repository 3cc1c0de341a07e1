/*
 * Gives the explore item cell layout a binding object that holds its views and has no data
 * variables. It finds eight views in one pass, passes seven of them to the parent binding and
 * keeps the root for itself. It tracks a single dirty bit, which the constructor sets and each
 * rebind clears, so rebinding never changes any view property.
 */
package com.syrato.museumibeacon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class ExploreItemCellBindingImpl extends ExploreItemCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 belongs to the root
        // FrameLayout, which has no entry here.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.titleLabel, 3);
        sViewsWithIds.put(R.id.descLabel, 4);
        sViewsWithIds.put(R.id.counter, 5);
        sViewsWithIds.put(R.id.itemCounter, 6);
        sViewsWithIds.put(R.id.itemCounterName, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts with every bit set, so the object reports pending bindings even before invalidateAll
     * narrows the value to the only flag that matters, 0x1.
     */
    private long mDirtyFlags = -1L;

    public ExploreItemCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 8 is the slot count: the root plus the seven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ExploreItemCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 0 means no observable fields are watched. The casts must follow the parent
        // constructor's parameter order; for example, slot 5 (counter) comes first.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[2]
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[6]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[7]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding so that a later bind on the same view can find it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing, because this layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the bit; there is no expression to push into any view.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): variable._all = true
    flag mapping end*/
}
