/*
 * Browses videos by category: rows are categories followed by videos, and tapping a category opens
 * a nested instance of this fragment scoped to that category. onRefresh starts a WSCategory
 * request and a WSAppVideo request. Each response stores its list, turning null into an empty
 * list, and calls reafresh, which rebuilds the adapter rows on the UI thread. While a search query
 * is set, the rows are only the videos whose names contain every query word. Row taps are
 * dispatched on the entity stored as the row view's tag.
 */
package com.syrato.museumibeacon.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.SectionsHeadBinding;
import com.syrato.museumibeacon.databinding.VideoRowBinding;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.CategoryEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.entities.VideoEntity;
import com.syrato.museumibeacon.utils.VideoListDisplayCell;
import com.syrato.museumibeacon.widgets.SearchView;
import com.syrato.museumibeacon.ws.WSAppVideo;
import com.syrato.museumibeacon.ws.WSCategory;
import com.syrato.museumibeacon.ws.WSSiteSection;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseFragment implements WSCategory.WSCategoryListResponse, WSSiteSection.WSSiteSectionResponse, WSAppVideo.WSAppVideoResponse, SearchView.OnSearchListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    public static VideoListFragment newInstance() {
        return new VideoListFragment();
    }

    /**
     * Both factories store the id and the title under literal keys that onCreate reads back; a
     * null title leads to the default videos title.
     */
    public static VideoListFragment newInstanceCategory(long category_id, String title) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle b = new Bundle();
        b.putLong("CategoryId", category_id);
        b.putString("title",title);
        fragment.setArguments(b);
        return fragment;
    }

    public static VideoListFragment newInstanceSection(long section_id, String title) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle b = new Bundle();
        b.putLong("SiteSectionId", section_id);
        b.putString("title",title);
        fragment.setArguments(b);
        return fragment;
    }

    public VideoListFragment() {
    }

    /**
     * Kept lower-cased by the search callbacks; an empty string means no filtering.
     */
    private String query = "";

    private SwipeRefreshLayout refreshLayout;
    private ListView list;
    private VideosListAdapter adapter;
    private View no_videos;
    private Parcelable saveList;
    /**
     * Null means the list has not arrived yet, while the response handlers store an empty list for
     * "arrived with nothing". reafresh relies on that difference to decide when to show the empty
     * view.
     */
    private List<CategoryEntity> categories = null;
    private List<SiteSectionEntity> sections = null;
    private List<AppVideoEntity> videos = null;

    /**
     * A category_level above 0 scopes both requests to that category; both levels at 0 mark the
     * top level, where onResume adds the search button.
     */
    private long category_level = 0L;
    private long section_level = 0L;

    private SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = null;
        if (getArguments() != null) {
            if (getArguments().containsKey("CategoryId")) {
                category_level = getArguments().getLong("CategoryId");
            }
            if (getArguments().containsKey("SiteSectionId")) {
                section_level = getArguments().getLong("SiteSectionId");
            }
            if (getArguments().containsKey("title")) {
                title = getArguments().getString("title");
            }
        }
        if (title!=null) {
            setTitle(title);
        } else {
            setTitle(R.string.videos);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_videos, container, false);

        no_videos = root.findViewById(R.id.no_videos);

        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.refresh_content);
        refreshLayout.setOnRefreshListener(this);

        list = (ListView) root.findViewById(R.id.list);
        list.setOnItemClickListener(this);

        searchView = (SearchView) root.findViewById(R.id.searchView);
        searchView.setOnSearchEditListener(this);

        // A new adapter is created with each view, so its rows must be refilled from the cached
        // lists.
        adapter = new VideosListAdapter(inflater);
        list.setAdapter(adapter);

        if (saveList != null) {
            list.onRestoreInstanceState(saveList);
        }

        // On first creation all three lists are null, so data is fetched. A recreated view instead
        // rebuilds its rows from the cached lists without a new request.
        if (categories == null && sections == null && videos == null) {
            onRefresh();
        } else {
            reafresh();
        }

        return root;
    }

    @Override
    public void onRefresh() {

        // In category mode both requests are scoped to the category id. At the top level,
        // categories load with the progress indicator and all videos load without one. The
        // requests complete independently, and reafresh runs after each response.
        if (category_level > 0L) {
            new WSAppVideo(getActivity(), category_level, 0L, 0L, this).async(getProgress());
            new WSCategory(getActivity(), true, category_level, this).async(getProgress());
        } else {
            new WSCategory(getActivity(), true, this).async(getProgress());
            new WSAppVideo(getActivity(),  this).async();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        if (saveList != null) {
            list.onRestoreInstanceState(saveList);
        }

        // The search toggle is added only at the top level, and is added again on every resume.
        if (category_level == 0 && section_level == 0) {
            addImgButton(R.drawable.search_top, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchView.getVisibility() == View.VISIBLE) {
                        searchView.setVisibility(View.GONE);
                    } else {
                        searchView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }



    @Override
    public void searchEnter(String query) {
        // Both callbacks lower-case the text and re-filter immediately, so the rows track each
        // keystroke.
        this.query = query.toLowerCase();
        reafresh();
    }

    @Override
    public void searchEdit(String query) {
        this.query = query.toLowerCase();
        reafresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is the entity that getView attached to the row; category and section rows push a
        // nested VideoListFragment with that id and name as the title.
        if (view.getTag() instanceof CategoryEntity) {
            CategoryEntity category = (CategoryEntity) view.getTag();
            addPage(VideoListFragment.newInstanceCategory(category.getId(),category.getName()));
        }
        if (view.getTag() instanceof SiteSectionEntity) {
            SiteSectionEntity section = (SiteSectionEntity) view.getTag();
            addPage(VideoListFragment.newInstanceSection(section.getId(),section.getName()));
        }
        if (view.getTag() instanceof AppVideoEntity) {
            AppVideoEntity video = (AppVideoEntity) view.getTag();
            playVideo(video);
        }
    }

    @Override
    public void categoryListResponse(List<CategoryEntity> categoryEntities) {
        // Null becomes an empty list so reafresh can tell "loaded empty" from "still loading".
        categories = categoryEntities == null ? new ArrayList<CategoryEntity>() : categoryEntities;
        reafresh();
    }

    @Override
    public void siteSectionResponse(ArrayList<SiteSectionEntity> sitesectionEntities) {
        sections = sitesectionEntities == null ? new ArrayList<SiteSectionEntity>() : sitesectionEntities;
        reafresh();
    }

    @Override
    public void appVideoResponse(List<AppVideoEntity> videoEntityList) {
        videos = videoEntityList == null ? new ArrayList<AppVideoEntity>() : videoEntityList;
        reafresh();
    }

    /**
     * Runs its work on the UI thread and returns quietly when detached; the lists stay in their
     * fields for the next createContentView.
     */
    public void reafresh() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean videos_empty = true;
                if (query.length() > 0) {
                    // In search mode categories are hidden and only matching videos are listed, so
                    // the empty view shows as soon as nothing matches.
                    adapter.refresh(null, null, searchByQuery());
                    if (adapter.getCount() >= 1) {
                        videos_empty = false;
                    }
                } else {
                    adapter.refresh(categories, null, videos);

                    // the empty view waits until both lists have arrived
                    if (videos == null || categories == null || adapter.getCount() >= 1) {
                        videos_empty = false;
                    }
                }
                // The refresh spinner stops after any response, even while the other request is
                // still pending.
                refreshLayout.setRefreshing(false);
                no_videos.setVisibility(videos_empty ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Splits the lower-cased query on spaces and keeps videos whose lower-cased name contains
     * every word. For example, the query "old map" keeps "The Old Map Room" but drops "Old Town".
     * An empty word produced by doubled spaces matches any name.
     */
    List<AppVideoEntity> searchByQuery() {
        List<AppVideoEntity> results = new ArrayList<AppVideoEntity>();
        String queries[] = query.split(" ");
        if (videos != null && queries != null) {
            for (AppVideoEntity video : videos) {
                boolean allwords = true;
                for(String text : queries) {
                    allwords = allwords && (video.getName().toLowerCase().indexOf(text) >= 0);
                }
                if (allwords) {
                    results.add(video);
                }
            }
        }
        return results;
    }


    public class VideosListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<Object> data = new ArrayList<Object>();

        public VideosListAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        /**
         * Rows are the categories, then the sections, then the videos; a null or empty list
         * contributes nothing. The views are invalidated on every call, and the new list replaces
         * the old rows rather than being merged with them.
         */
        public void refresh(List<CategoryEntity> categories, List<SiteSectionEntity> sections, List<AppVideoEntity> videos) {

            int items_count = 0;
            items_count += (categories != null && categories.size() > 0 ? 1 : 0);
            items_count += (sections != null && sections.size() > 0 ? 1 : 0);
            items_count += (videos != null && videos.size() > 0 ? 1 : 0);

            List<Object> items = new ArrayList<Object>();
            boolean include_categories = categories != null && categories.size() > 0;
            boolean include_sections = sections != null && sections.size() > 0;
            boolean include_videos = videos != null && videos.size() > 0;

            if (include_categories) {
                items.addAll(categories);
            }

            if (include_sections) {
                items.addAll(sections);
            }
            if (include_videos) {
                items.addAll(videos);
            }

            data = items;
            notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }

        /**
         * Separates row kinds so the ListView recycles a view only between rows of the same kind:
         * String headers, VideoEntity rows, category and section rows, and everything else.
         */
        @Override
        public int getItemViewType(int position) {
            Object obj = data.get(position);
            int type = 0;
            if (obj instanceof String) {
                type = 0;
            } else if (obj instanceof VideoEntity) {
                type = 1;
            } else if (obj instanceof SiteSectionEntity || obj instanceof CategoryEntity) {
                type = 2;
            } else {
                type = 3;
            }
            return type;
        }

        /**
         * String items are header rows and cannot be clicked; every other row can.
         */
        @Override
        public boolean isEnabled(int position) {
            Object obj = data.get(position);
            return !(obj instanceof String);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object obj = data.get(position);
            if (obj instanceof String) {
                SectionsHeadBinding binding = DataBindingUtil.getBinding(convertView);
                if (binding == null) {
                    binding = SectionsHeadBinding.inflate(inflater, parent, false);
                }
                binding.setText((String) obj);
                binding.executePendingBindings();
                return binding.getRoot();
            }

            // Entities that implement VideoListDisplayCell share one row layout, and the icon is
            // chosen by the concrete type: video, category, or none.
            if (obj instanceof VideoListDisplayCell) {
                VideoListDisplayCell video = (VideoListDisplayCell) obj;
                VideoRowBinding binding = DataBindingUtil.getBinding(convertView);
                if (binding == null) {
                    binding = VideoRowBinding.inflate(inflater, parent, false);
                }

                binding.image.setImageResource(video.getImage());
                binding.title.setText(video.getName());
                binding.text.setText(video.getDesc());
                if (obj instanceof AppVideoEntity) {
                    binding.icon.setImageResource(R.drawable.video);
                    binding.icon.setVisibility(View.VISIBLE);
                } else
                if (obj instanceof CategoryEntity) {
                    binding.icon.setImageResource(R.drawable.category);
                    binding.icon.setVisibility(View.VISIBLE);
                } else {
                    binding.icon.setVisibility(View.GONE);
                }
                // onItemClick reads this tag to decide whether to open a nested list or play a
                // video.
                binding.getRoot().setTag(obj);
                binding.executePendingBindings();
                return binding.getRoot();
            }
            return convertView;
        }
    }
}
