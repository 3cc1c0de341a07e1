/*
 * Fills the augmented-reality fragment's typed view fields from its inflated layout, with no data
 * expressions. The public constructor collects the root and three id-tagged views into a four-slot
 * array. The private constructor forwards them to the superclass and keeps slot 0 as the root
 * FrameLayout. invalidateAll, executeBindings and hasPendingBindings share one dirty bit guarded
 * by the instance lock.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class FragmentAugmentedRealityBindingImpl extends FragmentAugmentedRealityBinding
  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers are what the constructor casts by, so R.id.not_ar must stay at 3 to reach the
     * NoContentView parameter.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.refresh_content, 1);
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.not_ar, 3);
    }
    private final android.widget.FrameLayout rootLayout;

    private long dirtyFlags = -1L;

    public FragmentAugmentedRealityBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root)
    {
        // Array size 4 covers slot 0 for the root plus slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentAugmentedRealityBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent,
      View root,
      Object[] bindings)
    {
        super(
          bindingComponent,
          root,
          0,
          (android.widget.ListView) bindings[2],
          (com.syrato.museumibeacon.widgets.NoContentView) bindings[3],
          (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Drops the tag mapBindings used to find the root before this binding is attached to it by
        // setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
          {
              // Bit 0x1 is the only flag, since there are no variables to track separately.
              dirtyFlags = 0x1L;
          }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
          {
              if (dirtyFlags != 0)
                {
                    return true;
                }
          }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;
        // Returns true for every id while storing nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
          {
              // Nothing is written to any view; the pass only resets the flag to 0.
              this.dirtyFlags = 0;
          }
    }
  }
