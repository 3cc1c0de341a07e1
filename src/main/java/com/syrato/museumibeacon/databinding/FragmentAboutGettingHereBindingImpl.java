/*
 * Fills the getting-here layout from an AboutEntity: the museum name goes into a text view, and
 * the getting-here text is handed with the WebView to HtmlHelper.addTeamColor. The setters set
 * dirty bits and schedule a rebind, and executeBindings consumes those bits under a lock. A single
 * click source on the find-address row forwards clicks to the presenter, which is read at click
 * time, so a missing presenter makes the click do nothing.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.generated.callback.OnClickListener;

public class FragmentAboutGettingHereBindingImpl extends FragmentAboutGettingHereBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The map and address views have ids but no binding expressions. They are mapped to slots
        // 4 and 5, after the four tagged slots 0 to 3, which gives the six slots passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.about_getting_map, 4);
        sViewsWithIds.put(R.id.address, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public FragmentAboutGettingHereBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAboutGettingHereBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.gms.maps.MapView) bindings[4]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1]
            , (android.webkit.WebView) bindings[3]
            );
        // Only the tagged views have their marker tags cleared; the map and address views, found
        // by id, are left untouched.
        this.findAddress.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.museumName.setTag(null);
        this.textContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new OnClickListener(this, 1);
        // The first bind runs with 0x4 set. That attaches the click listener and, through the 0x6
        // mask, also applies the entity values, which are null if about has not been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the pending bits with 0x4, which passes both masks and so redoes the
                // listener and the entity bindings.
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
        // Id 13 selects the presenter and id 1 selects the entity. Any other id returns false, and
        // a value of the wrong type fails at the cast.
        if (13 == variableId) {
            setPresenter((android.view.View.OnClickListener) variable);
        }
        else if (1 == variableId) {
            setAbout((com.syrato.museumibeacon.entities.AboutEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is tested by no mask in executeBindings, so a presenter change updates no view;
     * clicks pick up the new value directly.
     */
    public void setPresenter(@Nullable android.view.View.OnClickListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setAbout(@Nullable com.syrato.museumibeacon.entities.AboutEntity About) {
        this.mAbout = About;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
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
        // localize variables for thread safety
        android.view.View.OnClickListener Presenter = mPresenter;
        java.lang.String aboutMuseum_name = null;
        com.syrato.museumibeacon.entities.AboutEntity About = mAbout;
        java.lang.String aboutGetting_here = null;

        // With about null both strings stay null, so the name text is cleared and HtmlHelper
        // receives null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (About != null) {
                    // read about.museum_name
                    aboutMuseum_name = About.getMuseum_name();
                    // read about.getting_here
                    aboutGetting_here = About.getGetting_here();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only when 0x4 is set, not on each setAbout, because the listener object
            // never changes.
            this.findAddress.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.museumName, aboutMuseum_name);
            // Runs on every bind that re-reads the entity, so each new AboutEntity hands its
            // getting-here text to HtmlHelper together with the same WebView.
            com.syrato.museumibeacon.utils.HtmlHelper.addTeamColor(this.textContainer, aboutGetting_here);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter == null ? 0 : 1
        boolean m1 = false;
        // presenter
        android.view.View.OnClickListener aboutGettingHerePresenter = mPresenter;
        // presenter == null ? 0 : 1
        m1 = (aboutGettingHerePresenter) != (null);
        // null can't call
        if(m1) {
        // callback for find address
            aboutGettingHerePresenter.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): about
        flag 2 (0x4L): null
    flag mapping end*/
}
