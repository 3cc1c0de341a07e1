/*
 * Builds a home screen of horizontal lists: news, suggested tours, one item row per category, and
 * a nearby panel that switches between items and sections the hosting MiniAppActivity reports as
 * close. onViewCreated loads data through the entity read methods and caches news, tours and
 * sections in fields, so a recreated view reuses them, while item rows are rebuilt each time. A
 * broadcast receiver, registered in onResume and unregistered in onPause, refreshes the nearby id
 * sets from the activity and shows or hides the nearby panel on museum enter and exit. updateItems
 * and updateLevels filter the full item and section lists by those id sets and refresh the
 * adapters only when an order-sensitive id hash changes.
 */
package com.syrato.museumibeacon.miniapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.MiniAppActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.MiniHomePageFragmentBinding;
import com.syrato.museumibeacon.databinding.MiniItemCellBinding;
import com.syrato.museumibeacon.databinding.MiniNewsRowBinding;
import com.syrato.museumibeacon.entities.BeaconsEntity;
import com.syrato.museumibeacon.entities.CategoryEntity;
import com.syrato.museumibeacon.entities.ItemDetailEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.entities.NewsEntity;
import com.syrato.museumibeacon.entities.SectionDetailEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.miniapp.fragment.tours.MiniTourDetailFragment;
import com.syrato.museumibeacon.utils.DateHelper;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Data fields live as long as the fragment, so they outlast view destruction, while the binding
 * and all adapters are replaced on each createContentView.
 */
public class MiniHomeFragment extends BaseFragment {

    public static MiniHomeFragment newInstance() {
        return new MiniHomeFragment();
    }

    /**
     * Created once in onCreate and registered and unregistered in matching onResume/onPause calls,
     * so registration stays balanced.
     */
    private BroadcastReceiver mReceiver;
    private MiniHomePageFragmentBinding binding;


    private ArrayList<NewsEntity> news_entities;
    private NewsAdapter newsAdapter;
    private ToursAdapter toursAdapter;
    private ArrayList<ItemInfoEntity> items_entities;
    /**
     * Ids of items reported near the user; while null, updateItems yields an empty nearby list.
     */
    private Set<Integer> visibleItems;
    private ArrayList<TourEntity> tours_entities;

    private ArrayList<SiteSectionEntity> src_section;
    /**
     * Ids of sections reported near the user; while null, updateLevels yields an empty nearby
     * list.
     */
    private Set<Integer> visibleSections;

