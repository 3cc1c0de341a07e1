/*
 * Declares typed references to the fourteen views of the membership card layout and the static
 * entry points that produce a binding for it. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the card layout id, and each bind overload ends in
 * ViewDataBinding.bind for a view already inflated. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The library builds the concrete binding, whose
 * constructor hands the found views to this constructor, which stores them in final fields that
 * are fixed from then on.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public abstract class FragmentBlackbaudAltruMembershipCardBinding extends ViewDataBinding
  {

    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedTextView cardId;

    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedTextView close;

    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedTextView expirationDate;

    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedTextView infoAddress;

    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedTextView infoCardId;

    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedTextView infoCity;

    /**
     * The only LinearLayout field; qrCode is the only ImageView, and every other field is a
     * TypefacedTextView.
     */
    @NonNull public final android.widget.LinearLayout infoContent;

    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedTextView infoName;

    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedTextView infoState;

    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedTextView infoZipCode;

    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedTextView logout;

    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedTextView membershipType;

    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedTextView name;

    @NonNull public final android.widget.ImageView qrCode;

    // binding methods
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @param inflater The LayoutInflater object.
     * @param root The root.
     * @return The ViewDataBinding.
     * @deprecated using {@link #inflate(LayoutInflater, ViewGroup, boolean)} is preferred.
     */
    @Deprecated
    @NonNull
    public static FragmentBlackbaudAltruMembershipCardBinding inflate(LayoutInflater inflater,
                                                                      ViewGroup root, boolean attachToRoot, Object component)
    {
        // The cast holds because inflateInternal picks the binding class from the layout id
        // passed; giving it another layout's id would make the cast fail at run time.
        return (FragmentBlackbaudAltruMembershipCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_blackbaud_altru_membership_card, root, attachToRoot, component);
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @param inflater The LayoutInflater object.
     * @return The ViewDataBinding.
     * @deprecated using {@link #inflate(LayoutInflater)} is preferred.
     */
    @Deprecated
    @NonNull
    public static FragmentBlackbaudAltruMembershipCardBinding inflate(LayoutInflater inflater,
                                                                      Object component)
    {
        // A null root with attachToRoot false creates the view detached and without parent layout
        // parameters, so the caller must add it to a parent.
        return (FragmentBlackbaudAltruMembershipCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_blackbaud_altru_membership_card, null, false, component);
    }

    @NonNull
    public static FragmentBlackbaudAltruMembershipCardBinding inflate(@NonNull LayoutInflater inflater,
                                                                      @Nullable ViewGroup root, boolean attachToRoot)
    {
        // The default component stays null unless DataBindingUtil.setDefaultComponent was called,
        // and null is passed on as is.
        return inflate(inflater, root, attachToRoot, DataBindingUtil
          .getDefaultComponent());
    }

    @NonNull
    public static FragmentBlackbaudAltruMembershipCardBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Same default-component lookup, for the detached form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @param view The view.
     * @return The ViewDataBinding.
     * @deprecated using {@link #bind(View)} is preferred.
     */
    @Deprecated
    @NonNull
    public static FragmentBlackbaudAltruMembershipCardBinding bind(@NonNull View view, @Nullable Object component)
    {
        // The layout id tells the library which binding to create for the view, so the view must
        // come from this card layout for the cast to succeed.
        return (FragmentBlackbaudAltruMembershipCardBinding) bind(component, view, R.layout.fragment_blackbaud_altru_membership_card);
    }

    @NonNull
    public static FragmentBlackbaudAltruMembershipCardBinding bind(@NonNull View view)
    {
        // Delegates with the default component, like the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Parameters come in alphabetical order of field name, not layout order, so the concrete
     * subclass must pass its array slots in exactly this sequence. _localFieldCount is the number
     * of observable fields the library watches, and the concrete subclass passes 0.
     */
    protected FragmentBlackbaudAltruMembershipCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                          com.syrato.museumibeacon.widgets.TypefacedTextView cardId, com.syrato.museumibeacon.widgets.TypefacedTextView close,
                                                          com.syrato.museumibeacon.widgets.TypefacedTextView expirationDate, com.syrato.museumibeacon.widgets.TypefacedTextView infoAddress,
                                                          com.syrato.museumibeacon.widgets.TypefacedTextView infoCardId, com.syrato.museumibeacon.widgets.TypefacedTextView infoCity,
                                                          android.widget.LinearLayout infoContent, com.syrato.museumibeacon.widgets.TypefacedTextView infoName,
                                                          com.syrato.museumibeacon.widgets.TypefacedTextView infoState, com.syrato.museumibeacon.widgets.TypefacedTextView infoZipCode,
                                                          com.syrato.museumibeacon.widgets.TypefacedTextView logout, com.syrato.museumibeacon.widgets.TypefacedTextView membershipType,
                                                          com.syrato.museumibeacon.widgets.TypefacedTextView name, android.widget.ImageView qrCode)
    {
        // The base constructor runs first and records the root and field count before any view
        // field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardId = cardId;
        this.close = close;
        this.expirationDate = expirationDate;
        this.infoAddress = infoAddress;
        this.infoCardId = infoCardId;
        this.infoCity = infoCity;
        this.infoContent = infoContent;
        this.infoName = infoName;
        this.infoState = infoState;
        this.infoZipCode = infoZipCode;
        this.logout = logout;
        this.membershipType = membershipType;
        this.name = name;
        this.qrCode = qrCode;
    }
  }
