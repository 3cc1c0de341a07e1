/*
 * RecyclerView adapter that lists a thread's child posts as cells with the content, the username
 * and a relative creation time. It holds no data until setData is called, and reports zero items
 * while the list is null.
 */
package com.syrato.museumibeacon.fragments.forum.details.view_pager_item;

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

public class ThreadDetailsCommentsAdapter extends RecyclerView.Adapter<ThreadDetailsCommentsAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<PostEntity> mData;


    public ThreadDetailsCommentsAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.forum_comment_holder_recycler_view_cell, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.fillCellView(mData.get(position));
    }


    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }


    /**
     * The given list is kept by reference, not copied, and the whole list is redrawn; passing null
     * empties it.
     */
    public void setData(ArrayList<PostEntity> children) {
        mData = children;
        notifyDataSetChanged();
    }


    /**
     * Each holder looks up its three text views once, when its cell is inflated, and refills them
     * on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextContainer;
        private TextView mThreadUserName;
        private TextView mThreadTimeEdition;


        public ViewHolder(View itemView) {
            super(itemView);
            mTextContainer = (TextView) itemView.findViewById(R.id.text_container);
            mThreadUserName = (TextView) itemView.findViewById(R.id.thread_user_name);
            mThreadTimeEdition = (TextView) itemView.findViewById(R.id.thread_time_edition_information);
        }


        public void fillCellView(PostEntity thread) {
            mTextContainer.setText(thread.getContent());
            mThreadUserName.setText(thread.getUsername());
            // The creation value is turned into display text by DateHelper.getTimeAgo.
            mThreadTimeEdition.setText(DateHelper.getTimeAgo(thread.getCreated()));
        }
    }
}
