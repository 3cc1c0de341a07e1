/*
 * Shows one site section as a map image with lettered markers for child sections and numbered
 * markers for items, plus a list of the same entries. The section detail comes from the cached
 * field, from local storage in offline mode, or from an async WSSiteSection request whose callback
 * stores it and replays initDetail on the UI thread. createContentView must run before initDetail,
 * because it creates both the binding and the adapter that initDetail uses. Tapping a child
 * section row opens a new MiniSectionFragment, and tapping an item row opens
 * MiniItemDetailFragment.
 */
package com.syrato.museumibeacon.miniapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.MiniSectionFragmentBinding;
import com.syrato.museumibeacon.databinding.MiniSectionOnMapRowBinding;
import com.syrato.museumibeacon.entities.ItemEntity;
import com.syrato.museumibeacon.entities.LocationEntity;
import com.syrato.museumibeacon.entities.SectionDetailEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.ws.WSSiteSection;

import java.util.ArrayList;
import java.util.List;

public class MiniSectionFragment extends BaseFragment implements WSSiteSection.WSSingleSectionResponse {

    private static final String ARG_ID = "id";
    private static final String ARG_TITLE = "title";

    protected MiniSectionFragmentBinding binding;

    /**
     * Stays 0 when ARG_ID is missing; the offline read and the web request both use it.
     */
    protected int id = 0;
    protected String title;
    /**
     * Holds the loaded detail across view recreation, so onViewCreated can redraw from it without
     * loading again.
     */
    protected SectionDetailEntity detail;

    protected SectionAdapter adapter;


    public MiniSectionFragment() {

    }

