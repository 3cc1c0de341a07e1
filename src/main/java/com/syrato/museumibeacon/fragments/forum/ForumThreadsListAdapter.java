/*
 * Shows forum posts in a RecyclerView, one cell per post, and passes cell taps back to a
 * registered callback. The caller hands over a list with setData, which triggers a full rebind.
 * Each holder inflates one cell, keeps its text views, and fills them from the post at its
 * position. A tap on the cell reports the post and its position as selected, while a tap on the
 * report button reports only the post's id. The holder is an inner class, so at click time it
 * reads the adapter's current list and callback.
 */
package com.syrato.museumibeacon.fragments.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.PostEntity;
import com.syrato.museumibeacon.utils.DateHelper;

import java.util.ArrayList;

public class ForumThreadsListAdapter extends RecyclerView.Adapter<ForumThreadsListAdapter.ForumThreadRecyclerViewHolder> {

    // //////////////////////////////////////////////////////////////////////////
    // INTERFACE(S) & PUBLIC ENUM(S)
    // //////////////////////////////////////////////////////////////////////////

    public interface OnForumThreadsAdapterCallback {

        /**
         * Receives the tapped post together with its adapter position, so the receiver can locate
         * it in the same list.
         */
        void onThreadSelected(PostEntity pEntity, int pPostion);

        /**
         * Receives only the id of the post to report, not the entity.
         */
        void reportAsAbusive(long pPostID);
    }

    // //////////////////////////////////////////////////////////////////////////
    // PRIVATE FIELD(S)
    // //////////////////////////////////////////////////////////////////////////

    private LayoutInflater mInflater;
    /**
     * Null until setData is called; getItemCount treats null as an empty list, so nothing is bound
     * before data arrives.
     */
    private ArrayList<PostEntity> mData;
    private Context mContext;

    private OnForumThreadsAdapterCallback mCallback;

    // //////////////////////////////////////////////////////////////////////////
    // INITIALIZATION(S)
    // //////////////////////////////////////////////////////////////////////////

    public ForumThreadsListAdapter(Context pContext) {
        mContext = pContext;
        // The inflater comes from the given context and is reused for every cell.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ForumThreadRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; the parent is
        // passed only for layout params.
        return new ForumThreadRecyclerViewHolder(mInflater.inflate(R.layout.forum_thread_holder_recycler_view_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(ForumThreadRecyclerViewHolder holder, int position) {
        holder.fillCellView(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return (mData != null) ? mData.size() : 0;
    }

    // //////////////////////////////////////////////////////////////////////////
    // PUBLIC CLASS => METHOD(S)
    // //////////////////////////////////////////////////////////////////////////

    public void setData(ArrayList<PostEntity> pData) {
        mData = pData;
        // The list is kept by reference and every row is rebound, so later changes to the caller's
        // list appear only after another notify.
        notifyDataSetChanged();
    }

    public void setCallback(OnForumThreadsAdapterCallback pCallback) {
        mCallback = pCallback;
    }

    public class ForumThreadRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTextContainer, mThreadUserName, mThreadTimeEdition, mThreadComments;

        public ForumThreadRecyclerViewHolder(View itemView) {
            super(itemView);
            // The whole cell and its report button share this listener; onClick tells them apart
            // by view id.
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.report_button).setOnClickListener(this);
            mTextContainer = (TextView) itemView.findViewById(R.id.text_container);
            mThreadUserName = (TextView) itemView.findViewById(R.id.thread_user_name);
            mThreadTimeEdition = (TextView) itemView.findViewById(R.id.thread_time_edition_information);
            mThreadComments = (TextView) itemView.findViewById(R.id.thread_comments_information);
        }

        public void fillCellView(PostEntity pEntity) {
            mTextContainer.setText(pEntity.getContent());

            mThreadUserName.setText(pEntity.getUsername());

            mThreadTimeEdition.setText(DateHelper.getTimeAgo(pEntity.getCreated()));

            // With 0 children this shows the "no comments yet" string; with 3 children it shows "3
            // " followed by the comments string.
            mThreadComments.setText(pEntity.getChildren().size() == 0 ? itemView.getContext().getText(R.string.forum_No_comments_yet) : pEntity.getChildren()
                    .size() + " " + itemView.getContext().getString(R.string.forum__comments));

        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.report_button) {
                // NO_POSITION is returned while the holder is not bound to a current item, for
                // example during a data change, and no report is sent then.
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    mCallback.reportAsAbusive(mData.get(getAdapterPosition()).getId());
            } else {
                // Selection also requires a callback and a position inside the current list, so a
                // stale position never indexes past the end.
                if (mCallback != null && getAdapterPosition() != RecyclerView.NO_POSITION && getAdapterPosition() < mData.size())
                    mCallback.onThreadSelected(mData.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

}
