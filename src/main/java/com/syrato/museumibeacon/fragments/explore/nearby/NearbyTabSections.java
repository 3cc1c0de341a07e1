/*
 * Shows, in a three-column grid of square cells, the site sections that MainActivity currently
 * reports as near the user, and opens a nearby map view when a section is tapped. The full section
 * list comes from WSSiteSection and is kept in static fields shared by every instance. That list
 * is reused for five minutes before a new fetch. A broadcast receiver, registered in onResume and
 * removed in onPause, re-reads the visible section ids from MainActivity. Each change goes through
 * refreshList, which filters and sorts the cached list and then pushes it into SectionAdapter on
 * the UI thread.
 */
package com.syrato.museumibeacon.fragments.explore.nearby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentNearbyTabSectionsBinding;
import com.syrato.museumibeacon.databinding.NearbySectionCellBinding;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.explore.MapModeFragment;
import com.syrato.museumibeacon.ws.WSSiteSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NearbyTabSections extends BaseFragment implements View.OnClickListener, WSSiteSection.WSSiteSectionResponse {

    /**
     * Static, so the last name passed to getFragment applies to every instance created afterwards,
     * not just the one returned.
     */
    private static String sectionName;
    private FragmentNearbyTabSectionsBinding binding;

    /**
     * Cached section list shared by all instances; null until the first WSSiteSection response
     * arrives.
     */
    private static List<SiteSectionEntity> src_section;
    /**
     * Expiry time of src_section in epoch milliseconds; it is zero by default, so the first view
     * always triggers a fetch.
     */
    private static long src_section_list_refresh;
    private int width;
    private int item_size;
    private List<SiteSectionEntity> sections;
    private SectionAdapter adapter;
    private BroadcastReceiver mReceiver;
    /**
     * Ids of sections reported nearby; it starts empty, so refreshList shows no sections until
     * MainActivity supplies ids.
     */
    private Set<Integer> visibleSections = new HashSet<>();

    public NearbyTabSections() {
        createBaseContent = false;
    }

    public static NearbyTabSections getFragment(String newSectionName) {
        sectionName = newSectionName;
        return new NearbyTabSections();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNearbyTabSectionsBinding.inflate(inflater, container, false);

        // The empty-state text is set here only when a name was given; refreshList later sets the
        // same string each time it runs.
        if (sectionName!=null) {
            binding.noContent.setText(replace_sections(getString(R.string.no_nearby_section_text)));
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;

        // Each of the three columns gets an equal square cell; for example, a 1080-pixel-wide
        // screen gives 360-pixel cells, and integer division drops any remainder pixels.
        item_size = width / 3;

        binding.list.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));

        binding.list.setAdapter(adapter = new SectionAdapter());

        // Pulling the empty-state view requests the section list again, and the response arrives
        // in siteSectionResponse.
        binding.noContent.setOnRefreshListener(
                () -> new WSSiteSection(getActivity(), this)
                        .addTimeout(binding.noContent)
                        .async(binding.progress));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here but registered only in onResume and unregistered in onPause, so it runs
        // only while the fragment is resumed.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.VISIBLE_SECTIONS")) {
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        visibleSections = ((MainActivity) getActivity()).getSectionNearMe();
                    }

                    refreshList();
                }
            }
        };

        // Fetches when no list is cached or the five-minute window has passed; otherwise it
        // filters the cached list right away. A fetched list lands in siteSectionResponse.
        if (src_section == null || src_section_list_refresh <= System.currentTimeMillis()){
            new WSSiteSection(getActivity(), this)
                    .addTimeout(binding.noContent)
                    .async(binding.progress);
        }else {
            refreshList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syrato.museumibeacon.VISIBLE_SECTIONS");
        getActivity().registerReceiver(mReceiver, intentFilter);

        // Re-reads the nearby ids on return, because broadcasts sent while the fragment was paused
        // were not received.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            visibleSections = ((MainActivity) getActivity()).getSectionNearMe();
        }

        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, because Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View v) {
        // The tag is the entity set by ViewHolder.init, so only grid cells with a bound section
        // open the map.
        if (v.getId() == R.id.nearby_section_cell && v.getTag() != null && v.getTag() instanceof SiteSectionEntity){
            SiteSectionEntity section = (SiteSectionEntity) v.getTag();

            addPage(MapModeFragment.newInstanceNearby(section));
        }
    }

    @Override
    public void siteSectionResponse(ArrayList<SiteSectionEntity> entities) {
        // Replaces the shared cache for all instances before filtering; the expiry is then set to
        // five minutes from now, after refreshList has run.
        src_section = entities;
        refreshList();
        src_section_list_refresh = System.currentTimeMillis()+5*60*1000;//5 min
    }

    /**
     * Order-sensitive hash of the list's ids, seeded with the list size; a null or empty list
     * gives 0. For ids 4 then 7 the steps are 2, then 2*111+4 = 226, then 226*111+7 = 25093. Long
     * arithmetic wraps silently on long lists.
     */
    public static long listHash(List<SiteSectionEntity> list){
        long hash = 0;
        if (list!=null && list.size()>0){
            hash = list.size();
            for (SiteSectionEntity entity:list){
                hash*=111;
                hash+=entity.getId();
            }
        }

        return hash;
    }

    /**
     * Rebuilds sections from the cached list, keeping only entries whose id is in visibleSections,
     * then sorts them and updates the adapter and the empty-state view.
     */
    private void refreshList() {

        listHash(sections);

        // A new list is built each time, so the adapter's copy changes only when refresh runs.
        sections = new ArrayList<>();

        if (src_section!=null){
            for (SiteSectionEntity section:src_section) {
                if (visibleSections.contains(section.getId()))
                    sections.add(section);
            }
        }

        // Sorts ascending by sort order and breaks ties by name. For example, orders 2 and 1 put
        // the 1 first, and two entries at order 3 named "B" and "A" come out as "A", "B".
        Collections.sort(sections, new Comparator<SiteSectionEntity>() {
            @Override
            public int compare(SiteSectionEntity o1, SiteSectionEntity o2) {
                int order1 = o1.getSortOrder();
                int order2 = o2.getSortOrder();
                if (order1==order2){
                    return o1.getName().compareTo(o2.getName());
                }
                return order1>order2? 1:-1;
            }
        });
        // runOnUiThread runs the block at once on the UI thread or posts it there otherwise, so
        // this works from both the receiver and the web-service callback; with no activity
        // attached the view is left as is.
        if (getActivity()!=null)
            getActivity().runOnUiThread(() -> {
                adapter.refresh();
                binding.noContent.setText(replace_sections(getString(R.string.no_nearby_section_text)));
                // The empty-state text is shown only when no visible section matched.
                binding.noContent.setVisibility(sections.size()>0?View.GONE:View.VISIBLE);
            });
    }

    /**
     * Grid adapter that keeps its own copy of sections, replaced as a whole by refresh.
     */
    public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.ViewHolder> {

        private static final String TAG = "CustomAdapter";

        private List<SiteSectionEntity> mDataSet = new ArrayList<>();

        public SectionAdapter() {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            NearbySectionCellBinding binding = NearbySectionCellBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false);

            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Log.d(TAG, "Element " + position + " set.");

            holder.init(mDataSet.get(position));
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        public void refresh() {

            mDataSet.clear();

            // Copies the fragment's current sections; a null list leaves the adapter empty.
            if (sections != null)
                mDataSet.addAll(sections);

            // Rebinds every cell, because the whole list may have changed.
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private NearbySectionCellBinding binding;

            public ViewHolder(NearbySectionCellBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

                // Forces each cell into an item_size square; the root has layout params here
                // because it was inflated against the parent.
                binding.getRoot().getLayoutParams().width = item_size;
                binding.getRoot().getLayoutParams().height = item_size;
            }

            public View getContent() {
                return content;
            }

            public void init(SiteSectionEntity entity) {
                binding.imageItem.setImageResource(entity.getImage());
                binding.name.setText(entity.getName());

                // The fragment handles the click and reads the entity back from the tag.
                binding.getRoot().setOnClickListener(NearbyTabSections.this);
                binding.getRoot().setTag(entity);
            }
        }
    }
}
