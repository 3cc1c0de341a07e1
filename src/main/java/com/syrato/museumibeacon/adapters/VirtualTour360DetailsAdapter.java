/*
 * Lists the video and photo pins of a 360 virtual tour. Items only ever arrive through addData,
 * which appends them and redraws the whole list. Each row shows a video's name or a photo's
 * caption. Its icon is a per-type drawable, or, when an image was passed to the constructor, that
 * one image is loaded by Picasso for every row. Row clicks are sent to an optional callback, which
 * can be set at any time, by entity type.
 */
package com.syrato.museumibeacon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.ImageEntity;
import com.syrato.museumibeacon.entities.LocationAwareEntity;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VirtualTour360DetailsAdapter extends RecyclerView.Adapter<VirtualTour360DetailsAdapter.ViewHolder> {

    /**
     * Raw-typed and null until the first addData, so getItemCount reports 0 before that.
     */
    private ArrayList<LocationAwareEntity> mData;
    private LayoutInflater mInflater;
    private VirtualTour360DetailsAdapterClickCallback mCallback;
    /**
     * When non-null this single image replaces both per-type pin drawables.
     */
    private ImageEntity mFixedPinEntity;

    public VirtualTour360DetailsAdapter(Context context, ImageEntity imageEntity) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFixedPinEntity = imageEntity;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.virtualtour_360_details_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.refreshView(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData!=null ? mData.size() : 0;
    }

    public void setCallback(final VirtualTour360DetailsAdapterClickCallback callback){
        mCallback = callback;
    }

    /**
     * Appends without removing duplicates, and notifies a full data change.
     */
    public <T> void addData(ArrayList<LocationAwareEntity<T>> entities) {
        if (mData==null) {
            mData = new ArrayList<>();
        }
        mData.addAll(entities);
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped entity already cast to its concrete type.
     */
    public interface VirtualTour360DetailsAdapterClickCallback {

    void onVideoClicked(AppVideoEntity videoEntity);
    void onPhotoClicked(PhotoEntity photoEntity);
}

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView mPinImageView;
        private TextView mPinName;


        public ViewHolder(View itemView) {
            super(itemView);
            mPinImageView = itemView.findViewById(R.id.pin_image_container);
            mPinName = itemView.findViewById(R.id.pin_name);
            // The listener is attached once per holder and reads the position at click time; the
            // NO_POSITION check skips taps on rows no longer bound to an adapter position.
            itemView.setOnClickListener(view -> {
                if (mCallback!=null && getAdapterPosition()!=RecyclerView.NO_POSITION) {
                    // Entities that are neither videos nor photos are ignored on click.
                    if (mData.get(getAdapterPosition()).getEntity() instanceof AppVideoEntity) {
                        mCallback.onVideoClicked((AppVideoEntity)mData.get(getAdapterPosition()).getEntity());
                    } else if (mData.get(getAdapterPosition()).getEntity() instanceof PhotoEntity) {
                        mCallback.onPhotoClicked((PhotoEntity)mData.get(getAdapterPosition()).getEntity());
                    }
                }
            });
        }

        /**
         * For other entity types nothing is set, so a recycled row keeps whatever it showed
         * before.
         */
        public void refreshView(final LocationAwareEntity data) {
            if (data.getEntity() instanceof AppVideoEntity) {
                AppVideoEntity appVideoEntity = (AppVideoEntity)data.getEntity();
                mPinName.setText(appVideoEntity.getName());
                if (mFixedPinEntity==null) {
                    mPinImageView.setImageResource(R.drawable.virtual_tour_pin_video_360);
                } else {
                    setImageUrl(mFixedPinEntity, mPinImageView);
                }
            } else if (data.getEntity() instanceof PhotoEntity) {
                PhotoEntity photoEntity = (PhotoEntity)data.getEntity();
                mPinName.setText(photoEntity.getCaption());
                if (mFixedPinEntity==null) {
                    mPinImageView.setImageResource(R.drawable.virtual_tour_pin_photo_360);
                } else {
                    setImageUrl(mFixedPinEntity, mPinImageView);
                }
            }
        }

        private void setImageUrl(ImageEntity imageEntity, ImageView imageView) {
            // Loads the image's original URL on every bind.
            Picasso.get().load(imageEntity.getOriginal()).into(imageView);
        }
    }
}
