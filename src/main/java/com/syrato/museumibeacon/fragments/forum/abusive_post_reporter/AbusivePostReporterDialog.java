/*
 * Dialog that takes a comment and submits an abuse report for one post id. newInstance stores the
 * id in the fragment arguments and onCreate reads it back. The create button sends the report
 * through WSForum; onReportedSuccessfully sets a flag and dismisses. Every dismissal, whether
 * after a report, a cancel or a back press, passes that flag to the callback, so the caller learns
 * whether a report was made.
 */
package com.syrato.museumibeacon.fragments.forum.abusive_post_reporter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.ws.WSForum;

public class AbusivePostReporterDialog extends DialogFragment implements View.OnClickListener, WSForum.WSForumAbusivePostReport {

    // //////////////////////////////////////////////////////////////////////////
    // INTERFACE(S) & PUBLIC ENUM(S)
    // //////////////////////////////////////////////////////////////////////////

    public interface AbusivePostReporterDialogCallback {

        void abusivePostReportedDismissed(boolean pWasReported);
    }
    // //////////////////////////////////////////////////////////////////////////
    // PRIVATE FIELD(S)
    // //////////////////////////////////////////////////////////////////////////

    private static final String ABUSIVE_THREAD_ID_BUNDLE_KEY = "ABUSIVE_THREAD_ID_BUNDLE_KEY";

    private EditText mCommentContainer;
    private AbusivePostReporterDialogCallback mCallback;
    /**
     * Stays 0 when the arguments lack the id, since onCreate then returns early.
     */
    private long postID;
    /**
     * Set to true only in onReportedSuccessfully, so cancelling or closing the dialog passes false
     * to the callback.
     */
    private boolean mWasReported = false;
    // //////////////////////////////////////////////////////////////////////////
    // INITIALIZATION(S)
    // //////////////////////////////////////////////////////////////////////////


    public static AbusivePostReporterDialog newInstance(long postID) {
        Bundle mBundle = new Bundle();
        mBundle.putLong(ABUSIVE_THREAD_ID_BUNDLE_KEY, postID);
        AbusivePostReporterDialog mAbusivePostReporterDialog = new AbusivePostReporterDialog();
        mAbusivePostReporterDialog.setArguments(mBundle);
        return mAbusivePostReporterDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The callback is optional; without one the dismissal is silent.
        if(mCallback != null)
            mCallback.abusivePostReportedDismissed(mWasReported);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null || !getArguments().containsKey(ABUSIVE_THREAD_ID_BUNDLE_KEY)) {
            return;
        }

        postID = getArguments().getLong(ABUSIVE_THREAD_ID_BUNDLE_KEY);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog mDialog = getDialog();
        // The dialog window is stretched to full screen with a transparent background, so only the
        // inflated layout is drawn.
        if (mDialog != null && getDialog().getWindow() != null) {
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.dialog_abusive_post_reporter, container, false);
        mView.findViewById(R.id.create_button).setOnClickListener(this);
        mView.findViewById(R.id.cancel_button).setOnClickListener(this);
        mCommentContainer = (EditText) mView.findViewById(R.id.comment_container);

        return mView;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.cancel_button:
                this.dismiss();
                break;

            case R.id.create_button:
                // The report carries the post id, the typed comment and the stored forum username,
                // or "anonymous" when none is set. The dialog stays open until the success
                // callback dismisses it.
                new WSForum(view.getContext(), this, postID,mCommentContainer.getText().toString(),
                        SettingsManager.getParametr("forum_username").length() == 0 ? "anonymous" : SettingsManager.getParametr("forum_username")).async();
                break;
        }
    }

    // //////////////////////////////////////////////////////////////////////////
    // PUBLIC CLASS => METHOD(S)
    // //////////////////////////////////////////////////////////////////////////

    @Override
    public void onReportedSuccessfully() {
        mWasReported = true;
        // Dismissing here fires onDismiss, which forwards the true flag to the caller.
        this.dismiss();
    }

    public void setCallback(AbusivePostReporterDialogCallback callback) {
        this.mCallback = callback;
    }
}
