/*
 * Wires the about-overview layout's views to typed fields without any data expressions. The public
 * constructor has mapBindings gather the root and five id-tagged views into a six-slot array. The
 * private constructor hands slots 1 to 5 to the superclass fields and keeps slot 0 as the root
 * layout. One dirty bit drives rebinding: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class FragmentAboutOverviewBindingImpl extends FragmentAboutOverviewBinding
  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its array slot, starting at 1 because slot 0 is the root; for example
     * parallaxView lands in slot 2 and is cast to FrameLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.parallexTourDetails, 1);
        sViewsWithIds.put(R.id.parallaxView, 2);
        sViewsWithIds.put(R.id.museum_image, 3);
        sViewsWithIds.put(R.id.museum_name, 4);
        sViewsWithIds.put(R.id.overview, 5);
    }
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    public FragmentAboutOverviewBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root)
    {
        // 6 is one more than the highest slot (5), so the WebView at slot 5 has a place in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentAboutOverviewBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent,
      View root,
      Object[] bindings)
    {
        super(
          bindingComponent,
          root,
          0,
          (android.widget.ImageView) bindings[3],
          (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4],
          (android.webkit.WebView) bindings[5],
          (android.widget.FrameLayout) bindings[2],
          (com.syrato.museumibeacon.effect.ParallaxScrollView) bindings[1]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, then records this binding on the
        // inflated root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
          {
              dirtyFlags = 0x1L;
          }
        // Requested outside the lock so a later executeBindings can take it.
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
        // Any id is accepted and its value dropped, as the class keeps no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Never triggers a rebind, matching the 0 observable fields given to the superclass.
        return false;
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
          {
              // Clearing the bit is all a rebind does here, since nothing feeds a view;
              // hasPendingBindings then returns false.
              this.dirtyFlags = 0;
          }
    }
  }
