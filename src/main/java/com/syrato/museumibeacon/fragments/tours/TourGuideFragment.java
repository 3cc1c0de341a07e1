/*
 * Lets the user pick a guide for a tour before the details page opens. On view creation it
 * requests the guide list and the full tour details. If the guide list is empty, it opens the
 * details page at once, either when the guide reply comes after the details or when the details
 * arrive after an empty guide reply. Tapping a row stores that guide in tour_guide and highlights
 * it. The select button is enabled once a guide is chosen, and it opens the details with that
 * guide after the details have arrived. GuideAdapter highlights rows by guide id, tags each row
 * with its guide and sends row clicks to the fragment's onClick.
 */
package com.syrato.museumibeacon.fragments.tours;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentTourGuideBinding;
import com.syrato.museumibeacon.databinding.TourGuideCellBinding;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.entities.TourGuideEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.ws.WSTourGuide;
import com.syrato.museumibeacon.ws.WSTours;

import java.util.ArrayList;

public class TourGuideFragment extends BaseFragment implements View.OnClickListener,
        WSTourGuide.WSTourGuideResponse, WSTours.WSTourDetailsResponse {

    private FragmentTourGuideBinding binding;

    private TourEntity entity;
    private TourGuideEntity tour_guide;
    /**
     * Null until WSTours replies; it is kept when the view is rebuilt, so the details are fetched
     * only once.
     */
    private TourEntity detail = null;
    /**
     * Set from the last guide reply; once true, the guide list is not requested again.
     */
    private boolean no_guides = false;
    private GuideAdapter adapter;

    public static TourGuideFragment newInstance(TourEntity entity) {
        Bundle args = new Bundle();
        args.putSerializable("Tour_entity", entity);

        TourGuideFragment fragment = new TourGuideFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            entity = (TourEntity) getArguments().getSerializable("Tour_entity");
        }

        setTitle(R.string.guide);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tour_guide, container, false);

        binding.guideList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.guideList.setAdapter(adapter = new GuideAdapter(inflater));
        binding.selectGuide.setOnClickListener(this);

        // On rebuild, the row highlight and button state are restored from the kept tour_guide; a
        // disabled button is dimmed to 0.7 alpha.
        if (tour_guide != null) {
            adapter.setSelected(tour_guide.getId());
            binding.selectGuide.setEnabled(true);
            binding.selectGuide.setAlpha(1.0f);
        } else {
            binding.selectGuide.setEnabled(false);
            binding.selectGuide.setAlpha(0.7f);
        }

        // Guides are requested again every time the view is created, unless the tour has none.
        if (!no_guides) {
            new WSTourGuide(getActivity(), entity.getId(), this).async(getProgress());
        }

        if (detail == null) {
            new WSTours(getActivity(), entity.getId(), this).async(getProgress());
        }

        return binding.getRoot();
    }

    @Override
    public void tourGuideResponse(ArrayList<TourGuideEntity> tabguide) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // A null list leaves the adapter with zero rows.
                if (getActivity() != null && adapter != null) {
                    adapter.refresh(tabguide);
                }

                no_guides = (tabguide == null || tabguide.size() < 1);
                if (no_guides) {
                    if (detail != null) { // just open details
                        addPage(TourDetailsFragment.newInstance(detail));
                    }
                }
            });
        }
    }

    /**
     * The parameter shadows the entity field; the reply goes into detail and the original entity
     * is left unchanged.
     */
    @Override
    public void tourDetailsResponse(TourEntity entity) {
        detail = entity;
        if (no_guides) { // just open details
            addPage(TourDetailsFragment.newInstance(detail));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.select_guide:
                // Both the details and a chosen guide are needed, so a tap before the details
                // arrive does nothing.
                if (detail != null && tour_guide != null) {
                    addPage(TourDetailsFragment.newInstance(detail, tour_guide));
                }
                break;

            case R.id.tour_guide_cell:
                // Rows carry their guide as a tag, set in ViewHolder.bind.
                if (v.getTag() != null && v.getTag() instanceof TourGuideEntity) {
                    tour_guide = (TourGuideEntity) v.getTag();
                    adapter.setSelected(tour_guide.getId());

                    binding.selectGuide.setEnabled(true);
                    binding.selectGuide.setAlpha(1.0f);
                }
                break;
        }
    }

    /**
     * An inner class, so it can read the fragment's resources and use the fragment as row click
     * listener.
     */
    class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.ViewHolder> {

        private LayoutInflater inflater;
        private ArrayList<TourGuideEntity> tab;
        /**
         * Holds a guide id, not a list position.
         */
        private int selected;

        private int bg_selected;
        private int bg_normal;
        private int text_selected;
        private int text_normal;

        public GuideAdapter(LayoutInflater inflater) {
            this.inflater = inflater;

            // Row colors are resolved once when the adapter is built.
            bg_selected = getResources().getColor(R.color.main_color);
            bg_normal = getResources().getColor(R.color.light_gray);
            text_selected = getResources().getColor(R.color.white);
            text_normal = getResources().getColor(R.color.black);
        }

        public void refresh(ArrayList<TourGuideEntity> tabguide) {
            tab = tabguide;
            notifyDataSetChanged();
        }

        /**
         * Rebinds every row so the old highlight is cleared as well as the new one drawn.
         */
        public void setSelected(int id) {
            selected = id;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (tab != null) {
                return tab.size();
            }
            return 0;
        }

        @Override
        public GuideAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(DataBindingUtil.inflate(inflater, R.layout.tour_guide_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Only called when getItemCount is above zero, so tab is non-null here.
            holder.bind(tab.get(position));
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TourGuideCellBinding binding;

            ViewHolder(TourGuideCellBinding view) {
                super(view.getRoot());
                binding = view;
            }

            void bind(TourGuideEntity guide) {
                // Selection is matched by guide id, so it holds even if the list is replaced.
                if (selected == guide.getId()) {
                    binding.getRoot().setBackgroundColor(bg_selected);
                    binding.guideCheck.setVisibility(View.VISIBLE);
                    binding.name.setTextColor(text_selected);
                } else {
                    binding.getRoot().setBackgroundColor(bg_normal);
                    binding.guideCheck.setVisibility(View.INVISIBLE);
                    binding.name.setTextColor(text_normal);
                }

                binding.name.setText(guide.getName());
                // Tag and listener make clicks reach the fragment's onClick, which handles them
                // under the tour_guide_cell id.
                binding.getRoot().setTag(guide);
                binding.getRoot().setOnClickListener(TourGuideFragment.this);
            }
        }
    }

}
