/*
 * Shows one tour as ViewPager pages with the progress view above, and keeps the two in step. The
 * adapter is chosen from the tour's ui_type: either one info page per stop, or a direction page
 * followed by an info page for each stop. The adapters translate between indexes: getProgressPos
 * maps a page to its stop, getCurrentItem maps a stop to a page, and getItemPositionById maps a
 * stop id to a page. Button presses, swipes and taps on the progress view each move one side, the
 * page listener or progress callback moves the other, and resfreshPosition updates the buttons.
 */
package com.syrato.museumibeacon.miniapp.fragment.tours;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.MiniTourStepFragmentBinding;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.entities.TourItemEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;

public class MiniTourStepsFragment extends BaseFragment {

    private MiniTourStepFragmentBinding binding;
    private TourPageAdapter adapter;
    private TourEntity entity;
    /**
     * The progress index is kept across view recreation; a 0 on a new view makes the pager jump to
     * stop_id instead.
     */
    private int progress_pos = 0;
    private int stop_id = 0;

    public static MiniTourStepsFragment newInstance(TourEntity entity) {
        return newInstance(entity, 0);
    }

    public static MiniTourStepsFragment newInstance(TourEntity entity, int stop_id) {
        Bundle args = new Bundle();
        args.putSerializable("entity", entity);
        // Only positive ids are stored; onCreate reads a missing key as 0.
        if (stop_id > 0) {
            args.putSerializable("stop_id", stop_id);
        }
        MiniTourStepsFragment fragment = new MiniTourStepsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entity = (TourEntity) getArguments().getSerializable("entity");
            stop_id = getArguments().getInt("stop_id", 0);
        }
        showHeader = false;
        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.mini_tour_step_fragment, container, false);
        if (entity != null) {
            // There is one circle per stop, even when the pager has two pages per stop.
            binding.tourProgress.setCount(entity.getTour_items_count());
        }

        // A null entity or ui_type falls to the default, which uses the same one-page-per-stop
        // adapter as item-item-tour.
        switch (entity != null && entity.getUi_type() != null ? entity.getUi_type() : "") {
            case "item-item-tour":
                binding.pager.setAdapter(adapter = new TourPageItemItemAdapter(getChildFragmentManager()));
                break;
            case "item-directions-item-tour":
                binding.pager.setAdapter(adapter = new TourPageDirItemAdapter(getChildFragmentManager()));
                break;
            default:
                binding.pager.setAdapter(adapter = new TourPageItemItemAdapter(getChildFragmentManager()));
                break;
        }
        binding.tourProgress.setPosition(progress_pos);
        binding.nextStep.setOnClickListener(v -> nextStep());
        binding.prevStep.setOnClickListener(v -> prevStep());
        binding.tourProgress.setPositionListener(this::setPositionAdapter);
        binding.back.setOnClickListener(v -> back());
        // On a first view, this opens the page for stop_id. With the direction adapter, a stop at
        // list index 2 is page 5 and progress 2; an id that is not found gives list index 0, so
        // page 0 or page 1.
        if (progress_pos == 0) {
            int position = adapter.getItemPositionById(stop_id);

            binding.pager.setCurrentItem(position);
            binding.tourProgress.setPosition(adapter.getProgressPos(position));
        }
        // The page listener is added only below, so the buttons for the starting page are set
        // here.
        resfreshPosition();
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This fires for swipes as well as setCurrentItem calls, so the progress view
                // follows the pager whatever moved it.
                binding.tourProgress.setPosition(adapter.getProgressPos(position));
                resfreshPosition();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return binding.getRoot();
    }

    /**
     * Prev fades out on the first page, and next reads finish on the last. With 6 pages and page 5
     * current, pos becomes 6, which is not below 6, so finish is shown.
     */
    void resfreshPosition() {
        int count = binding.pager.getAdapter().getCount();
        int pos = binding.pager.getCurrentItem();
        if (pos == 0)
            hideByAlpha(binding.prevStep);
        else
            showByAlpha(binding.prevStep);
        pos++;
        if (pos < count) {
            binding.nextStep.setText(R.string.next_stop);
        } else {
            binding.nextStep.setText(R.string.finish);
        }

    }

    @Override
    public void onDestroyView() {
        // Kept so the next createContentView restores it; a saved 0 makes that view jump to
        // stop_id again.
        if (binding != null && binding.tourProgress != null)
            progress_pos = binding.tourProgress.getPosition();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    void nextStep() {
        // Past the last page, the button acts as back.
        int count = binding.pager.getAdapter().getCount();
        int pos = binding.pager.getCurrentItem() + 1;
        if (pos < count) {
            binding.pager.setCurrentItem(pos, true);
            binding.tourProgress.setPosition(adapter.getProgressPos(pos));
            // Scrolls so the current circle lands a tenth of the screen width from the left. With
            // circle x 420 on a 1080 px screen the scroll is 312, and values below 0 clamp to 0.
            int px = binding.tourProgress.getScreenPosition();
            px -= getResources().getDisplayMetrics().widthPixels / 10;
            if (px < 0)
                px = 0;
            binding.tourProgressScroll.smoothScrollTo(px, 0);
        } else {
            back();
        }
    }

    void prevStep() {
        int pos = binding.pager.getCurrentItem();
        // Nothing happens on the first page.
        if (pos > 0) {
            pos--;
            binding.pager.setCurrentItem(pos, true);
            binding.tourProgress.setPosition(adapter.getProgressPos(pos));
            int px = binding.tourProgress.getScreenPosition();
            px -= getResources().getDisplayMetrics().widthPixels / 10;
            if (px < 0)
                px = 0;
            binding.tourProgressScroll.smoothScrollTo(px, 0);
        }
    }

    /**
     * Default mappings for one page per stop: page and stop index are equal, and an id lookup
     * yields page 0.
     */
    private abstract class TourPageAdapter extends FragmentPagerAdapter {
        public TourPageAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        int getProgressPos(int position) {
            return position;
        }

        int getCurrentItem(int position) {
            return position;
        }

        int getItemPositionById(int item_id) {
            return 0;
        }
    }

    /**
     * Receives a tapped stop index from the progress view; moving the pager fires onPageSelected,
     * which then sets the progress from the page.
     */
    public void setPositionAdapter(int progress_pos) {
        binding.pager.setCurrentItem(adapter.getCurrentItem(progress_pos), true);
    }

    private class TourPageItemItemAdapter extends TourPageAdapter {

        public TourPageItemItemAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return entity != null ? entity.getTour_items_count() : 0;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            TourItemEntity item = new TourItemEntity();
            return MiniInfoStop.newInstance(entity.getTourItemEntities().get(position), position);
        }

        /**
         * The last matching item wins; with no match or no list, the first page is returned.
         */
        @Override
        int getItemPositionById(int item_id) {
            int pos = 0;
            if (entity != null && entity.getTourItemEntities() != null) {
                for (int i = 0; i < entity.getTourItemEntities().size(); i++) {
                    if (entity.getTourItemEntities().get(i).getId() == item_id) {
                        pos = i;
                    }
                }
            }
            return pos;
        }
    }

    private class TourPageDirItemAdapter extends TourPageAdapter {

        public TourPageDirItemAdapter(@NonNull FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return entity != null ? 2 * entity.getTour_items_count() : 0;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            TourItemEntity item = new TourItemEntity();
            // Page 2k is the direction to stop k and page 2k+1 is its info, so page 5 is the info
            // for index 2. An index past the list gets an empty TourItemEntity.
            int idx = position / 2;
            if (entity != null && entity.getTourItemEntities() != null) {
                if (idx < entity.getTourItemEntities().size())
                    item = entity.getTourItemEntities().get(idx);
            }
            if (position % 2 == 0)
                return MiniDirectionStop.newInstance(item, position);
            return MiniInfoStop.newInstance(item, position);
        }

        @Override
        int getProgressPos(int position) {
            // Pages 4 and 5 both map to stop 2.
            return position / 2;
        }

        @Override
        int getCurrentItem(int position) {
            // Stop k opens its direction page 2k. A stop index equal to the stop count would be
            // page 2n, past the end, so it maps to the last page 2n - 1.
            position *= 2;
            if (position != getCount()) //end
                return position;
            return getCount() - 1;
        }

        @Override
        int getItemPositionById(int item_id) {
            int pos = 0;
            if (entity != null && entity.getTourItemEntities() != null) {
                for (int i = 0; i < entity.getTourItemEntities().size(); i++) {
                    if (entity.getTourItemEntities().get(i).getId() == item_id) {
                        pos = i;
                    }
                }
            }
            // Opens the info page of the matched stop, so index 2 gives page 5; no match gives
            // page 1.
            return pos * 2 + 1;
        }
    }
}
