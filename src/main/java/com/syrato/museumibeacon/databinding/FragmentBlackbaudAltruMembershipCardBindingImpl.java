/*
 * Fills the membership card binding's fourteen view fields from one inflation pass, with no data
 * expressions. The public constructor has mapBindings place the root in slot 0 and each id-tagged
 * view in the slot given by sViewsWithIds. The private constructor reorders those slots to match
 * the superclass parameters. A one-bit dirty flag is then set, scheduled and cleared without
 * touching any view.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class FragmentBlackbaudAltruMembershipCardBindingImpl extends FragmentBlackbaudAltruMembershipCardBinding
  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id gets a unique slot from 1 to 14 in layout order, for example R.id.close to 14.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.card_id, 2);
        sViewsWithIds.put(R.id.membership_type, 3);
        sViewsWithIds.put(R.id.expiration_date, 4);
        sViewsWithIds.put(R.id.qr_code, 5);
        sViewsWithIds.put(R.id.logout, 6);
        sViewsWithIds.put(R.id.info_content, 7);
        sViewsWithIds.put(R.id.info_name, 8);
        sViewsWithIds.put(R.id.info_card_id, 9);
        sViewsWithIds.put(R.id.info_address, 10);
        sViewsWithIds.put(R.id.info_city, 11);
        sViewsWithIds.put(R.id.info_state, 12);
        sViewsWithIds.put(R.id.info_zip_code, 13);
        sViewsWithIds.put(R.id.close, 14);
    }
    private final android.widget.FrameLayout rootLayout;

    private long dirtyFlags = -1L;

    public FragmentBlackbaudAltruMembershipCardBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root)
    {
        // 15 slots means root plus ids 1 to 14; adding a view id needs both a new entry here and a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentBlackbaudAltruMembershipCardBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent,
      View root,
      Object[] bindings)
    {
        // Order follows the superclass's alphabetical parameters, not slot numbers: cardId takes
        // slot 2 and close takes slot 14, so swapping two lines would store one view in another's
        // field or fail its cast.
        super(
          bindingComponent,
          root,
          0,
          (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2],
          (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[14],
          (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4],
          (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[10],
          (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[9],
          (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[11],
          (android.widget.LinearLayout) bindings[7],
          (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[8],
          (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[12],
          (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[13],
          (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[6],
          (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3],
          (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1],
          (android.widget.ImageView) bindings[5]);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // After the root's lookup tag is cleared, this binding is recorded on root so the view can
        // lead back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
          {
              // Set under the lock that executeBindings also uses, so a clear and a set cannot
              // interleave.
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
        // Returns true for any id but keeps nothing, since the class has no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Returns false because the superclass was told there are 0 observable fields.
        return false;
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
          {
              // Resets the flag without writing to any of the fourteen views.
              this.dirtyFlags = 0;
          }
    }
  }
