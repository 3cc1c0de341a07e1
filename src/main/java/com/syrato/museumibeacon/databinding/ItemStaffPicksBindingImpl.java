/*
 * Fills the staff pick cell from three bound values and sends its clicks to the presenter. Each
 * setter stores its value, sets its own dirty bit, notifies observers and requests a rebind.
 * invalidateAll instead sets the bit that stands for every binding at once. executeBindings takes
 * and clears the flags under the lock, then updates only the views whose mask meets a taken bit.
 * The two click listeners lead to _internalCallbackOnClick, which reads mItem and mPresenter at
 * click time.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

/**
 * Binds the number and the item's name and favorite state; the cell and its favorite button
 * call the presenter with the item bound at click time.
 */
public class ItemStaffPicksBindingImpl extends ItemStaffPicksBinding implements com.syrato.museumibeacon.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the picture has an id of its own, and it takes slot 4. Slots 0 to 3, the root and
        // the three bound views, are found by their binding tags, so mapBindings is asked for 5.
        sViewsWithIds.put(R.id.staff_picks_item_image, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.syrato.museumibeacon.widgets.TypefacedTextView mboundView1;
    @NonNull
    private final com.syrato.museumibeacon.widgets.TypefacedTextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ItemStaffPicksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemStaffPicksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the picture goes to the superclass. The number text, the name text, the favorite
        // button and the root stay private, because only this class writes to them.
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 1);
        // The ids 1 and 2 match the cases in _internalCallbackOnClick: 1 for a click on the whole
        // cell, 2 for the favorite button.
        mCallback2 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 enters every mask in executeBindings, so the first pass sets the listeners,
                // the number, and the name and favorite state together.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // Each id is the one its setter passes to notifyPropertyChanged. Any other id leaves the
        // binding untouched and returns false.
        if (5 == variableId) {
            setItem((com.syrato.museumibeacon.entities.ItemEntity) variable);
        }
        else if (11 == variableId) {
            setPos((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setPresenter((com.syrato.museumibeacon.fragments.infos.StaffPickDetailsFragment.ImagePagerPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.syrato.museumibeacon.entities.ItemEntity Item) {
        this.mItem = Item;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to take and clear the
            // flags, so a concurrent set is either taken by that pass or left for the next.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPos(@Nullable java.lang.String Pos) {
        this.mPos = Pos;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.syrato.museumibeacon.fragments.infos.StaffPickDetailsFragment.ImagePagerPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x4 is in no mask of executeBindings, so a new presenter changes no view, and clicks
            // read mPresenter directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then clears the flags, so a setter called during the pass marks a new
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrato.museumibeacon.entities.ItemEntity item = mItem;
        java.lang.String pos = mPos;
        java.lang.String itemName = null;
        boolean itemFavorite = false;

        // 0x9 is the item bit or the full-pass bit. With a null item the name stays null and
        // favorite stays false, so the cell shows empty text and an unselected button.
        if ((dirtyFlags & 0x9L) != 0) {



                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.favorite
                    itemFavorite = item.getFavorite();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback1);
            // Only 0x8 attaches the listeners, so they are set on the first pass or after
            // invalidateAll, never on an item or position change alone.
            this.mboundView3.setOnClickListener(mCallback2);
        }
        // 0xa is the pos bit or the full-pass bit. For example, after setPos alone the flags are
        // 0x2, and 0x2 & 0xa is 2, so the number is rewritten. Meanwhile 0x2 & 0x9 is 0, which
        // leaves the name and favorite state alone.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, pos);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemName);
            this.mboundView3.setSelected(itemFavorite);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                com.syrato.museumibeacon.entities.ItemEntity item = mItem;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.syrato.museumibeacon.fragments.infos.StaffPickDetailsFragment.ImagePagerPresenter presenter = mPresenter;



                // A null presenter makes the click do nothing. A null item is still passed on when
                // a presenter is set.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onItemClick(item);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                com.syrato.museumibeacon.entities.ItemEntity item = mItem;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.syrato.museumibeacon.fragments.infos.StaffPickDetailsFragment.ImagePagerPresenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    // Sends the same item as case 1, but to onFavoriteClick. The button's selected
                    // state changes only in a later pass.
                    presenter.onFavoriteClick(item);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): pos
        flag 2 (0x4L): presenter
        flag 3 (0x8L): null
    flag mapping end*/
}
