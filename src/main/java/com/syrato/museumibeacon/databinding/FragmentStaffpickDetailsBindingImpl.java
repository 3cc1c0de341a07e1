package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.utils.binding.ImageAdapter;

public class FragmentStaffpickDetailsBindingImpl extends FragmentStaffpickDetailsBinding implements com.syrato.museumibeacon.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The three id-only views take slots 10 to 12, after the nine bound views at 1 to 9.
        sViewsWithIds.put(R.id.parallexStaffPickDetails, 10);
        sViewsWithIds.put(R.id.parallaxView, 11);
        sViewsWithIds.put(R.id.staffPickAplpha, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.syrato.museumibeacon.widgets.TypefacedTextView mboundView5;
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final com.syrato.museumibeacon.widgets.TypefacedTextView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public FragmentStaffpickDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 13 slots: the root at 0, bound views at 1 to 9, and id-only views at 10 to
        // 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentStaffpickDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices are not in parameter order. For example, the background ImageView is
        // slot 1 while the circled image is slot 2, so each cast must match the slot mapBindings
        // filled.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.FrameLayout) bindings[11]
            , (com.syrato.museumibeacon.effect.ParallaxScrollView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (com.syrato.museumibeacon.widgets.ResOvalImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[6]
            );
        // Fails early on a null component, which executeBindings needs for its image and text view
        // adapters.
        ensureBindingComponentIsNotNull(ImageAdapter.class);
        // Once captured, the layout tags used to find each bound view are cleared, including on
        // the four views kept only in private fields.
        this.itemList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.staffPickDetailsCircledImage.setTag(null);
        this.staffPickDetailsImage.setTag(null);
        this.staffPickDetailsImageTitle1.setTag(null);
        this.staffPickDetailsImageTitle2.setTag(null);
        this.staffPickDetailsTextContent.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 2);
        // Source ids let one handler tell the clicks apart: id 1 (mCallback10) is attached to the
        // background image and id 2 (mCallback11) to the circled image. Both are created before
        // invalidateAll, so the first pass attaches non-null listeners.
        mCallback10 = new com.syrato.museumibeacon.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone covers both branches, because the staff branches test 0x6, which
                // includes 0x4.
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
        // Id 13 is the presenter and id 17 is the staff. Any other id returns false.
        if (13 == variableId) {
            setPresenter((android.view.View.OnClickListener) variable);
        }
        else if (17 == variableId) {
            setStaff((com.syrato.museumibeacon.entities.StaffPickEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable android.view.View.OnClickListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Neither mask in executeBindings includes 0x1, so a presenter change schedules a pass
            // that updates no view, and clicks pick up the new listener through mPresenter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setStaff(@Nullable com.syrato.museumibeacon.entities.StaffPickEntity Staff) {
        this.mStaff = Staff;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so every staff-derived view is rewritten on the
            // next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared together under the lock, so a setter racing with this
        // pass leaves a new bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener presenter = mPresenter;
        java.lang.String staffName = null;
        java.lang.String staffWhy_i_picked = null;
        java.lang.String profileTitle = null;
        com.syrato.museumibeacon.entities.ResourceEntity staffBackground_photo = null;
        com.syrato.museumibeacon.entities.StaffPickEntity staff = mStaff;
        java.util.List<com.syrato.museumibeacon.entities.ItemEntity> staffItemsItemList = null;
        com.syrato.museumibeacon.entities.ResourceEntity profileProfile_photo = null;
        java.lang.String profileName = null;
        com.syrato.museumibeacon.entities.ProfileEntity staffProfile = null;
        int staffItemsItemListCastedJavaLangInteger0 = 0;
        boolean staffItemsItemListCastedJavaLangInteger0JavaLangIntegerLength1JavaLangIntegerGreaterThan0 = false;
        int androidxDatabindingViewDataBindingSafeUnboxStaffItemsItemListCastedJavaLangInteger0JavaLangIntegerLength1JavaLangIntegerGreaterThan0AndroidVISIBLEAndroidGONE = 0;

        // Runs when the staff changed (0x2) or on full invalidation (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                // A null staff leaves every staff-derived local at null or 0, so the texts and
                // images are cleared and the list is hidden.
                if (staff != null) {
                    // read staff.name
                    staffName = staff.getName();
                    // read staff.why_i_picked
                    staffWhy_i_picked = staff.getWhy_i_picked();
                    // read staff.profile
                    staffProfile = staff.getProfile();
                    // read staff.background_photo
                    staffBackground_photo = staff.getBackground_photo();
                    // read staff.items
                    staffItemsItemList = staff.getItems();
                }


                // The profile is checked separately, so a staff with no profile still shows its
                // name and items but clears the curator photo, name and title.
                if (staffProfile != null) {
                    // read staff.profile.title
                    profileTitle = staffProfile.getTitle();
                    // read staff.profile.name
                    profileName = staffProfile.getName();
                    // read staff.profile.profile_photo
                    profileProfile_photo = staffProfile.getProfile_photo();
                }


                // read staff.items.size(), 0 when there are no items
                staffItemsItemListCastedJavaLangInteger0 = (staffItemsItemList != null) ? staffItemsItemList.size() : 0;
                // read staff.items.size() > 0
                staffItemsItemListCastedJavaLangInteger0JavaLangIntegerLength1JavaLangIntegerGreaterThan0 = (staffItemsItemListCastedJavaLangInteger0 > 0) ? true : false;
            // Bit 0x10 (items present) or 0x8 (none) is recorded only on the local copy.
            // mDirtyFlags is not touched.
            if((dirtyFlags & 0x6L) != 0) {
                // For example, a staff with 3 items gives size 3, and 3 > 0 selects 0x10 and
                // VISIBLE. A null or empty list gives 0, which selects 0x8 and GONE.
                if(staffItemsItemListCastedJavaLangInteger0JavaLangIntegerLength1JavaLangIntegerGreaterThan0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read staff.items.size() > 0 ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxStaffItemsItemListCastedJavaLangInteger0JavaLangIntegerLength1JavaLangIntegerGreaterThan0AndroidVISIBLEAndroidGONE = ((staffItemsItemListCastedJavaLangInteger0JavaLangIntegerLength1JavaLangIntegerGreaterThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // This static setup depends only on resources and the callback fields, so it is applied on
        // invalidation and not on each staff change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.itemList, itemList.getResources().getDimension(R.dimen.list_divider));
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.itemList, itemList.getResources().getDimension(R.dimen.list_divider));
            // The bottom padding is twice the list_divider dimension, while start and end use it
            // once.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.itemList, itemList.getResources().getDimension(R.dimen.list_divider)*2);
            // The wrapper is attached once and stays valid when the presenter changes, because it
            // reaches mPresenter through _internalCallbackOnClick.
            this.staffPickDetailsCircledImage.setOnClickListener(mCallback11);
            this.mBindingComponent.getImageAdapter().setStroke(this.staffPickDetailsCircledImage, getColorFromResource(staffPickDetailsCircledImage, R.color.staff_picks_stroke), this.staffPickDetailsCircledImage.getResources().getDimension(R.dimen.stroke_size));
            this.staffPickDetailsImage.setOnClickListener(mCallback10);
        }
        // The same computed visibility goes to the item list and to views 7 and 8, so all three
        // appear or disappear together.
        if ((dirtyFlags & 0x6L) != 0) {

            this.itemList.setVisibility(androidxDatabindingViewDataBindingSafeUnboxStaffItemsItemListCastedJavaLangInteger0JavaLangIntegerLength1JavaLangIntegerGreaterThan0AndroidVISIBLEAndroidGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, staffName);
            this.mboundView7.setVisibility(androidxDatabindingViewDataBindingSafeUnboxStaffItemsItemListCastedJavaLangInteger0JavaLangIntegerLength1JavaLangIntegerGreaterThan0AndroidVISIBLEAndroidGONE);
            this.mboundView8.setVisibility(androidxDatabindingViewDataBindingSafeUnboxStaffItemsItemListCastedJavaLangInteger0JavaLangIntegerLength1JavaLangIntegerGreaterThan0AndroidVISIBLEAndroidGONE);
            // The curator photo uses the three-argument setUrl with a null placeholder, while the
            // background image uses the two-argument form.
            this.mBindingComponent.getImageAdapter().setUrl(this.staffPickDetailsCircledImage, profileProfile_photo, (android.graphics.drawable.Drawable) null);
            this.mBindingComponent.getImageAdapter().setUrl(this.staffPickDetailsImage, staffBackground_photo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.staffPickDetailsImageTitle1, profileName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.staffPickDetailsImageTitle2, profileTitle);
            this.mBindingComponent.getTextViewAdapter().setHtmlName(this.staffPickDetailsTextContent, staffWhy_i_picked);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The presenter is read when the click happens, not when the listener was attached.
        android.view.View.OnClickListener presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // Both known ids forward the click to the presenter, and a null presenter drops it. Any
        // other source id does nothing.
        switch(sourceId) {
            case 2: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
