/*
 * Builds the event-detail binding from an inflated tree. It looks up six id-tagged views plus the
 * FrameLayout root, passes the six to the parent class and keeps the root privately. After
 * construction a rebind is requested. executeBindings only resets the dirty flags, because the
 * layout has no variables and no observed fields.
 */
package com.syrato.museumibeacon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public class MiniEventDetailFragmentBindingImpl extends MiniEventDetailFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The constructor reads slots 1 to 6 back by fixed index, e.g. back from slot 6 and
        // parallexContents from slot 1. The casts there must match these numbers.
        sViewsWithIds.put(R.id.parallex_contents, 1);
        sViewsWithIds.put(R.id.resizing, 2);
        sViewsWithIds.put(R.id.header_image, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.webView, 5);
        sViewsWithIds.put(R.id.back, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public MiniEventDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 is slot 0 for the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MiniEventDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (com.syrato.museumibeacon.widgets.NResImageView) bindings[3]
            , (com.syrato.museumibeacon.effect.ParallaxScrollView) bindings[1]
            , (com.syrato.museumibeacon.widgets.RoundedFrameLayout) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[4]
            , (android.webkit.WebView) bindings[5]
            );
        // The root stays in slot 0 and the parent class does not expose it, so it is held here to
        // clear its tag.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 1, the single bit this binding uses.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever triggers a rebind. The super call above
        // registered zero local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no values to copy into views, so the bind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
