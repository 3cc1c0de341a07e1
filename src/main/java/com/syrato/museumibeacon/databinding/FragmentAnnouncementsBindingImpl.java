/*
 * Connects the announcements layout's three id-tagged views to typed fields. mapBindings fills a
 * four-slot array, and the private constructor passes slots 1 to 3 to the superclass in its
 * parameter order. It keeps slot 0 as the root FrameLayout. A single dirty bit, set by
 * invalidateAll and cleared by executeBindings, is the only binding state, because no view
 * receives data.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class FragmentAnnouncementsBindingImpl extends FragmentAnnouncementsBinding
  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 3, for example R.id.list to 2, which the constructor casts to
     * ListView.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.refresh_content, 1);
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.not_announce, 3);
    }
    private final android.widget.FrameLayout rootLayout;

    private long dirtyFlags = -1L;

    public FragmentAnnouncementsBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root)
    {
        // 4 slots means the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentAnnouncementsBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent,
      View root,
      Object[] bindings)
    {
        // Arguments follow the superclass parameter order (list, notAnnounce, refreshContent), so
        // the slots go in as 2, 3, 1 rather than ascending.
        super(
          bindingComponent,
          root,
          0,
          (android.widget.ListView) bindings[2],
          (com.syrato.museumibeacon.widgets.NoContentView) bindings[3],
          (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which only clears the dirty bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
          {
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No observable fields are tracked, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
          {
              this.dirtyFlags = 0;
          }
    }
  }
