/*
 * Shows, in a three-column grid, the tours that contain at least one item MainActivity reports as
 * near the user, and opens a tour's details when it is tapped. The tour list comes from WSTours
 * and is cached for five minutes in static fields shared by every instance. A broadcast receiver,
 * active between onResume and onPause, re-reads the nearby item ids and calls refreshList.
 * refreshList filters the cached tours and updates ToursListAdapter on the UI thread only when a
 * hash of the resulting ids differs from the previous one. Tapping a cell first requests that
 * tour's details, and navigation happens once tourDetailsResponse arrives.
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
import com.syrato.museumibeacon.databinding.FragmentNearbyTabToursBinding;
import com.syrato.museumibeacon.databinding.NearbyItemCellBinding;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.tours.TourDetailsFragment;
import com.syrato.museumibeacon.ws.WSTours;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NearbyTabTours extends BaseFragment implements View.OnClickListener, WSTours.WSToursListResponse, WSTours.WSTourDetailsResponse {

    /**
     * Static, so the last name passed to getFragment applies to every instance created afterwards.
     */
    private static String sectionName;
    private FragmentNearbyTabToursBinding binding;

    /**
     * Tour list shared by all instances; null until the first tourListResponse.
     */
    private static List<TourEntity> src_tours;
    /**
     * Expiry in epoch milliseconds; it is zero by default, so the first view always fetches.
     */
    private static long src_tours_list_refresh;
    private int width;
    private int item_size;
    private List<TourEntity> tours;
    private ToursListAdapter adapter;
    private BroadcastReceiver mReceiver;
    /**
     * Ids of items reported nearby, checked against each tour's item ids in refreshList.
     */
    private Set<Integer> visibleItems = new HashSet<>();

    public NearbyTabTours() {
        createBaseContent = false;
    }

    public static NearbyTabTours getFragment(String newSectionName) {
        sectionName = newSectionName;
        return new NearbyTabTours();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNearbyTabToursBinding.inflate(inflater, container, false);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;

        // Three equal square columns; a screen 1080 pixels wide gives 360-pixel cells.
        item_size = width / 3;

        if (sectionName!=null) {
            // refreshList replaces this text with the generic nearby-tours message whenever it
            // updates the view.
            binding.noContent.setText(getString(R.string.no_nearby_text, sectionName));
        }

        binding.list.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));

        binding.list.setAdapter(adapter = new ToursListAdapter());

        // Pulling the empty-state view fetches the tour list again, and the result arrives in
        // tourListResponse.
        binding.noContent.setOnRefreshListener(
                () -> new WSTours(getActivity(), this)
                        .addTimeout(binding.noContent)
                        .async(binding.progress));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.VISIBLE_ITEMS")) {
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        visibleItems = ((MainActivity) getActivity()).getItemsNearMe();
                    }

                    refreshList();
                }
            }
        };

        // Reads the nearby ids before the first refreshList, so the cached branch below can show
        // matches at once.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            visibleItems = ((MainActivity) getActivity()).getItemsNearMe();
        }

        // Fetches when nothing is cached or the cache has expired; otherwise it filters what is
        // already cached.
        if (src_tours == null || src_tours_list_refresh <= System.currentTimeMillis()){
            new WSTours(getActivity(), this)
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
        intentFilter.addAction("com.syrato.museumibeacon.VISIBLE_ITEMS");
        // Paired with the unregister in onPause, so the receiver is active only while the fragment
        // is resumed.
        getActivity().registerReceiver(mReceiver, intentFilter);

        // Picks up changes that were broadcast while the fragment was paused.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            visibleItems = ((MainActivity) getActivity()).getItemsNearMe();
        }

        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nearby_item_cell && v.getTag()!=null && v.getTag() instanceof TourEntity){
            TourEntity item = (TourEntity) v.getTag();

            // Uses the details form of WSTours with the tour id; the page opens later in
            // tourDetailsResponse, not here.
            new WSTours(getActivity(), item.getId(), this).async(getProgress());
        }
    }

    @Override
    public void tourListResponse(ArrayList<TourEntity> entities) {
        // Replaces the shared cache before filtering; the five-minute expiry is set afterwards.
        src_tours = entities;
        refreshList();
        src_tours_list_refresh = System.currentTimeMillis()+5*60*1000;//5 min
    }

    @Override
    public void tourDetailsResponse(TourEntity entity) {
        // The details page is added on the UI thread; the response is dropped if no activity is
        // attached.
        if (getActivity()!=null)
            getActivity().runOnUiThread(() -> addPage(TourDetailsFragment.newInstance(entity)));
    }

    /**
     * Same scheme as the sections tab: seeded with the size and folded as hash*111+id. Ids 4,7
     * give 25093 but 7,4 give 25423, and a null or empty list gives 0.
     */
    public static long listHash(List<TourEntity> list){
        long hash = 0;
        if (list!=null && list.size()>0){
            hash = list.size();
            for (TourEntity entity:list){
                hash*=111;
                hash+=entity.getId();
            }
        }

        return hash;
    }

    private void refreshList() {

        // Hash of the list shown before this refresh; it is compared below to skip UI work when
        // nothing changed.
        long hash = listHash(tours);

        tours = new ArrayList<>();

        if (src_tours!=null){
            // A tour is kept when any of its item ids is nearby, and break stops at the first
            // match. A tour with items 5 and 9, both nearby, is therefore added once. Tours with a
            // null item list are skipped.
            for (TourEntity item:src_tours) {
                if (item.getItems()!=null)
                    for (Integer id:item.getItems()) {
                        if (visibleItems.contains(id)){
                            tours.add(item);
                            break;
                        }
                    }
            }
        }

        // only touch the UI when the set of nearby tours changed
        if (getActivity()!=null && hash != listHash(tours)) {
            // Posted with runOnUiThread because refreshList is called from the receiver and the
            // web-service callback as well as the lifecycle methods.
            getActivity().runOnUiThread(() -> {
                adapter.refresh();
                binding.noContent.setText(getString(R.string.no_nearby_tours_text));
                // Shows the empty-state text only when no tour matched.
                binding.noContent.setVisibility(tours.size()>0?View.GONE:View.VISIBLE);
            });
        }
    }

    public class ToursListAdapter extends RecyclerView.Adapter<ToursListAdapter.ViewHolder> {

        private static final String TAG = "CustomAdapter";

        private List<TourEntity> mDataSet = new ArrayList<>();

        public ToursListAdapter() {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            NearbyItemCellBinding binding = NearbyItemCellBinding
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

        /**
         * Replaces the adapter's copy with the current tours and rebinds all cells.
         */
        public void refresh() {
            mDataSet.clear();

            if (tours != null)
                mDataSet.addAll(tours);

            notifyDataSetChanged();
        }

        /**
         * Appends one tour and notifies only the new last position; for example, a list of 4
         * becomes 5, with position 4 reported as inserted.
         */
        public void addItem(TourEntity entity) {
            mDataSet.add(entity);
            notifyItemInserted(mDataSet.size() - 1);
        }

        /**
         * Removes only the first entry with the given id and notifies that position, so later
         * cells shift up by one.
         */
        private void removeItem(int id) {
            for (int i = 0; i < mDataSet.size(); i++) {
                if (mDataSet.get(i).getId() == id) {
                    Log.i(TAG, "removeItem pos " + i);
                    mDataSet.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private NearbyItemCellBinding binding;

            public ViewHolder(NearbyItemCellBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

                // Square cells sized to one third of the screen width, matching the three-column
                // grid.
                binding.getRoot().getLayoutParams().width = item_size;
                binding.getRoot().getLayoutParams().height = item_size;
            }

            public View getContent() {
                return NearbyTabTours.this.content;
            }

            public void init(TourEntity entity) {
                binding.imageItem.setImageResource(entity.getImage());
                binding.name.setText(entity.getName());

                // The click handler reads this tag to get the tour id for the details request.
                binding.getRoot().setOnClickListener(NearbyTabTours.this);
                binding.getRoot().setTag(entity);
            }
        }
    }
}
