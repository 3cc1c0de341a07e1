/*
 * Concrete binding for the share screen. It pushes ShareEntity data into the description field and
 * the image, copies edits in the description back into the entity, and routes five button clicks
 * to the SharePresenter. Setters store a value, set a dirty bit and request a rebind;
 * executeBindings later takes and clears the bits under the lock and updates only the views tied
 * to them. Click listeners are created once, each tagged with a source id, and read the presenter
 * and share when a click arrives, so later setter calls take effect without attaching new
 * listeners.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.utils.binding.ImageAdapter;

public class FragmentShareBindingImpl extends FragmentShareBinding implements com.syrato.museumibeacon.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no bound expression take slots 8 to 10; mapBindings places the
        // bound views in slots 1 to 7 without an entry here, so it needs 11 slots in all.
        sViewsWithIds.put(R.id.take_different_photo, 8);
        sViewsWithIds.put(R.id.description_header, 9);
        sViewsWithIds.put(R.id.alpha_layer, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback12;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener descriptionContainerandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the text of descriptionContainer changes: it reads the current text and, if a
        // share is set, writes it through setComment, which makes the comment two-way. With no
        // share, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of share.comment
            //         is share.setComment((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(descriptionContainer);
            // localize variables for thread safety
            // share
            com.syrato.museumibeacon.fragments.ShareFragment.ShareEntity share = mShare;
            // share != null
            boolean shareJavaLangObjectNull = false;



            shareJavaLangObjectNull = (share) != (null);
            if (shareJavaLangObjectNull) {




                share.setComment(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public FragmentShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-field mapping: 1 image, 2 description, 3 share button, 4 email, 5 save, 6
        // Facebook, 7 Instagram, 8 take-different-photo text, 9 description header, 10 alpha
        // layer.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (com.syrato.museumibeacon.widgets.TypefacedEditText) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[9]
            , (com.syrato.museumibeacon.widgets.ResRoundRectImageView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[8]
            );
        // executeBindings calls getImageAdapter() on the binding component, so a missing component
        // makes construction fail here rather than on the first bind.
        ensureBindingComponentIsNotNull(ImageAdapter.class);
        // mapBindings found these views by their tags; the tags are cleared once the views are
        // held in fields.
        this.descriptionContainer.setTag(null);
        this.imageContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shareButton.setTag(null);
        this.shareEmailButton.setTag(null);
        this.shareFbButton.setTag(null);
        this.shareInsButton.setTag(null);
        this.shareSaveButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 4);
        // Source ids: 1 share, 2 email, 3 save, 4 Facebook, 5 Instagram. Each listener passes its
        // id to _internalCallbackOnClick, and mCallback15 above carries id 4.
        mCallback13 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 2);
        mCallback16 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 5);
        mCallback14 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 3);
        mCallback12 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. It lies inside the 0x6 mask, so text and image are
                // bound again, and it is the only bit that attaches the text watcher and click
                // listeners. It replaces the flags rather than ORing them in, but 0x4 alone
                // already covers every step of executeBindings.
                mDirtyFlags = 0x4L;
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
        // 13 and 15 are the variable ids for presenter and share; any other id returns false, so
        // the caller knows the variable was not taken.
        if (13 == variableId) {
            setPresenter((com.syrato.museumibeacon.utils.binding.SharePresenter) variable);
        }
        else if (15 == variableId) {
            setShare((com.syrato.museumibeacon.fragments.ShareFragment.ShareEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.syrato.museumibeacon.utils.binding.SharePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // No block in executeBindings tests 0x1, so a new presenter changes no view; the click
            // handlers read mPresenter when they run.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setShare(@Nullable com.syrato.museumibeacon.fragments.ShareFragment.ShareEntity Share) {
        this.mShare = Share;
        synchronized(this) {
            // Example: with no bits pending, setShare leaves 0x2. Since 0x2 & 0x6 is 2, the text
            // and image refresh; since 0x2 & 0x4 is 0, the listeners are not attached again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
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
            // Copying and clearing the flags inside the lock means setter calls made during this
            // pass set fresh bits and request another pass, so they are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read into a local once, so the whole pass works with one presenter and
        // one share.
        com.syrato.museumibeacon.utils.binding.SharePresenter presenter = mPresenter;
        com.syrato.museumibeacon.fragments.ShareFragment.ShareEntity share = mShare;
        java.lang.String commentGet = null;
        android.net.Uri imageUri = null;
        com.syrato.museumibeacon.entities.ResourceEntity imageImageEntity = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null share all three values stay null, and those nulls are still passed
                // to the views below.
                if (share != null) {
                    // read share.comment
                    commentGet = share.getComment();
                    // read share.imageUri
                    imageUri = share.getImageUri();
                    // read share.image-entity
                    imageImageEntity = share.getImage();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionContainer, commentGet);
            // Both setUrl calls target imageContainer: the first with the plain Uri, the second
            // with the image entity and a corner radius from R.dimen.share_image_round_corner.
            this.mBindingComponent.getImageAdapter().setUrl(this.imageContainer, imageUri);
            this.mBindingComponent.getImageAdapter().setUrl(this.imageContainer, imageImageEntity, (float) this.imageContainer.getResources().getDimension(R.dimen.share_image_round_corner));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the inverse-binding listener is passed, and it runs the handler above that
            // copies edits back into the share's comment.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.descriptionContainer, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, descriptionContainerandroidTextAttrChanged);
            // shareButton gets id 1, email 2, save 3, Facebook 4 and Instagram 5; listeners are
            // set only on a full refresh because they never change afterwards.
            this.shareButton.setOnClickListener(mCallback12);
            this.shareEmailButton.setOnClickListener(mCallback13);
            this.shareFbButton.setOnClickListener(mCallback15);
            this.shareInsButton.setOnClickListener(mCallback16);
            this.shareSaveButton.setOnClickListener(mCallback14);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mPresenter at click time and does nothing if it is null; every case
        // except 1 also passes the current share, which may be null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter
                com.syrato.museumibeacon.utils.binding.SharePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {









                    presenter.onShareClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter
                com.syrato.museumibeacon.utils.binding.SharePresenter presenter = mPresenter;
                // share
                com.syrato.museumibeacon.fragments.ShareFragment.ShareEntity share = mShare;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onEmailClick(share);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter
                com.syrato.museumibeacon.utils.binding.SharePresenter presenter = mPresenter;
                // share
                com.syrato.museumibeacon.fragments.ShareFragment.ShareEntity share = mShare;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    // The save button leads to onGalleryClick.
                    presenter.onGalleryClick(share);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // presenter
                com.syrato.museumibeacon.utils.binding.SharePresenter presenter = mPresenter;
                // share
                com.syrato.museumibeacon.fragments.ShareFragment.ShareEntity share = mShare;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onFacebookClick(share);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // presenter
                com.syrato.museumibeacon.utils.binding.SharePresenter presenter = mPresenter;
                // share
                com.syrato.museumibeacon.fragments.ShareFragment.ShareEntity share = mShare;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onInstagramClick(share);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): share
        flag 2 (0x4L): null
    flag mapping end*/
}
