/*
 * Fills a staff pick row from a StaffPickEntity: the background photo and the pick name come from
 * the entity, and the profile photo and name come from its ProfileEntity. Images go through the
 * binding component's image adapter with no placeholder, and the profile photo also gets a stroke
 * built from a color and a dimension resource. setStaff and invalidateAll set bits in mDirtyFlags
 * and request a rebind; executeBindings then takes and clears those bits under the lock and writes
 * the views. Bit 0x1 marks a new staff value and 0x2 a full invalidate.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.utils.binding.ImageAdapter;

public class StuffpickRowBindingImpl extends StuffpickRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only added_by is found by id, at slot 5. Slots 1 to 4 come from the layout and the root
        // is slot 0, which makes 6 slots.
        sViewsWithIds.put(R.id.added_by, 5);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public StuffpickRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StuffpickRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // addedBy, from slot 5, is the first argument and is not among the views whose tag is
        // cleared below. pickImage through pickaddedBy come from slots 1 to 4.
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[5]
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            , (com.syrato.museumibeacon.widgets.ResOvalImageView) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            );
        // Fails here if no DataBindingComponent was supplied, because executeBindings calls
        // getImageAdapter on it.
        ensureBindingComponentIsNotNull(ImageAdapter.class);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pickImage.setTag(null);
        this.pickName.setTag(null);
        this.pickProfilePhoto.setTag(null);
        this.pickaddedBy.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit, so the next pass rewrites every bound view and
                // also reapplies the stroke.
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
        // Id 17 is the same id setStaff sends to notifyPropertyChanged. Any other id returns false
        // and changes nothing.
        if (17 == variableId) {
            setStaff((com.syrato.museumibeacon.entities.StaffPickEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStaff(@Nullable com.syrato.museumibeacon.entities.StaffPickEntity Staff) {
        // Sets only bit 0x1, so the next pass rebinds the images and text but skips the stroke
        // block.
        this.mStaff = Staff;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        synchronized(this) {
            // Copying and clearing under the lock means a setStaff call made during this pass sets
            // a fresh bit and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrato.museumibeacon.entities.StaffPickEntity staff = mStaff;
        com.syrato.museumibeacon.entities.ResourceEntity profileProfile_photo = null;
        java.lang.String profileName = null;
        com.syrato.museumibeacon.entities.ResourceEntity staffBackground_photo = null;
        com.syrato.museumibeacon.entities.ProfileEntity staffProfile = null;
        java.lang.String staffName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (staff != null) {
                    // read staff.background_photo
                    staffBackground_photo = staff.getBackground_photo();
                    // read staff.profile
                    staffProfile = staff.getProfile();
                    // read staff.name
                    staffName = staff.getName();
                }
                // profile can be null even when staff is not. In that case the profile name and
                // photo stay null and are bound as null.
                if (staffProfile != null) {
                    // read staff.profile.name
                    profileName = staffProfile.getName();
                    // read staff.profile.profile_photo
                    profileProfile_photo = staffProfile.getProfile_photo();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The tag becomes the background photo entity, or null when staff or its photo is
            // null, and it is written before the image is loaded.
            this.pickImage.setTag(staffBackground_photo);
            this.mBindingComponent.getImageAdapter().setUrl(this.pickImage, staffBackground_photo, (android.graphics.drawable.Drawable)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pickName, staffName);
            this.mBindingComponent.getImageAdapter().setUrl(this.pickProfilePhoto, profileProfile_photo, (android.graphics.drawable.Drawable)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pickaddedBy, profileName);
        }
        // the stroke is only set on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {

            // Color and size are read from resources on each invalidate pass.
            this.mBindingComponent.getImageAdapter().setStroke(this.pickProfilePhoto, getColorFromResource(pickProfilePhoto, R.color.staff_picks_stroke), pickProfilePhoto.getResources().getDimension(R.dimen.stroke_size));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
