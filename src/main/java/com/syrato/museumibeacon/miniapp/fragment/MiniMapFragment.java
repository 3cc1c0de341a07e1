/*
 * Shows the site's sections as a scrollable list, with the base fragment's header and row title
 * switched off. The section list is loaded once per fragment instance: in offline mode it is read
 * from local data, otherwise an asynchronous web request answers through siteSectionResponse. The
 * result is kept in all_sections, so a recreated view reuses it instead of loading again. The
 * nested adapter shows either only top-level sections or all of them, can add a trailing toggle
 * row, and opens a section page when a section row is tapped.
 */
package com.syrato.museumibeacon.miniapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.MiniMapFragmentBinding;
import com.syrato.museumibeacon.databinding.MiniSectionOnMapRowBinding;
import com.syrato.museumibeacon.databinding.MiniSectionViewAllRowBinding;
import com.syrato.museumibeacon.entities.SectionDetailEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.ws.WSSiteSection;

import java.util.ArrayList;

public class MiniMapFragment extends BaseFragment implements WSSiteSection.WSSiteSectionResponse {

    protected MiniMapFragmentBinding binding;
    protected SectionAdapter adapter;
    /**
     * Loaded section list, handed to the adapter by reference on every refresh; it stays null
     * until the first load, and onViewCreated tests that null to decide whether to load.
     */
    protected ArrayList<SiteSectionEntity> all_sections;

    public MiniMapFragment(){
        super();
    }

    public static MiniMapFragment newInstance(){
        return new MiniMapFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeader = false;
        showRowTitle = false;

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // A new, empty adapter is built with every view, so onViewCreated must always refill it,
        // either from the cache or from a fresh load.
        binding = DataBindingUtil.inflate(inflater, R.layout.mini_map_fragment, parent, false);

        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SectionAdapter();
        binding.list.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view was rebuilt but the fragment instance survived, so the cached list is shown
        // without another request.
        if(all_sections != null){
            adapter.refresh(all_sections);
        }
        else {
            if (WSBase.isOfflineMode()) {
                all_sections = SectionDetailEntity.readSectionList("");
                adapter.refresh(all_sections);
            } else {
                // The list stays empty until siteSectionResponse delivers the sections to this
                // fragment, which is passed as the callback.
                new WSSiteSection(getActivity(), this).async(getProgress());
            }
        }
    }

    @Override
    public void siteSectionResponse(ArrayList<SiteSectionEntity> list) {
        all_sections = list;
        // The adapter is refreshed inside runOnUiThread, because RecyclerView changes must run on
        // the UI thread and this callback does not assume which thread it arrives on.
        runOnUiThread(()->adapter.refresh(all_sections));
    }

    class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.BaseHolder>{

        private ArrayList<SiteSectionEntity> all_sections;
        private ArrayList<SiteSectionEntity> tab;
        /**
         * 0 shows only sections whose parent id is 0; 1 shows every section. switchType flips
         * between the two.
         */
        private int type = 0;
        private boolean section_with_parrent = false;

        public void switchType(){
            type = type == 0 ? 1 : 0;
            setTab();
        }

        public void refresh(ArrayList<SiteSectionEntity> all_sections){
            this.all_sections = all_sections;
            // tab briefly points at the full list, but setTab replaces it with a filtered copy
            // straight away, or sets it to null when the list is null.
            tab = all_sections;

            if(all_sections != null){
                for (SiteSectionEntity ss: all_sections){
                    ss.getParentId();
                }
            }
            setTab();
        }

        /**
         * Rebuilds tab from all_sections for the current type and redraws every row. For example,
         * sections with parent ids 0, 3 and 0 give 2 rows in type 0 and 3 rows in type 1.
         */
        void setTab(){
            if(all_sections != null) {
                tab = new ArrayList<>();
                for (SiteSectionEntity ss : all_sections) {
                    if (type == 0) {
                        if (ss.getParentId() == 0)
                            tab.add(ss);
                    } else tab.add(ss);
                }
            }
            else tab = null;

            notifyDataSetChanged();
        }
        @Override
        public int getItemCount() {
            // One row per entry in tab, plus one trailing toggle row when section_with_parrent is
            // true. With 2 sections and the flag set the count is 3; with a null tab it is 0 or 1.
            return tab != null ? tab.size()+ (section_with_parrent ? 1 : 0) : (section_with_parrent ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Positions inside tab are section rows (type 0), and any later position is the toggle
            // row (type 1). With 2 sections, position 2 gets type 1.
            return position < (tab != null ? tab.size() : 0) ? 0 : 1;
        }

        @NonNull
        @Override
        public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if(viewType == 0){
                return new SectionHolder(MiniSectionOnMapRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
            return new ViewAllHolder(MiniSectionViewAllRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position) {

            // tab.get(position) is only reached for section holders, whose positions are always
            // below tab.size(). A null level hides the lp label.
            if(holder instanceof SectionHolder){
                ((SectionHolder)holder).bind(null, tab.get(position));
            }
            else if(holder instanceof ViewAllHolder){
                ((ViewAllHolder)holder).bind();
            }
        }

        class BaseHolder extends RecyclerView.ViewHolder{

            public BaseHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        class SectionHolder extends BaseHolder {

            MiniSectionOnMapRowBinding binding;
            public SectionHolder(MiniSectionOnMapRowBinding  binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            void bind(String level, SiteSectionEntity section){

                if(level == null) {
                    binding.lp.setVisibility(View.GONE);
                }
                else {
                    binding.lp.setText(level);
                    binding.lp.setVisibility(View.VISIBLE);
                }

                binding.image.setImageResource(section.getImage());
                binding.titleLabel.setText(section.getName());
                binding.infoLabel.setText(HtmlHelper.stripHtml(section.getDescription()));
                // The lambda captures this row's section, so a recycled holder gets a new listener
                // on each bind and opens the right section page.
                binding.getRoot().setOnClickListener(v->{
                    addPage(MiniSectionFragment.newInstance(section.getId(), section.getName()));
                });


            }
        }

        class ViewAllHolder extends BaseHolder {

            MiniSectionViewAllRowBinding binding;
            public ViewAllHolder(MiniSectionViewAllRowBinding  binding) {
                super(binding.getRoot());
                this.binding = binding;
                // The click action does not depend on the row, so it is wired once here.
                // switchType rebuilds the list, and that re-binds this label too.
                binding.viewAllBtn.setOnClickListener(v->switchType());
            }

            void bind(){
                // The label names the view that tapping switches to: "view all" while only
                // top-level sections are shown, and "view main" while all are shown.
                binding.viewAllBtn.setText(type == 0 ? R.string.view_all : R.string.view_main);
            }
        }
    }
}