    public static MiniSectionFragment newInstance(int id, String title) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        args.putString(ARG_TITLE, title);
        MiniSectionFragment fragment = new MiniSectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_ID))
                id = getArguments().getInt(ARG_ID);
            if (getArguments().containsKey(ARG_TITLE))
                title = getArguments().getString(ARG_TITLE);
        }

        showHeader = false;
        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        this.binding = DataBindingUtil.inflate(inflater, R.layout.mini_section_fragment, container, false);

        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setAdapter(adapter = new SectionAdapter());

        if(title != null) {
            binding.topTitle.setText(title);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Chooses the source in order: an already loaded detail, then offline storage, then a
        // network request that ends in singleSectionResponse.
        if (detail != null) {
            initDetail();
        } else if (WSBase.isOfflineMode()) {
            initDetail(SectionDetailEntity.read(id));
        } else {
            new WSSiteSection(getActivity(), id, this)
                    .async(getProgress()) ;
        }

    }

    @Override
    public void singleSectionResponse(SectionDetailEntity mSectionDetail) {
        this.detail = mSectionDetail ;
        // The response is stored right away, but initDetail touches views, so it is posted to the
        // UI thread.
        runOnUiThread(this::initDetail);
    }

    void initDetail(SectionDetailEntity detai) {
        this.detail = detai;
        initDetail();
    }

    void initDetail() {
        // refresh turns null lists into empty ones, so the item count below is safe even when the
        // detail has no children or items.
        adapter.refresh(detail.getChildren(), detail.getItems());
        binding.map.setImageResource(detail.getMap_image());

        // For example, 2 children and 3 items give 5 rows, so the map is fixed at 280dp with the
        // list shown; with no rows the map fills the screen and the list is hidden.
        if (adapter.getItemCount() > 0) {
            binding.map.getLayoutParams().height = (int) dpToPx(280);
            binding.list.setVisibility(View.VISIBLE);
        } else {
            binding.map.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.list.setVisibility(View.GONE);

        }

        if (detail.getChildren() != null) {
            for (int i = 0; i < detail.getChildren().size(); i++) {
                // Index 0 gives "A" and 1 gives "B", the same letters the adapter puts on section
                // rows.
                String lp = String.valueOf((char) ('A' + i));
                SiteSectionEntity child = detail.getChildren().get(i);
                // A child whose coordinates are both 0 or below gets no marker, but i still
                // advances, so the letters stay in step with the list.
                if (child.getMap_x_dimension() > 0 || child.getMap_y_dimension() > 0)
                    binding.map.addSection(i, child.getMap_x_dimension(), child.getMap_y_dimension(), lp);
            }
        }

        if (detail.getItems() != null) {
            for (int i = 0; i < detail.getItems().size(); i++) {
                // Items are numbered from 1. A non-empty map_item_id replaces the number, and each
                // location adds its own point, so one item can have several markers.
                String lp = Integer.toString(i + 1);
                ItemEntity item = detail.getItems().get(i);
                if (item.getLocations() != null) {
                    for (LocationEntity location : item.getLocations()) {
                        binding.map.addPoint(i, location.getMap_x_dimension(), location.getMap_y_dimension(), item.getMap_item_id() != null && item.getMap_item_id().length() > 0 ? item.getMap_item_id() : lp);
                    }
                }
            }
        }
    }


    void openSection() {

    }

    void openItem(ItemEntity item) {
        addPage(MiniItemDetailFragment.newInstance(item));
    }

    class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionHolder> {
        /**
         * Rows list every section first, then every item, in a single sequence.
         */
        private List<SiteSectionEntity> tab_s = new ArrayList<>();
        private List<ItemEntity> tab_i = new ArrayList<>();

        private int color_s = ContextCompat.getColor(getActivity(), R.color.miniapp_main_color);
        private int color_i = ContextCompat.getColor(getActivity(), R.color.miniapp_second_color);

        public SectionAdapter() {}


        public void refresh(List<SiteSectionEntity> sections, List<ItemEntity> items){
            // The lists are kept by reference, not copied; null becomes a new empty list.
            this.tab_s = sections == null ? new ArrayList<>() : sections ;
            this.tab_i = items == null ? new ArrayList<>() : items ;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab_s.size() + tab_i.size();
        }

        @Override
        public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SectionHolder(
                    MiniSectionOnMapRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            );
        }

        @Override
        public void onBindViewHolder(SectionHolder holder, int position) {
            // For example, with 2 sections, position 3 maps to pos 1, which binds tab_i.get(1)
            // with the label "2".
            if (position < tab_s.size()) {
                holder.bind("" + (char) ('A' + position),
                        tab_s.get(position));
            } else {
                int pos = position - tab_s.size();
                holder.bind(String.valueOf(pos + 1),
                        tab_i.get(pos));
            }
        }

        class SectionHolder extends RecyclerView.ViewHolder {
            MiniSectionOnMapRowBinding binding;

            public SectionHolder(MiniSectionOnMapRowBinding b) {
                super(b.getRoot());
                binding = b;
            }

            void bind(String lp, SiteSectionEntity section) {
                binding.lp.setText(lp);
                binding.image.setImageResource(section.getImage());
                binding.titleLabel.setText(section.getName());
                binding.infoLabel.setText(HtmlHelper.fromHtml(section.getDescription()));
                binding.infoLabel.setVisibility(View.VISIBLE);
                // Each child section opens its own MiniSectionFragment, with its name as the
                // title.
                binding.getRoot().setOnClickListener(v -> addPage(MiniSectionFragment.newInstance(section.getId(), section.getName())));
            }

            void bind(String lp, ItemEntity item) {
                // This uses the same label rule as the map points, so a row and its marker show
                // the same text.
                binding.lp.setText(item.getMap_item_id() != null && item.getMap_item_id().length() > 0 ? item.getMap_item_id() : lp);

                // Items use the square variant of their image.
                binding.image.setImageResource(item.getImage().getSquare());
                binding.titleLabel.setText(item.getName());
                binding.infoLabel.setVisibility(View.GONE);
                binding.getRoot().setOnClickListener(v -> openItem(item));
            }
        }
    }

}
