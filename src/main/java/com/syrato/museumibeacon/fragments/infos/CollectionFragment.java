/*
 * Browses the collection as a tree of categories fetched with WSCategory, either the top level
 * (level 0) or the children of one category id, optionally limited to video categories. Category
 * responses fill listToShow on the UI thread. Every change to that list goes through refreshData,
 * which builds a new animated adapter and carries over the saved scroll and animation state.
 * Typing in the search view replaces the categories with items whose names contain every typed
 * word, and clearing it brings them back. Tapping a category opens a deeper CollectionFragment or
 * a CatalogItemFragment, the -1 entry opens ExhibitsFragment, and tapping an item opens its detail
 * page.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.CatalogRowBinding;
import com.syrato.museumibeacon.entities.CategoryEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.NoContentView;
import com.syrato.museumibeacon.widgets.SearchView;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSCategory;
import com.syrato.museumibeacon.ws.WSItemShort;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        WSItemShort.WSItemShortListResponse, WSCategory.WSCategoryListResponse, SearchView.OnSearchListener {

    public static final String BUNDLE_TITLE = "Title";
    public static final String BUNDLE_VIDEO = "video_category";
    private ListView listview;
    private List<ItemInfoEntity> items;
    private List<CategoryEntity> categoryEntities;
    private SwipeRefreshLayout refreshLayout;
    private SearchView searchView;
    /**
     * Saved state of the ListView and the animation adapter, captured on pause and before each
     * rebuild, then restored onto the new adapter so the scroll position and played row animations
     * carry over.
     */
    private Parcelable saveList, saveAdapter;
    private SwingBottomInAnimationAdapter animAdapter;
    private CatalogListAdapter listAdapter;
    private boolean video_category = false;
    private NoContentView no_content;
    private String title = null;
    /**
     * Rows currently handed to the adapter: the categories, or the items matching the search.
     */
    private List<Object> listToShow = new ArrayList<>();
    /**
     * Category id being browsed; 0 means the top level and selects the WSCategory constructor
     * without an id.
     */
    private long level = 0;
    /**
     * Pull-to-refresh runs only while the current time in milliseconds is past this value;
     * otherwise the spinner is just stopped.
     */
    private long last_updated = 0;
    private String query = "";

    public static CollectionFragment newInstance() {
        return new CollectionFragment();
    }

    public static CollectionFragment newInstance(boolean video) {
        Bundle args = new Bundle();
        args.putBoolean(BUNDLE_VIDEO, video);
        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The video flag is passed on so child pages keep the same category filter.
     */
    public static CollectionFragment newInstance(long levelId, boolean video_category, String title) {
        Bundle args = new Bundle();
        args.putLong("CategoryId", levelId);
        args.putString(BUNDLE_TITLE, title);
        args.putBoolean(BUNDLE_VIDEO, video_category);
        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("CategoryId")) {
                level = getArguments().getLong("CategoryId");
            }
            if (getArguments().containsKey(BUNDLE_TITLE)) {
                title = getArguments().getString(BUNDLE_TITLE);
            }
            if (getArguments().containsKey(BUNDLE_VIDEO)) {
                video_category = getArguments().getBoolean(BUNDLE_VIDEO);
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_catalog, container, false);
        listview = (ListView) v.findViewById(R.id.catalogList);
        listview.setOnItemClickListener(this);

        searchView = (SearchView) v.findViewById(R.id.searchView);
        searchView.setOnSearchEditListener(this);
        no_content = (NoContentView) v.findViewById(R.id.no_content);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_content);
        refreshLayout.setOnRefreshListener(() -> {

            if (System.currentTimeMillis() > last_updated) {
                if (level == 0) {
                    // Same request as the first load, but marked with setForceRefresh.
                    new WSCategory(getActivity(), video_category, this).setForceRefresh().async(getProgress());
                } else {
                    new WSCategory(getActivity(), video_category, level, this).setForceRefresh().async(getProgress());
                }
            } else {
                refreshLayout.setRefreshing(false);
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A list that is already filled, as when the view is recreated while the fragment keeps
        // its fields, is shown again without a new request; otherwise the first load starts.
        if (listToShow.size() > 0) {
            refreshData();
        } else {
            if (level == 0) {
                new WSCategory(getActivity(), video_category, this).async(getProgress());
            } else {
                new WSCategory(getActivity(), video_category, level, this).async(getProgress());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listview != null) {
            // Saved before the view can be destroyed, so the next refreshData can restore it.
            saveList = listview.onSaveInstanceState();
        }
        if (animAdapter != null) {
            saveAdapter = animAdapter.onSaveInstanceState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (title != null) {
            setTitle(title);
        } else {
            setTitle(getString("category_name", R.string.collection));
        }
    }

    @Override
    public void searchEnter(String query) {
        // Pressing enter behaves exactly like an edit.
        searchEdit(query);
    }

    @Override
    public void searchEdit(String query) {
        // The query is lower-cased and split on single spaces, and an item matches when its
        // lower-cased name contains every part. For "Blue Vase" the parts are blue and vase, so
        // "Ancient blue vase" matches and "Blue bowl" does not. Two spaces in a row give an empty
        // part, which every name contains.
        if (query != null && query.length() > 0) {
            this.query = query;
            this.query = this.query.toLowerCase();
            String[] parts = this.query.split(" ");
            List<ItemInfoEntity> temp = new ArrayList<>();
            // With no items loaded the result is empty, so the no-content view shows.
            if (this.items != null && parts != null) {
                for (ItemInfoEntity item : this.items) {
                    String name = item.getName().toLowerCase();
                    boolean contains = true;
                    for (String query_part : parts) {
                        // Once a part is missing, contains stays false for the rest of the parts.
                        contains = contains ? (name.indexOf(query_part) >= 0) : false;
                    }
                    if (contains) {
                        temp.add(item);
                    }
                }
            }
            listToShow.clear();
            listToShow.addAll(temp);
        } else {
            // An empty or null query brings back the category list.
            listToShow.clear();
            if (categoryEntities != null) {
                listToShow.addAll(categoryEntities);
            }
        }
        refreshData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows are told apart by type, since listToShow can hold either kind of entity.
        if (listToShow.get(position) instanceof CategoryEntity) {
            CategoryEntity category = (CategoryEntity) listToShow.get(position);
            // Positive ids are real categories and -1 is the exhibits entry added in
            // categoryListResponse; any other id does nothing.
            if (category.getId() > 0) {
                Log.d("CollectionFragment", "onItemClick: " + category.isHas_children());
                if (category.isHas_children()) {
                    addPage(CollectionFragment.newInstance(category.getId(), video_category, category.getName()));
                } else {
                    addPage(CatalogItemFragment.newInstance(category.getId(), category.getName()));
                }

            } else if (category.getId() == -1) {
                addPage(ExhibitsFragment.newInstance());
            }
        } else if (listToShow.get(position) instanceof ItemInfoEntity) {
            // The keyboard is hidden because item rows appear only while a search is active.
            hideKeyBoard();
            addItemDetailPage((ItemInfoEntity) listToShow.get(position));
        }

    }

    /**
     * Builds a new adapter each time rather than notifying the old one. The state saved first is
     * restored after setAdapter so the list keeps its place. It needs listview and no_content, so
     * it can only run after createContentView.
     */
    private void refreshData() {
        if (listview != null) {
            saveList = listview.onSaveInstanceState();
        }
        if (animAdapter != null) {
            saveAdapter = animAdapter.onSaveInstanceState();
        }
        listAdapter = new CatalogListAdapter(getActivity(), listToShow);
        animAdapter = new SwingBottomInAnimationAdapter(listAdapter);
        animAdapter.setAbsListView(listview);
        listview.setAdapter(animAdapter);
        if (saveList != null) {
            listview.onRestoreInstanceState(saveList);
        }
        if (saveAdapter != null) {
            animAdapter.onRestoreInstanceState(saveAdapter);
        }
        // An empty list shows the no-content view instead of rows.
        no_content.setVisibility(listToShow.size() > 0 ? View.GONE : View.VISIBLE);

    }

    @Override
    public void categoryListResponse(final List<CategoryEntity> data) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Only at the top level of non-video browsing, and unless hide_exhibits is
                    // set, an entry with id -1 is added for the exhibits on view. It is named from
                    // exhibits_name or the on_view string, and it gets an image only when
                    // catalog_exhibits_image is non-empty.
                    if (level == 0 && !video_category && !WSApp.getBooleanParametr("hide_exhibits", false)) {
                        String item_image_string = WSApp.getImageParametr("catalog_exhibits_image");
                        ResourceEntity item_image = null;
                        if (item_image_string != null && item_image_string.length() > 0) {
                            item_image = ResourceEntity.generatr(item_image_string);
                        }
                        String catalog_name = WSApp.getParametr("exhibits_name", getString(R.string.on_view));
                        // The list received from WSCategory is changed in place.
                        data.add(new CategoryEntity(-1, catalog_name, item_image));
                    }
                    // Kept so that clearing a search can restore the categories.
                    categoryEntities = data;
                    listToShow.clear();
                    listToShow.addAll(categoryEntities);
                    // The activity is checked again because the runnable may run after the
                    // fragment is detached.
                    if (getActivity() != null) {
                        refreshData();
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        }

    }

    @Override
    public void itemListResponse(List<ItemInfoEntity> data) {
        // Only stores the items used by the search filter; the rows on screen change at the next
        // search edit.
        items = data;
    }

    public class CatalogListAdapter extends BaseAdapter {
        /**
         * This is the fragment's listToShow itself, so its contents are what the next getView
         * reads.
         */
        private List<Object> data;
        private Context context;
        LayoutInflater inflater;

        public CatalogListAdapter(Context context, List<Object> data) {
            super();
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            CatalogRowBinding binding = DataBindingUtil.getBinding(convertView);
            if (binding == null) {
                binding = DataBindingUtil.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                        R.layout.catalog_row, parent, false);
            }
            Object it = data.get(position);
            if (it instanceof CategoryEntity) {
                CategoryEntity item = (CategoryEntity) it;
                binding.setCatalog(item);
                // Cleared first so a recycled row does not keep the previous category's picture
                // when this category has none.
                binding.catalogRowBackground.clear();

                if (item.getImage() != null) {
                    binding.catalogRowBackground.setImageResource(item.getImage());
                }

            } else if (it instanceof ItemInfoEntity) {
                binding.setInfo((ItemInfoEntity) it);
                binding.catalogRowBackground.setImageResource(0);
            }

            // Applies the bindings now rather than at the next frame, so the recycled row is
            // returned already showing its new data.
            binding.executePendingBindings();

            return binding.getRoot();
        }
    }
}
