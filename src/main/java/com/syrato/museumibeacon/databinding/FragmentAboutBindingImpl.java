/*
 * Binds an AboutEntity and a click presenter to the about screen's views using the AndroidX data
 * binding library. Setting either variable sets a bit in mDirtyFlags and schedules a rebind.
 * executeBindings then copies and clears those bits, puts the entity's overview text into the
 * overview view, and stores the phone, email and three link values as view tags. Each of those
 * five buttons is shown only when its value is non-null and non-empty. Nine click sources, one per
 * clickable view, all pass through _internalCallbackOnClick to the single presenter, which is read
 * at click time.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.generated.callback.OnClickListener;

public class FragmentAboutBindingImpl extends FragmentAboutBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to create for this screen.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression are mapped to fixed slots 10 to 13 of the
     * bindings array. Slots 0 to 9 hold the tagged views, which is why the array has 14 entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.museum_image, 10);
        sViewsWithIds.put(R.id.museum_name, 11);
        sViewsWithIds.put(R.id.contact_us, 12);
        sViewsWithIds.put(R.id.contact_list, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each callback carries a source id from 1 to 9, set in the constructor, and is attached to
     * exactly one view. For example, mCallback27 has id 9 and goes on aboutFbBtn, which matches
     * case 9 in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    /**
     * mapBindings walks the inflated tree once and returns all 14 views in slot order, and the
     * private constructor then casts them into the typed fields.
     */
    public FragmentAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero passed here is the number of observed local fields, which is why onFieldChange
        // never has work to do.
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[5]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[6]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[9]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[8]
            , (com.syrato.museumibeacon.widgets.TintableImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[12]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[4]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3]
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[10]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[11]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[1]
            );
        // Clearing the tags removes the markers used to locate these views during mapping.
        // executeBindings later reuses the five button tags to hold the phone, email and link
        // values.
        this.aboutCallBtn.setTag(null);
        this.aboutEmailBtn.setTag(null);
        this.aboutFbBtn.setTag(null);
        this.aboutInstBtn.setTag(null);
        this.aboutTwBtn.setTag(null);
        this.getThere.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.more.setTag(null);
        this.overview.setTag(null);
        this.overviewLabel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 9);
        // Each listener holds this binding and its own id, so a click comes back into
        // _internalCallbackOnClick carrying that id.
        mCallback23 = new OnClickListener(this, 5);
        mCallback19 = new OnClickListener(this, 1);
        mCallback24 = new OnClickListener(this, 6);
        mCallback25 = new OnClickListener(this, 7);
        mCallback21 = new OnClickListener(this, 3);
        mCallback20 = new OnClickListener(this, 2);
        mCallback26 = new OnClickListener(this, 8);
        mCallback22 = new OnClickListener(this, 4);
        // Starts the first bind with only 0x4 set. That bit makes executeBindings attach the click
        // listeners. Because the 0x6 mask also covers it, the entity values are applied even while
        // about is still null, which hides all five buttons.
        invalidateAll();
    }

    /**
     * Overwrites the pending bits with 0x4 instead of OR-ing it in. This still redoes every
     * binding, because 0x4 passes both the 0x6 check and the 0x4 check in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit remains. executeBindings resets the field to zero,
     * so this turns false after a bind and stays false until a setter or invalidateAll sets a bit
     * again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the numeric variable ids 13 and 1 to the typed setters. A value of the wrong type
     * throws ClassCastException at the cast, and any other id returns false so the caller learns
     * this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
     * Bit 0x1 is outside both masks tested in executeBindings, so a new presenter changes no view.
     * It still takes effect, because the click handler reads mPresenter at the moment of each
     * click.
     */
    public void setPresenter(@Nullable android.view.View.OnClickListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls inside the 0x6 mask, so the next bind re-reads every entity field and
     * recomputes the overview text, the five tags and the five button visibilities.
     */
    public void setAbout(@Nullable com.syrato.museumibeacon.entities.AboutEntity About) {
        this.mAbout = About;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Always returns false, because no observable fields are registered with this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the dirty bits under the lock. A setter that runs during this bind
        // then sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener Presenter = mPresenter;
        com.syrato.museumibeacon.entities.AboutEntity About = mAbout;
        java.lang.String aboutCleanedOverview = null;
        java.lang.String aboutFacebookUrl = null;
        java.lang.String aboutInfoEmail = null;
        java.lang.String aboutInstagramUrl = null;
        java.lang.String aboutTwitterUrl = null;
        java.lang.String aboutPhone = null;
        boolean aboutFacebookUrlJavaLangObjectNull = false;
        boolean aboutInfoEmailJavaLangObjectNull = false;
        boolean aboutInstagramUrlJavaLangObjectNull = false;
        boolean aboutTwitterUrlJavaLangObjectNull = false;
        boolean aboutPhoneJavaLangObjectNull = false;
        boolean aboutFacebookUrlLengthInt0 = false;
        boolean aboutInfoEmailLengthInt0 = false;
        boolean aboutInstagramUrlLengthInt0 = false;
        boolean aboutTwitterUrlLengthInt0 = false;
        boolean aboutPhoneLengthInt0 = false;
        boolean aboutFacebookUrlShown = false;
        boolean aboutInfoEmailShown = false;
        boolean aboutInstagramUrlShown = false;
        boolean aboutTwitterUrlShown = false;
        boolean aboutPhoneShown = false;
        int aboutFbBtnVisibility = 0;
        int aboutEmailBtnVisibility = 0;
        int aboutInstBtnVisibility = 0;
        int aboutTwBtnVisibility = 0;
        int aboutCallBtnVisibility = 0;

        // Either 0x4 or 0x2 means the entity must be re-read. With About null every string stays
        // null, so every button ends up GONE and the overview text is cleared.
        if ((dirtyFlags & 0x6L) != 0) {
                if (About != null) {
                    // read about.cleaned_overview
                    aboutCleanedOverview = About.getCleaned_overview();
                    // read about.facebook_url
                    aboutFacebookUrl = About.getFacebook_url();
                    // read about.info_email
                    aboutInfoEmail = About.getInfo_email();
                    // read about.instagram_url
                    aboutInstagramUrl = About.getInstagram_url();
                    // read about.twitter_url
                    aboutTwitterUrl = About.getTwitter_url();
                    // read about.phone
                    aboutPhone = About.getPhone();
                }

                // read about.facebook_url != null
                aboutFacebookUrlJavaLangObjectNull = (aboutFacebookUrl) != (null);
                // read about.info_email != null
                aboutInfoEmailJavaLangObjectNull = (aboutInfoEmail) != (null);
                // read about.instagram_url != null
                aboutInstagramUrlJavaLangObjectNull = (aboutInstagramUrl) != (null);
                // read about.twitter_url != null
                aboutTwitterUrlJavaLangObjectNull = (aboutTwitterUrl) != (null);
                // read about.phone != null
                aboutPhoneJavaLangObjectNull = (aboutPhone) != (null);
            // Each null test is recorded as one of two extra bits in the local copy only. The
            // length checks below then run only for values found non-null: a non-null facebook_url
            // sets 0x400000, while a null one sets 0x200000.
            if((dirtyFlags & 0x6L) != 0) {
                if(aboutFacebookUrlJavaLangObjectNull) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(aboutInfoEmailJavaLangObjectNull) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(aboutInstagramUrlJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(aboutTwitterUrlJavaLangObjectNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(aboutPhoneJavaLangObjectNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x40000L) != 0) {

                // read about.info_email.length() > 0
                aboutInfoEmailLengthInt0 = (aboutInfoEmail != null ? aboutInfoEmail.length() : 0) > 0;
        }
        // The length is read only when the matching non-null bit was set; otherwise the flag keeps
        // its default of false.
        if ((dirtyFlags & 0x400000L) != 0) {

                // read about.facebook_url.length() > 0
                aboutFacebookUrlLengthInt0 = (aboutFacebookUrl != null ? aboutFacebookUrl.length() : 0) > 0;
        }
        if ((dirtyFlags & 0x10000L) != 0) {

                // read about.twitter_url.length() > 0
                aboutTwitterUrlLengthInt0 = (aboutTwitterUrl != null ? aboutTwitterUrl.length() : 0) > 0;
        }
        if ((dirtyFlags & 0x1000L) != 0) {

                // read about.phone.length() > 0
                aboutPhoneLengthInt0 = (aboutPhone != null ? aboutPhone.length() : 0) > 0;
        }
        if ((dirtyFlags & 0x100L) != 0) {

                // read about.instagram_url.length() > 0
                aboutInstagramUrlLengthInt0 = (aboutInstagramUrl != null ? aboutInstagramUrl.length() : 0) > 0;
        }
        // A button counts as shown only when its value is non-null and has at least one character.
        // A zero-length phone passes the null test but fails the length test, so it is treated as
        // absent, the same as a null phone.
        if((dirtyFlags & 0x6L) != 0) {
                // read about.instagram_url != null ? about.instagram_url.length() > 0 : false
                aboutInstagramUrlShown = aboutInstagramUrlJavaLangObjectNull ? aboutInstagramUrlLengthInt0 : false;
                // read about.phone != null ? about.phone.length() > 0 : false
                aboutPhoneShown = aboutPhoneJavaLangObjectNull ? aboutPhoneLengthInt0 : false;
                // read about.twitter_url != null ? about.twitter_url.length() > 0 : false
                aboutTwitterUrlShown = aboutTwitterUrlJavaLangObjectNull ? aboutTwitterUrlLengthInt0 : false;
                // read about.info_email != null ? about.info_email.length() > 0 : false
                aboutInfoEmailShown = aboutInfoEmailJavaLangObjectNull ? aboutInfoEmailLengthInt0 : false;
                // read about.facebook_url != null ? about.facebook_url.length() > 0 : false
                aboutFacebookUrlShown = aboutFacebookUrlJavaLangObjectNull ? aboutFacebookUrlLengthInt0 : false;
            if((dirtyFlags & 0x6L) != 0) {
                if(aboutInstagramUrlShown) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(aboutPhoneShown) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(aboutTwitterUrlShown) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(aboutInfoEmailShown) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(aboutFacebookUrlShown) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                // GONE rather than INVISIBLE, so a hidden button takes no space in the layout and
                // the buttons that remain close up.
                aboutInstBtnVisibility = aboutInstagramUrlShown ? View.VISIBLE : View.GONE;
                aboutCallBtnVisibility = aboutPhoneShown ? View.VISIBLE : View.GONE;
                aboutTwBtnVisibility = aboutTwitterUrlShown ? View.VISIBLE : View.GONE;
                aboutEmailBtnVisibility = aboutInfoEmailShown ? View.VISIBLE : View.GONE;
                aboutFbBtnVisibility = aboutFacebookUrlShown ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Each button's tag holds its raw value, so a click handler that receives the view can
            // read the number, address or link from it.
            this.aboutCallBtn.setTag(aboutPhone);
            this.aboutCallBtn.setVisibility(aboutCallBtnVisibility);
            this.aboutEmailBtn.setTag(aboutInfoEmail);
            this.aboutEmailBtn.setVisibility(aboutEmailBtnVisibility);
            this.aboutFbBtn.setTag(aboutFacebookUrl);
            this.aboutFbBtn.setVisibility(aboutFbBtnVisibility);
            this.aboutInstBtn.setTag(aboutInstagramUrl);
            this.aboutInstBtn.setVisibility(aboutInstBtnVisibility);
            this.aboutTwBtn.setTag(aboutTwitterUrl);
            this.aboutTwBtn.setVisibility(aboutTwBtnVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.overview, aboutCleanedOverview);
        }
        // Listeners are attached only on binds that carry 0x4, which means the first bind and any
        // bind after invalidateAll. A plain setAbout or setPresenter does not re-attach them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.aboutCallBtn.setOnClickListener(mCallback23);
            this.aboutEmailBtn.setOnClickListener(mCallback24);
            this.aboutFbBtn.setOnClickListener(mCallback27);
            this.aboutInstBtn.setOnClickListener(mCallback26);
            this.aboutTwBtn.setOnClickListener(mCallback25);
            this.getThere.setOnClickListener(mCallback22);
            this.more.setOnClickListener(mCallback21);
            this.overview.setOnClickListener(mCallback20);
            this.overviewLabel.setOnClickListener(mCallback19);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter == null ? 0 : 1
        boolean m2 = false;
        // presenter
        android.view.View.OnClickListener aboutOverviewPresenter = mPresenter;
        // presenter == null ? 0 : 1
        m2 = (aboutOverviewPresenter) != (null);
        // Every case forwards the clicked view to the presenter, so the presenter must tell the
        // sources apart by the view it receives. A click with no presenter set is dropped, and ids
        // outside 1 to 9 match no case.
        switch(sourceId) {
            case 1: {
                // null can't call
                if(m2) {
                // callback for overview label
                    aboutOverviewPresenter.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // null can't call
                if(m2) {
                // callback for overview
                    aboutOverviewPresenter.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // null can't call
                if(m2) {
                // callback for more
                    aboutOverviewPresenter.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // null can't call
                if(m2) {
                // callback for get there
                    aboutOverviewPresenter.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // null can't call
                if(m2) {
                // callback for phone
                    aboutOverviewPresenter.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // null can't call
                if(m2) {
                // callback for email
                    aboutOverviewPresenter.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // null can't call
                if(m2) {
                // callback for twitter
                    aboutOverviewPresenter.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // null can't call
                if(m2) {
                // callback for instagram
                    aboutOverviewPresenter.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // null can't call
                if(m2) {
                // callback for facebook
                    aboutOverviewPresenter.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
