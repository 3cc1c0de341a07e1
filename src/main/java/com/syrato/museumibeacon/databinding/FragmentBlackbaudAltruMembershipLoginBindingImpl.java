/*
 * Links the membership login layout's four id-tagged views to their typed fields. mapBindings
 * fills a five-slot array with the root LinearLayout in slot 0 and the other views in slots 1 to
 * 4. The private constructor passes those slots to the superclass in its field order. A dirty bit
 * set by invalidateAll and cleared by executeBindings is the only state, because no data reaches
 * the views.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class FragmentBlackbaudAltruMembershipLoginBindingImpl extends FragmentBlackbaudAltruMembershipLoginBinding
  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow layout order, last_name 1 through become_a_member 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.last_name, 1);
        sViewsWithIds.put(R.id.card_number, 2);
        sViewsWithIds.put(R.id.log_in, 3);
        sViewsWithIds.put(R.id.become_a_member, 4);
    }
    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public FragmentBlackbaudAltruMembershipLoginBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root)
    {
        // 5 equals the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentBlackbaudAltruMembershipLoginBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent,
      View root,
      Object[] bindings)
    {
        // The superclass parameter order is becomeAMember, cardNumber, lastName, logIn, so slots
        // go in as 4, 2, 1, 3; the two edit fields are told apart only by this order.
        super(
          bindingComponent,
          root,
          0,
          (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4],
          (com.syrato.museumibeacon.widgets.TypefacedEditText) bindings[2],
          (com.syrato.museumibeacon.widgets.TypefacedEditText) bindings[1],
          (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[3]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind, which just clears the flag.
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
              // Any nonzero value, including the initial -1, counts as pending.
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
        // No observed fields, so a change never calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
          {
              // Empty apart from the reset, because there is nothing to bind.
              this.dirtyFlags = 0;
          }
    }
  }
