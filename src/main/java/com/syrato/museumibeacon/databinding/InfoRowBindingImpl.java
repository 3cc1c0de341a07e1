/*
 * Shows one InfoEntity in an info row: the image view gets the entry's icon through the binding
 * component's ImageAdapter, and the text view gets its title. setInfo stores the entry, sets bit 0
 * in mDirtyFlags and schedules a pass. invalidateAll sets bit 1 to force a full refresh.
 * executeBindings copies and clears the flags under the lock, reads icon and title when either bit
 * is set, and pushes both to the views. The constructor needs a non-null component, because every
 * pass goes through its ImageAdapter.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

/**
 * Binds the info entry's icon through the component's ImageAdapter and its title as text.
 */
public class InfoRowBindingImpl extends InfoRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-to-slot table is used; mapBindings places the three views by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.syrato.museumibeacon.widgets.ResImageView mboundView1;
    @NonNull
    private final com.syrato.museumibeacon.widgets.TypefacedTextView mboundView2;

    public InfoRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout at 0, the ResImageView at 1 and the text view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private InfoRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // executeBindings calls mBindingComponent.getImageAdapter(), so building without a
        // component that supplies it fails here instead of on the first pass.
        ensureBindingComponentIsNotNull(com.syrato.museumibeacon.utils.binding.ImageAdapter.class);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.syrato.museumibeacon.widgets.ResImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 forces a full refresh; bit 0 stays reserved for info, and the 0x3 mask in
                // executeBindings covers both bits.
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
        // 4 is the one variable id this binding accepts; any other id makes the method return
        // false.
        if (4 == variableId) {
            setInfo((com.syrato.museumibeacon.entities.InfoEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.syrato.museumibeacon.entities.InfoEntity Info) {
        this.mInfo = Info;
        synchronized(this) {
            // OR keeps any pending refresh bit; for example, flags of 0x2 after construction
            // become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that id 4 changed, before the pass is scheduled.
        notifyPropertyChanged(4);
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
            // Copying and clearing under the lock means a setInfo that arrives during a pass sets
            // a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrato.museumibeacon.entities.InfoEntity info = mInfo;
        com.syrato.museumibeacon.entities.ResourceEntity infoIcon = null;
        java.lang.String infoTitle = null;

        // Example: flags 0x1, 0x2 or the initial all-ones value each give a non-zero result with
        // 0x3, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // When info is null, both values stay null, so the pass below clears the image and
                // the text instead of keeping old content.
                if (info != null) {
                    // read info.icon
                    infoIcon = info.getIcon();
                    // read info.title
                    infoTitle = info.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mBindingComponent.getImageAdapter().setUrl(this.mboundView1, infoIcon, (android.graphics.drawable.Drawable) null);
            // Runs under the same 0x3 test as the reads, so the icon and title are always applied
            // together in one pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, infoTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
