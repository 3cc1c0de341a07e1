/*
 * Shows the explore menu as a vertical list of feature entries from WSApp.getExploreEntity(),
 * adding an icon and description to each and a count for tours and nearby, and sends taps to the
 * matching screen. The nearby count comes from MainActivity.getItemsNearMe() when the view is
 * created and again on each VISIBLE_ITEMS broadcast received while resumed. The tours count comes
 * from a WSTours request that is repeated on each view creation until a count has been stored.
 * Each row carries its ExploreEntity as its view tag, which onClick reads back to choose the
 * action in runOptions.
 */
package com.syrato.museumibeacon.fragments.explore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.ExploreItemCellBinding;
import com.syrato.museumibeacon.databinding.FragmentExploreBinding;
import com.syrato.museumibeacon.entities.ExploreEntity;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.entities.TreasureHuntFlowDetailEntity;
import com.syrato.museumibeacon.entities.TreasureHuntFlowEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.explore.treasure_hunt.TreasureHuntFlowFragment;
import com.syrato.museumibeacon.fragments.explore.treasure_hunt.TreasureHuntListFragment;
import com.syrato.museumibeacon.fragments.games.ScavengerHuntsFragment;
import com.syrato.museumibeacon.fragments.tours.ToursFragment;
import com.syrato.museumibeacon.menu.MenuHelper;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSTours;
import com.syrato.museumibeacon.ws.WSTreasureHuntFlow;

import java.util.ArrayList;

