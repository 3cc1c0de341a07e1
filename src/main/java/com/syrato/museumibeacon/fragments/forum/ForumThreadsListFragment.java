/*
 * Shows the forum thread list and starts posting and reporting from it. Once the view exists it
 * asks WSForum for the threads. The response reaches onForumThreadsReceived, which stores the list
 * on the UI thread, gives it to the adapter and scrolls to the top. Tapping a thread opens a
 * details pager over the whole list. Creating a post first makes sure a forum username is stored,
 * then opens the post editor and sends the text, and a successful creation reloads the list.
 * Reporting opens AbusivePostReporterDialog, and a toast confirms a report that went through.
 */
package com.syrato.museumibeacon.fragments.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.PostEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.forum.abusive_post_reporter.AbusivePostReporterDialog;
import com.syrato.museumibeacon.fragments.forum.details.view_pager.ForumThreadDetailsViewPagerFragment;
import com.syrato.museumibeacon.fragments.forum.post_creator.PostCreatorDialog;
import com.syrato.museumibeacon.fragments.forum.username_creator.UsernameCreatorDialog;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.widgets.SnappingLinearLayoutManager;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSForum;

import java.util.ArrayList;

public class ForumThreadsListFragment extends BaseFragment implements ForumThreadsListAdapter.OnForumThreadsAdapterCallback, WSForum.WSForumListResponse,
        View.OnClickListener, WSForum.WSForumPostCreationResponse,AbusivePostReporterDialog.AbusivePostReporterDialogCallback {

    // //////////////////////////////////////////////////////////////////////////
    // PRIVATE FIELD(S)
    // //////////////////////////////////////////////////////////////////////////

    private RecyclerView mRecyclerView;
    private ForumThreadsListAdapter mAdapter;
    /**
     * The same list instance the adapter shows, kept so the details pager gets the full list and
     * not just the tapped post.
     */
    private ArrayList<PostEntity> mPosts;

    // //////////////////////////////////////////////////////////////////////////
    // INITIALIZATION(S)
    // //////////////////////////////////////////////////////////////////////////

    public static BaseFragment newInstance() {
        return new ForumThreadsListFragment();
    }

    @Override
    public View createContentView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        View mMainView = pInflater.inflate(R.layout.fragment_forum_threads, pContainer, false);

        mMainView.findViewById(R.id.create_new_post_button).setOnClickListener(this);
        mMainView.findViewById(R.id.user_settings_button).setOnClickListener(this);
        // The post button is hidden when the app parameter hide_forum_posting is true; the
        // settings button stays visible either way.
        mMainView.findViewById(R.id.create_new_post_button).setVisibility(WSApp.getBooleanParametr("hide_forum_posting") ? View.GONE : View.VISIBLE);

        mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.recycler_view);
        // The snapping manager is needed later, because onForumThreadsReceived casts to it to
        // scroll to the top.
        mRecyclerView.setLayoutManager(new SnappingLinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter = new ForumThreadsListAdapter(getActivity().getApplicationContext()));
        mAdapter.setCallback(this);

        return mMainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showRowTitle = false;

        // Loading starts here and not in createContentView, so the adapter is already attached
        // when the response arrives.
        new WSForum(getActivity(), this, 0).async(getProgress());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.create_new_post_button:
                promptForUsernameIfNeeded();
                break;

            case R.id.user_settings_button:
                // Opened without a callback, so this dialog only edits the username and starts no
                // post.
                UsernameCreatorDialog.newInstance().show(getFragmentManager(), "dialog");
                break;
        }
    }

    // //////////////////////////////////////////////////////////////////////////
    // INTERFACE IMPLEMENTATION(S)
    // //////////////////////////////////////////////////////////////////////////

    @Override
    public void onThreadSelected(PostEntity pEntity, int pPostion) {

        // The pager receives the list from the latest response and the tapped index, so it can
        // page between threads starting at that one.
        addPage(ForumThreadDetailsViewPagerFragment.newInstance(mPosts, pPostion));
    }

    @Override
    public void onForumThreadsReceived(ArrayList<PostEntity> pPosts) {

         // The response can arrive after the fragment has lost its activity; without an activity
         // there is no UI thread to post to, so the result is dropped.
         if (getActivity() == null)
            return;

        // Adapter and RecyclerView changes are made on the UI thread, and mPosts is set in the
        // same step, so selection reads the list the adapter is showing.
        getActivity().runOnUiThread(() -> {
            mPosts = pPosts;
            mAdapter.setData(pPosts);
            ((SnappingLinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        });
    }

    @Override
    public void onPostCreated(PostEntity pEntity) {

        if (getActivity() == null)
            return;

        // The whole list is fetched again rather than inserting pEntity, so the new post appears
        // as the server orders it.
        getActivity().runOnUiThread(() -> new WSForum(getActivity(), ForumThreadsListFragment.this, 0).async(getProgress()));

    }

    @Override
    public void reportAsAbusive(long pPostID) {
        AbusivePostReporterDialog mAbusivePostReporterDialog = AbusivePostReporterDialog.newInstance(pPostID);
        mAbusivePostReporterDialog.setCallback(this);
        // This fragment is set as the dialog's callback, so abusivePostReportedDismissed runs when
        // the dialog closes.
        mAbusivePostReporterDialog.show(getFragmentManager(),"dialog");
    }

    @Override
    public void abusivePostReportedDismissed(boolean pWasReported) {
        // A dismissal without a successful report (cancel or back) shows nothing.
        if(pWasReported)
            Toast.makeText(getMainActivity(),getString(R.string.forum_ABUSIVE_REPORT_SUCCESS_MESSAGE),Toast.LENGTH_SHORT).show();
    }

    // //////////////////////////////////////////////////////////////////////////
    // PRIVATE CLASS => METHOD(S)
    // //////////////////////////////////////////////////////////////////////////

    private void promptForUsernameIfNeeded() {
        // An empty stored username means none is set yet; the dialog's callback resumes the post
        // flow once the user has saved one.
        if (SettingsManager.getParametr("forum_username").length() == 0) {
            UsernameCreatorDialog mUsernameCreatorDialog = UsernameCreatorDialog.newInstance();
            mUsernameCreatorDialog.setCallback(() -> createNewTopic());
            mUsernameCreatorDialog.show(getFragmentManager(), "dialog");
        } else {
            createNewTopic();
        }
    }

    private void createNewTopic() {
        PostCreatorDialog mPostCreatorDialog = PostCreatorDialog.newInstance(-1L, getString(R.string.forum_CREATE_NEW_POST), getString(R.string.forum_CREATE));
        // The thread id from the editor is ignored; only the text is forwarded, and the request is
        // sent with the same -1L.
        mPostCreatorDialog.setCallback((pText, pThreadID) -> createNewTopic(pText));
        mPostCreatorDialog.show(getFragmentManager(), "dialog");
    }

    private void createNewTopic(String pContent) {

        // An empty username falls back to "anonymous"; the server's reply comes back through
        // onPostCreated.
        WSForum mForum = new WSForum(getActivity(), this, pContent,
                SettingsManager.getParametr("forum_username").length() > 0 ? SettingsManager.getParametr("forum_username") : "anonymous", -1L);

        mForum.async(getProgress());
    }

}
