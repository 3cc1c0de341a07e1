/*
 * Intro page of a tour stop. It renders the item's HTML intro in a web view, shows the instruction
 * image and lets the item override the next button's label. The next button then opens the first
 * page that has content: learn, then question, then results.
 */
package com.syrato.museumibeacon.fragments.tours;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentTourStopOverviewBinding;
import com.syrato.museumibeacon.utils.HtmlHelper;

/**
 * Overview page
 */


public class TourStopOverviewFragment extends TourStopBaseFragment {
    private FragmentTourStopOverviewBinding binding;

    /**
     * True when the intro text or the instruction image URL is non-empty. The item itself is
     * dereferenced, so it must be non-null.
     */
    public static boolean canShow(TourItemPackage item) {
        return (item.getItem().getIntro() != null && item.getItem().getIntro().length() > 0) ||
                (item.getItem().getInstruction_image() != null && item.getItem().getInstruction_image().getUrl().length() > 0);
    }

    public static TourStopOverviewFragment newInstance(TourItemPackage item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);

        TourStopOverviewFragment fragobj = new TourStopOverviewFragment();
        fragobj.setArguments(args);
        return fragobj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The item name becomes the title; without an "item" argument the title is "Overview" and
        // no content is filled in.
        if (getArguments() != null && getArguments().containsKey("item")) {
            item = (TourItemPackage) getArguments().getSerializable("item");
            setTitle(item.getItem().getItem().getName());
        } else
            setTitle("Overview");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_tour_stop_overview, container, false);

        if (item != null) {
            // An empty intro hides the web view instead of rendering a blank page.
            if (item.getItem().getIntro() != null && item.getItem().getIntro().length() > 0) {
                HtmlHelper.initVebView(binding.itemTourIntroText);
                HtmlHelper.addWithColor( binding.itemTourIntroText, item.getItem().getIntro(), Color.BLACK);
                binding.itemTourIntroText.setVisibility(View.VISIBLE);
            } else binding.itemTourIntroText.setVisibility(View.GONE);

            if (item.getItem().getInstruction_image() != null && item.getItem().getInstruction_image().getUrl().length() > 0) {
                binding.instructionImage.setImageResource(item.getItem().getInstruction_image());
                binding.instructionImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            // The button keeps its layout label unless the item supplies non-empty text.
            if (item.getItem().getInstruction_button_text() != null && item.getItem().getInstruction_button_text().length() > 0)
                binding.nextStep.setText(item.getItem().getInstruction_button_text());
        }

        binding.nextStep.setOnClickListener(c -> nextStep());

        return binding.getRoot();
    }

    /**
     * Checks run in page order. For an AR item, TourStopLearnFragment.newInstance starts AR itself
     * and returns null, which is then passed to addPage.
     */
    private void nextStep() {
        if (TourStopLearnFragment.canShow(item)) {
            addPage(TourStopLearnFragment.newInstance(this, item));
        } else if (TourStopQuestionFragment.canShow(item)) {
            addPage(TourStopQuestionFragment.newInstance(item));
        } else {
            addPage(TourStopResultsFragment.newInstance(item));
        }
    }
}
