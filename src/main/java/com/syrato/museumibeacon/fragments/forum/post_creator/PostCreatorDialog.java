/*
 * A full-screen dialog fragment that collects text for a new post and passes it, with a parent
 * post ID, to a registered callback. newInstance packs the parent ID, heading text and
 * accept-button label into the arguments bundle. onCreate reads them back into fields, and
 * onCreateView writes the heading and label into the inflated layout and routes both buttons to
 * onClick. The callback must be set through setCallback before the create button is tapped;
 * without it the typed text is dropped and the dialog only closes.
 */
package com.syrato.museumibeacon.fragments.forum.post_creator;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.syrato.museumibeacon.R;

public class PostCreatorDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Argument keys shared by newInstance and onCreate; if either side used a different key, the
     * value would fall back to the field default.
     */
    private static final String PARENT_POST_ID_BUNDLE_KEY = "PARENT_POST_ID_BUNDLE_KEY";
    private static final String TOP_TITLE_BUNDLE_KEY = "TOP_TITLE_BUNDLE_KEY";
    private static final String ACCEPT_BUTTON_STRING_BUNDLE_KEY = "ACCEPT_BUTTON_STRING_BUNDLE_KEY";

    /**
     * Stays -1 when no parent ID argument is present, and is handed to the callback unchanged.
     */
    private long mParentPostID = -1;
    private String mTopTitle = "";
    private String mAcceptButtonString;

    private EditText mPostTextContainer;
    private TopicCreatorDialogCallback mCallback;

    private TextView mCreateButton;

    public PostCreatorDialog() {}

    public static PostCreatorDialog newInstance(long parentPostID, String topTitle,
        String acceptButtonString) {
        // Values go into the arguments bundle rather than straight into fields, so onCreate can
        // read them again if the framework recreates the fragment.
        Bundle args = new Bundle();
        args.putLong(PARENT_POST_ID_BUNDLE_KEY, parentPostID);
        args.putString(TOP_TITLE_BUNDLE_KEY, topTitle);
        args.putString(ACCEPT_BUTTON_STRING_BUNDLE_KEY, acceptButtonString);
        PostCreatorDialog fragment = new PostCreatorDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Setting the layout to MATCH_PARENT makes the dialog window fill the screen, and the
        // transparent background replaces the default dialog frame so only the inflated layout is
        // drawn.
        if (dialog != null && getDialog().getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is checked on its own, so a missing key keeps that field's default: -1, an
        // empty string, or null for the button label.
        if (this.getArguments() != null) {
            if (this.getArguments().containsKey(PARENT_POST_ID_BUNDLE_KEY)) {
                this.mParentPostID = this.getArguments().getLong(PARENT_POST_ID_BUNDLE_KEY);
            }
            if (this.getArguments().containsKey(TOP_TITLE_BUNDLE_KEY)) {
                this.mTopTitle = this.getArguments().getString(TOP_TITLE_BUNDLE_KEY);
            }
            if (this.getArguments().containsKey(ACCEPT_BUTTON_STRING_BUNDLE_KEY)) {
                this.mAcceptButtonString = this.getArguments().getString(ACCEPT_BUTTON_STRING_BUNDLE_KEY);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_topic_creator, container, false);
        ((TextView) root.findViewById(R.id.top_title)).setText(this.mTopTitle);
        root.findViewById(R.id.create_button).setOnClickListener(this);
        root.findViewById(R.id.cancel_button).setOnClickListener(this);
        this.mPostTextContainer = ((EditText) root.findViewById(R.id.post_container));
        this.mCreateButton = ((TextView) root.findViewById(R.id.create_button));
        // When no label argument was given, this passes null.
        this.mCreateButton.setText(this.mAcceptButtonString);
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                this.dismiss();
                break;
            case R.id.create_button:
                // With no callback registered, the typed text is discarded, but the dialog is
                // still dismissed below.
                if (this.mCallback != null) {
                    this.mCallback.createPost(this.mPostTextContainer.getText().toString(),
                        this.mParentPostID);
                }
                this.dismiss();
                break;
        }
    }

    public void setCallback(TopicCreatorDialogCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Receives the entered text and the parent post ID when the create button is tapped.
     */
    public interface TopicCreatorDialogCallback {

        void createPost(String text, long parentID);

    }
}
