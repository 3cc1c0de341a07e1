/*
 * Two-way binds the feedback dialog. Three edit texts show name, email and message and write user
 * edits back into those values, two checkboxes mirror the positive flag, and five views send
 * clicks to the presenter. Each setter stores its value, ORs one bit into mDirtyFlags and requests
 * a rebind; executeBindings then takes and clears the flags under the lock and updates only the
 * views whose bits are set. Clicks arrive through OnClickListener wrappers carrying a source id,
 * and _internalCallbackOnClick maps that id to a presenter method using the field values current
 * at click time.
 */
package com.syrato.museumibeacon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class FeedbackDialogBindingImpl extends FeedbackDialogBinding implements com.syrato.museumibeacon.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only views without expressions are registered by id, in slots 9 to 11. The bound views
        // in slots 1 to 8 are found by their binding tags instead.
        sViewsWithIds.put(R.id.dialog_content, 9);
        sViewsWithIds.put(R.id.image_list, 10);
        sViewsWithIds.put(R.id.progress_view, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.syrato.museumibeacon.widgets.TypefacedTextView mboundView7;
    @NonNull
    private final com.syrato.museumibeacon.widgets.TypefacedTextView mboundView8;
    /**
     * Stays at -1 until invalidateAll sets 0x20, the bit that makes executeBindings refresh every
     * view and attach all listeners.
     */
    private long mDirtyFlags = -1L;
    // click listeners, each carrying the source id passed to _internalCallbackOnClick
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Each wrapper carries the source id given in the constructor: send is 2, smile 1, sad 3, add
     * images 4 and cancel 5.
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener feedbackDialogEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on every edit through the text watcher that executeBindings attaches, reading
            // the field's current text as a String.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(feedbackDialogEmail);
            java.lang.String email = mEmail;
            // Calling the setter rather than assigning the field also sets bit 0x2 and requests a
            // rebind, which pushes the same text back into the email field.
            FeedbackDialogBindingImpl.this.setEmail(((java.lang.String) (callbackArg_0)));
        }
    };
    private androidx.databinding.InverseBindingListener feedbackDialogMessageandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same write-back as for email, but it sets the message bit 0x10.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(feedbackDialogMessage);
            java.lang.String message = mMessage;
            FeedbackDialogBindingImpl.this.setMessage(((java.lang.String) (callbackArg_0)));
        }
    };
    private androidx.databinding.InverseBindingListener feedbackDialogNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same write-back as for email, but it sets the name bit 0x1.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(feedbackDialogName);
            java.lang.String name = mName;
            FeedbackDialogBindingImpl.this.setName(((java.lang.String) (callbackArg_0)));
        }
    };
    // End Of Inverse Binding Event Handlers

    public FeedbackDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 12 slots: the root at 0, the expression-bound views at 1 to 8 and the id-only views at 9
        // to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FeedbackDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot order must match the parent constructor: for example, slot 2 is email, 3 is
        // message, 1 is name, 6 is sad and 4 is smile.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (com.syrato.museumibeacon.widgets.TypefacedEditText) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedEditText) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[6]
            , (com.syrato.museumibeacon.widgets.TypefacedCheckBox) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[5]
            );
        this.feedbackDialogEmail.setTag(null);
        this.feedbackDialogMessage.setTag(null);
        this.feedbackDialogName.setTag(null);
        this.feedbackDialogSadButton.setTag(null);
        this.feedbackDialogSmileButton.setTag(null);
        // Slots 7 and 8 are clickable text views with no id, so they are kept privately; slot 7
        // opens image picking and slot 8 cancels.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.sendButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 4);
        mCallback6 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 2);
        mCallback9 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 5);
        mCallback7 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit, tested by every branch in executeBindings.
                mDirtyFlags = 0x20L;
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
        // These numeric ids must match the ones each setter passes to notifyPropertyChanged: name
        // 10, email 3, presenter 13, positive 12 and message 9.
        if (10 == variableId) {
            setName((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setEmail((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setPresenter((com.syrato.museumibeacon.utils.FeedbackPresenter) variable);
        }
        else if (12 == variableId) {
            // The cast unboxes a Boolean, so a null variable throws NullPointerException and any
            // other type throws ClassCastException.
            setPositive((boolean) variable);
        }
        else if (9 == variableId) {
            setMessage((java.lang.String) variable);
        }
        else {
            // An unknown id returns false so the caller learns that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            // Bit 0x1 marks the name field for refresh; the OR keeps bits already set by other
            // setters.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers under id 10, then schedules executeBindings.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setEmail(@Nullable java.lang.String Email) {
        this.mEmail = Email;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setPresenter(@Nullable com.syrato.museumibeacon.utils.FeedbackPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // No branch in executeBindings tests 0x4, so a new presenter changes no view; clicks
            // pick it up because the handler reads mPresenter each time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setPositive(boolean Positive) {
        this.mPositive = Positive;
        synchronized(this) {
            // Bit 0x8 makes the next pass recompute positiveNot and re-check both checkboxes.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x10 makes the next pass push the message into its edit text.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable local fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during the pass
        // sets its bit again and schedules another pass instead of losing the change.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = mName;
        java.lang.String email = mEmail;
        com.syrato.museumibeacon.utils.FeedbackPresenter presenter = mPresenter;
        boolean positive = mPositive;
        boolean positiveNot = false;
        java.lang.String message = mMessage;

        // 0x28 combines the positive bit 0x8 and the full bit 0x20. For example, after
        // setPositive(true) the flags are 0x8; 0x8 & 0x28 is non-zero, positiveNot becomes false,
        // the smile box is checked and the sad box is unchecked.
        if ((dirtyFlags & 0x28L) != 0) {
            positiveNot = !(positive);
        }
        // 0x22 is the email bit 0x2 or the full pass 0x20.
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feedbackDialogEmail, email);
        }
        // Only a full pass attaches the watchers and click listeners, so passes triggered by
        // setters do not attach them again.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.feedbackDialogEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, feedbackDialogEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.feedbackDialogMessage, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, feedbackDialogMessageandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.feedbackDialogName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, feedbackDialogNameandroidTextAttrChanged);
            this.feedbackDialogSadButton.setOnClickListener(mCallback7);
            this.feedbackDialogSmileButton.setOnClickListener(mCallback5);
            this.mboundView7.setOnClickListener(mCallback8);
            this.mboundView8.setOnClickListener(mCallback9);
            this.sendButton.setOnClickListener(mCallback6);
        }
        // 0x30 is the message bit 0x10 or the full pass 0x20.
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feedbackDialogMessage, message);
        }
        // 0x21 is the name bit 0x1 or the full pass 0x20.
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feedbackDialogName, name);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.feedbackDialogSadButton, positiveNot);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.feedbackDialogSmileButton, positive);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the wrappers built in the constructor; an id outside 1 to 5 does
        // nothing.
        switch(sourceId) {
            case 5: {
                // Copying the field to a local lets the null check and the call use the same
                // reference.
                com.syrato.museumibeacon.utils.FeedbackPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.onCancelButtonClick();
                }
                break;
            }
            case 1: {
                com.syrato.museumibeacon.utils.FeedbackPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.onSmileButtonClick();
                }
                break;
            }
            case 3: {
                com.syrato.museumibeacon.utils.FeedbackPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.onSadButtonClick();
                }
                break;
            }
            case 4: {
                com.syrato.museumibeacon.utils.FeedbackPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.onAddImagesClick();
                }
                break;
            }
            case 2: {
                // Send reads all four values as they stand at click time; the text watchers keep
                // the three strings in step with what the user typed.
                java.lang.String email = mEmail;
                com.syrato.museumibeacon.utils.FeedbackPresenter presenter = mPresenter;
                boolean positive = mPositive;
                java.lang.String name = mName;
                java.lang.String message = mMessage;
                if (presenter != null) {
                    presenter.onSendButtonClick(name, email, message, positive);
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): email
        flag 2 (0x4L): presenter
        flag 3 (0x8L): positive
        flag 4 (0x10L): message
        flag 5 (0x20L): null
    flag mapping end*/
}
