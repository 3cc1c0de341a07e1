/*
 * Shows the list of tours that WSTours fetches, in a ListView whose adapter is wrapped by a
 * SwingBottomInAnimationAdapter. The first fetch runs in onViewCreated only while no list is held;
 * after that, a swipe refresh or the no-tours view's reload asks again. Each list response is
 * handed to refreshList on the UI thread. refreshList saves the list and animation state, swaps
 * the data and then restores that state, which onPause and onResume also save and restore. A tap
 * on a tour either opens the tour guide page or fetches the tour's details, and
 * tourDetailsResponse opens the details page.
 */
package com.syrato.museumibeacon.fragments.tours;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentToursBinding;
import com.syrato.museumibeacon.databinding.ToursItemCellBinding;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.ws.WSTours;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * It's the Tours List page for Exhibits Item
 */
public class ToursFragment extends BaseFragment implements WSTours.WSToursListResponse, View.OnClickListener, WSTours.WSTourDetailsResponse {

    //vars
    private FragmentToursBinding binding;
    private ToursListAdapter adapter;
    private SwingBottomInAnimationAdapter animAdapter;
    /**
     * Saved ListView state and animation adapter state. They are fields of the fragment, so they
     * outlive the view and are restored when createContentView builds a new one.
     */
    private Parcelable saveAdapter, saveList;
    /**
     * Stays null until the first list response, and onViewCreated fetches only while it is null.
     * The adapter is built with this list, so a rebuilt view shows it again without a new request.
     */
    private ArrayList<TourEntity> data;
    /**
     * Starts at 0, so the first swipe always passes the check; each list response sets it to the
     * time of arrival.
     */
    private long last_updated = 0;


