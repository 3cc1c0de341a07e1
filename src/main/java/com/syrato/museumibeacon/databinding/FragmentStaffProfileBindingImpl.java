/*
 * Binds a ProfileEntity to the staff profile layout: the profile photo goes into an oval image
 * view with a stroke, the name and title go into two text views, and the bio is rendered through
 * the component's HTML text adapter. Setting the profile sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the object
 * lock. It reapplies the stroke only for bit 0x2 and rewrites the profile fields when either bit
 * is set. A non-null binding component is required at construction because executeBindings calls
 * its image and text view adapters.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.utils.binding.ImageAdapter;

public class FragmentStaffProfileBindingImpl extends FragmentStaffProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no bound expressions take slots 5 to 7 of the bindings array,
        // and the casts in the private constructor must use the same indices.
        sViewsWithIds.put(R.id.parallexStaffPickDetails, 5);
        sViewsWithIds.put(R.id.parallaxView, 6);
        sViewsWithIds.put(R.id.staffPickAplpha, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentStaffProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots: the root at 0, the four bound views at 1 to 4, and the three
        // id-only views at 5 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentStaffProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked, which is why
        // onFieldChange returns false. Arguments follow the superclass parameter order, not slot
        // order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (com.syrato.museumibeacon.effect.ParallaxScrollView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (com.syrato.museumibeacon.widgets.ResOvalImageView) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            );
        // This fails at construction, not at the first binding pass, when no component is
        // supplied, since executeBindings dereferences mBindingComponent.
        ensureBindingComponentIsNotNull(ImageAdapter.class);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tags used to locate these views are cleared once the views are held in
        // fields.
        this.mboundView0.setTag(null);
        this.staffPickDetailsImage.setTag(null);
        this.staffPickDetailsImageTitle1.setTag(null);
        this.staffPickDetailsImageTitle2.setTag(null);
        this.staffPickDetailsTextContent.setTag(null);
        setRootTag(root);
        // The initial pass is scheduled with bit 0x2, which covers both the stroke branch and the
        // profile branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned here, not ORed. Bit 0x2 alone is enough because every
                // branch in executeBindings tests a mask that contains 0x2, so an earlier 0x1 from
                // setProfile is still honoured.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones start value before the
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 14 is the profile. Any other id returns false so the caller knows this
        // layout does not declare it.
        if (14 == variableId) {
            setProfile((com.syrato.museumibeacon.entities.ProfileEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfile(@Nullable com.syrato.museumibeacon.entities.ProfileEntity Profile) {
        // The reference is written outside the lock, and only the flag update is synchronized.
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners for id 14 are told before the rebind is requested.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them in one locked step means a setter that runs during
        // this pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrato.museumibeacon.entities.ProfileEntity profile = mProfile;
        java.lang.String profileTitle = null;
        java.lang.String profileBio = null;
        com.syrato.museumibeacon.entities.ResourceEntity profileProfile_photo = null;
        java.lang.String profileName = null;

        // For example, setProfile alone gives 0x1, and 0x1 & 0x3 is nonzero, so the fields are
        // read again. A null profile leaves every local null, and the views are cleared with
        // nulls.
        if ((dirtyFlags & 0x3L) != 0) {



                if (profile != null) {
                    // read profile.title
                    profileTitle = profile.getTitle();
                    // read profile.profile_photo
                    profileProfile_photo = profile.getProfile_photo();
                    // read profile.name
                    profileName = profile.getName();
                    // read profile.bio
                    profileBio = profile.getBio();
                }
        }
        // The stroke colour and width come only from resources, so they are reapplied on
        // invalidation (0x2) and not when only the profile changes (0x1).
        if ((dirtyFlags & 0x2L) != 0) {

            this.mBindingComponent.getImageAdapter().setStroke(this.staffPickDetailsImage, getColorFromResource(staffPickDetailsImage, R.color.stroke_color), this.staffPickDetailsImage.getResources().getDimension(R.dimen.stroke_size));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The photo is loaded with a null placeholder drawable. A null photo resource is
            // passed through to the adapter unchanged.
            this.mBindingComponent.getImageAdapter().setUrl(this.staffPickDetailsImage, profileProfile_photo, (android.graphics.drawable.Drawable) null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.staffPickDetailsImageTitle1, profileName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.staffPickDetailsImageTitle2, profileTitle);
            // The bio is not set as plain text; it goes through the text view adapter's HTML
            // setter.
            this.mBindingComponent.getTextViewAdapter().setHtmlName(this.staffPickDetailsTextContent, profileBio);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
