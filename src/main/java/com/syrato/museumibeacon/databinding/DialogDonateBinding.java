/*
 * Declares the binding type for the dialog_donate layout, which exposes three image views, a
 * title, a body text, an OK button and a cancel text as final fields. It also holds one bindable
 * presenter variable whose methods the concrete subclass calls when the buttons are clicked.
 * setPresenter is abstract so the subclass can record the change. The static inflate and bind
 * overloads create or attach the binding for R.layout.dialog_donate, defaulting to
 * DataBindingUtil's default component.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.dialogs.DonateDialog;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class DialogDonateBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView blurBg;
    @NonNull
    public final AppCompatImageView donateBg;
    @NonNull
    public final AppCompatImageView donateImage;
    @NonNull
    public final TypefacedTextView donateOkBtn;
    @NonNull
    public final TypefacedTextView donateText;
    @NonNull
    public final TypefacedTextView donateTitle;
    @NonNull
    public final TypefacedTextView feedbackInfoDialogCancel;
    /**
     * May be null. Click handling in the subclass checks it before each call, so clicks before a
     * presenter is set do nothing.
     */
    @Bindable
    protected DonateDialog.DonatePresenter mPresenter;

    /**
     * The constructor only stores the views. Argument order must match the parameter list, which
     * is alphabetical by field name and not in layout order.
     */
    protected DialogDonateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView blurBg, AppCompatImageView donateBg, AppCompatImageView donateImage,
        TypefacedTextView donateOkBtn, TypefacedTextView donateText, TypefacedTextView donateTitle,
        TypefacedTextView feedbackInfoDialogCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurBg = blurBg;
        this.donateBg = donateBg;
        this.donateImage = donateImage;
        this.donateOkBtn = donateOkBtn;
        this.donateText = donateText;
        this.donateTitle = donateTitle;
        this.feedbackInfoDialogCancel = feedbackInfoDialogCancel;
    }
    /**
     * Implementations store the presenter and mark it dirty. Click handlers read the field at
     * click time.
     */
    public abstract void setPresenter(@Nullable DonateDialog.DonatePresenter presenter);
    @Nullable
    public DonateDialog.DonatePresenter getPresenter() {
        // Returns the presenter last passed to setPresenter, or null.
        return mPresenter;
    }

    @NonNull
    public static DialogDonateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogDonateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the dialog view is added to root, and root may then not be
        // null.
        return ViewDataBinding.<DialogDonateBinding>inflateInternal(inflater, R.layout.dialog_donate, root, attachToRoot, component);
    }

    @NonNull
    public static DialogDonateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogDonateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, which suits a view handed to a dialog
        // afterwards.
        return ViewDataBinding.<DialogDonateBinding>inflateInternal(inflater, R.layout.dialog_donate, null, false, component);
    }

    public static DialogDonateBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogDonateBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if view was inflated from dialog_donate.
        return (DialogDonateBinding)bind(component, view, R.layout.dialog_donate);
    }
}