public class ExploreFragment extends BaseFragment
        implements View.OnClickListener, WSTours.WSToursListResponse, WSTreasureHuntFlow.WSTreasureHuntFlowResponse{

    private FragmentExploreBinding binding;
    private OptionsAdapter mAdapter;
    private ArrayList<ExploreEntity> menu;
    private BroadcastReceiver mReceiver;
    /**
     * -1 means not known yet: tourCount below zero triggers the tours request, and itemsCount
     * below zero makes initMenu leave the nearby entry without a count.
     */
    private int tourCount = -1;
    private int itemsCount = -1;

    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleFromParams("explore_name", R.string.explore);
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_explore, container, false);
        if (getActivity()!=null && getActivity() instanceof MainActivity ) {
            // Read before initMenu so the nearby entry gets its count on first display.
            itemsCount = ((MainActivity) getActivity()).getItemsNearMe().size();
        }
        initMenu();
        binding.optionsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // mAdapter is assigned here because both the receiver and tourListResponse refresh through
        // it.
        binding.optionsList.setAdapter(mAdapter = new OptionsAdapter(inflater));
        binding.exploreText.setText(HtmlHelper.fromHtml(getString(R.string.explore_top_text)));
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Refreshes the nearby item counter when the visible items change
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.VISIBLE_ITEMS")) {
                    if (getActivity()!=null && getActivity() instanceof MainActivity ) {
                        itemsCount = ((MainActivity) getActivity()).getItemsNearMe().size();
                        for (ExploreEntity e : menu) {
                            if ("nearby".contentEquals(e.getFeature())) {
                                e.setItemCount(itemsCount);
                                String name;
                                // Exactly 1 takes the singular text; 0 and every other count take
                                // the plural, so 3 items show as "3 " followed by the items_nearby
                                // text.
                                if (itemsCount == 1) {
                                    name = replace_items(getString(R.string.item_nearby));
                                } else {
                                    name = replace_items(getString(R.string.items_nearby));
                                }
                                e.setItemName(name);
                            }
                        }
                        if (getActivity() != null) {
                            // Skipped when the fragment is detached, since getActivity() is then
                            // null.
                            getActivity().runOnUiThread(() -> mAdapter.notifyDataSetChanged());
                        }
                    }
                }
            }
        };
        // Once a tour count has been stored, recreating the view reuses it instead of asking the
        // server again.
        if (tourCount < 0) {
            new WSTours(getActivity(), this).async();
        }
    }

    /**
     * Rebuilds menu from WSApp and decorates each entry by feature. Features not listed here get
     * no icon or description from this method, and "scan" and "augmented-reality" share one icon
     * with no description. Descriptions come from server parameters with localized defaults; the
     * treasure and scavenger hunt defaults go through replace_items first.
     */
    void initMenu() {
        menu = WSApp.getExploreEntity();
        for (ExploreEntity e : menu) {
            switch (e.getFeature()){
                case "tours":
                    e.setIcon(R.drawable.explore_tour);
                    e.setDesc(WSApp.getParametr("assistance_image_text", getString(R.string.description_assistance)));
                    break;
                case "augmented-reality":
                    e.setIcon(R.drawable.explore_scan);
                    break;
                case "nearby":
                    e.setIcon(R.drawable.explore_nearby);
                    e.setDesc(WSApp.getParametr("what_is_nearby_image_text", getString(R.string.description_whats_neaby)));
                    if (itemsCount >= 0) {
                        e.setItemCount(itemsCount);
                        e.setItemName(replace_items(getString(itemsCount == 1 ? R.string.item_nearby : R.string.items_nearby)));
                    }
                    break;
                case "level":
                    e.setIcon(R.drawable.explore_map);
                    e.setDesc(WSApp.getParametr("informed_image_text", getString(R.string.description_informed)));
                    break;
                case "scan":
                    e.setIcon(R.drawable.explore_scan);
                    break;
                case "treasure-hunt":
                    e.setIcon(R.drawable.explore_hunt);
                    e.setDesc(WSApp.getParametr("treasure_hunt_image_text", replace_items(getString(R.string.description_treasure_hunt))));
                    break;
                case "scavenger-hunt":
                    e.setIcon(R.drawable.explore_signpost);
                    e.setDesc(WSApp.getParametr("scavenger_hunt_image_text", replace_items(getString(R.string.description_scavenger_hunt))));
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause; both use the same receiver instance created in
        // onViewCreated.
        getActivity().registerReceiver(mReceiver, new IntentFilter("com.syrato.museumibeacon.VISIBLE_ITEMS"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View v) {
        // The tag is set in OptionHolser.bind, so only list rows carry an ExploreEntity; other
        // views are ignored.
        if (v.getTag() instanceof ExploreEntity) {
            runOptions((ExploreEntity) v.getTag());
        }
    }

    @Override
    public void tourListResponse(ArrayList<TourEntity> list) {
        for (ExploreEntity e : menu) {
            if ("tours".contentEquals(e.getFeature())) {
                // tourCount is set only when the menu has a "tours" entry; without one it stays -1
                // and the tours request is repeated on each view creation.
                tourCount = list.size();
                e.setItemCount(tourCount);
                e.setItemName(tourCount == 1 ? WSApp.getParametr("tours_name", getString(R.string.tour)) : WSApp.getParametr("tours_name_plural", getString(R.string.tours)));
            }
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> mAdapter.notifyDataSetChanged());
        }
    }

    /**
     * Each case opens its screen and logs an explore event. Nearby and AR are still logged when
     * MainActivity or AR is not available. Features without a case go to MainActivity's menu
     * handler using the id that MenuHelper maps from the feature name.
     */
    private void runOptions(ExploreEntity e) {
        switch (e.getFeature()){
            case "tours":
                addPage(ToursFragment.newInstance().setArgTitle(e.getName()));
                EventLog.sendLog(getActivity(), EventLog.LogEventType.ExploreDisplayed, EventLog.ExploreSubtype.ExploreTours);
                break;
            case "level":
                // The map-mode page gets the fixed tag "MapModeFragment" and the "map_mode_name"
                // parameter, which defaults to null.
                addPage(SectionsFragment.newInstance("MapModeFragment", WSApp.getParametr("map_mode_name", null)).setArgTitle(e.getName()));
                EventLog.sendLog(getActivity(), EventLog.LogEventType.ExploreDisplayed, EventLog.ExploreSubtype.ExploreMapMode);
                break;
            case "scavenger-hunt":
                addPage(ScavengerHuntsFragment.newInstance().setArgTitle(e.getName()));
                EventLog.sendLog(getActivity(), EventLog.LogEventType.ExploreDisplayed, EventLog.ExploreSubtype.ExploreScavengerHunt);
                break;
            case "nearby":
                if (isMainActivity()) {
                    getMainActivity().openNearby(e.getName());
                }
                EventLog.sendLog(getActivity(), EventLog.LogEventType.ExploreDisplayed, EventLog.ExploreSubtype.ExploreWhatsNearby);
                break;
            case "scan":
            case "augmented-reality":
                if (arAvailable()) {
                    loadAR();
                }
                EventLog.sendLog(getActivity(), EventLog.LogEventType.ExploreDisplayed, EventLog.ExploreSubtype.ExploreScanMode);
                break;
            case "treasure-hunt":
                // This request carries no flow id, so its answer arrives in
                // treasureHuntListResponse.
                new WSTreasureHuntFlow(getActivity(), this).async(getProgress());
                EventLog.sendLog(getActivity(), EventLog.LogEventType.ExploreDisplayed, EventLog.ExploreSubtype.ExploreTreasureHunt);
                break;
            default:
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).onMenuClick(MenuHelper.getIdFromFeature(e.getFeature()), e.getName());
                }
                break;
        }
    }

    @Override
    public void treasureHuntListResponse(ArrayList<TreasureHuntFlowEntity> list) {
        // With exactly one flow the list is skipped: the progress stays shown and that flow's
        // detail is fetched by id, which leads to treasureHuntDetailResponse. With zero or several
        // flows a list page opens, which is empty for zero.
        if (list.size() == 1) {
            showProgress();
            new WSTreasureHuntFlow(getActivity(), list.get(0).getId(), this).async(getProgress());
        } else {
            hideProgress();
            addPage(TreasureHuntListFragment.newInstance(list));
        }
    }

    @Override
    public void treasureHuntDetailResponse(TreasureHuntFlowDetailEntity entity) {
        // Ends the single-flow chain started in treasureHuntListResponse by hiding the progress
        // and opening the flow page.
        hideProgress();
        addPage(TreasureHuntFlowFragment.newInstance(entity));
    }


    /**
     * Reads the fragment's menu field directly, so any change to the entries needs
     * notifyDataSetChanged to be shown.
     */
    class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionHolser> {
        private LayoutInflater inflater;

        public OptionsAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getItemCount() {
            // menu is null until initMenu runs; the adapter then reports no rows.
            return menu != null ? menu.size() : 0;
        }

        @NonNull
        @Override
        public OptionHolser onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OptionHolser(DataBindingUtil.inflate(inflater, R.layout.explore_item_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OptionHolser holder, int position) {
            holder.bind(menu.get(position));
        }

        class OptionHolser extends RecyclerView.ViewHolder {
            private int image_id = -1;
            private ExploreItemCellBinding binding;

            public OptionHolser(ExploreItemCellBinding bind) {
                super(bind.getRoot());
                binding = bind;
                // Every row sends its clicks to the fragment's onClick, which finds the entry
                // through the tag set in bind.
                binding.getRoot().setOnClickListener(ExploreFragment.this);
            }

            public void bind(ExploreEntity item) {
                binding.getRoot().setTag(item);
                // An image with a URL is loaded at the screen width in pixels; otherwise the
                // single-argument overload gets item.getImage() as it is. Both branches crop to
                // fill the view.
                if (item.getImage() != null && item.getImage().getUrl() != null) {
                    int width = getResources().getDisplayMetrics().widthPixels;
                    binding.image.setImageResource(item.getImage(), width);
                    binding.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    binding.image.setImageResource(item.getImage());
                    binding.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                binding.titleLabel.setText(item.getName());
                // The description is parsed as HTML; a null description shows empty text.
                binding.descLabel.setText(item.getDesc() != null ? Html.fromHtml(item.getDesc()) : "");
                // Only the counted features have a counter name; the others show no number.
                binding.itemCounter.setText(item.getItemName() != null ? item.getItemCount() + " " : "");
                binding.itemCounterName.setText(item.getItemName());
                // An icon id above zero is shown; otherwise the icon view is removed from the
                // layout, as it is for entries initMenu did not decorate.
                if (item.getIcon()>0) {
                    binding.icon.setVisibility(View.VISIBLE);
                    binding.icon.setImageResource(item.getIcon());
                } else {
                    binding.icon.setVisibility(View.GONE);
                }
            }
        }
    }
}
