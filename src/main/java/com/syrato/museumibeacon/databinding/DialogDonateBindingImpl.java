/*
 * Sends the donate dialog's OK and cancel clicks to the presenter. The constructor creates two
 * click-listener objects tagged 1 and 2 that point back to this binding. The first pass, triggered
 * by flag 0x2 from invalidateAll, installs them on the OK and cancel views. When a view is
 * clicked, its listener calls _internalCallbackOnClick with its tag, and that method reads the
 * current mPresenter and calls onPositive or onNegative. The presenter is read at click time, so
 * setPresenter only needs to update the field and never reinstalls listeners.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.dialogs.DonateDialog;

public class DialogDonateBindingImpl extends DialogDonateBinding implements com.syrato.museumibeacon.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 7 hold the views that are only exposed. Slots 1 and 2 are the OK and cancel
        // views that get listeners, and slot 0 is the root.
        sViewsWithIds.put(R.id.blur_bg, 3);
        sViewsWithIds.put(R.id.donate_bg, 4);
        sViewsWithIds.put(R.id.donate_image, 5);
        sViewsWithIds.put(R.id.donate_title, 6);
        sViewsWithIds.put(R.id.donate_text, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DialogDonateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, the two clickable views and the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogDonateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters. For example, donateOkBtn is slot 1 and
        // feedbackInfoDialogCancel is slot 2.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[7]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[6]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            );
        // The tags on both clickable views and on the root are cleared before setRootTag stores
        // this binding on root.
        this.donateOkBtn.setTag(null);
        this.feedbackInfoDialogCancel.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 1);
        // Both listeners must exist before invalidateAll below, because the pass it schedules
        // installs them. Their ids 1 and 2 become the sourceId values in _internalCallbackOnClick.
        mCallback2 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit that installs the listeners. setPresenter sets only 0x1, so
                // changing the presenter leaves the installed listeners alone.
                mDirtyFlags = 0x2L;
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
        // Id 13 is the presenter, matching notifyPropertyChanged(13). Any other id is reported as
        // not set.
        if (13 == variableId) {
            setPresenter((DonateDialog.DonatePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable DonateDialog.DonatePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 is ORed in and does not clear a pending 0x2 full refresh.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on property 13 are notified before the rebind is scheduled.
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
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed under the lock, so a setter that runs during this
            // pass marks work for the next pass.
            mDirtyFlags = 0;
        }
        DonateDialog.DonatePresenter presenter = mPresenter;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // These run only on a full refresh. For example, a pass started only by setPresenter
            // has flags 0x1 and skips this block.
            this.donateOkBtn.setOnClickListener(mCallback1);
            this.feedbackInfoDialogCancel.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        DonateDialog.DonatePresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // sourceId is the number given to each listener in the constructor: 1 for OK and 2 for
        // cancel. Any other value falls through and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter
                presenter = mPresenter;


                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                // If no presenter is set, the click is dropped with no call.
                if (presenterJavaLangObjectNull) {




                    // The OK view (listener 1) calls onPositive on the presenter read at the
                    // moment of the click.
                    presenter.onPositive();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter
                presenter = mPresenter;


                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    // The cancel view (listener 2) calls onNegative. A null presenter was already
                    // skipped above.
                    presenter.onNegative();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
