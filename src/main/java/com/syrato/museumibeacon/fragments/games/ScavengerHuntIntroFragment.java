/*
 * Shows the intro screen for one scavenger hunt: its title, start date, HTML intro, points, a
 * chest view of per-stop outcomes, and three tabs for details, remaining stops and completed
 * stops. The hunt passed in the arguments fills the header. onViewCreated then fires two web
 * requests: one reloads the hunt into the inherited entity, and the other loads the user's results
 * into result and result_map. Each response callback refreshes the chest, the lists, the one-time
 * popup boxes and the date-driven start state on the UI thread, so whichever response arrives last
 * works with both. Before moving to the first stop or a chosen stop, starting needs a username,
 * which is either checked remotely or asked for in a dialog.
 */
package com.syrato.museumibeacon.fragments.games;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.ScavengerHuntUserResult;
import com.syrato.museumibeacon.databinding.FragmentScavengerHuntsIntroBinding;
import com.syrato.museumibeacon.databinding.ScavengerHuntStepRowBinding;
import com.syrato.museumibeacon.dialogs.ScavengerHuntName;
import com.syrato.museumibeacon.entities.ScavengerHuntsEntity;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.utils.ScavengerHuntHelper;
import com.syrato.museumibeacon.widgets.BoxBaseLayout;
import com.syrato.museumibeacon.widgets.TypefaceHelper;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.ws.WSCheckUsername;
import com.syrato.museumibeacon.ws.WSScavengerHunts;
import com.syrato.museumibeacon.ws.WSScavengerHuntsUserResult;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ScavengerHuntIntroFragment extends ScavengerHuntGameBase implements View.OnClickListener, WSScavengerHunts.ScavengerHuntResponse, WSScavengerHuntsUserResult.WSScavengerHuntsUserResultResponse {
    /**
     * Hunt id taken from the argument entity; both web requests and the username-free start path
     * key on it.
     */
    private int id;
    private String uuid;
    /**
     * Hunt as passed in the arguments; dates() reads the current date window from this copy, not
     * from the reloaded entity.
     */
    private ScavengerHuntsEntity item;
    private String device_id;
    private FragmentScavengerHuntsIntroBinding binding;
    private StepListAdapter remaining_adapter;
    private StepListAdapter completed_adapter;
    /**
     * With end_showed below, keeps each popup box to at most one showing per fragment instance,
     * even though showBoxes runs after every response.
     */
    private boolean verify_showed = false;
    private boolean end_showed = false;
    /**
     * Written by dates(): false when the hunt has ended or not yet begun. Taps on rows in the
     * remaining list only start a stop while it is true.
     */
    private boolean can_start = true;
    /**
     * Selected tab position: 0 details, 1 remaining, 2 completed. It lives on the instance, so it
     * survives a rebuild of the content view.
     */
    private int list_type = 0;

    /**
     * The entity is stored under "item" as a Serializable, and createContentView reads it back
     * under the same key.
     */
    public static ScavengerHuntIntroFragment newInstance(ScavengerHuntsEntity item) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);

        ScavengerHuntIntroFragment fragment = new ScavengerHuntIntroFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ScavengerHuntIntroFragment() {

        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentScavengerHuntsIntroBinding.inflate(inflater, container, false);
        device_id = WSBase.getUniqueID(getActivity());
        if (getArguments() != null && getArguments().containsKey("item")) {
            item = (ScavengerHuntsEntity) getArguments().getSerializable("item");
            binding.introTitle.setText(item.getName());
            ScavengerHuntsEntity.DateEntity currentDate = item.getCurrentDate();
            // Start date is shown in the device locale's medium style, or left empty when the hunt
            // has no current date.
            binding.introDate.setText(currentDate != null ? DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new Date(currentDate.getStart_date())) : "");
            HtmlHelper.initVebView(binding.introIntro);
            HtmlHelper.addWithColor(binding.introIntro, item.getIntro(), Color.BLACK);
            id = item.getId();
            uuid = ScavengerHuntHelper.getUUID(id);
        }
        // -1 means no specific stop, so startHunt goes to the first item.
        binding.introStart.setOnClickListener(view -> startHunt(-1));
        binding.showLeaderboard.setVisibility(item.hasLeaderboard() ? View.VISIBLE : View.GONE);
        binding.showLeaderboard.setOnClickListener(view -> {
            addPage(ScavengerHuntLeaderboardFragment.newInstance(getBundle()));
        });
        binding.showIntroduction.setOnClickListener(view -> showIntroduction());
        binding.resultStartHunt.setOnClickListener(view -> resultStartHunt());
        // The chest starts empty; refreshChestView sets the real count once the hunt's stops are
        // known.
        binding.chestView.setCount(0);
        // Both panels stay hidden until dates() or a button reveals them, and the "before" state
        // shows first.
        binding.scavIntro.setVisibility(View.GONE);
        binding.scavResult.setVisibility(View.GONE);
        binding.introBrfore.setVisibility(View.VISIBLE);
        binding.introOnTime.setVisibility(View.GONE);
        binding.remaining.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows in the remaining list start the hunt at their stop, while rows in the completed
        // list open that stop's result page.
        binding.remaining.setAdapter(remaining_adapter = new StepListAdapter(this::onClick));
        binding.completed.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.completed.setAdapter(completed_adapter = new StepListAdapter(this::onResult));
        binding.tabs.addTab(binding.tabs.newTab().setText(R.string.details));
        binding.tabs.addTab(binding.tabs.newTab().setText("Remaining"));
        binding.tabs.addTab(binding.tabs.newTab().setText("Completed"));
        // The first child of the TabLayout holds one view per tab; each TextView inside them gets
        // the regular app typeface.
        ViewGroup vg = (ViewGroup) binding.tabs.getChildAt(0);
        Typeface typeface = TypefaceHelper.getTypeface(getActivity(), TypefaceHelper.TypefaceName.tf_regular);
        for (int j = 0; j < vg.getChildCount(); j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps straight onto list_type, so the order of the three addTab
                // calls above fixes the meaning of 0, 1 and 2.
                list_type = binding.tabs.getSelectedTabPosition();
                showList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Applies the current list_type before any tab is selected. If the view is rebuilt with a
        // non-zero list_type, the saved tab is reselected, and its listener calls showList again.
        showList();
        if (list_type > 0 && list_type < binding.tabs.getTabCount()) {
            binding.tabs.getTabAt(list_type).select();
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the hunt is already loaded, the date state is drawn at once and the refresh runs
        // without a progress indicator; otherwise the first load shows progress.
        if (entity != null) {
            dates();
            new WSScavengerHunts(getActivity(), id, this).async();
        } else {
            new WSScavengerHunts(getActivity(), id, this).async(getProgress());
        }
        // User results are always fetched, independently of the hunt request; the two callbacks
        // may arrive in either order.
        new WSScavengerHuntsUserResult(getActivity(), id, this).async(getProgress());
    }

    @Override
    public void onClick(View view) {
        // Only step rows react. The row's tag, set in bind(), is the stop whose id is passed on as
        // the starting stop.
        if (view.getId() == R.id.scavenger_hunt_step_row) {
            if (can_start && view.getTag() != null && view.getTag() instanceof ScavengerHuntsEntity.StopEntity) {
                startHunt(((ScavengerHuntsEntity.StopEntity) view.getTag()).getId());
            }
        }
    }

    public void onResult(View view) {
        // Opens the result page for a stop listed as completed, including pending and wrong
        // answers, because any non-zero result type counts as completed.
        if (view.getId() == R.id.scavenger_hunt_step_row && view.getTag() != null && view.getTag() instanceof ScavengerHuntsEntity.StopEntity) {
            addPage(ScavengerHuntStepResultFragment.newInstance(getBundleForResult((ScavengerHuntsEntity.StopEntity) view.getTag())));
        }
    }

    void showList() {
        binding.details.setVisibility(list_type == 0 ? View.VISIBLE : View.GONE);
        binding.remaining.setVisibility(list_type == 1 ? View.VISIBLE : View.GONE);
        binding.completed.setVisibility(list_type == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void scavengerHuntResponse(ScavengerHuntsEntity item) {
        // calcMaxPoints runs on the callback's thread before the UI update is posted.
        entity = item;
        calcMaxPoints();
        runOnUiThread(() -> {
            refreshChestView();
            showBoxes();
            dates();
            }
        );
    }

    @Override
    public void scavengerHuntsUserResultResponse(ScavengerHuntUserResult item) {
        result = item;
        // Rebuilt from scratch on each response, keyed by stop id; a duplicate stop id keeps the
        // last entry. When result is null the map stays empty and points are left untouched.
        result_map = new SparseArray<>();
        if (result != null) {
            points = result.getAllPoints();
            if (result.getStop_results() != null) {
                for (ScavengerHuntUserResult.StepResult stepResult : result.getStop_results()) {
                    result_map.put(stepResult.getScavenger_hunt_stop_id(), stepResult);
                }
            }
        }
        runOnUiThread(() -> {
           refreshChestView();
           showBoxes();
           dates();
            }
        );
    }

    void showBoxes() {

        // Needs both responses. A pending verification popup takes priority. The finished popup
        // can appear only on a later call, once verify_showed is set or nothing is pending, and
        // only if the result is verified and the hunt is finished.
        if (result != null && entity != null) {
            if (!verify_showed && isPending()) {
                showBoxBaseLayout(new NotVerifiedBox(getActivity()));
                verify_showed = true;
            } else if (result.isVerified() && !end_showed && isFinished()) {
                showBoxBaseLayout(new FinishedBox(getActivity()));
                end_showed = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshChestView();
    }

    void dates() {
        // Three cases by the current time. If the end has passed, the hunt is shown as finished.
        // If the start is still ahead, a countdown shows. Otherwise the hunt is running and can
        // start. With no current date, the panel is shown and only the points refresh.
        binding.scavIntro.setVisibility(View.VISIBLE);
        ScavengerHuntsEntity.DateEntity dateEntity = item.getCurrentDate();
        if (dateEntity != null) {
            // Positive while the hunt has not begun. For example, a start 90000 ms from now gives
            // 90000, which selects the countdown branch unless the end date has already passed.
            long start_in_ms = dateEntity.getStart_date() - System.currentTimeMillis();
            // The end check comes first, so a past end date always marks the hunt finished,
            // whatever the start date is.
            if (dateEntity.getEnd_date() < System.currentTimeMillis()) {
                binding.introState.setText("");
                binding.introBrfore.setVisibility(View.GONE);
                binding.introOnTime.setVisibility(View.VISIBLE);
                binding.discoveredView.setVisibility(View.GONE);
                binding.introStart.setText(String.format(Locale.getDefault(), "%s\n(%s)", getString(R.string.start_hunt), getString(R.string.finished)));
                binding.introStart.setEnabled(false);
                binding.introStart.setAlpha(0.6f);
                binding.resultStartHunt.setVisibility(View.GONE);
                can_start = false;
            } else if (start_in_ms > 0) {
                binding.introState.setText(ScavengerHuntHelper.diffMsToText(start_in_ms, "start"));
                binding.introBrfore.setVisibility(View.VISIBLE);
                binding.introOnTime.setVisibility(View.GONE);
                binding.discoveredView.setVisibility(View.VISIBLE);
                binding.introStart.setText(String.format(Locale.getDefault(),"%s\nYou can start in %s", getString(R.string.hint_next_step), ScavengerHuntHelper.diffMsToTimeText(start_in_ms)));
                binding.introStart.setEnabled(false);
                binding.introStart.setAlpha(0.6f);
                binding.resultStartHunt.setVisibility(View.GONE);
                can_start = false;
            } else {
                binding.introBrfore.setVisibility(View.GONE);
                binding.introOnTime.setVisibility(View.VISIBLE);
                binding.discoveredView.setVisibility(View.VISIBLE);
                binding.introStart.setText(R.string.hint_next_step);
                binding.introStart.setEnabled(true);
                binding.introStart.setAlpha(1);
                can_start = true;
                // The start buttons appear only while the inherited hasNextItem reports a further
                // stop.
                binding.introStart.setVisibility(hasNextItem() ? View.VISIBLE : View.GONE);
                binding.resultStartHunt.setVisibility(hasNextItem() ? View.VISIBLE : View.GONE);
            }
        }
        refreshPoints();
    }

    /**
     * Result codes used by the chest view and the row masks: 0 means no result for this stop, 1
     * waiting for review, 2 correct, 3 wrong.
     */
    int getResultType(int id) {
        if (result_map != null && result_map.indexOfKey(id) >= 0) {
            ScavengerHuntUserResult.StepResult result = result_map.get(id) ;
            if (result.isWaiting()) {
                return 1;
            } else {
                if (result.isAnswerCorrect()) {
                    return 2;
                } else {
                    return 3;
                }
            }
        }
        return 0;
    }

    /**
     * Walks the stops in entity order, so chest slot i matches stop i. Stops with any recorded
     * result, including pending ones, go to the completed list and the rest to remaining. Does
     * nothing until the hunt has loaded.
     */
    void refreshChestView() {
        if (entity != null && entity.getStops() != null) {
            ArrayList<ScavengerHuntsEntity.StopEntity> remaining = new ArrayList<>();
            ArrayList<ScavengerHuntsEntity.StopEntity> completed = new ArrayList<>();
            binding.chestView.setCount(entity.getStops().size());
            for (int i = 0; i < entity.getStops().size(); i++) {
                ScavengerHuntsEntity.StopEntity stepItem = entity.getStops().get(i);
                int type = getResultType(stepItem.getId());
                binding.chestView.setType(i, type);
                if (type > 0) {
                    completed.add(stepItem);
                } else {
                    remaining.add(stepItem);
                }
            }
            remaining_adapter.refresh(remaining);
            completed_adapter.refresh(completed);
        }
    }

    void refreshPoints() {
        binding.introPoints.setText(getPoints());
        binding.resultPoints.setText(getPoints());
    }

    /**
     * next <= 0 starts at the first item; a positive value is a stop id passed to showStep. A
     * stored username is checked remotely first, and otherwise a dialog asks for one.
     */
    void startHunt(int next) {
        String userName = ScavengerHuntHelper.getUserName();
        if (userName.length() > 0) {
            new WSCheckUsername(getActivity(), userName, (status, result) -> {
                // Proceeds on any status other than "not_allowed_username", including a null
                // status; a rejected name does nothing further.
                if (status == null || ! "not_allowed_username".contentEquals(status)) {
                    ScavengerHuntHelper.startHunt(entity.getId());
                    if (next <= 0) {
                        startFirstItem();
                    } else {
                        showStep(next);
                    }
                }
            }).async(getProgress());
        } else {
            new ScavengerHuntName(getActivity(), name -> {
                // A cancelled dialog or an empty name leaves the hunt unstarted and stores no
                // name.
                if (name != null && name.length() > 0) {
                    ScavengerHuntHelper.setUserName(name);
                    ScavengerHuntHelper.startHunt(entity.getId());
                    if (next <= 0) {
                        startFirstItem();
                    } else {
                        showStep(next);
                    }
                }
            }).show();
        }
    }

    void showIntroduction() {
        binding.scavIntro.setVisibility(View.VISIBLE);
        binding.scavResult.setVisibility(View.GONE);
        binding.introBrfore.setVisibility(View.GONE);
        binding.introOnTime.setVisibility(View.VISIBLE);
    }

    void resultStartHunt() {
        // Switches to the intro panel in its running layout before starting from the first item.
        binding.scavIntro.setVisibility(View.VISIBLE);
        binding.scavResult.setVisibility(View.GONE);
        binding.introBrfore.setVisibility(View.GONE);
        binding.introOnTime.setVisibility(View.VISIBLE);
        startHunt(-1);
    }

    class FinishedBox extends BoxBaseLayout {
        FinishedBox(Context context) {
            super(context, null);
            // Auto-hide time for the inherited box; the close button posts message 2 to the
            // inherited handler.
            hide_after_seconds = 100;
            LayoutInflater.from(context).inflate(R.layout.scavenger_hunts_result_finished, this, true).findViewById(R.id.close).setOnClickListener(view -> local_handler.sendEmptyMessage(2));
        }
    }

    class NotVerifiedBox extends BoxBaseLayout {
        NotVerifiedBox(Context context) {
            super(context, null);
            hide_after_seconds = 100;
            LayoutInflater.from(context).inflate(R.layout.scavenger_hunts_result_not_verified, this, true).findViewById(R.id.close).setOnClickListener(view -> local_handler.sendEmptyMessage(2));
        }
    }

    /**
     * Shared row adapter for both stop lists; only the click listener passed in differs, which
     * decides what a tap does.
     */
    class StepListAdapter extends RecyclerView.Adapter<StepListAdapter.ViewHolder> {
        private ArrayList<ScavengerHuntsEntity.StopEntity> tab = new ArrayList<>();
        private View.OnClickListener onClickListener;

        public StepListAdapter(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        /**
         * Replaces the list reference rather than copying it, then redraws every row.
         */
        public void refresh(ArrayList<ScavengerHuntsEntity.StopEntity> t) {
            tab = t;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public StepListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StepListAdapter.ViewHolder(ScavengerHuntStepRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(StepListAdapter.ViewHolder holder, int position) {
            ScavengerHuntsEntity.StopEntity item = tab.get(position);

            int resultType = 0;
            int gainedPoints = 0;
            // Same classification as getResultType, but it also takes the points earned when the
            // answer is correct, for the row's points text.
            if (result_map != null && result_map.indexOfKey(item.getId()) >= 0) {
                ScavengerHuntUserResult.StepResult result = result_map.get(item.getId()) ;
                if (result.isWaiting()) {
                    resultType = 1;
                } else {
                    if (result.isAnswerCorrect()) {
                        resultType = 2;
                        gainedPoints = result.getPoints();
                    } else {
                        resultType = 3;
                    }
                }
            }

            holder.bind(item, resultType, gainedPoints);
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private ScavengerHuntStepRowBinding binding;
            ViewHolder(ScavengerHuntStepRowBinding b) {
                super(b.getRoot());
                binding = b;
            }

            void bind(ScavengerHuntsEntity.StopEntity item, int resultType, int gainedPoints) {
                // Proof type string to icon: "location" 0, "photo" 1, "text" 2, "geo_location" 3.
                // Any other value leaves stepType at -1, and no icon is set.
                int stepType = -1;
                switch (item.getProof()) {
                    case "text":
                        stepType = 2;
                        break;
                    case "location":
                        stepType = 0;
                        break;
                    case "geo_location":
                        stepType = 3;
                        break;
                    case "photo":
                        stepType = 1;
                        break;
                }
                switch (stepType) {
                    case 0:
                        binding.icon.setImageResource(R.drawable.scav_location);
                        break;
                    case 1:
                        binding.icon.setImageResource(R.drawable.scav_photo);
                        break;
                    case 2:
                        binding.icon.setImageResource(R.drawable.scav_text);
                        break;
                    case 3:
                        binding.icon.setImageResource(R.drawable.scavenger_hunt_geolocation);
                        break;
                }
                // The overlay shows a tick for correct answers, an x for wrong ones and an
                // hourglass for pending ones; with no result the overlay is hidden but still takes
                // up its space.
                switch (resultType) {
                    case 2:
                        binding.mask.setVisibility(View.VISIBLE);
                        binding.mask.setImageResource(R.drawable.scav_tick);
                        binding.mask.setBackgroundResource(R.drawable.scav_outlinetick);
                        break;
                    case 3:
                        binding.mask.setVisibility(View.VISIBLE);
                        binding.mask.setImageResource(R.drawable.scav_x);
                        binding.mask.setBackgroundResource(R.drawable.scav_xoutline);
                        break;
                    case 1:
                        binding.mask.setVisibility(View.VISIBLE);
                        binding.mask.setImageResource(R.drawable.scav_hg);
                        binding.mask.setBackgroundResource(R.drawable.scav_hgoutline);
                        break;
                    default:
                        binding.mask.setVisibility(View.INVISIBLE);
                }
                // The stored index for this stop chooses which hint to display. For example, with
                // three hints an index of 1 shows the second hint, and an index of 3 blanks the
                // row.
                int hint_index = ScavengerHuntHelper.getSkippedHunt(item.getId());
                if (item.getHints() != null && hint_index < item.getHints().size()) {
                    ScavengerHuntsEntity.HintEntity hint = item.getHints().get(hint_index);
                    binding.name.setText(hint.getName());
                    binding.description.setText(HtmlHelper.fromHtml(hint.getDescription()));
                    // A wrong answer shows 0, a correct one shows the points earned, pending shows
                    // a label, and an unanswered stop shows the hint's available points.
                    switch (resultType) {
                        case 3:
                            binding.points.setText("0 pts");
                            break;
                        case 2:
                            binding.points.setText(String.format("%d pts", gainedPoints));
                            break;
                        case 1:
                            binding.points.setText(R.string.pending);
                            break;
                        default:
                            binding.points.setText(String.format("%d pts", hint.getPoints()));
                            break;
                    }
                } else {
                    binding.points.setText("");
                    binding.name.setText("");
                    binding.description.setText("");
                }

                if (onClickListener != null) {
                    binding.scavengerHuntStepRow.setOnClickListener(onClickListener);
                }
                // Tags the row with its stop so the click handlers can recover the stop from the
                // view.
                binding.scavengerHuntStepRow.setTag(item);
            }
        }
    }
}
