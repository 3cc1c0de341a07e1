/*
 * Shows a tour's stops on floor maps, one map per site section. From the tour's stops it collects
 * each distinct site section once, sorts them, shows the first section's map and lists every
 * section in a horizontal row of cells. Tapping a cell calls showMap, which swaps the map image
 * and places points for each location of each stop in that section. The tour arrives through the
 * argument bundle, so nothing is drawn unless a tour with stops was given to newInstance.
 */
package com.syrato.museumibeacon.miniapp.fragment.tours;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.MiniTourMapFragmentBinding;
import com.syrato.museumibeacon.databinding.MiniTourMapSectionsCellBinding;
import com.syrato.museumibeacon.entities.ItemDetailEntity;
import com.syrato.museumibeacon.entities.LocationEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.entities.TourItemEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;

public class MiniTourMapFragment extends BaseFragment {
    private static final String BUNDLE_TOUR_KEY = "Tour_entity";
    private MiniTourMapFragmentBinding binding;
    /**
     * Tour from the arguments; while it is null or has no stops, createContentView finds no
     * sections and the map stays empty.
     */
    private TourEntity entity;
    private SectionsAdapter adapter;
    public static MiniTourMapFragment newInstance(TourEntity tourEntity) {
        Bundle args=new Bundle();
        args.putSerializable(BUNDLE_TOUR_KEY, tourEntity);
        MiniTourMapFragment fragment = new MiniTourMapFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeader=false;
        showRowTitle=false;
        if (getArguments() != null) {
            entity=(TourEntity) getArguments().getSerializable(BUNDLE_TOUR_KEY);
        }

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.mini_tour_map_fragment, container, false);
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        ArrayList<SiteSectionEntity> sections=new ArrayList<>();
        // Collects distinct sections in first-seen order, skipping null stops, stops without an
        // item and items without a section.
        if(entity!=null&&entity.getTourItemEntities()!=null) {
            for(TourItemEntity tourItemEntity : entity.getTourItemEntities()) {
                if(tourItemEntity!=null&&tourItemEntity.getItem()!=null) {
                    if(tourItemEntity.getItem().getSiteSectionEntity()!=null) {
                        int section_id=tourItemEntity.getItem().getSiteSectionEntity().getId();
                        boolean exists=false;
                        for (SiteSectionEntity siteSectionEntity : sections) {
                            // Sections match by id, so the first entity seen for an id is kept;
                            // stops in sections 4, 7, 4 give the list [4, 7].
                            if(siteSectionEntity.getId()==section_id) {
                                exists=true;
                            }
                        }
                        if(!exists) {
                            sections.add(tourItemEntity.getItem().getSiteSectionEntity());
                        }
                    }
                }
            }
        }

        // With no sections no adapter is set and the map is never filled.
        if(sections.size()>0) {
            // Ascending sort order; sections of the same order go by id.
            Collections.sort(sections, (o1, o2) -> {
                if(o1.getSortOrder()==o2.getSortOrder()) {
                    if(o1.getId()<=o2.getId()) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else {
                    if(o1.getSortOrder()<=o2.getSortOrder()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });
            // The first section after sorting is shown initially; with sort orders 2 and 1, the
            // order-1 section appears.
            showMap(sections.get(0));
            adapter=new SectionsAdapter(sections);
            binding.list.setAdapter(adapter);
        }
        return binding.getRoot();
    }

    /**
     * Clears the previous section's points before drawing, then adds points only for stops whose
     * item belongs to the given section.
     */
    void showMap(SiteSectionEntity siteSectionEntity) {
        binding.map.clear();
        binding.map.setImageResource(siteSectionEntity.getMap_image());
        if(entity!=null&&entity.getTourItemEntities()!=null) {
            for(int i=0;i<entity.getTourItemEntities().size();i++) {
                // Like the section scan, this loop skips a stop without an item.
                ItemDetailEntity itemDetailEntity=entity.getTourItemEntities().get(i).getItem();
                if(itemDetailEntity!=null&&itemDetailEntity.getSiteSectionEntity()!=null&&itemDetailEntity.getSiteSectionEntity().getId()==siteSectionEntity.getId()) {
                    // Fallback label is the 1-based stop position: the stop at index 2 is labelled
                    // "3"; a non-empty map_item_id is used instead.
                    String mid=Integer.toString(i+1);
                    if(itemDetailEntity.getLocations()!=null) {
                        for(LocationEntity locationEntity : itemDetailEntity.getLocations()) {
                            // Each location of the item gets its own point with the same 0-based
                            // stop index and label, so an item with two locations shows two
                            // points.
                            binding.map.addPoint(i,locationEntity.getMap_x_dimension(),locationEntity.getMap_y_dimension(),itemDetailEntity.getMap_item_id()!=null&&itemDetailEntity.getMap_item_id().length()>0?itemDetailEntity.getMap_item_id():mid);
                        }
                    }
                }
            }
        }
    }

    class SectionsAdapter extends RecyclerView.Adapter<SectionsAdapter.SectionHolder>{
        /**
         * Holds the sorted list passed in by createContentView.
         */
        ArrayList<SiteSectionEntity> tab=null;
        public SectionsAdapter(ArrayList<SiteSectionEntity> l) {
            tab=l;
        }
        @Override
        public int getItemCount() {
            return tab!=null?tab.size():0;
        }

        @NonNull
        @Override
        public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SectionHolder(MiniTourMapSectionsCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
            holder.bind(tab.get(position));
        }

        class SectionHolder extends RecyclerView.ViewHolder{
            MiniTourMapSectionsCellBinding binding;
            public SectionHolder(MiniTourMapSectionsCellBinding apb) {
                super(apb.getRoot());
                binding=apb;
            }
            void bind(SiteSectionEntity section) {
                binding.name.setText(section.getName());
                binding.image.setImageResource(section.getMap_image());
                // The listener is set on every bind so a recycled cell opens the section it
                // currently shows.
                itemView.setOnClickListener((v) -> showMap(section));

            }
        }
    }
}
