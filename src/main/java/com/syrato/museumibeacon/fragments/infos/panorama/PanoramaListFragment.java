/*
 * Lists panorama photos and 360-degree videos together in one ListView, photos first, with an
 * empty-state view when both loads return nothing. Two web-service requests fetch the data when
 * the view is built and no data is held yet, and again on pull-to-refresh. Each response callback
 * stores its list in the fragment and then updates the adapter on the UI thread. The fragment's
 * lists outlive the view, so a rebuilt view gets an adapter from them without a new request, and
 * the scroll state saved in onPause is restored on resume and on rebuild. A tap opens the sphere
 * viewer for a photo or the video player for a video.
 */
package com.syrato.museumibeacon.fragments.infos.panorama;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.PanoramaPhotoEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.infos.PanoramaVideoPlayerFragment;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSAppVideo;
import com.syrato.museumibeacon.ws.WSPanoramaPhotos;

import java.util.ArrayList;
import java.util.List;

public class PanoramaListFragment extends BaseFragment implements AdapterView.OnItemClickListener, WSPanoramaPhotos.WSPanoramaPhotosResponse, WSAppVideo.WSAppVideoResponse {

    /**
     * Null until the first photo response arrives, then whatever that response gave; kept across
     * view rebuilds.
     */
    private List<PanoramaPhotoEntity> p_data;
    private PanoramaListAdapter adapter;
    private ListView list;

    /**
     * Video counterpart of p_data with the same lifetime.
     */
    private List<AppVideoEntity> v_data;
    private SwipeRefreshLayout refreshLayout;
    /**
     * ListView scroll state captured in onPause and applied in onResume and whenever the view is
     * rebuilt.
     */
    private Parcelable saveList;

    /**
     * Empty-state view, visible only when both lists are loaded and together hold no items.
     */
    private View not_panorama;

    public static PanoramaListFragment newInstance() {
        return new PanoramaListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleFromParams("virtual_reality_name", R.string.panorama);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_panorama_list, container, false);

