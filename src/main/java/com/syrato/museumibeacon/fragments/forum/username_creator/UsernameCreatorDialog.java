/*
 * Collects a forum username in a full-screen dialog and saves it once the server check accepts it.
 * onCreateView wires the two buttons and fills the field with the stored name. onClick starts the
 * asynchronous WSCheckUsername call. checkUsernameResponse is then posted to the UI thread, where
 * it either stores the name, calls the callback and closes the dialog, or shows why the name was
 * refused. mUsername carries the name from the click to the reply.
 */
package com.syrato.museumibeacon.fragments.forum.username_creator;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.ws.WSCheckUsername;

import java.util.ArrayList;

/**
 * Full-screen dialog that asks for the forum username. The server checks the name; an accepted
 * name is stored as "forum_username" and the callback runs.
 */
public class UsernameCreatorDialog extends DialogFragment implements View.OnClickListener, WSCheckUsername.WSCheckUsernameResponse {

    // //////////////////////////////////////////////////////////////////////////
    // INTERFACE(S) & PUBLIC ENUM(S)
    // //////////////////////////////////////////////////////////////////////////

    public interface UsernameCreatorDialogCallback {

        /**
         * Called after the name has been stored and before the dialog is dismissed.
         */
        void usernameCreated();
    }
    // //////////////////////////////////////////////////////////////////////////
    // PRIVATE FIELD(S)
    // //////////////////////////////////////////////////////////////////////////

    private EditText mNameContainer;
    /**
     * Shows the reason a check refused the name.
     */
    private TextView mComment;
    /**
     * Optional; when null the name is still saved, but nothing else is told.
     */
    private UsernameCreatorDialogCallback mCallback;
    /**
     * The trimmed name of the latest save click; the reply stores this value, so a second click
     * before the first reply changes what gets saved.
     */
    private String mUsername;
    // //////////////////////////////////////////////////////////////////////////
    // INITIALIZATION(S)
    // //////////////////////////////////////////////////////////////////////////

    public static UsernameCreatorDialog newInstance() {
        return new UsernameCreatorDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window only exists once the dialog is shown, so onStart is the place to widen it to
        // full screen and clear the default frame background; the null checks skip this when no
        // dialog was created.
        Dialog mDialog = getDialog();
        if (mDialog != null && getDialog().getWindow() != null) {
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View mView = inflater.inflate(R.layout.game_username, container, false);
        mView.findViewById(R.id.save_button).setOnClickListener(this);
        mView.findViewById(R.id.base_fragment_back).setOnClickListener(this);
        mNameContainer = (EditText) mView.findViewById(R.id.name);
        mComment = (TextView) mView.findViewById(R.id.comment);
        // The stored name is offered for editing.
        mNameContainer.setText(SettingsManager.getParametr("forum_username"));

        return mView;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.base_fragment_back:
                this.dismiss();
                break;

            case R.id.save_button:
                // Trimming makes a name of only spaces count as empty, so it starts no check; for
                // "  guide  " the name "guide" is checked and saved.
                mUsername = mNameContainer.getText().toString().trim();
                if (mUsername.length() > 0) {
                    // Runs off the UI thread; the answer comes back through checkUsernameResponse.
                    new WSCheckUsername(view.getContext(), mUsername, this).async();
                }
                break;
        }
    }

    // //////////////////////////////////////////////////////////////////////////
    // PUBLIC CLASS => METHOD(S)
    // //////////////////////////////////////////////////////////////////////////

    @Override
    public void checkUsernameResponse(String result, ArrayList<String> usernames) {
        // The reply can arrive after the dialog has left its activity; with no activity there is
        // no UI thread to post to.
        if (getActivity() == null) return;
        // The views below may only be changed on the UI thread.
        getActivity().runOnUiThread(() -> {
            // As in the game name dialogs, a failed check (null) accepts the name like "ok".
            if (result == null || WSCheckUsername.ok.contentEquals(result)) {
                SettingsManager.setParametr("forum_username", mUsername);
                if (mCallback != null)
                    mCallback.usernameCreated();
                // Allows state loss because the reply can come after the activity saved its state,
                // when a plain dismiss would throw.
                dismissAllowingStateLoss();
            } else {
                // Any refusal other than "exists" is shown as a name that is not allowed.
                mComment.setText(WSCheckUsername.exists.contentEquals(result) ? R.string.username_exists : R.string.username_not_allowed);
                mComment.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Replaces any earlier callback; passing null stops the notification.
     */
    public void setCallback(UsernameCreatorDialogCallback callback) {
        this.mCallback = callback;
    }
}
