package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

/**
 * Typed handle on the fragment_blackbaud_altru_membership_login layout: a become-a-member link,
 * two text inputs and a log-in button, all assigned once at construction.
 */
public abstract class FragmentBlackbaudAltruMembershipLoginBinding extends ViewDataBinding
  {

    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedTextView becomeAMember;

    /**
     * Both inputs share the TypefacedEditText type, so cardNumber and lastName can be swapped in a
     * constructor call without a compile error.
     */
    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedEditText cardNumber;

    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedEditText lastName;

    @NonNull public final com.syrato.museumibeacon.widgets.TypefacedButton logIn;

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
    public static FragmentBlackbaudAltruMembershipLoginBinding inflate(LayoutInflater inflater,
                                                                       ViewGroup root, boolean attachToRoot, Object component)
    {
        // The cast expects R.layout.fragment_blackbaud_altru_membership_login to yield this
        // binding type. Any other type throws ClassCastException here.
        return (FragmentBlackbaudAltruMembershipLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_blackbaud_altru_membership_login, root, attachToRoot, component);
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
    public static FragmentBlackbaudAltruMembershipLoginBinding inflate(LayoutInflater inflater,
                                                                       Object component)
    {
        // With a null parent and attachToRoot false, the returned root is detached until the
        // caller adds it to a container.
        return (FragmentBlackbaudAltruMembershipLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_blackbaud_altru_membership_login, null, false, component);
    }

    @NonNull
    public static FragmentBlackbaudAltruMembershipLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                                       @Nullable ViewGroup root, boolean attachToRoot)
    {
        // Fills in the process-wide default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil
          .getDefaultComponent());
    }

    @NonNull
    public static FragmentBlackbaudAltruMembershipLoginBinding inflate(@NonNull LayoutInflater inflater)
    {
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
    public static FragmentBlackbaudAltruMembershipLoginBinding bind(@NonNull View view, @Nullable Object component)
    {
        // Binds an existing view as fragment_blackbaud_altru_membership_login, and the cast fails
        // if another binding type comes back.
        return (FragmentBlackbaudAltruMembershipLoginBinding) bind(component, view, R.layout.fragment_blackbaud_altru_membership_login);
    }

    @NonNull
    public static FragmentBlackbaudAltruMembershipLoginBinding bind(@NonNull View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Parameters follow field order, not slot order. cardNumber and lastName are both edit texts,
     * so they must be matched by name. _localFieldCount is 0 from the implementation.
     */
    protected FragmentBlackbaudAltruMembershipLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                           com.syrato.museumibeacon.widgets.TypefacedTextView becomeAMember, com.syrato.museumibeacon.widgets.TypefacedEditText cardNumber,
                                                           com.syrato.museumibeacon.widgets.TypefacedEditText lastName, com.syrato.museumibeacon.widgets.TypefacedButton logIn)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.becomeAMember = becomeAMember;
        this.cardNumber = cardNumber;
        this.lastName = lastName;
        this.logIn = logIn;
    }
  }
