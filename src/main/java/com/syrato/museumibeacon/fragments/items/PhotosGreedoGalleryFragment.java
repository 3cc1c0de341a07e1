/*
 * Lays out photos in rows of varying height with GreedoLayoutManager, each row at most 150 dp tall
 * with 4 dp spacing between tiles. The adapter starts every photo at aspect ratio 1, loads it with
 * Picasso, then records the drawable and its real width-to-height ratio for that index. It then
 * asks for that item to be redrawn, so the layout manager recomputes the row. Tapping a tile reads
 * its position from the view tag and opens a panorama page for 360 photos or a swipeable gallery
 * at that position. Every load carries one tag, so onDestroyView can cancel the pending ones
 * together.
 */
package com.syrato.museumibeacon.fragments.items;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fivehundredpx.greedolayout.GreedoLayoutManager;
import com.fivehundredpx.greedolayout.GreedoLayoutSizeCalculator;
import com.fivehundredpx.greedolayout.GreedoSpacingItemDecoration;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.effect.BitmapScalingTransform;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.infos.panorama.PanoramaDetailFragment;
import com.syrato.museumibeacon.widgets.ProgressDrawable;
import com.syrato.museumibeacon.widgets.ProgressView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PhotosGreedoGalleryFragment extends BaseFragment {
    private GreedoLayoutManager mLayoutManager;
    private PhotosAdapter mAdapter;
    private RecyclerView recyclerView;
    private ArrayList<PhotoEntity> entities;
    /**
     * Used as the Picasso request tag for every tile load, not as a log tag.
     */
    private static String TAG = "PhotosGreedoGalleryFragment";

    public static PhotosGreedoGalleryFragment newInstance(ArrayList<PhotoEntity> entities) {
        Bundle args = new Bundle();
        args.putSerializable("ResourceEntity", entities);
        PhotosGreedoGalleryFragment fragment = new PhotosGreedoGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.gallery);
        if (getArguments() != null) {
            entities = (ArrayList<PhotoEntity>) getArguments().getSerializable("ResourceEntity");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photos_greedo_gallery, container, false);

        mAdapter = new PhotosAdapter(getActivity(), entities);
        mLayoutManager = new GreedoLayoutManager(mAdapter);
        // Converted to pixels for the current density; for example, 150 dp at density 2 is 300 px.
        mLayoutManager.setMaxRowHeight(dpToPx(150, getResources()));

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

        int spacing = dpToPx(4, getResources());
        recyclerView.addItemDecoration(new GreedoSpacingItemDecoration(spacing));
        Log.i("MEMORY", "PhotosGreedoGalleryFragment  createContentView");
        return view;
    }


    @Override
    public void onDestroyView() {
        Log.i("MEMORY", "PhotosGreedoGalleryFragment  onDestroyView");
        // Detaches the adapter and drops the laid-out views, then cancels every still-pending load
        // tagged TAG before the view goes away.
        recyclerView.setAdapter(null);
        mLayoutManager.removeAllViews();
        Picasso.get().cancelTag(TAG);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mAdapter = null;
        mLayoutManager = null;
        recyclerView = null;
        entities = null;
        super.onDestroy();
        Log.i("MEMORY", "PhotosGreedoGalleryFragment  onDestroy");
    }

    public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoViewHolder>
            implements GreedoLayoutSizeCalculator.SizeCalculatorDelegate {
        private Context mContext;
        private double[] mImageAspectRatios;
        private ArrayList<PhotoEntity> data;
        private Handler handler;
        private Drawable[] images;
        private int img_max;


        public PhotosAdapter(
                Context context,
                ArrayList<PhotoEntity> data
        ) {
            mContext = context;
            this.data = data;
            // One ratio per index, all starting at 1.0 (square) until that photo's image loads.
            mImageAspectRatios = new double[data.size()];
            for (int i = 0; i < data.size(); i++) {
                mImageAspectRatios[i] = 1.0D;
            }
            handler = new Handler();
            // Decoded bitmaps are scaled against half the screen width; for example, 1080 px gives
            // a limit of 540 passed to BitmapScalingTransform.
            img_max = context.getResources().getDisplayMetrics().widthPixels / 2;
            if (data != null && data.size() > 0) {
                // Per-position cache of loaded drawables; with an empty list no item is ever
                // bound, so the unallocated array is never read.
                images = new Drawable[data.size()];
            }

        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // Holders are built in code; the second parameter is the view type despite its name
            // and is ignored.
            return new PhotoViewHolder();
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder viewHolder, final int position) {
            // Prefers getResImage and falls back to the full-size image. An entry with neither
            // keeps its spinner.
            ResourceEntity resource = null;
            if (data.get(position).getResImage() != null && data.get(position).getResImage().getUrl() != null) {
                resource = data.get(position).getResImage();
            } else if (data.get(position).getImage() != null && data.get(position).getImage().getFull() != null && data.get(position).getImage().getFull().getUrl() != null) {
                resource = data.get(position).getImage().getFull();
            }

            // Skips the bind when the holder already shows this resource id, so a
            // notifyItemChanged after a load does not start a second request.
            if (resource != null && viewHolder.res_id != resource.getId()) {
                viewHolder.bindView(position, resource, data.get(position).getCaption());
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            private ImageView mImageView;
            private ProgressView mProgress;
            /**
             * The constructor sets this to -1, which marks "nothing loaded"; onError resets it to
             * -1 so a later bind retries the load.
             */
            private int res_id = -100;
            /**
             * False while bindView runs, so a success callback that fires before into() returns
             * does not call notifyItemChanged during the bind itself.
             */
            private boolean binded = false;


            public PhotoViewHolder() {
                super(new ImageView(getActivity()));
                mImageView = (ImageView) itemView;
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                res_id = -1;
                // A 50 dp spinner; for example, density 3 gives 150 px, and the minimum size keeps
                // the cell visible before its ratio is known.
                int size = (int) (getResources().getDisplayMetrics().density * 50);
                ProgressDrawable drawable = new ProgressDrawable(size);
                mImageView.setImageDrawable(drawable);
                mImageView.setMinimumHeight(size);
                mImageView.setMinimumWidth(size);
                drawable.start();
                itemView.setOnClickListener(imageClick);

            }

            public void bindView(final int position, ResourceEntity resource, String desc) {
                binded = false;
                // The position is stored as the tag so imageClick can find the tapped entity.
                itemView.setTag(position);
                mImageView.setContentDescription(desc);
                // A drawable already loaded for this position is reused without a new request.
                if (images[position] != null) {
                    mImageView.setImageDrawable(images[position]);
                    res_id = resource.getId();
                } else if (res_id != resource.getId() && resource.getUrl() != null) {
                    res_id = resource.getId();
                    int size = (int) (getResources().getDisplayMetrics().density * 50);
                    final ProgressDrawable drawable = new ProgressDrawable(size);
                    Picasso.get()
                            .load(resource.getUrl())
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .tag(TAG)
                            .transform(new BitmapScalingTransform(img_max))
                            .placeholder(drawable)
                            .into(mImageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    // Stores the drawable and its ratio, for example 800x400 gives
                                    // 2.0, then notifies the change so the layout manager sizes
                                    // the row with the new ratio.
                                    images[position] = mImageView.getDrawable();
                                    mImageAspectRatios[position] = mImageView.getDrawable().getIntrinsicWidth() / (double) mImageView.getDrawable().getIntrinsicHeight();
                                    if(binded)
                                    notifyItemChanged(position);
                                    Log.i("bind", "res_id load  : " + res_id);

                                }

                                @Override
                                public void onError(Exception e) {
                                    // Clearing the id lets the next bind of this holder try the
                                    // load again.
                                    res_id = -1;
                                }
                            });
                    drawable.start();
                }
                binded = true;
                Log.i("bind", "res_id bind : " + res_id);
            }
        }

        @Override
        public double aspectRatioForIndex(int index) {
            // Indices past the list, and negative ratios, fall back to a square tile.
            if (index >= getItemCount()) {
                return 1.0D;
            }
            if (mImageAspectRatios[index] < 0.0D) {
                return 1.0D;
            }
            return mImageAspectRatios[index];

        }


    }

    public static int dpToPx(float dp, Resources res) {
        // applyDimension multiplies by the display density, and the cast truncates the result; for
        // example, 4 dp at density 1.5 gives 6 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    View.OnClickListener imageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views that were never bound carry no Integer tag and ignore taps.
            if (v.getTag() instanceof Integer) {
                int pos = (Integer) v.getTag();
                Rect bounds = new Rect();
                // The tapped tile's on-screen centre is passed to addPageBottom as the point the
                // new page opens from.
                v.getGlobalVisibleRect(bounds);
                if (entities.get(pos).is360()) {
                    addPageBottom(PanoramaDetailFragment.newInstance(entities.get(pos)), bounds.centerX(), bounds.centerY());
                } else {
                    addPageBottom(GalleryPhotoFragment.newInstanceWithPhotoEntites(entities, pos), bounds.centerX(), bounds.centerY());
                }
            }
        }
    };
}
