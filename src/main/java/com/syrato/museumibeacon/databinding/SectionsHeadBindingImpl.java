/*
 * Binds a text variable to the section header view. setText, or setVariable with id 18, stores the
 * text, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2 instead.
 * executeBindings takes and clears the flags under the lock. It then pushes the text into
 * headerText when either bit is set, and applies the text case from the binding component's
 * TextViewAdapter only for bit 0x2. The binding component must therefore supply that adapter.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.utils.binding.TextViewAdapter;

public class SectionsHeadBindingImpl extends SectionsHeadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public SectionsHeadBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No id table is passed. The two views, root at slot 0 and header text at slot 1, are both
        // tagged views whose tags are cleared below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SectionsHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Checks up front that a component is present, since executeBindings calls
        // getTextViewAdapter on it.
        ensureBindingComponentIsNotNull(TextViewAdapter.class);
        this.headerText.setTag(null);
        this.sectionsHead.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 18 is the same id that setText passes to notifyPropertyChanged, and any other id is
        // reported as not set.
        if (18 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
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
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;
        // Mask 0x3 covers both bits. After setText alone dirtyFlags is 0x1, so only the text is
        // set and the case step below is skipped. After invalidateAll it is 0x2, and both steps
        // run.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, text);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mBindingComponent.getTextViewAdapter().setTextCase(this.headerText, 4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
