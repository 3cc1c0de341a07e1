/*
 * Grid adapter that shows each photo's square image as an oval thumbnail and reports taps, with
 * their position, to one listener.
 */
package com.syrato.museumibeacon.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.widgets.ResOvalImageView;

import java.util.ArrayList;

/**
 * Gallery list adapter
 */
public class GalleryAdapter extends BaseAdapter {
    /**
     * width is a third of the screen width in pixels and is used for both sides of each cell;
     * height holds 100 density-independent pixels converted to pixels.
     */
    private int width,height;
    private Context context;
    private ArrayList<PhotoEntity> mDataset;
    OnItemClickListener mItemClickListener;

    @Override
    public int getCount() {
        return mDataset.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when the list changes.
        return position;
    }

    public GalleryAdapter(ArrayList<PhotoEntity> myDataset, final Context context){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // On a screen 1080 pixels wide, each cell is 360 by 360 pixels.
        width = metrics.widthPixels/3;
        height = (int)(100*metrics.density);
        this.context = context;
        this.mDataset = myDataset;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ResOvalImageView image;
        // A new image view is made only when the grid supplies no view to reuse; a reused view is
        // cast back to the ResOvalImageView made here.
        if(v == null){
            image = new ResOvalImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(width, width));
        }else{
            image = (ResOvalImageView) v;
        }
        // set on every bind so recycled views report their current position
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so SetOnItemClickListener may be called
                // after the adapter is attached.
                mItemClickListener.onItemClick(v, position);
            }
        });
        image.setImageResource(mDataset.get(position).getImage().getSquare());
        return image;
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