        list = (ListView) view.findViewById(R.id.list);
        list.setOnItemClickListener(this);
        // Built from the fragment's lists, which are both null on the first build, so the
        // adapter's counts then start at zero.
        list.setAdapter(adapter = new PanoramaListAdapter(inflater, p_data, v_data));
        if (saveList != null) {
            list.onRestoreInstanceState(saveList);
        }

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_content);
        // Pull-to-refresh reissues both requests without the progress argument; each response
        // clears the refresh spinner, so it stops at whichever answer comes first.
        refreshLayout.setOnRefreshListener(() -> {
            new WSAppVideo(getActivity(), WSAppVideo.VideoType.Video_360, PanoramaListFragment.this).async();
            new WSPanoramaPhotos(getActivity(), PanoramaListFragment.this).async();
        });

        not_panorama = view.findViewById(R.id.not_panorama);

        // Only a list not yet loaded is requested, so a view rebuilt after returning to this
        // fragment reuses the held data.
        if (p_data == null) {
            new WSPanoramaPhotos(getActivity(), PanoramaListFragment.this).async(getProgress());
        }

        if (v_data == null) {
            new WSAppVideo(getActivity(), WSAppVideo.VideoType.Video_360, PanoramaListFragment.this).async(getProgress());
        }

        // With only one list loaded canShow is false and the view is hidden; with both loaded and
        // empty, 0 + 0 = 0 items, it is shown. The response callbacks repeat this check as data
        // arrives.
        if (p_data != null || v_data != null) {
            not_panorama.setVisibility(adapter.canShow() ? View.VISIBLE : View.GONE);
        }

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The row's tag, set in getView, picks the target page instead of the position; a tag of
        // any other type does nothing.
        if (view.getTag() != null && view.getTag() instanceof PanoramaPhotoEntity)
            addPage(PanoramaDetailFragment.newInstance((PanoramaPhotoEntity) view.getTag()));

        if (view.getTag() != null && view.getTag() instanceof AppVideoEntity)
            addPage(PanoramaVideoPlayerFragment.newInstance(((AppVideoEntity) view.getTag()).getVideo()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here and reapplied in onResume and createContentView, so coming back to the list
        // keeps its scroll position.
        saveList = list.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (saveList != null) {
            list.onRestoreInstanceState(saveList);
        }
    }

    @Override
    public void panoramaPhotosResponse(final ArrayList<PanoramaPhotoEntity> data) {
        // The field is set before the activity check, so a response arriving while detached is
        // still used when the view is rebuilt; the view updates are posted with runOnUiThread so
        // they run on the main thread.
        p_data = data;
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                adapter.refreshPhoto(p_data);
                refreshLayout.setRefreshing(false);
                not_panorama.setVisibility(adapter.canShow() ? View.VISIBLE : View.GONE);

            });
        }
    }

    @Override
    public void appVideoResponse(final List<AppVideoEntity> data) {
        // Same flow as panoramaPhotosResponse, for the video list.
        v_data = data;
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                adapter.refreshVideo(v_data);
                refreshLayout.setRefreshing(false);
                not_panorama.setVisibility(adapter.canShow() ? View.VISIBLE : View.GONE);
            });
        }
    }


    /**
     * Shows photos at positions 0 to pn-1 and videos after them; pn and vn cache the list sizes
     * and change only in the constructor and the refresh methods.
     */
    public class PanoramaListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<PanoramaPhotoEntity> p_data;
        private List<AppVideoEntity> v_data;

        private int pn = 0;
        private int vn = 0;

        public PanoramaListAdapter(LayoutInflater inflater, List<PanoramaPhotoEntity> p, List<AppVideoEntity> v) {
            p_data = p;
            v_data = v;
            this.inflater = inflater;

            pn = p_data == null ? 0 : p_data.size();
            vn = v_data == null ? 0 : v_data.size();
        }


        public void refreshPhoto(List<PanoramaPhotoEntity> p_data) {
            // Size equality is checked before null is replaced by an empty list. An equal count
            // calls notifyDataSetChanged so ListView keeps its rows; any other case, including a
            // first load from null, invalidates the list. A null argument thus counts as loaded
            // with no photos for canShow.
            boolean sizes = p_data != null && this.p_data != null && this.p_data.size() == p_data.size();

            if (p_data == null) {
                p_data = new ArrayList<>();
            }

            this.p_data = p_data;

            pn = this.p_data.size();

            if (sizes) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        /**
         * Video counterpart of refreshPhoto, with the same null and size rules.
         */
        public void refreshVideo(List<AppVideoEntity> v_data) {
            boolean sizes = v_data != null && this.v_data != null && this.v_data.size() == v_data.size();

            if (v_data == null) {
                v_data = new ArrayList<>();
            }

            this.v_data = v_data;

            vn = this.v_data.size();

            if (sizes) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        /**
         * True only when both lists are non-null and hold no items in total; with 0 photos and the
         * video list still null it is false.
         */
        public boolean canShow() {
            return p_data != null && v_data != null && getCount() == 0;
        }

        @Override
        public int getCount() {
            return (pn + vn);
        }

        @Override
        public Object getItem(int i) {
            // Example: with pn 3 and vn 2, position 2 is the third photo and position 4 is
            // v_data.get(1).
            if (i < pn) {
                return p_data.get(i);
            } else {
                return v_data.get(i - pn);
            }
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View itemView, ViewGroup viewGroup) {
            // Rows are recycled, so the image, caption and tag below are set again for every
            // position.
            if (itemView == null) {
                itemView = inflater.inflate(R.layout.panorama_row, viewGroup, false);
            }

            ResImageView image = (ResImageView) itemView.findViewById(R.id.image);
            TypefacedTextView caption = (TypefacedTextView) itemView.findViewById(R.id.caption);

            Object data = getItem(i);
            if (data instanceof PanoramaPhotoEntity) {
                PanoramaPhotoEntity ve = (PanoramaPhotoEntity) data;

                // Cleared first so a recycled row does not keep the previous item's picture when
                // this item has no image.
                image.setImageResource(R.drawable.transparent);
                if (!ResourceEntity.isEmpty(ve.getThumb())) {
                    image.setImageResource(ve.getThumb());
                }

                caption.setText(ve.getCaption());
                // onItemClick reads this tag to decide which page to open.
                itemView.setTag(ve);
            } else if (data instanceof AppVideoEntity) {
                AppVideoEntity ve = (AppVideoEntity) data;


                image.setImageResource(R.drawable.transparent);

                if (!ResourceEntity.isEmpty(ve.getImage())) {
                    image.setImageResource(ve.getImage());
                }
                caption.setText(ve.getName());
                itemView.setTag(ve);
            }

            return itemView;
        }
    }
}
