/*
 * Fetches a VirtualTourEntity once with WSVirtualTour and gives it to a RecyclerView adapter that
 * builds the page. The entity is kept in mEntity, so a rebuilt view gets it back without a new
 * request. The list's layout state is saved in onPause and restored when the view is rebuilt or
 * resumed. The adapter's click callbacks play videos or add detail pages.
 */
package com.syrato.museumibeacon.fragments.virtual_tour;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.adapters.VirtualTourAdapter;
import com.syrato.museumibeacon.config.BranchConfig;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.ExhibitsDetailEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.entities.VirtualTourEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.infos.ArDetailsFragment;
import com.syrato.museumibeacon.fragments.infos.ExhibitsDetailsFragment;
import com.syrato.museumibeacon.fragments.items.ItemDetailsFragment;
import com.syrato.museumibeacon.ws.WSVirtualTour;

/**
 * It's the Virtual Tour page for Exhibits Item
 */
public class VirtualTourFragment extends BaseFragment implements WSVirtualTour.WSVirtualTourDataResponse, VirtualTourAdapter.VirtualTourAdapterClickCallback {

    //vars
    private RecyclerView mRecyclerView;
    /**
     * Stays null until the first response; show360DetailsClicked passes this value to the next
     * page.
     */
    private VirtualTourEntity mEntity;
    private VirtualTourAdapter mAdapter;
    //saved list state
    private Parcelable mRecyclerViewState;


    /**
     * Create new instance
     */
    public static VirtualTourFragment newInstance() {
        return new VirtualTourFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //show title for this page
        showRowTitle = true;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_virtual_tour, container, false);

        mRecyclerView = view.findViewById(R.id.outer_recycler_view);
        //adapter
        mAdapter = new VirtualTourAdapter(getActivity().getBaseContext(), this);
        //list
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
        //set adapter
        mRecyclerView.setAdapter(mAdapter);

        //restore list state
        if (mRecyclerViewState != null) {
            // Restores into a new layout manager whose adapter is still empty at this point;
            // onResume restores it again.
            mRecyclerView.getLayoutManager().onRestoreInstanceState(mRecyclerViewState);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setTitle("VIRTUAL TOUR");
        super.onViewCreated(view, savedInstanceState);
        // A first visit sends the request with a progress indicator; later visits refill the new
        // adapter from the kept entity.
        if (mEntity == null) {
            new WSVirtualTour(getActivity(), this).async(getProgress());
        } else {
            mAdapter.refreshData(mEntity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //save list state
        mRecyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        //restore list state
        if (mRecyclerViewState != null) {
            mRecyclerView.getLayoutManager().onRestoreInstanceState(mRecyclerViewState);
        }
    }

    @Override
    public void virtualTourDataResponse(VirtualTourEntity entity) {
        // The entity is stored on the callback's thread, and the adapter refresh is posted to the
        // UI thread.
        mEntity = entity;
        runOnUiThread(() -> mAdapter.refreshData(entity));
    }


    //play video
    @Override
    public void openAppVideo(AppVideoEntity appVideoEntity) {
        playVideo(appVideoEntity);
    }


    //open 360 details
    @Override
    public void show360DetailsClicked() {
        // Passes the entity from the last response to the 360 page.
        addPage(VirtualTour360DetailsFragment.newInstance(mEntity));
    }

    /**
     * Opens the exhibit page by the exhibit's id alone.
     */
    @Override
    public void openExhibitsEntity(ExhibitsDetailEntity entity) {
        //open selected exhibit
        addPage(ExhibitsDetailsFragment.newInstance(entity.getId()));
    }

    @Override
    public void openItem(ItemInfoEntity entity) {
        // Opens the item page by the item's id alone.
        addPage(ItemDetailsFragment.newInstance(entity.getId()));
    }

    @Override
    public void takeSelfieClicked() {
        // The page to open comes from BranchConfig, which is given this fragment.
        addPage(BranchConfig.getPhotoFrame(this));
    }

    @Override
    public void experienceARClicked() {
        // Opens the AR details page, which takes no arguments.
        addPage(ArDetailsFragment.newInstance());
    }
}
