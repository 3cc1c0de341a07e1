/*
 * Shows a list of videos in an animated ListView, filled either from a list passed in the
 * arguments or, when none was passed, from a WSAppVideo request for the catalog id. The request's
 * callback, appVideoResponse, stores the list and then, on the UI thread, hands it to
 * VideoListAdapter and shows or hides the empty view. onPause keeps the list's scroll state and
 * the animation adapter's state in fields. createContentView and onResume put both back, and the
 * first response after a pause restores the scroll state once. A tapped row plays its video
 * together with the fragment's item_id.
 */
package com.syrato.museumibeacon.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.VideoCellBinding;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.ws.WSAppVideo;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.io.Serializable;
import java.util.List;

public class VideoFragment extends BaseFragment implements WSAppVideo.WSAppVideoResponse {

    /**
     * Argument keys shared by the newInstance factories and onCreate; the catalog id is stored
     * under the literal "CategoryId" rather than a constant.
     */
    public static final String BUNDLE_VIDEO_LIST = "video_list";
    public static final String BUNDLE_INTRO = "intro";
    public static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_ITEM_ID = "item_id";

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    /**
     * Catalog mode stores no video list, so onCreate leaves data null and onViewCreated fetches
     * the videos for this id. The title is stored only when it is non-null, so onCreate falls back
     * to the video string otherwise.
     */
    public static VideoFragment newInstance(long catalog_id, String title) {
        Bundle b = new Bundle();
        b.putLong("CategoryId", catalog_id);
        if (title != null) {
            b.putString(BUNDLE_TITLE, title);
        }
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The list overloads all pass through the three-argument form, with -1 meaning no item id and
     * intro defaulting to false.
     */
    public static VideoFragment newInstance(List<AppVideoEntity> videos) {
        return newInstance(videos, -1,false);
    }

    public static VideoFragment newInstance(List<AppVideoEntity> videos, int item_id) {
        return newInstance(videos, item_id, false);
    }

    public static VideoFragment newInstance(List<AppVideoEntity> videos, boolean intro) {
        return newInstance(videos, -1, intro);
    }

    public static VideoFragment newInstance(List<AppVideoEntity> videos, int item_id, boolean intro) {
        Bundle b = new Bundle();
        // The list is wrapped in the Serializable VideoListHolder so it travels as a single Bundle
        // value; serializing the holder also serializes each AppVideoEntity in it.
        b.putSerializable(BUNDLE_VIDEO_LIST, new VideoListHolder(videos));
        b.putBoolean(BUNDLE_INTRO, intro);
        b.putInt(BUNDLE_ITEM_ID, item_id);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public VideoFragment() {
    }

    /**
     * Narrowed from the long argument in onCreate, and left at 0 when no CategoryId was given.
     */
    private int catalog_id = 0;
    private long last_updated = 0L;
    private boolean intro = false;
    private String title = null;
    /**
     * Passed unchanged to playVideo on every click, and stays -1 when no item id was supplied.
     */
    private int item_id = -1;

    ListView listView;

    private List<AppVideoEntity> data;
    private VideoListAdapter adapter;
    private SwingBottomInAnimationAdapter animAdapter;
    /**
     * These states outlive the view, so a recreated view and onResume can return the list to where
     * it was when the fragment paused.
     */
    private Parcelable saveList;
    private Parcelable saveAdapter;
    private View no_videos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("CategoryId")) {
                catalog_id = (int) getArguments().getLong("CategoryId");
            }

            if (getArguments().containsKey(BUNDLE_TITLE)) {
                title = getArguments().getString(BUNDLE_TITLE);
            }
            if (getArguments().containsKey(BUNDLE_VIDEO_LIST)) {
                // A null list still arrives wrapped in a holder, so data can be null here, and
                // onViewCreated then fetches the videos instead.
                VideoListHolder holder = (VideoListHolder) getArguments().getSerializable(BUNDLE_VIDEO_LIST);
                data = holder.getList();
            }
            if (getArguments().containsKey(BUNDLE_INTRO)) {
                intro = getArguments().getBoolean(BUNDLE_INTRO);
            }
            if (getArguments().containsKey(BUNDLE_ITEM_ID)) {
                item_id = getArguments().getInt(BUNDLE_ITEM_ID,-1);
            }
        }
        setTitle(title == null ? getString(R.string.video) : title);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video, container, false);

        no_videos = root.findViewById(R.id.no_videos);

        listView = (ListView) root.findViewById(R.id.list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes the adapter's list, the one shown, which
                // appVideoResponse replaces on the UI thread.
                final AppVideoEntity video = (AppVideoEntity) adapterView.getItemAtPosition(i);

                playVideo(video, item_id);
            }
        });

        // The adapter starts from whatever data holds; a null list counts as zero rows until
        // appVideoResponse refreshes it.
        adapter = new VideoListAdapter(getActivity(), data);

        animAdapter = new SwingBottomInAnimationAdapter(adapter);
        animAdapter.setAbsListView(listView);

        listView.setAdapter(animAdapter);
        // This restore handles a view that is rebuilt while the fragment instance, and therefore
        // the saved fields, survived.
        if (saveList != null) {
            listView.onRestoreInstanceState(saveList);
        }
        if (saveAdapter != null) {
            animAdapter.onRestoreInstanceState(saveAdapter);
        }

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fetch only when no list came from the arguments; appVideoResponse then posts its UI work
        // to the UI thread itself.
        if (data == null) {
            new WSAppVideo(getActivity(), catalog_id, 0L, 0L, this).async(getProgress());
        }
    }

    @Override
    public void appVideoResponse(List<AppVideoEntity> data) {
        // The Runnable reads this field when it runs, so it always applies the most recently
        // stored list.
        this.data = data;
        last_updated = System.currentTimeMillis();
        // Without an activity the list is still kept in data, and the next createContentView
        // builds its adapter from it.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.refresh(VideoFragment.this.data);

                    if (saveList != null) {
                        listView.onRestoreInstanceState(saveList);
                    }
                    // Clearing the field after one restore stops later responses from jumping back
                    // to the old scroll position.
                    saveList = null;

                    no_videos.setVisibility((VideoFragment.this.data == null || VideoFragment.this.data.size() < 1) ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    public class VideoListAdapter extends BaseAdapter {
        private Context context;
        private List<AppVideoEntity> data;

        public VideoListAdapter(Context context, List<AppVideoEntity> data) {
            this.context = context;

            this.data = data;
        }

        /**
         * A list of the same size is reported as changed, which keeps the existing rows; any other
         * case invalidates them. For example, going from 5 to 5 items calls notifyDataSetChanged,
         * while going from 5 to 7 items or to null calls notifyDataSetInvalidated.
         */
        public void refresh(List<AppVideoEntity> data) {
            boolean changed = false;
            if (data != null && this.data != null && this.data.size() == data.size()) {
                changed = true;
            }

            this.data = data;
            if (changed) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public AppVideoEntity getItem(int i) {
            return data.get(i);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // Reuses the recycled row's binding when there is one; a null convertView, or a view
            // with no binding, gives null and a fresh inflate.
            VideoCellBinding binding = DataBindingUtil.getBinding(convertView);
            if (binding == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                binding = VideoCellBinding.inflate(inflater, parent, false);
            }

            binding.setVideo(getItem(i));

            // Forces the binding to apply now, so a recycled row does not briefly show the
            // previous video.
            binding.executePendingBindings();

            return binding.getRoot();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }

    @Override
    public void error() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Snapshots taken here are what createContentView, onResume and appVideoResponse restore.
        saveList = listView.onSaveInstanceState();
        saveAdapter = animAdapter.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (saveList != null) {
            listView.onRestoreInstanceState(saveList);
        }
        if (saveAdapter != null) {
            animAdapter.onRestoreInstanceState(saveAdapter);
        }
    }

    public static class VideoListHolder implements Serializable {
        private List<AppVideoEntity> list;

        protected VideoListHolder(List<AppVideoEntity> list) {
            this.list = list;
        }

        List<AppVideoEntity> getList() {
            return list;
        }
    }
}