    /**
     * Create new instance
     */
    public static BaseFragment newInstance() {
        return new ToursFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleFromParams("tours_name_plural", R.string.tours);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the root is returned at the end for
        // BaseFragment to place.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tours, container, false);

        //swipe refresh for content
        binding.refreshContent.setOnRefreshListener(() -> {
            // The swipe fetch uses plain async(), so the swipe spinner is its only indicator, and
            // the spinner is stopped in refreshList or error().
            if (System.currentTimeMillis() > last_updated) {
                //for refresh content
                new WSTours(getActivity(), this).addTimeout(binding.noTours).async();
            } else {
                // Without this the swipe spinner would keep turning when no request is sent.
                binding.refreshContent.setRefreshing(false);
            }
        });

        //reload from the no content view
        binding.noTours.setOnRefreshListener(() -> {
            // Unlike the swipe path, this reload passes getProgress(), so a progress indicator is
            // shown while it runs.
            new WSTours(getActivity(), this).addTimeout(binding.noTours).async(getProgress());
        });

        //adapter for animations in list
        animAdapter = new SwingBottomInAnimationAdapter((adapter = new ToursListAdapter(inflater, data)));
        //set list
        animAdapter.setAbsListView(binding.toursListView);
        //set adapter
        binding.toursListView.setAdapter(animAdapter);

        //on item click
        binding.toursListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //view item
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the fragment's list, the same one refreshList hands to the adapter, so the
                // position matches the row that was tapped.
                TourEntity entity = data.get(position);
                // Tours that ask for a tour guide open TourGuideFragment with the entity at once.
                // Other tours first fetch their details, and the answer arrives in
                // tourDetailsResponse.
                if (entity.isPrompt_for_tour_guide()) {
                    addPage(TourGuideFragment.newInstance(entity));
                } else {
                    new WSTours(getActivity(), entity.getId(), ToursFragment.this).async(getProgress());
                }
            }
        });

        //restore current state
        if (saveList != null) {
            // When the fragment comes back from the back stack, the scroll position saved in
            // onPause is put back on the new view.
            binding.toursListView.onRestoreInstanceState(saveList);
        }

        //restore current state
        if (saveAdapter != null) {
            animAdapter.onRestoreInstanceState(saveAdapter);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //for call webservice
        if (data == null) {
            // Skipped when a list is already held, so returning to this page sends no new request.
            new WSTours(getActivity(), this).addTimeout(binding.noTours).async(getProgress());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //save current state in list
        saveList = binding.toursListView.onSaveInstanceState();
        //save current state in adapter
        saveAdapter = animAdapter.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        //restore current state
        if (saveList != null) {
            binding.toursListView.onRestoreInstanceState(saveList);
        }
        if (saveAdapter != null) {
            animAdapter.onRestoreInstanceState(saveAdapter);
        }
    }

    @Override
    public void tourListResponse(ArrayList<TourEntity> list) {
        // The timestamp is stored on the callback's thread. The list and the view work are posted
        // to the UI thread.
        last_updated = System.currentTimeMillis();
        //refresh list
        runOnUiThread(() -> {
            data = list;
            // data is set inside the posted block, so refreshList reads the new list on the UI
            // thread.
            refreshList();
        });
    }

    @Override
    public void error() {
        super.error();
        // The base handling runs first; then the swipe spinner is stopped, because refreshList
        // will not run for a failed request.
        binding.refreshContent.setRefreshing(false);
    }

    /**
     * Refresh list and keep current state list
     */
    private void refreshList() {
        //finish refresh
        binding.refreshContent.setRefreshing(false);
        //save current state
        saveList = binding.toursListView.onSaveInstanceState();
        // The state is taken before refresh because a size change calls notifyDataSetInvalidated,
        // and the restore below keeps the scroll position and the rows already animated.
        saveAdapter = animAdapter.onSaveInstanceState();
        //refresh adapter
        adapter.refresh(data);
        //restore current state
        if (saveList != null) {
            binding.toursListView.onRestoreInstanceState(saveList);
        }
        if (saveAdapter != null) {
            animAdapter.onRestoreInstanceState(saveAdapter);
        }
        //view no content
        binding.noTours.setText(getString(R.string.no_tours_text));
        //set visible no tours
        binding.noTours.setVisibility(data == null || data.size() < 1 ? View.VISIBLE : View.GONE);
    }


    //tour see more callback
    @Override
    public void tourDetailsResponse(TourEntity tourEntity) {
        // Posted to the UI thread like the list response, because a page is added to the screen.
        runOnUiThread(() -> addPage(TourDetailsFragment.newInstance(tourEntity)));
    }

    //see more click listener
    @Override
    public void onClick(View v) {
        // Only a view whose tag is a TourEntity starts a request; any other tag is ignored.
        if (v.getTag() != null && v.getTag() instanceof TourEntity) {
            TourEntity entity = (TourEntity) v.getTag();
            // This is the same details fetch as a tap on a tour row, and its answer also arrives
            // in tourDetailsResponse.
            new WSTours(getActivity(), entity.getId(), this).async(getProgress());
        }
    }




    //===========================================================================================================================================
    //====================================================================ADAPTER================================================================
    //===========================================================================================================================================


    /**
     * custom Adapter for Tours item
     */
    public class ToursListAdapter extends BaseAdapter {
        //vars
        private LayoutInflater inflater;
        /**
         * The adapter's own reference; refresh replaces it and never copies the elements.
         */
        private List<TourEntity> data;

        public ToursListAdapter(LayoutInflater inflater, List<TourEntity> data) {
            this.inflater = inflater;
            this.data = data;
        }

        /**
         * When both lists are present and have the same size, the rows are only redrawn with
         * notifyDataSetChanged; any other case calls notifyDataSetInvalidated. For example, 5
         * tours replaced by 5 is a change; 5 replaced by 7, or a first list after null, is an
         * invalidation.
         */
        public void refresh(List<TourEntity> data) {
            boolean updateContent = false;
            if (data != null && this.data != null && this.data.size() == data.size()) {
                updateContent = true;
            }
            this.data = data;
            if (updateContent)
                notifyDataSetChanged();
            else
                notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView can be set up before any data
            // arrives.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The binding of a recycled row is reused; when none is found, a new tours_item_cell
            // is inflated.
            ToursItemCellBinding binding = DataBindingUtil.getBinding(convertView);
            if (binding == null)
                binding = DataBindingUtil.inflate(inflater, R.layout.tours_item_cell, parent, false);
            //get current item
            TourEntity e = data.get(position);
            //set entity
            binding.setTour(e);
            //get translation for exhibit
            binding.setItemlabel(getItemTranslation(e.getTour_items_count() == 1 ? false : true));
            // The item label above gets false only when the tour has exactly 1 item (0 or 3 items
            // give true). The guide label is chosen from isSelf_guides.
            binding.guideLabel.setText(e.isSelf_guides() ? R.string.self_guided : R.string.guided);
            //execute
            binding.executePendingBindings();
            // executePendingBindings above applies the new values at once, so the row does not
            // show stale data while it scrolls.
            return binding.getRoot();

        }
    }
}