    /**
     * Last filtered nearby lists; their hash is the old value compared on the next update, and
     * onPause sets them to null so that comparison restarts at 0.
     */
    private ArrayList<ItemInfoEntity> nearby_items;
    private ArrayList<SiteSectionEntity> nearby_sections;
    private NearbyItems nearbyItemsAdapter;
    private NearbySections nearbySectionsAdapter;
    /**
     * 0 selects the items tab and 1 the sections tab; kept so showHideLevels reopens the tab
     * chosen last.
     */
    private int last_nearby_type = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Actions are compared as strings; SHOW_URL is in the filter but matches no case,
                // so it is ignored here.
                switch (action)
                {
                    case "com.syrato.museumibeacon.VISIBLE_ITEMS":
                        // If the host isn't a MiniAppActivity the previous set is kept and the
                        // list is still recomputed from it.
                        if (getActivity() != null && getActivity() instanceof MiniAppActivity)
                            visibleItems = ((MiniAppActivity) getActivity()).getItemsNearMe();
                        updateItems();
                        break;
                    case "com.syrato.museumibeacon.VISIBLE_LEVELS":
                        if (getActivity() != null && getActivity() instanceof MiniAppActivity)
                            visibleSections = ((MiniAppActivity) getActivity()).getLevelsNearMe();
                        updateLevels();
                        break;
                    // Both actions lead to showHideLevels, which rechecks onMuseum instead of
                    // relying on which action arrived.
                    case "com.syrato.museumibeacon.MUSEUM_ENTERED":
                    case "com.syrato.museumibeacon.MUSEUM_EXITED":
                        showHideLevels();
                        break;
                }
            }
        };

        // miniapp
        showHeader = false;
        showRowTitle = false;

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adapters are new with each view, so their lists start null and show no rows until
        // onViewCreated or an update refreshes them.
        binding = DataBindingUtil.inflate(inflater, R.layout.mini_home_page_fragment, container, false);
        binding.newsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.newsList.setAdapter(newsAdapter = new NewsAdapter());
        binding.toursList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.toursList.setAdapter(toursAdapter = new ToursAdapter());
        binding.nearbyItemsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.nearbyItemsList.setAdapter(nearbyItemsAdapter = new NearbyItems());
        binding.nearbySectionsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.nearbySectionsList.setAdapter(nearbySectionsAdapter = new NearbySections());
        binding.nearbyItems.setOnClickListener(v -> showNearbuyList(0));
        binding.nearbySections.setOnClickListener(v -> showNearbuyList(1));
        // A missing or empty parameter hides both the button and its label; otherwise the click
        // reads the parameter again when tapped.
        String buy_tickets_url = WSApp.getParametr("buy_tickets_url");
        if (buy_tickets_url != null && buy_tickets_url.length() > 0)
            binding.buyTickets.setOnClickListener(v -> showWebView(R.string.buy_tickets, WSApp.getParametr("buy_tickets_url")));
        else
        {
            binding.buyTickets.setVisibility(View.GONE);
            binding.buyTicketsLabel.setVisibility(View.GONE);
        }
        // With stored beacons the panel starts hidden; showHideLevels in onResume then sets its
        // visibility from onMuseum in either case.
        if (BeaconsEntity.count() > 0)
            binding.nearbyContent.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // News cached from an earlier view is shown again; otherwise all news is read with an
        // empty filter.
        if (news_entities != null)
        {
            newsListResponse(news_entities);
        }
        else
        {
            news_entities = NewsEntity.read("");
            newsListResponse(news_entities);
        }
        if (tours_entities != null)
        {
            toursAdapter.refresh(tours_entities);
        }
        else
        {
            // Only tours whose suggested_tour is above 0 are listed.
            tours_entities = TourEntity.read("suggested_tour > 0");
            toursAdapter.refresh(tours_entities);
        }
        if (src_section != null)
        {
            updateLevels();
        }
        else
        {
            src_section = SectionDetailEntity.readSectionList("");
            updateLevels();
        }
        // Items are read anew on every view creation and shared with updateItems as the source for
        // the nearby filter.
        items_entities = ItemDetailEntity.readItemInfo("");
        ArrayList<CategoryEntity> categories = CategoryEntity.read("");
        int added_lists = 0;
        for(CategoryEntity category : categories)
        {
            String category_id = String.valueOf(category.getId());
            ArrayList<ItemInfoEntity> cat_items = new ArrayList<>();
            for (ItemInfoEntity item : items_entities)
            {
                // categoriesIds is a comma-separated id list compared as exact strings: for
                // category 7, "3,7" splits to "3" and "7" and matches on the second, but " 7"
                // would not match. An item under several categories appears in each matching row;
                // break only ends the scan of this item's ids.
                if (item.getCategoriesIds() != null && item.getCategoriesIds().length() > 0)
                {
                    String[] cats = item.getCategoriesIds().split(",");
                    for(String cat : cats)
                    {
                        if (category_id.contentEquals(cat))
                        {
                            cat_items.add(item);
                            break;
                        }
                    }
                }
            }
            if (cat_items.size() > 0)
            {
                addList(category.getName(), cat_items);
                added_lists++;
            }
        }
        // When no category collected any item, one row titled with the highlights string shows
        // every item, even if that list is empty.
        if (added_lists <= 0)
            addList(getString(R.string.highlights), items_entities);
    }

    /**
     * Inflates a header plus horizontal list into anotherContent with its own ItemsAdapter; rows
     * are only ever added, so repeated calls on one binding stack more rows.
     */
    void addList(String name, ArrayList<ItemInfoEntity> items)
    {
        View row = getActivity().getLayoutInflater().inflate(R.layout.mini_home_page_list_row, binding.anotherContent, false);
        TypefacedTextView items_list_header = row.findViewById(R.id.items_list_header);
        items_list_header.setText(name);
        RecyclerView items_list = row.findViewById(R.id.items_list);

        items_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ItemsAdapter itemsAdapter = new ItemsAdapter();
        items_list.setAdapter(itemsAdapter);
        itemsAdapter.refresh(items);
        binding.anotherContent.addView(row, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syrato.museumibeacon.SHOW_URL");
        intentFilter.addAction("com.syrato.museumibeacon.VISIBLE_ITEMS");
        intentFilter.addAction("com.syrato.museumibeacon.VISIBLE_LEVELS");
        intentFilter.addAction("com.syrato.museumibeacon.MUSEUM_ENTERED");
        intentFilter.addAction("com.syrato.museumibeacon.MUSEUM_EXITED");
        // showHideLevels runs right after registering so the panel catches up with state that
        // changed while paused.
        getActivity().registerReceiver(mReceiver, intentFilter);
        showHideLevels();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mReceiver);
        // With the lists gone, the next updateItems or updateLevels compares against hash 0, so a
        // non-empty result is pushed to the adapter again.
        nearby_items = null;
        nearby_sections = null;
    }

    private void newsListResponse(ArrayList<NewsEntity> news) {
        this.news_entities = news;
        runOnUiThread(
                () -> {
                    // Empty news hides both the label and the strip instead of showing an empty
                    // list.
                    if (news_entities.size() > 0)
                    {
                        newsAdapter.refresh(news);
                        binding.newsLabel.setVisibility(View.VISIBLE);
                        binding.newsList.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        binding.newsLabel.setVisibility(View.GONE);
                        binding.newsList.setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * Replaces the source section list and refilters it against the current visible ids.
     */
    public void siteSectionResponse(ArrayList<SiteSectionEntity> sections)
    {
        src_section = sections;
        updateLevels();
    }

    void showHideLevels()
    {
        // Outside the museum the panel is hidden and the nearby lists are not recomputed.
        if (onMuseum())
        {
            if (getActivity() != null && getActivity() instanceof MiniAppActivity) {
                visibleItems = ((MiniAppActivity) getActivity()).getItemsNearMe();
                visibleSections = ((MiniAppActivity) getActivity()).getLevelsNearMe();
            }
            binding.nearbyContent.setVisibility(View.VISIBLE);
            updateLevels();
            updateItems();
            // Restores the tab last chosen, since the lists' visibility is not otherwise reset
            // here.
            showNearbuyList(last_nearby_type);
        }
        else
        {
            binding.nearbyContent.setVisibility(View.GONE);
        }
    }


    /**
     * Any value other than 0 or 1 hides both lists and grays both tabs.
     */
    void showNearbuyList(int list_no)
    {
        last_nearby_type = list_no;
        binding.nearbyItemsList.setVisibility(list_no == 0 ? View.VISIBLE : View.GONE);
        binding.nearbySectionsList.setVisibility(list_no == 1 ? View.VISIBLE : View.GONE);
        binding.nearbyItems.setTextColor(ContextCompat.getColor(getActivity(), list_no == 0 ? R.color.miniapp_home : R.color.gray));
        binding.nearbySections.setTextColor(ContextCompat.getColor(getActivity(), list_no == 1 ? R.color.miniapp_home : R.color.gray));
    }

    /**
     * Starts from the size, then folds each id in list order as hash*111+id: ids [3,5] give 2,
     * 225, 24980, while [5,3] give 2, 227, 25200, so order counts. Null or empty gives 0, and long
     * lists wrap around in long arithmetic.
     */
    public static long listIHash(List<ItemInfoEntity> list)
    {
        long hash = 0;
        if (list != null && list.size() > 0) {
            hash = list.size();
            for (ItemInfoEntity item : list) {
                hash = hash * 111 + item.getId();
            }
        }
        return hash;
    }
    void updateItems()
    {
        // The old hash is taken before the field is replaced; when the new list hashes the same,
        // the refresh is skipped and the adapter keeps its current list.
        long old_items_hash = listIHash(nearby_items);
        nearby_items = new ArrayList<>();
        // Result keeps items_entities order; with either source null it is an empty list, which
        // hashes to 0.
        if (items_entities != null && visibleItems != null) {
            for (ItemInfoEntity i : items_entities) {
                if (visibleItems.contains(i.getId())) {
                    nearby_items.add(i);
                }
            }
        }
        runOnUiThread(() -> {
            long new_items_hash = listIHash(nearby_items);
            if (old_items_hash != new_items_hash)
            {
                nearbyItemsAdapter.refresh(nearby_items);
            }
        });
    }

    /**
     * Same folding as listIHash, over section ids.
     */
    public static long listSHash(List<SiteSectionEntity> list)
    {
        long hash = 0;
        if (list != null && list.size() > 0) {
            hash = list.size();
            for (SiteSectionEntity section : list) {
                hash = hash * 111 + section.getId();
            }
        }
        return hash;
    }
    void updateLevels()
    {
        long old_sections_hash = listSHash(nearby_sections);
        nearby_sections = new ArrayList<>();
        if (src_section != null && visibleSections != null) {
            for (SiteSectionEntity s : src_section) {
                if (visibleSections.contains(s.getId())) {
                    nearby_sections.add(s);
                }
            }
        }
        // Sorted before hashing, so the same sections in the same sorted order don't trigger a
        // refresh.
        Collections.sort(nearby_sections, new SiteSectionEntity.CompareOrderAndName());

        runOnUiThread(() -> {
            long new_sections_hash = listSHash(nearby_sections);
            if (old_sections_hash != new_sections_hash)
            {
                nearbySectionsAdapter.refresh(nearby_sections);
            }
        });
    }

    /**
     * Each adapter holds the given list by reference; refresh swaps it in and redraws every row,
     * and a null list counts as zero rows.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder>
    {
        ArrayList<NewsEntity> tab = null;
        void refresh(ArrayList<NewsEntity> tab)
        {
            this.tab = tab;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NewsHolder(MiniNewsRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NewsHolder holder, int position) {
            holder.bind(tab.get(position));
        }

        class NewsHolder extends RecyclerView.ViewHolder
        {
            MiniNewsRowBinding binding;
            public NewsHolder(MiniNewsRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            void bind(NewsEntity entity)
            {
                binding.titleLabel.setText(entity.getTitle());
                binding.dayLabel.setText(DateHelper.getDayStr(entity.getDate_added()));
                // clear runs before the new image is set because the cell is reused for other
                // rows.
                binding.image.clear();
                binding.image.setImageResource(entity.getDefault_image());

                // Tapping pushes this entry's detail page through addPage.
                itemView.setOnClickListener(v -> addPage(MiniNewsDetailFragment.newInstance(entity)));
            }
        }
    }

    class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemInfoHolder>
    {
        ArrayList<ItemInfoEntity> tab = null;
        void refresh(ArrayList<ItemInfoEntity> tab)
        {
            this.tab = tab;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public ItemInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemInfoHolder(MiniItemCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemInfoHolder holder, int position) {
            holder.bind(tab.get(position));
        }

        class ItemInfoHolder extends RecyclerView.ViewHolder
        {
            MiniItemCellBinding binding;
            public ItemInfoHolder(MiniItemCellBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            void bind(ItemInfoEntity entity)
            {
                binding.itemName.setText(entity.getName());
                binding.image.clear();
                binding.image.setImageResource(entity.getImage().getSquare());
                // Opens the item detail page for the bound entity.
                itemView.setOnClickListener(v -> addPage(MiniItemDetailFragment.newInstance(entity)));
            }
        }
    }

    /**
     * Tours reuse the item cell layout; the tour's getImage is passed straight as the image
     * resource, unlike items, which use the square variant.
     */
    class ToursAdapter extends RecyclerView.Adapter<ToursAdapter.TourHolder>
    {
        ArrayList<TourEntity> tab = null;
        void refresh(ArrayList<TourEntity> tab)
        {
            this.tab = tab;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public TourHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TourHolder(MiniItemCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TourHolder holder, int position) {
            holder.bind(tab.get(position));
        }

        class TourHolder extends RecyclerView.ViewHolder
        {
            MiniItemCellBinding binding;
            public TourHolder(MiniItemCellBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
            void bind(TourEntity entity)
            {
                binding.itemName.setText(entity.getName());
                binding.image.clear();
                binding.image.setImageResource(entity.getImage());

                itemView.setOnClickListener(v -> addPage(MiniTourDetailFragment.newInstance(entity)));
            }
        }
    }

    /**
     * Same cell and detail page as ItemsAdapter, fed with the filtered list from updateItems.
     */
    class NearbyItems extends RecyclerView.Adapter<NearbyItems.NearbyItemHolder>
    {
        ArrayList<ItemInfoEntity> tab = null;
        void refresh(ArrayList<ItemInfoEntity> tab)
        {
            this.tab = tab;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public NearbyItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NearbyItemHolder(MiniItemCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NearbyItemHolder holder, int position) {
            holder.bind(tab.get(position));
        }

        class NearbyItemHolder extends RecyclerView.ViewHolder
        {
            MiniItemCellBinding binding;
            public NearbyItemHolder(MiniItemCellBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
            void bind(ItemInfoEntity entity)
            {
                binding.itemName.setText(entity.getName());
                binding.image.clear();
                binding.image.setImageResource(entity.getImage().getSquare());
                itemView.setOnClickListener(v -> addPage(MiniItemDetailFragment.newInstance(entity)));
            }
        }
    }

    /**
     * Fed with the sorted list from updateLevels.
     */
    class NearbySections extends RecyclerView.Adapter<NearbySections.NearbySectionHolder>
    {
        ArrayList<SiteSectionEntity> tab = null;
        void refresh(ArrayList<SiteSectionEntity> tab)
        {
            this.tab = tab;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public NearbySectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NearbySectionHolder(MiniItemCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NearbySectionHolder holder, int position) {
            holder.bind(tab.get(position));
        }

        class NearbySectionHolder extends RecyclerView.ViewHolder
        {
            MiniItemCellBinding binding;
            public NearbySectionHolder(MiniItemCellBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
            void bind(SiteSectionEntity entity)
            {
                binding.itemName.setText(entity.getName());
                binding.image.clear();
                binding.image.setImageResource(entity.getImage());
                // The section page gets the id and name rather than the whole entity.
                itemView.setOnClickListener(v -> addPage(MiniSectionFragment.newInstance(entity.getId(), entity.getName())));
            }
        }
    }

}
