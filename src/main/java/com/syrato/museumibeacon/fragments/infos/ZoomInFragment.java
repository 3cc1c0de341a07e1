/*
 * Shows a pull-to-refresh list of ZoomInEntity rows fetched by WSZoomIn, and opens a
 * ZoomInPhotoFragment for a tapped row. The first load runs from onViewCreated with a progress
 * view. Later loads come from the refresh gesture. Both end in zoomInResponse, which stores the
 * list and its time and posts refreshList to the UI thread. The fetched list lives in the
 * fragment, so a rebuilt view gets a new adapter over the same data without fetching again. List
 * scroll state and animation adapter state are saved in onPause and reapplied after every view
 * build, resume and refresh.
 */
package com.syrato.museumibeacon.fragments.infos;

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
import com.syrato.museumibeacon.databinding.ZoomInCellBinding;
import com.syrato.museumibeacon.entities.ZoomInEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.ws.WSZoomIn;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZoomInFragment extends BaseFragment implements WSZoomIn.WSZoomInResponse {

    private FragmentToursBinding binding;
    private ZoominListAdapter adapter;
    /**
     * Null until the first response arrives. It is handed to the adapter at view creation and
     * replaced on each response.
     */
    private ArrayList<ZoomInEntity> data;
    private SwingBottomInAnimationAdapter animAdapter;
    /**
     * Scroll state of the list and state of the animation adapter, captured in onPause and
     * refreshList and reapplied on rebuild and resume.
     */
    private Parcelable saveList, saveAdapter;
    /**
     * Time of the last response in milliseconds; 0 means no response yet.
     */
    private long last_updated = 0;

    public static BaseFragment newInstance() {
        return new ZoomInFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.zoom_in);
    }

    @Override
    public View createContentView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tours, container, false);
        binding.refreshContent.setOnRefreshListener(() -> {
            // A fetch starts only when the clock is past last_updated. Otherwise the spinner that
            // the gesture started is switched off here, because no response will arrive to do it.
            if (System.currentTimeMillis() > last_updated) {
                new WSZoomIn(getActivity(), this).async();
            } else binding.refreshContent.setRefreshing(false);
        });

        // The animation adapter wraps the plain adapter and gets the list view before it is
        // attached, so it can animate rows as they appear. The plain adapter is also kept in its
        // own field so refreshList can swap its data.
        animAdapter = new SwingBottomInAnimationAdapter(adapter = new ZoominListAdapter(inflater, data));
        animAdapter.setAbsListView(binding.toursListView);
        binding.toursListView.setAdapter(animAdapter);


        binding.toursListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the adapter's list, the one shown, matching getItemId, which
                // returns the position.
                addPage(ZoomInPhotoFragment.newInstance((ZoomInEntity) parent.getItemAtPosition(position)));
            }
        });

        // Reapplies the state saved when the previous view went away, so a rebuilt list opens at
        // its old scroll position.
        if (saveList != null) {
            binding.toursListView.onRestoreInstanceState(saveList);
        }

        if (saveAdapter != null) {
            animAdapter.onRestoreInstanceState(saveAdapter);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Fetches only when nothing has loaded yet; a recreated view already shows the stored list
        // through the new adapter.
        if (data == null) {
            new WSZoomIn(getActivity(), this).async(getProgress());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        saveList = binding.toursListView.onSaveInstanceState();
        saveAdapter = animAdapter.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (saveList != null) {
            binding.toursListView.onRestoreInstanceState(saveList);
        }

        if (saveAdapter != null) {
            animAdapter.onRestoreInstanceState(saveAdapter);
        }
    }

    @Override
    public void zoomInResponse(ArrayList<ZoomInEntity> data) {
        // Stored even when the fragment is detached, so the next view build shows this list.
        this.data = data;
        last_updated = System.currentTimeMillis();
        // View work is posted to the UI thread. With no activity attached it is skipped, and only
        // the two fields above change.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> refreshList());
        }
    }

    private void refreshList() {
        // Ends the spinner after both the first load and a pull-to-refresh.
        binding.refreshContent.setRefreshing(false);
        // State is captured before the data swap and reapplied after it, so the list keeps its
        // scroll position across a refresh.
        saveList = binding.toursListView.onSaveInstanceState();
        saveAdapter = animAdapter.onSaveInstanceState();
        adapter.refresh(this.data);
        if (saveList != null) {
            binding.toursListView.onRestoreInstanceState(saveList);
        }
        if (saveAdapter != null) {
            animAdapter.onRestoreInstanceState(saveAdapter);
        }

        // The empty message shows for a null or empty list and hides once there is at least one
        // row.
        binding.noTours.setVisibility(data != null && data.size() >= 1 ? View.GONE : View.VISIBLE);
    }

    public class ZoominListAdapter extends BaseAdapter {

        private List<ZoomInEntity> data;
        private LayoutInflater inflater;

        public ZoominListAdapter(LayoutInflater inflater, List<ZoomInEntity> data) {
            this.inflater = inflater;
            this.data = data;
        }

        /**
         * Lists of the same size (5 rows then 5) get notifyDataSetChanged, so rows rebind in
         * place. A change in size (5 then 3), or null on either side, invalidates the data set
         * instead.
         */
        public void refresh(List<ZoomInEntity> data) {
            boolean same_sized = data != null && this.data != null && this.data.size() == data.size();

            this.data = data;
            if (same_sized) notifyDataSetChanged();
            else notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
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

            // A fresh cell is inflated only when no binding can be taken from the recycled view.
            ZoomInCellBinding cellBinding = DataBindingUtil.getBinding(convertView);
            if (cellBinding == null) {
                cellBinding = DataBindingUtil.inflate(inflater, R.layout.zoom_in_cell, parent, false);
            }

            ZoomInEntity entity = data.get(position);
            cellBinding.image.setImageResource(entity.getImage());
            cellBinding.titleLabel.setText(entity.getName());

            // Attaches the row's entity as a tag on the cell view.
            cellBinding.zoomItemCell.setTag(entity);

            return cellBinding.getRoot();
        }
    }
}
