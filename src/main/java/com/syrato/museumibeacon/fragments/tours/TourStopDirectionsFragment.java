/*
 * Shows directions to a tour stop as HTML text and a map image, then moves on when the next-step
 * button is tapped. canShow tells callers whether this page has anything to show. newInstance
 * passes the package through the arguments, onCreate reads it back and sets the title, and
 * createContentView fills the views. nextStep opens the first page whose canShow accepts the
 * package, checking overview, learn, question and then results.
 */
package com.syrato.museumibeacon.fragments.tours;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentTourStopDirectionsBinding;
import com.syrato.museumibeacon.utils.HtmlHelper;

public class TourStopDirectionsFragment extends TourStopBaseFragment {

    private FragmentTourStopDirectionsBinding binding;

    /**
     * True when the next-item text is non-empty or the map has a non-empty URL. The URL is read
     * without a null check whenever a map is set.
     */
    public static boolean canShow(TourItemPackage item) {

        return (    ((item.getItem().getText_next_item() != null) && (item.getItem().getText_next_item().length() > 0)) ||
                    ((item.getItem().getTour_map() != null) && (item.getItem().getTour_map().getUrl().length() > 0)));
    }

    public static TourStopDirectionsFragment newInstance(TourItemPackage item) {

        Bundle args = new Bundle();
        args.putSerializable("item", item);
        TourStopDirectionsFragment fragment = new TourStopDirectionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("item"))
            item = (TourItemPackage)getArguments().getSerializable("item");

        // The title falls back to "Directions" when the arguments held no package.
        setTitle(item != null ? item.getItem().getItem().getName() : "Directions");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tour_stop_directions, container, false);

        if (item != null) {

            if (item.getItem().getText_next_item() != null && item.getItem().getText_next_item().length() > 0) {
                // The text view is hidden when the text is null or empty, so no blank web view is
                // shown.
                HtmlHelper.initVebView(binding.followText);
                HtmlHelper.addWithColor(binding.followText, item.getItem().getText_next_item(), Color.BLACK);
                binding.followText.setVisibility(View.VISIBLE);
            } else
                binding.followText.setVisibility(View.GONE);

            // The map image is set only when a map with a non-empty URL exists; otherwise the
            // layout's default stays.
            if (item.getItem().getTour_map() != null && item.getItem().getTour_map().getUrl().length() > 0)
                binding.introMap.setImageResource(item.getItem().getTour_map());
        }

        binding.nextStep.setOnClickListener(_v -> nextStep());

        return binding.getRoot();
    }

    /**
     * Results is the last step and opens whenever none of the other pages can be shown.
     */
    private void nextStep() {

        if (TourStopOverviewFragment.canShow(item))
            addPage(TourStopOverviewFragment.newInstance(item));
        else if (TourStopLearnFragment.canShow(item))
            addPage(TourStopLearnFragment.newInstance(this, item));
        else if (TourStopQuestionFragment.canShow(item))
            addPage(TourStopQuestionFragment.newInstance(item));
        else
            addPage(TourStopResultsFragment.newInstance(item));
    }
}
