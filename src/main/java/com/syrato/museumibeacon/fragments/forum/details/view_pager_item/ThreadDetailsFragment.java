/*
 * One pager page for a single forum thread. The thread's opening post fills a header, and its
 * child posts fill a vertical list below, scrolled so the last child is in view. The post arrives
 * as a Serializable in the arguments bundle from newInstance and is read in onCreate. onCreateView
 * builds the list with an empty adapter, and onViewCreated then gives it the children.
 */
package com.syrato.museumibeacon.fragments.forum.details.view_pager_item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.PostEntity;
import com.syrato.museumibeacon.utils.DateHelper;
import com.syrato.museumibeacon.widgets.SnappingLinearLayoutManager;

/**
 * Use the {@link ThreadDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ThreadDetailsFragment extends Fragment {
    private static final String POST_ENTITY_BUNDLE_KEY = "PostEntity_BUNDLE_KEY";
    private PostEntity mPostEntity;
    private TextView mTextContainer;
    private TextView mThreadUserName;
    private TextView mThreadTimeEdition;
    private TextView mThreadComments;
    private RecyclerView mRecyclerView;
    private ThreadDetailsCommentsAdapter mAdapter;


    public static ThreadDetailsFragment newInstance(PostEntity entity) {
        Bundle args = new Bundle();
        args.putSerializable(POST_ENTITY_BUNDLE_KEY, entity);
        ThreadDetailsFragment fragment = new ThreadDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(POST_ENTITY_BUNDLE_KEY)) {
                mPostEntity = (PostEntity) getArguments().getSerializable(POST_ENTITY_BUNDLE_KEY);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_thread_details, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        // The list is vertical and not reversed, so children appear in list order from top to
        // bottom. The layout manager and the adapter get the application context.
        mRecyclerView.setLayoutManager(new SnappingLinearLayoutManager(getActivity().getApplicationContext(), SnappingLinearLayoutManager.VERTICAL, false));
        mAdapter = new ThreadDetailsCommentsAdapter(getActivity().getApplicationContext());
        mRecyclerView.setAdapter(mAdapter);


        mTextContainer = (TextView) v.findViewById(R.id.text_container);
        mThreadUserName = (TextView) v.findViewById(R.id.thread_user_name);
        mThreadTimeEdition = (TextView) v.findViewById(R.id.thread_time_edition_information);
        mThreadComments = (TextView) v.findViewById(R.id.thread_comments_information);
        // The report button and the report flag from the shared layout are always hidden on this
        // screen.
        v.findViewById(R.id.report_button).setVisibility(View.GONE);
        v.findViewById(R.id.report_flag).setVisibility(View.GONE);

        // The header is filled only when a post was supplied; otherwise the header views keep
        // their layout text.
        if (mPostEntity != null) {
            fillThreadTopHeader();
        }
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The children are loaded once the view exists. The last index is then scrolled to the top
        // of the list with offset 0; with 5 children that is position 4.
        mAdapter.setData(mPostEntity.getChildren());
        final SnappingLinearLayoutManager lmanager = (SnappingLinearLayoutManager) mRecyclerView.getLayoutManager();
        lmanager.scrollToPositionWithOffset(mAdapter.getItemCount() - 1, 0);
    }


    private void fillThreadTopHeader() {
        mTextContainer.setText(mPostEntity.getContent());
        mThreadUserName.setText(mPostEntity.getUsername());
        mThreadTimeEdition.setText(DateHelper.getTimeAgo(mPostEntity.getCreated()));
        // Zero children shows the "no comments yet" string. Otherwise the count is put in front of
        // a string resource, so 3 children gives "3" followed by that resource text.
        mThreadComments.setText(mPostEntity.getChildren().size() == 0 ? getString(R.string.forum_No_comments_yet) : mPostEntity.getChildren().size() + getString(R.string.forum__comments));
    }
}
