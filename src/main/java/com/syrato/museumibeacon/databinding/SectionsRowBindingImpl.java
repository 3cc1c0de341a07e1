/*
 * Fills a section row from a SiteSectionEntity. The name goes to the title, and the list page
 * image goes through the binding component's image adapter, with bg_home as the fallback drawable.
 * The description view gets HTML from short_text, or from description when short_text is null or
 * empty. setSite and invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings
 * later takes and clears those bits under the object lock and writes the views. Bit 0x1 marks a
 * new site, 0x2 a full invalidate, and 0x4 and 0x8 record which text branch one pass chose.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.utils.binding.ImageAdapter;

public class SectionsRowBindingImpl extends SectionsRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id. Image, title and description take slots 1 to 3
        // from the layout, and the root takes slot 0, which makes 6 slots in all.
        sViewsWithIds.put(R.id.section_row, 4);
        sViewsWithIds.put(R.id.text_content, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public SectionsRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SectionsRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes to infoDescription and slot 2 to infoTitle, so the argument order here does
        // not follow slot order.
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.ResRoundRectImageView) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Fails here if no DataBindingComponent was supplied, because executeBindings calls
        // getImageAdapter and getTextViewAdapter on it.
        ensureBindingComponentIsNotNull(ImageAdapter.class);
        this.image.setTag(null);
        this.infoDescription.setTag(null);
        this.infoTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit and discards earlier bits. Because the 0x3 mask
                // includes this bit, the next pass rewrites all three views.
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
        // Id 16 is the same id setSite sends to notifyPropertyChanged. Any other id leaves the
        // site unchanged and returns false.
        if (16 == variableId) {
            setSite((com.syrato.museumibeacon.entities.SiteSectionEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSite(@Nullable com.syrato.museumibeacon.entities.SiteSectionEntity Site) {
        // A null site is accepted; the next pass then binds null text and a null image to the row.
        this.mSite = Site;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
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
            // Copying and clearing under the lock means a setSite call made during this pass sets
            // a fresh bit and schedules another rebind, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrato.museumibeacon.entities.SiteSectionEntity site = mSite;
        java.lang.String siteShort_text = null;
        java.lang.String textToBind = null;
        java.lang.String siteDescription = null;
        com.syrato.museumibeacon.entities.ResourceEntity siteList_page_image = null;
        java.lang.String siteName = null;
        boolean sitesShortTextNotNull = false;
        int sitesShortTextLength = 0;
        boolean hasShortText = false;

        // Runs when the site changed or everything was invalidated. For example, short_text "Hi"
        // gives length 2, hasShortText true and bit 0x8, while null or "" gives length 0 and bit
        // 0x4.
        if ((dirtyFlags & 0x3L) != 0) {

                if (site != null) {
                    // read site.short_text
                    siteShort_text = site.getShort_text();
                    // read site.list_page_image
                    siteList_page_image = site.getList_page_image();
                    // read site.name
                    siteName = site.getName();
                }

                // read site.short_text != null
                sitesShortTextNotNull = (siteShort_text) != (null);
                // read site.short_text != null ? site.short_text.length : 0
                sitesShortTextLength = ((sitesShortTextNotNull) ? ((siteShort_text).length()) : (0));
                // read site.short_text != null ? site.short_text.length : 0 > 0
                hasShortText = (sitesShortTextLength) > (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(hasShortText) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // 0x4L: the description is shown instead of the empty short text
        if ((dirtyFlags & 0x4L) != 0) {

                // description is fetched only on the 0x4 branch, so when short_text is "Hi"
                // siteDescription stays null and is never read.
                if (site != null) {
                    // read site.description
                    siteDescription = site.getDescription();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // read site.short_text != null ? site.short_text.length : 0 > 0 ? site.short_text : site.description
                textToBind = ((hasShortText) ? (siteShort_text) : (siteDescription));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The bg_home drawable is passed on every pass, whether or not siteList_page_image is
            // null.
            this.mBindingComponent.getImageAdapter().setUrl(this.image, siteList_page_image, getDrawableFromResource(image, R.drawable.bg_home));
            this.mBindingComponent.getTextViewAdapter().setHtmlName(this.infoDescription, textToBind);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoTitle, siteName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
