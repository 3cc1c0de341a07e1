/*
 * Asks the user to accept newer terms-of-service and privacy-policy versions that are published as
 * server JSON parameters holding a version and a url. showIfNeeded compares each stored accepted
 * version with the server's and shows a non-cancellable dialog with no title if either one is
 * newer. On creation, the dialog reloads both documents and clears any whose stored version
 * already matches, so read buttons appear only for pending documents. Accepting stores the pending
 * versions in settings and dismisses the dialog.
 */
package com.syrato.museumibeacon.miniapp.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.AcceptTearmsDialogBinding;
import com.syrato.museumibeacon.dialogs.WebSiteDialog;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.ws.WSApp;

import org.json.JSONObject;

public class AcceptTearmsDialog extends DialogFragment {

    // Shows the dialog when the server publishes a newer terms or privacy policy version than the accepted one
    public static boolean showIfNeeded(FragmentManager manager) {
        // Privacy policy is checked only when the terms are up to date. One pending document is
        // enough to show the dialog.
        boolean ret = false;
        // A failed lookup or a missing or malformed key is swallowed and counts as nothing pending
        // for that document.
        try {
            // The default 0 makes any server version of 1 or more count as newer. For example,
            // stored 0 against server 2 sets ret.
            int ver = SettingsManager.getIntParametr("terms_of_service_accepted", 0);
            JSONObject data = WSApp.getJsonParametr("terms_of_service");
            if(data != null && data.has("version") && ver < data.getInt("version")) {
                ret = true;
            }
        } catch (Exception e) {
        }
        if(!ret) {
            try {
                int ver = SettingsManager.getIntParametr("privacy_policy_accepted", 0);
                JSONObject data = WSApp.getJsonParametr("privacy_policy");
                if (data != null && data.has("version") && ver < data.getInt("version")) {
                    ret = true;
                }
            } catch (Exception e) {
            }
        }

        if(ret) {
            // The dialog is shown under a fixed tag, and the method returns whether it was shown.
            new AcceptTearmsDialog().show(manager, "AcceptTearmsDialog");
        }
        return ret;
    }


    private AcceptTearmsDialogBinding binding;
    private String privacy_policy;
    /**
     * Zero means no pending document of this kind. It hides the matching read button and skips
     * saving that version on accept.
     */
    private int privacy_policy_version = 0;
    private String terms_of_service;
    private int terms_of_service_version = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.full_screen_dialog);
        // With cancel disabled, back presses and outside touches do not close the dialog, so
        // accept() is its own way out.
        setCancelable(false);

        try {
            JSONObject data = WSApp.getJsonParametr("terms_of_service");
            terms_of_service_version = data.getInt("version");
            terms_of_service = data.getString("url");
            // The default -1 never equals a loaded version, so a document never accepted stays
            // pending. Only an exact match clears it: stored 3 against server 2 stays pending
            // here, while showIfNeeded's less-than test would not have shown the dialog.
            if(SettingsManager.getIntParametr("terms_of_service_accepted", -1) == terms_of_service_version) {
                terms_of_service = null;
                terms_of_service_version = 0;
            }
        } catch (Exception e) {
            // This is reached when the parameter is null (getInt on null throws) or a key is
            // missing. Both fields are reset, so a partly read document is treated as not pending.
            terms_of_service = null;
            terms_of_service_version = 0;
        }

        try {
            JSONObject data = WSApp.getJsonParametr("privacy_policy");
            privacy_policy_version = data.getInt("version");
            privacy_policy = data.getString("url");
            if(SettingsManager.getIntParametr("privacy_policy_accepted", -1) == privacy_policy_version) {
                privacy_policy = null;
                privacy_policy_version = 0;
            }
        } catch (Exception e) {
            privacy_policy = null;
            privacy_policy_version = 0;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window can be absent, so it is checked before its background is set to a color
        // resource.
        if(dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.def_image_filter);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AcceptTearmsDialogBinding.inflate(inflater, container, false);
        binding.contentText.setText(R.string.accept_terms_dialog_text);
        binding.accept.setOnClickListener(v -> accept());
        binding.readPrivacyPolicy.setOnClickListener(v -> readPrivacyPolicy());
        binding.readTermsOfService.setOnClickListener(v -> readTermsOfService());
        // The version check is used instead of a null URL check. A URL is set whenever the version
        // is above zero, so a visible button always has a URL to open.
        binding.readPrivacyPolicy.setVisibility(privacy_policy_version > 0? View.VISIBLE : View.GONE);
        binding.readTermsOfService.setVisibility(terms_of_service_version > 0? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }


    /**
     * Opens the stored URL in a separate WebSiteDialog on top of this one. Nothing is recorded as
     * accepted by reading.
     */
    void readTermsOfService() {
        WebSiteDialog dialog = new WebSiteDialog(getContext(), terms_of_service, null);
        dialog.show();
    }

    void readPrivacyPolicy() {
        WebSiteDialog dialog = new WebSiteDialog(getContext(), privacy_policy, null);
        dialog.show();
    }

    void accept() {
        // Documents left at version 0 were already accepted or could not be loaded, so nothing is
        // written for them.
        if(terms_of_service_version > 0) {
            SettingsManager.setIntParametr("terms_of_service_accepted", terms_of_service_version);
        }
        if(privacy_policy_version > 0) {
            SettingsManager.setIntParametr("privacy_policy_accepted", privacy_policy_version);
        }
        // After these writes, a later showIfNeeded finds stored versions equal to the server's and
        // does not show the dialog.
        dismiss();
    }
}
