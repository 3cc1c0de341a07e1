/*
 * Shows a swipeable set of forum threads that opens at a given position, and keeps the arrow
 * buttons and the selected thread's id in step with the visible page. Adding a comment follows a
 * fixed chain: an optional username dialog, then the post-creator dialog, then a WSForum request.
 * When the server confirms the post, the whole thread list is fetched again. The pager then gets a
 * new adapter, and the same thread is selected again by id. mPosts, mSelectedThreadPosition and
 * mSelectedThreadID are shared between the page callbacks, the comment flow and the refresh.
 */
package com.syrato.museumibeacon.fragments.forum.details.view_pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.PostEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.forum.post_creator.PostCreatorDialog;
import com.syrato.museumibeacon.fragments.forum.username_creator.UsernameCreatorDialog;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSForum;

import java.util.ArrayList;

public class ForumThreadDetailsViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, WSForum.WSForumPostCreationResponse, WSForum.WSForumListResponse {

    private static final String SELECTED_POST_POSITION = "SelectedPosition_BundleKey";
    private static final String POSTS_BUNDLE_KEY = "Posts_BundleKey";
    private ViewPager mViewPager;
    private int mSelectedThreadPosition = 0;
    private long mSelectedThreadID=-1;  // kept to restore the selected thread after the forum list is refreshed
    private ArrayList<PostEntity> mPosts;
    private View mRightArrowButton;
    private View mLeftArrowButton;


    /**
     * The position goes in through putSerializable as a boxed Integer, which onCreate reads back
     * with getInt; the list must be Serializable to fit in the arguments.
     */
    public static BaseFragment newInstance(ArrayList<PostEntity> posts, int selectedPosition) {
        final Bundle arguments = new Bundle();
        arguments.putSerializable(POSTS_BUNDLE_KEY, posts);
        arguments.putSerializable(SELECTED_POST_POSITION, selectedPosition);
        final ForumThreadDetailsViewPagerFragment fragment = new ForumThreadDetailsViewPagerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRowTitle = false;
        if (getArguments() != null) {
            if (getArguments().containsKey(SELECTED_POST_POSITION)) {
                mSelectedThreadPosition = getArguments().getInt(SELECTED_POST_POSITION);
            }
            if (getArguments().containsKey(POSTS_BUNDLE_KEY)) {
                mPosts = (ArrayList<PostEntity>) getArguments().getSerializable(POSTS_BUNDLE_KEY);
            }
        }
    }



    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forum_details_view_pager, container, false);

        // The comment button is hidden when the app parameter "hide_forum_commenting" is true; its
        // click listener is still set.
        v.findViewById(R.id.post_comment_button).setVisibility(WSApp.getBooleanParametr("hide_forum_commenting") ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.post_comment_button).setOnClickListener(this);
        v.findViewById(R.id.left_arrow_button).setOnClickListener(this);
        v.findViewById(R.id.right_arrow_button).setOnClickListener(this);
        mLeftArrowButton = v.findViewById(R.id.left_arrow_button);
        mRightArrowButton = v.findViewById(R.id.right_arrow_button);

        mViewPager = ((ViewPager) v.findViewById(R.id.view_pager));
        mViewPager.setAdapter(new ForumThreadDetailsViewPagerAdapter(mPosts, getChildFragmentManager()));
        // The listener is attached only after the first setCurrentItem, so onPageSelected is
        // called by hand. Without that call, both arrows keep their layout visibility and
        // mSelectedThreadID stays -1 until the user swipes.
        mViewPager.setCurrentItem(mSelectedThreadPosition);
        onPageSelected(mSelectedThreadPosition);
        mViewPager.addOnPageChangeListener(this);

        return v;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * Both arrows are shown first, then hidden at the ends. With 3 pages, position 0 hides the
     * left arrow and position 2 hides the right one; a single page hides both. The id stored here
     * is the thread that new comments are attached to.
     */
    @Override
    public void onPageSelected(int position) {

        mRightArrowButton.setVisibility(View.VISIBLE);
        mLeftArrowButton.setVisibility(View.VISIBLE);

        if (position == 0) {
            mLeftArrowButton.setVisibility(View.GONE);
        }
        if (mViewPager.getAdapter().getCount() - 1 == position) {
            mRightArrowButton.setVisibility(View.GONE);
        }

        mSelectedThreadPosition = position;
        mSelectedThreadID=mPosts.get(mSelectedThreadPosition).getId();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_comment_button: {
                // If no forum username is saved yet, the user is asked for one first, and the
                // dialog's callback continues to createNewComment.
                if (SettingsManager.getParametr("forum_username").length() == 0) {
                    final UsernameCreatorDialog dialog = UsernameCreatorDialog.newInstance();
                    dialog.setCallback(() -> {
                        createNewComment();
                    });
                    dialog.show(getFragmentManager(), "dialog");
                } else {
                    createNewComment();
                }
                break;
            }
            case R.id.left_arrow_button: {
                // The bounds checks keep setCurrentItem within 0 to count-1, even if a click
                // arrives while an arrow is still visible.
                if ((mViewPager.getCurrentItem() - 1) >= 0) {
                    mViewPager.setCurrentItem((mViewPager.getCurrentItem() - 1));
                }
                break;
            }
            case R.id.right_arrow_button: {
                if ((mViewPager.getCurrentItem() + 1) <= (mViewPager.getAdapter().getCount() - 1)) {
                    mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1));
                }
                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * The fragment itself is passed as the callback. An empty saved username is sent as
     * "anonymous". The postID comes from the dialog, which was given mSelectedThreadID.
     */
    private void sendCommentToServer(String comment, long postID) {
        final WSForum forum = new WSForum(getActivity(),

                this,
                comment,
                SettingsManager.getParametr("forum_username").length() > 0 ? SettingsManager.getParametr("forum_username") : "anonymous",
                postID
        );


        forum.async(getProgress());

    }


    private void createNewComment() {
        // The dialog is given the id of the thread on screen when it opens; that id comes back
        // through the callback together with the comment text.
        final PostCreatorDialog dialog = PostCreatorDialog.newInstance(mSelectedThreadID, getString(R.string.forum_ADD_COMMENT), getString(R.string.forum_ADD));
        dialog.setCallback((comment, postID) -> {
            sendCommentToServer(comment,postID);
        });
        dialog.show(getFragmentManager(), "dialog");
    }


    @Override
    public void onPostCreated(final PostEntity showOnDetailsFragmentPost) {
        if (getActivity() != null) {

            getActivity().runOnUiThread(() -> {

                final WSForum forumReQuery = new WSForum(getActivity(),
                        ForumThreadDetailsViewPagerFragment.this,
                        0);

                forumReQuery.async(getProgress());
            });
        }
    }


    @Override
    public void onForumThreadsReceived(final ArrayList<PostEntity> posts) {

        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                    int selectedPosition=0;
                    for (int i=0;i< posts.size();i++){
                        if (posts.get(i).getId()==mSelectedThreadID){
                            selectedPosition=i;
                            break;
                        }
                    }

                    mPosts=posts;
                    // A fresh adapter replaces the old one, so every page is rebuilt from the new
                    // posts and their children.
                    mViewPager.setAdapter(new ForumThreadDetailsViewPagerAdapter(posts, getChildFragmentManager()));

                    mViewPager.setCurrentItem(selectedPosition);
                    // Called directly because setCurrentItem does not report a page that is
                    // already current, for example index 0 right after setAdapter.
                    onPageSelected(selectedPosition);

            });
        }
    }
}
