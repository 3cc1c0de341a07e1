/*
 * Shows a tour's stops as a two-column grid of square cells, each marked correct, wrong or
 * unanswered from the score that PointsHelper keeps for the tour and guide pair. Tapping a cell
 * wraps the stop in a TourItemPackage and opens the first stop page whose canShow accepts it, in
 * the order directions, overview, learn, question, then results. When the view is created it adds
 * an AR button if any stop has AR data. It also reports to WSTourGuidesResults either when no
 * session exists yet or when every stop has been visited.
 */
package com.syrato.museumibeacon.fragments.tours;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentTourStopsBinding;
import com.syrato.museumibeacon.databinding.TourStopsCellBinding;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.entities.TourGuideEntity;
import com.syrato.museumibeacon.entities.TourItemEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.infos.ArDetailsFragment;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.PointsHelper;
import com.syrato.museumibeacon.ws.WSTourGuidesResults;

import java.util.ArrayList;

public class TourStopsFragment extends BaseFragment implements View.OnClickListener {

    private FragmentTourStopsBinding binding;
    private TourEntity entity;
    private TourGuideEntity tour_guide;
    /**
     * Stays 0 when no guide is passed; the PointsHelper keys and the back target depend on it.
     */
    private int tour_guide_id = 0;

    public static TourStopsFragment newInstance(TourEntity entity, TourGuideEntity tour_guide) {
        Bundle bundle = new Bundle();
        TourStopsFragment fragment = new TourStopsFragment();
        bundle.putSerializable("Tour_entity", entity);
        // A missing guide leaves the key out, which onCreate detects with containsKey.
        if (tour_guide != null)
            bundle.putSerializable("tour_guide_entity", tour_guide);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            entity = (TourEntity) bundle.getSerializable("Tour_entity");

            if (bundle.containsKey("tour_guide_entity")) {
                tour_guide = (TourGuideEntity) bundle.getSerializable("tour_guide_entity");
                tour_guide_id = tour_guide.getId();
            }
        }
        setTitle(R.string.tour_stops);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tour_stops, view, false);
        binding.list.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        binding.list.setAdapter(new TourItemAdapter(inflater));

        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean has_ar = false;
        // A null stop list is treated as empty; one stop with non-null AR data is enough to show
        // the button.
        for (TourItemEntity tourItem : entity.getTourItemEntities() != null ? entity.getTourItemEntities() : new ArrayList<TourItemEntity>()) {
            if (tourItem.getItem().getAr_sdks() != null) {
                has_ar = true;
                break;
            }

        }
        if (has_ar) {
            // 6 dp of horizontal padding converted to pixels, e.g. density 2.0 gives 12 px.
            int padding = (int) (6 * getResources().getDisplayMetrics().density);
            ImageButton button = new ImageButton(getActivity());
            button.setImageResource(R.drawable.ar_phone);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setOnClickListener(view1 -> addPage(ArDetailsFragment.newInstance()));
            button.setPadding(padding, 0, padding, 0);
            ((LinearLayout) view.findViewById(R.id.right_buttons_tab)).addView(button, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        // With no session yet for this tour and guide pair, getTourSession supplies the id and the
        // call is sent with true. Later views send it with false only once the visited count
        // reaches the stop count, e.g. 5 of 5.
        if (!PointsHelper.hasTourSession(entity.getId(), tour_guide_id)) {
            String session_id = PointsHelper.getTourSession(entity.getId(), tour_guide_id);

            new WSTourGuidesResults(getActivity(), session_id, entity.getId(), tour_guide_id, true, null).async();
        } else {
            int visit_item = PointsHelper.getTourItemVisitedCount(entity.getId(), tour_guide_id);
            if (entity.getTourItemEntities() != null && visit_item >= entity.getTourItemEntities().size()) {
                String session_id = PointsHelper.getTourSession(entity.getId(), tour_guide_id);
                new WSTourGuidesResults(getActivity(), session_id, entity.getId(), tour_guide_id, false, null).async();
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a tour opened without a guide sets ToursFragment as the back target.
        if (tour_guide_id <= 0)
            setBackClass(ToursFragment.class);
    }

    class TourItemAdapter extends RecyclerView.Adapter<TourItemAdapter.ViewHolder> {

        private LayoutInflater inflater;
        private ArrayList<TourItemEntity> tab;
        /**
         * Cells are square and each is half the screen width in pixels, matching the two grid
         * columns.
         */
        private int w, h;
        private int tour_id;

        class ViewHolder extends RecyclerView.ViewHolder {

            TourStopsCellBinding binding;

            ViewHolder(TourStopsCellBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            void bind(TourItemEntity entity) {

                binding.image.setImageResource(entity.getItem().getImage().getSquare());
                // Score written by the results page: -1 shows the wrong icon, 1 the correct icon,
                // and any other value the question icon.
                int visited = PointsHelper.getTourItemVisited(tour_id, tour_guide_id, entity.getId());
                switch (visited) {
                    case -1:
                        binding.icon.setImageResource(R.drawable.icon_wrong);
                        break;
                    case 1:
                        binding.icon.setImageResource(R.drawable.icon_correct);
                        break;
                    default:
                        binding.icon.setImageResource(R.drawable.icon_question);
                        break;
                }
                // AR icon is always hidden
                binding.arIcon.setVisibility(View.GONE);
                // The tag carries the stop to onClick, which ignores views without a
                // TourItemEntity tag.
                binding.getRoot().setTag(entity);
                binding.getRoot().setOnClickListener(TourStopsFragment.this);
            }
        }

        public TourItemAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            tour_id = entity.getId();
            tab = entity.getTourItemEntities();
            w = inflater.getContext().getResources().getDisplayMetrics().widthPixels / 2;
            h = w;
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TourStopsCellBinding binding = DataBindingUtil.inflate(inflater, R.layout.tour_stops_cell, parent, false);
            // The fixed size is set on the inflated layout params before the holder wraps the
            // view.
            binding.getRoot().getLayoutParams().width = w;
            binding.getRoot().getLayoutParams().height = h;
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bind(tab.get(position));
        }


    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id because the fragment is the shared listener for cells and AR
        // buttons.
        switch (view.getId()) {
            case R.id.tour_stops_cell:
                if (view.getTag() != null && view.getTag() instanceof TourItemEntity) {
                    TourItemPackage item = new TourItemPackage((TourItemEntity) view.getTag(), tour_guide_id, entity.getId());
                    // Each canShow is tried in order and the first match opens; a stop that none
                    // accept goes straight to results, which records it as visited with 1.
                    if (TourStopDirectionsFragment.canShow(item)) {
                        addPage(TourStopDirectionsFragment.newInstance(item));
                    } else if (TourStopOverviewFragment.canShow(item)) {
                        addPage(TourStopOverviewFragment.newInstance(item));
                    } else if (TourStopLearnFragment.canShow(item)) {
                        addPage(TourStopLearnFragment.newInstance(this, item));
                    } else if (TourStopQuestionFragment.canShow(item)) {
                        addPage(TourStopQuestionFragment.newInstance(item));
                    } else {
                        addPage(TourStopResultsFragment.newInstance(item));
                    }
                }
                break;

            case R.id.ar_button:
                if ((view.getTag() != null && view.getTag() instanceof TourItemEntity)) {
                    TourItemEntity item = (TourItemEntity) view.getTag();
                    // Opens AR details with the stop's first AR entry and logs the item id.
                    addPage(ArDetailsFragment.newInstance(item.getItem().getAr_sdks().get(0), item.getItem().getName(), item.getItem_id()));
                    EventLog.sendLog(getActivity(), EventLog.LogEventType.ItemAR, EventLog.LogParamName.ItemId, item.getItem_id());
                }
                break;

        }
    }

}
