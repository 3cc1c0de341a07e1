/*
 * Shows a swipeable set of photos full screen, with the caption, description, a 360 button and a
 * share button of the photo in view. Factory methods store the photo list under one shared bundle
 * key, and only newInstanceWithPhotoEntites also stores a start position. onCreate reads both
 * back. createContentView connects the views and the pager, whose page changes update `current`;
 * both buttons then act on `current`. While the fragment is resumed, an orientation listener turns
 * the content layout in right-angle steps.
 */
package com.syrato.museumibeacon.fragments.items;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.PhotoListEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.SquareImageEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.ShareFragment;
import com.syrato.museumibeacon.fragments.infos.panorama.PanoramaDetailFragment;
import com.syrato.museumibeacon.widgets.RotateLayout;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GalleryPhotoFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    public static final String POSITION_KEY = "position";

    private int position = 0;
    private PhotoScreenSlideViewPagerAdapter mPagerAdapter;
    private ViewPager mPager;
    private List<PhotoEntity> mData;
    private OrientationEventListener orientationListener;
    private TextView caption_view;
    private TextView description_view;
    private PhotoEntity current;
    private View image360;
    private ImageView mShare;

    private RotateLayout rotateLayout;

    /**
     * The list is wrapped in PhotoListEntity so it fits in the arguments bundle; the position is
     * read back in onCreate under POSITION_KEY.
     */
    public static GalleryPhotoFragment newInstanceWithPhotoEntites(List<PhotoEntity> data, int position) {
        GalleryPhotoFragment fragment = new GalleryPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_entity", new PhotoListEntity(data));
        bundle.putInt(POSITION_KEY, position);
        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * Makes a one-photo list with no position, so the pager opens at index 0.
     */
    public static GalleryPhotoFragment newInstance(SquareImageEntity image, String caption, String description) {
        List<PhotoEntity> data = new ArrayList<>();
        data.add(new PhotoEntity(image, caption, description));

        GalleryPhotoFragment fragment = new GalleryPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_entity", new PhotoListEntity(data));
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GalleryPhotoFragment newInstance(ResourceEntity image, String caption, String description) {
        List<PhotoEntity> data = new ArrayList<>();
        data.add(new PhotoEntity(image, caption, description));

        GalleryPhotoFragment fragment = new GalleryPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_entity", new PhotoListEntity(data));
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GalleryPhotoFragment newInstance(PhotoEntity photo) {
        List<PhotoEntity> data = new ArrayList<>();
        data.add(photo);

        GalleryPhotoFragment fragment = new GalleryPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_entity", new PhotoListEntity(data));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("photo_list_entity")) {
                PhotoListEntity photoList = (PhotoListEntity) bundle.getSerializable("photo_list_entity");
                if (photoList != null) {
                    // If the key is absent or holds null, mData stays null; the adapter then
                    // reports zero pages and onPageSelected falls into its catch block.
                    mData = photoList.getList();
                }
            }
            if (bundle.containsKey(POSITION_KEY)) {
                position = bundle.getInt(POSITION_KEY);
            }
        }
        setTitle(R.string.photo_detail);
        showHeader = true;
        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_photo_fragment, container, false);

        rotateLayout = (RotateLayout) view.findViewById(R.id.rotateLayout);

        caption_view = (TextView) view.findViewById(R.id.caption_view);
        description_view = (TextView) view.findViewById(R.id.description_view);
        image360 = view.findViewById(R.id.image360);
        // Opens the panorama screen for the photo in view; the button is only visible when that
        // photo is a 360 image.
        image360.setOnClickListener(v -> {
            addPage(PanoramaDetailFragment.newInstance(current));
        });

        mShare = (ImageView) view.findViewById(R.id.share);
        mShare.setOnClickListener(v -> {
            ResourceEntity image = current.getResImage();
            // Shares the square image when the full image entity has a non-empty one, and
            // otherwise the resource image.
            if (current.getImage() != null && !ResourceEntity.isEmpty(current.getImage().getSquare())) {
                image = current.getImage().getSquare();
            }
            addPage(ShareFragment.newInstanceEvent(0L, current.getCaption(), current.getDescription(), image));
        });
        mPager = (ViewPager) view.findViewById(R.id.pager);
        mPagerAdapter = new PhotoScreenSlideViewPagerAdapter(getActivity());
        // The adapter shares the fragment's list, and it is set before setAdapter so the pager's
        // first page count is right.
        mPagerAdapter.setDataPhotoEntites(mData);
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(this);
        // setCurrentItem reports a selection only when the page changes, so at position 0 the
        // listener would not fire; the direct onPageSelected call fills the text and the 360
        // button for the first page.
        mPager.setCurrentItem(position);
        onPageSelected(position);
        return view;
    }

    @Override
    public void onDestroyView() {
        mPager = null;
        mPagerAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is disabled and dropped on pause, and onResume builds a new one, so sensor
        // updates run only while the fragment is resumed.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        orientationListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
            // pos is the current snapped angle; pos_l and pos_r bound the band of readings, 60
            // degrees each side of it, that keep that angle. At the start pos is 0 and the band
            // wraps from 300 through 0 to 60.
            int pos = 0;
            int pos_l = 300;
            int pos_r = 60;

            @Override
            public void onOrientationChanged(int orientation) {
                int p = pos;

                // snap to the nearest right angle only once outside the +/-60 degree band around the current one
                if (pos_l > pos_r) {
                    if (orientation < pos_l && orientation > pos_r) {
                        // Rounds to the nearest multiple of 90. Example: 100 gives 145 / 90 * 90 =
                        // 90, and 330 gives 360 % 360 = 0.
                        p = ((orientation + 45) / 90 * 90) % 360;
                    }
                } else {
                    if (orientation < pos_l || orientation > pos_r) {
                        p = ((orientation + 45) / 90 * 90) % 360;
                    }
                }

                if (p != pos) {
                    pos = p;
                    // Adding 360 before the modulo keeps the bound non-negative. Example: at pos
                    // 90 the band becomes 30 to 150, so the else branch, which does not wrap,
                    // applies next time.
                    pos_l = (pos - 60 + 360) % 360;
                    pos_r = (pos + 60 + 360) % 360;

                    // The layout is only rotated when the snapped angle changes, not on every
                    // sensor reading.
                    rotateLayout.setAngle(p);
                }
            }
        };
        orientationListener.enable();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any exception, such as from a null list or a position outside it, leaves the caption,
        // description and 360 button as they were.
        try {
            current = mData.get(position);
            // An empty or null caption hides its view instead of showing blank space; the
            // description below follows the same rule.
            if (current.getCaption() != null && current.getCaption().length() > 0) {
                caption_view.setText(current.getCaption());
                caption_view.setVisibility(View.VISIBLE);

            } else {
                caption_view.setVisibility(View.GONE);
            }
            if (current.getDescription() != null && current.getDescription().length() > 0) {
                description_view.setText(current.getDescription());
                description_view.setVisibility(View.VISIBLE);
            } else {
                description_view.setVisibility(View.GONE);
            }
            image360.setVisibility(current.is360() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds a zoomable PhotoView for each page and removes it from the container when the pager
     * drops that page.
     */
    public class PhotoScreenSlideViewPagerAdapter extends PagerAdapter {

        private Context mContext;
        private List<PhotoEntity> photos;

        public PhotoScreenSlideViewPagerAdapter(Context context) {
            mContext = context;
        }


        public final void setDataPhotoEntites(List<PhotoEntity> photos) {
            this.photos = photos;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page count as changed, so a data change rebuilds all
            // pages.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A null entry gives a page with no image, since no URL is found and nothing is
            // loaded.
            PhotoEntity photo = photos.get(position);
            PhotoView imageView = new PhotoView(getActivity());
            String url = null;

            if (photo != null) {
                if (photo.getImage() != null) {
                    // The full-size image URL is tried first and the resource image is used only
                    // when there is no image entity.
                    url = photo.getImage().getFull().getUrl();
                } else if (photo.getResImage()!=null){
                    url = photo.getResImage().getUrl();
                }
            }

            if (url != null) {
                // MemoryPolicy.NO_CACHE makes Picasso skip its memory cache both when reading and
                // when storing the image.
                Picasso.get()
                        .load(url)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(imageView);
            }
            container.addView(imageView);

            return imageView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so identity is the match.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // A list that was never set counts as zero pages, so the pager shows nothing.
            return photos != null ? photos.size() : 0;
        }
    }
}
