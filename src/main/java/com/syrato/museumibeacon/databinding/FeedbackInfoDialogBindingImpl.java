/*
 * Binds a FeedbackMessageItem and a CloseInfoDialogListener to the dialog views. Each setter
 * stores its value, ORs a bit into mDirtyFlags (0x1 item, 0x2 listener) and requests a rebind,
 * while invalidateAll sets 0x4. executeBindings later takes and clears the flags under the lock.
 * When the item or everything is dirty, it copies the title, message, button text and image into
 * the views and picks visibilities from item.type. Click handlers are attached only on a full pass
 * and go through _internalCallbackOnClick, which reads the current listener at click time, so a
 * listener-only change needs no view update.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.utils.binding.ImageAdapter;

public class FeedbackInfoDialogBindingImpl extends FeedbackInfoDialogBinding implements com.syrato.museumibeacon.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so there are no included layouts and no id-mapped views; mapBindings
     * finds every view by its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.syrato.museumibeacon.widgets.TypefacedTextView mboundView2;
    @NonNull
    private final com.syrato.museumibeacon.widgets.TypefacedTextView mboundView3;
    /**
     * Callback with source id 1, attached to the OK button; it ends in listener.onRetryButton().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Callback with source id 2, attached to the cancel button; it ends in
     * listener.onCloseButton().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // dirty flags
    private long mDirtyFlags;

    public FeedbackInfoDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array: 0 is the root LinearLayout, 1 the image, 2 the title
        // text, 3 the message text, 4 the OK button and 5 the cancel button. The private
        // constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FeedbackInfoDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // All bits stay set until invalidateAll at the end narrows them to 0x4, so the binding
        // never reports itself clean before its first pass.
        this.mDirtyFlags = 0xffffffffffffffffL;
        // executeBindings calls mBindingComponent.getImageAdapter(), so a binding component
        // providing an ImageAdapter must be present; this checks for it at construction instead of
        // at the first bind.
        ensureBindingComponentIsNotNull(ImageAdapter.class);
        // Clears the binding tag each view carried in the layout, now that mapBindings has located
        // it.
        this.feedbackInfoDialogCancel.setTag(null);
        this.feedbackInfoDialogOk.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3];
        this.mboundView3.setTag(null);
        // Tags the root with this binding, so later lookups of a binding on the same view return
        // this instance.
        setRootTag(root);
        // listeners
        mCallback3 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 2);
        // Schedules the first full pass; the two callbacks must already exist, because that pass
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x4 alone already makes executeBindings
                // refresh every item view and reattach the click handlers.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until a pass clears the flags, and again after any
            // setter or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 maps to the item and 7 to the listener; any other id leaves both untouched and returns
        // false.
        if (5 == variableId) {
            setItem((com.syrato.museumibeacon.dialogs.FeedbackInfoDialog.FeedbackMessageItem) variable);
        }
        else if (7 == variableId) {
            setListener((com.syrato.museumibeacon.dialogs.FeedbackInfoDialog.CloseInfoDialogListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.syrato.museumibeacon.dialogs.FeedbackInfoDialog.FeedbackMessageItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings re-read every item field.
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under the same id that setVariable maps to the item.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setListener(@Nullable com.syrato.museumibeacon.dialogs.FeedbackInfoDialog.CloseInfoDialogListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // executeBindings does not test bit 0x2; the new listener is read when a button is
            // clicked, so no view changes.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is observable, so no field is registered and field changes never cause
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen under one lock, so a setter that runs while views are
        // being updated sets fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidXDatabindingViewDataBindingSafeUnboxItemNameBtnOk = null;
        java.lang.String androidXDatabindingViewDataBindingSafeUnboxItemMessage = null;
        com.syrato.museumibeacon.dialogs.FeedbackInfoDialog.FeedbackMessageItem item = mItem;
        java.lang.String androidXDatabindingViewDataBindingSafeUnboxItemTitle = null;
        int itemTypeInItemTypeGreaterOneJavaLangIntegerTRUEInItemTypeJavaLangIntegerFALSEMInt10310 = 0;
        com.syrato.museumibeacon.dialogs.FeedbackInfoDialog.CloseInfoDialogListener listener = mListener;
        int itemTypeInItemTypeGreaterOneJavaLangIntegerTRUEInItemTypeEqualsTwoJavaLangIntegerFALSEMInt5632 = 0;
        int itemImage = 0;
        boolean itemTypeInItemTypeGreaterOneJavaLangIntegerTRUEJavaLangIntegerFALSEMInt5 = false;
        int itemType = 0;
        boolean itemTypeEqualsTwoJavaLangInteger2 = false;

        // Runs on a full pass (0x4) or an item change (0x1); a change to the listener alone skips
        // every view update.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves the strings null and image and type at 0, so the texts are
                // cleared, the image is shown and the cancel button is hidden.
                if (item != null) {
                    // read item.nameBtnOk
                    androidXDatabindingViewDataBindingSafeUnboxItemNameBtnOk = item.nameBtnOk;
                    // read item.title
                    androidXDatabindingViewDataBindingSafeUnboxItemTitle = item.title;
                    // read item.image
                    itemImage = item.image;
                    // read item.type
                    itemType = item.type;
                    // read item.message
                    androidXDatabindingViewDataBindingSafeUnboxItemMessage = item.message;
                }

                // read ItemType > 2
                itemTypeInItemTypeGreaterOneJavaLangIntegerTRUEJavaLangIntegerFALSEMInt5 = (itemType) > (2);
                // Worked values: the image is GONE (8) when type > 2, and cancel is VISIBLE (0)
                // only when type == 2. So type 1 shows the image and hides cancel, type 2 shows
                // both, and type 3 or more hides both.
                itemTypeEqualsTwoJavaLangInteger2 = androidx.databinding.ViewDataBinding.safeUnbox((itemType)) == (androidx.databinding.ViewDataBinding.safeUnbox(2));
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemTypeInItemTypeGreaterOneJavaLangIntegerTRUEJavaLangIntegerFALSEMInt5) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemTypeEqualsTwoJavaLangInteger2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read (ItemType > 2) ? GONE : VISIBLE
            itemTypeInItemTypeGreaterOneJavaLangIntegerTRUEInItemTypeJavaLangIntegerFALSEMInt10310 = ((itemTypeInItemTypeGreaterOneJavaLangIntegerTRUEJavaLangIntegerFALSEMInt5) ? (8) : (0));
            // read (ItemType == 2) ? VISIBLE : GONE
            itemTypeInItemTypeGreaterOneJavaLangIntegerTRUEInItemTypeEqualsTwoJavaLangIntegerFALSEMInt5632 = ((itemTypeEqualsTwoJavaLangInteger2) ? (0) : (8));
        }

        // The click handlers depend only on the two fixed callbacks, so they are set on the full
        // pass alone.
        if ((dirtyFlags & 0x4L) != 0) {

            this.feedbackInfoDialogCancel.setOnClickListener(mCallback4);
            this.feedbackInfoDialogOk.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.feedbackInfoDialogCancel.setVisibility(itemTypeInItemTypeGreaterOneJavaLangIntegerTRUEInItemTypeEqualsTwoJavaLangIntegerFALSEMInt5632);
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one, so repeated passes do not cause needless layout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feedbackInfoDialogOk, androidXDatabindingViewDataBindingSafeUnboxItemNameBtnOk);
            this.image.setVisibility(itemTypeInItemTypeGreaterOneJavaLangIntegerTRUEInItemTypeJavaLangIntegerFALSEMInt10310);
            // Hands item.image, or 0 when there is no item, to the component's ImageAdapter.setSrc
            // for the image view.
            mBindingComponent.getImageAdapter().setSrc(this.image, itemImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidXDatabindingViewDataBindingSafeUnboxItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, androidXDatabindingViewDataBindingSafeUnboxItemMessage);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener.onRetryButton != null
        boolean listenerOnRetryButtonJavaLangObjectNull1 = false;
        // listener
        com.syrato.museumibeacon.dialogs.FeedbackInfoDialog.CloseInfoDialogListener listener = mListener;
        // listener.onCloseButton != null
        boolean listenerOnCloseButtonJavaLangObjectNull = false;



        // The listener is read when the click happens, and with no listener the click does
        // nothing. Source 1 is the OK button and source 2 is the cancel button.
        switch(sourceId) {
            case 1: {
                // listener.onRetryButton != null
                listenerOnRetryButtonJavaLangObjectNull1 = (listener) != (null);
                if (listenerOnRetryButtonJavaLangObjectNull1) {
                    // listener.onRetryButton()

                    listener.onRetryButton();
                }
                break;
            }
            case 2: {
                // listener.onCloseButton != null
                listenerOnCloseButtonJavaLangObjectNull = (listener) != (null);
                if (listenerOnCloseButtonJavaLangObjectNull) {
                    // listener.onCloseButton()

                    listener.onCloseButton();
                }
                break;
            }
        }
    }
}
