/*
 * Sets a catalog row's title from two variables: it shows the category's name, or the item-info
 * name when the category name is null. setCatalog and setInfo store the value, set their dirty bit
 * (0x1 for catalog, 0x2 for info), notify listeners and request a rebind. executeBindings takes a
 * copy of the flags and clears them under a lock, computes the text, and passes it to the binding
 * component's TextViewAdapter.setHtmlName. The background view is only looked up, never bound.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.CategoryEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.utils.binding.TextViewAdapter;

public class CatalogRowBindingImpl extends CatalogRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the background needs an id entry. The bindings array still holds the root at slot 0
        // and the title at slot 1, which the constructor reads.
        sViewsWithIds.put(R.id.catalog_row_background, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public CatalogRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are passed: the root at 0, the title at 1 and the background at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CatalogRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1]
            );
        // executeBindings calls getTextViewAdapter on mBindingComponent. This check stops
        // construction with an exception when no binding component was supplied, so the failure
        // happens here and not during a later pass.
        ensureBindingComponentIsNotNull(TextViewAdapter.class);
        this.catalogRowTitle.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for the whole binding. It falls inside the 0x7 mask in
                // executeBindings, so after invalidateAll the title is recomputed even though
                // neither variable changed.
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
        // Id 2 is catalog and id 4 is info, matching the ids passed to notifyPropertyChanged. Any
        // other id is left unset and reported as false.
        if (2 == variableId) {
            setCatalog((CategoryEntity) variable);
        }
        else if (4 == variableId) {
            setInfo((com.syrato.museumibeacon.entities.ItemInfoEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCatalog(@Nullable CategoryEntity Catalog) {
        this.mCatalog = Catalog;
        synchronized(this) {
            // The bit is ORed in so that a pending info change (0x2) or full refresh (0x4) is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told that property 2 changed, and requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setInfo(@Nullable ItemInfoEntity Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Same order as setCatalog, but for property 4 and bit 0x2.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and then zeroed under the lock. A setter that runs during this pass
        // sets its bit again, so the next pass picks up that change.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryEntity catalog = mCatalog;
        ItemInfoEntity info = mInfo;
        java.lang.String catalogName = null;
        boolean catalogNameJavaLangObjectNull = false;
        java.lang.String infoName = null;
        java.lang.String catalogNameJavaLangObjectNullInfoNameCatalogName = null;

        // Mask 0x7 covers catalog, info and full refresh. A change to either variable recomputes
        // the title.
        if ((dirtyFlags & 0x7L) != 0) {
                if (catalog != null) {
                    // read catalog.name
                    catalogName = catalog.getName();
                }

                // read catalog.name == null
                catalogNameJavaLangObjectNull = (catalogName) == (null);
            // Bits 0x10 and 0x8 exist only in the local copy. 0x10 means the category name is null
            // and the info name must be read, while 0x8 means the category name is used.
            if ((dirtyFlags & 0x7L) != 0) {
                if (catalogNameJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // info.name is only needed when the catalog has no name
        if ((dirtyFlags & 0x10L) != 0) {
                // The info name is read only on the 0x10 path. For example, if the category name
                // is "Paintings", 0x8 is set and info is never touched.
                if (info != null) {
                    // read info.name
                    infoName = info.getName();
                }
        }

        // Examples: a category named "Paintings" gives "Paintings". A null category, or one with a
        // null name, gives info.name. If info is also null, the result is null.
        if ((dirtyFlags & 0x7L) != 0) {
                // read catalog.name == null ? info.name : catalog.name
                catalogNameJavaLangObjectNullInfoNameCatalogName = ((catalogNameJavaLangObjectNull) ? (infoName) : (catalogName));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // The chosen text may be null. Parsing and null handling are left to the adapter's
            // setHtmlName.
            this.mBindingComponent.getTextViewAdapter().setHtmlName(this.catalogRowTitle, catalogNameJavaLangObjectNullInfoNameCatalogName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): catalog
        flag 1 (0x2L): info
        flag 2 (0x4L): null
        flag 3 (0x8L): catalog.name == null ? info.name : catalog.name
        flag 4 (0x10L): catalog.name == null ? info.name : catalog.name
    flag mapping end*/
}
