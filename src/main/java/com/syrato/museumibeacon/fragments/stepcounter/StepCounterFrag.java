/*
 * Shows a user's step counts on three switchable pages: a swipeable pager of per-day results, a
 * history list and a leaderboard. createContentView wires the tab buttons, arrows and lists to
 * adapters kept in fields. onViewCreated then starts three web-service requests: step counts for
 * the last 100 days, a fact message and the history. Each response callback posts to the UI thread
 * and pushes its data into the matching adapter or text view, and drops the update if the fragment
 * has no activity. Tab clicks go through selectPage, which fades one page in and the other two
 * out.
 */
package com.syrato.museumibeacon.fragments.stepcounter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.StepCounterEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.ws.WSStepCounter;
import com.syrato.museumibeacon.ws.WSStepCounterFacts;
import com.syrato.museumibeacon.ws.WSStepCounterHistory;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The fragment itself receives clicks and the results of all three requests, so every callback
 * works on the fields filled in createContentView.
 */
public class StepCounterFrag extends BaseFragment
        implements View.OnClickListener, WSStepCounterHistory.WSStepCounterHistoryResponse, WSStepCounterFacts.WSStepCounterFactsResponse, WSStepCounter.WSStepCounterGetResponse {


    public static StepCounterFrag newInstance() {
        return new StepCounterFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Inherited flags, set here before the content view is built.
        showHeader = true;
        showRowTitle = false;
    }

    private TextView title;

    /**
     * result, history and leaderboard are the tab buttons; the stepcounter_ views are the pages
     * those tabs switch between.
     */
    private View result, history, leaderboard;

    private View stepcounter_result, stepcounter_history, stepcounter_leaderboard;

    private RecyclerView leader_list;
    private LeaderAdapter leader_adapter;

    private TextView leaderboard_position;

    /**
     * Looks up every view that the click handler and the response callbacks use later. Those
     * callbacks use these fields directly, so each must be filled here.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.stepcounter_frag, container, false);

        title = content.findViewById(R.id.title);

        result = content.findViewById(R.id.result);
        result.setOnClickListener(this);

        history = content.findViewById(R.id.history);
        history.setOnClickListener(this);

        leaderboard = content.findViewById(R.id.leaderboard);
        leaderboard.setOnClickListener(this);

        stepcounter_result = content.findViewById(R.id.stepcounter_result);
        stepcounter_history = content.findViewById(R.id.stepcounter_history);
        stepcounter_leaderboard = content.findViewById(R.id.stepcounter_leaderboard);

        step_counter_fact = content.findViewById(R.id.step_counter_fact);

        {
            // The leaderboard's own button scrolls the list to the user's row; onClick handles it.
            stepcounter_leaderboard.findViewById(R.id.my_position).setOnClickListener(this);
            {
                // The result tab starts selected and its page visible; the other pages keep their
                // layout visibility until selectPage changes them.
                result.setSelected(true);
                stepcounter_result.setVisibility(View.VISIBLE);
                {
                    this.prev_result = stepcounter_result.findViewById(R.id.prev_result);
                    this.prev_result.setOnClickListener(this);

                    this.next_result = stepcounter_result.findViewById(R.id.next_result);
                    this.next_result.setOnClickListener(this);

                    this.pager_result = stepcounter_result.findViewById(R.id.pager_result);
                    // Starts with a null list, so the pager shows one blank zero page until the
                    // history response replaces the adapter.
                    this.pager_result.setAdapter(this.result_adapter = new ResultAdapter(null));
                    this.pager_result.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int pos) {

                            // Fades the arrows to match the position. With 3 pages, page 0 hides
                            // prev and shows next, page 1 shows both, and page 2 shows prev and
                            // hides next. result_adapter is read on each call, so this follows the
                            // adapter that the history response swaps in.
                            if (pos > 0) showByAlpha(prev_result);
                            else hideByAlpha(prev_result);

                            if (pos + 1 < result_adapter.getCount()) showByAlpha(next_result);
                            else hideByAlpha(next_result);
                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {
                        }
                    });
                }

                // history_list
                {
                    this.history_list = stepcounter_history.findViewById(R.id.history_list);
                    this.history_list.setLayoutManager(new LinearLayoutManager(this.getActivity()));
                    // The adapter is kept in a field so that stepCounterHistoryResponse can
                    // refresh it.
                    this.history_list.setAdapter(this.history_adapter = new HistoryAdapter(inflater));
                }

                // leader_list
                {
                    this.leader_list = stepcounter_leaderboard.findViewById(R.id.leader_list);
                    this.leader_list.setLayoutManager(new LinearLayoutManager(this.getActivity()));
                    this.leader_list.setAdapter(this.leader_adapter = new LeaderAdapter(inflater));
                }

                // This label is filled with the user's rank by stepCounterGetResponse.
                leaderboard_position = stepcounter_leaderboard.findViewById(R.id.leaderboard_position);
            }
        }

        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds a window in epoch seconds in the app's time zone. from is today with hour and
        // minute set to 0 and the current seconds kept, moved back 100 days (100 × 86,400 =
        // 8,640,000 seconds). to is today at 23:59 with the same seconds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(MuseumApp.getDefaultTimeZone());

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);

        long from = (calendar.getTimeInMillis() / 1000) - 100 * 24 * 60 * 60;
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        long to = calendar.getTimeInMillis() / 1000;

        // Nothing here orders the three responses; each callback updates only its own views.
        new WSStepCounter(getActivity(), from, to, this).async(this.getProgress());
        new WSStepCounterFacts(getActivity(), this).async(this.getProgress());
        new WSStepCounterHistory(getActivity(), this).async(this.getProgress());
    }

    @Override
    public void onClick(View v) {
        // The three tab buttons share selectPage; the other ids belong to the leaderboard and
        // pager controls.
        switch (v.getId()) {
            case R.id.result:
            case R.id.history:
            case R.id.leaderboard:
                selectPage(v.getId());
                break;
            case R.id.my_position: {
                // Scrolls to the index that LeaderAdapter.refresh recorded for the logged-in user.
                leader_list.smoothScrollToPosition(leader_adapter.getMyPosition());
            }
            break;
            // result
            case R.id.prev_result: {
                // Steps back one page with animation; onPageSelected then updates the arrows.
                this.pager_result.setCurrentItem(this.pager_result.getCurrentItem() - 1, true);
            }
            break;
            case R.id.next_result: {
                this.pager_result.setCurrentItem(this.pager_result.getCurrentItem() + 1, true);
            }
            break;
        }
    }

    /**
     * Sets the title for the chosen page, fades that page in and the other two out, then marks
     * only the matching tab as selected. An id other than the three tabs changes no page or title
     * but clears the selected state of all three tabs.
     */
    private void selectPage(int pageId) {
        switch (pageId) {
            case R.id.result: {
                title.setText(R.string.step_counter);

                showByAlpha(stepcounter_result);
                hideByAlpha(stepcounter_history);
                hideByAlpha(stepcounter_leaderboard);
            }
            break;

            case R.id.history: {

                title.setText(R.string.history);

                showByAlpha(stepcounter_history);
                hideByAlpha(stepcounter_result);
                hideByAlpha(stepcounter_leaderboard);
            }
            break;

            case R.id.leaderboard: {

                title.setText(R.string.leaderboard);

                showByAlpha(stepcounter_leaderboard);
                hideByAlpha(stepcounter_result);
                hideByAlpha(stepcounter_history);
            }
            break;
        }

        result.setSelected(pageId == R.id.result);
        history.setSelected(pageId == R.id.history);
        leaderboard.setSelected(pageId == R.id.leaderboard);
    }

    @Override
    public void stepCounterGetResponse(final ArrayList<StepCounterEntity> res) {
        // Fills the leaderboard first, so getMyPosition reflects this list, then shows the user's
        // 1-based rank: index 4 shows "#5".
        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
            public void run() {
                leader_adapter.refresh(res);
                leaderboard_position.setText(String.format(Locale.US, "#%d", (leader_adapter.getMyPosition() + 1)));
            }
        });
    }

    private TextView step_counter_fact;

    @Override
    public void stepCounterFactsResponse(final String message) {
        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // A null message clears the fact text instead of passing null to setText.
                step_counter_fact.setText(message == null ? "" : message);
            }
        });
    }

    @Override
    public void stepCounterHistoryResponse(final ArrayList<StepCounterEntity> res) {
        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
            public void run() {

                history_adapter.refresh(res);
                // The same list feeds both the history list and the result pager. The pager gets a
                // new adapter because ResultAdapter copies its list in the constructor and has no
                // refresh method.
                pager_result.setAdapter(result_adapter = new ResultAdapter(res));
                // Jumps to the last page, the latest entry or the blank entry when there is no
                // data; getCount() - 1 is never negative because of it.
                pager_result.setCurrentItem(result_adapter.getCount() - 1, false);
            }
        });
    }


    // result
    private ViewPager pager_result;
    private ResultAdapter result_adapter;

    private View prev_result, next_result;

    private RecyclerView history_list;
    private HistoryAdapter history_adapter;

    /**
     * Pager adapter over its own copy of the day entries, one page per entry. It inflates pages on
     * demand and removes them in destroyItem.
     */
    private class ResultAdapter extends PagerAdapter {

        private ArrayList<StepCounterEntity> tab;

        public ResultAdapter(ArrayList<StepCounterEntity> list) {

            // The copy keeps the pager independent of later changes to the caller's list, which
            // the history adapter also holds.
            this.tab = list != null ? new ArrayList<>(list) : new ArrayList<>();
            // One blank entry is appended only when there is no data, so getCount() is never
            // below 1 and the pager shows a zero page in that case.
            if (this.tab.isEmpty()) this.tab.add(new StepCounterEntity()); // for empty state
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int pos) {

            // Each page is built fresh from the layout. An entry without a date, such as the blank
            // entry, shows 0 steps and 0 miles and leaves the date text as the layout has it.
            View item = getActivity().getLayoutInflater().inflate(R.layout.stepcounter_result_cell, parent, false);

            StepCounterEntity entity = tab.get(pos);

            TextView date = item.findViewById(R.id.date);
            TextView result = item.findViewById(R.id.result);
            TextView miles = item.findViewById(R.id.miles);

            if (entity != null && entity.getDate() != null) {
                date.setText(dateParser(entity.getDate()));
                // Steps get US digit grouping (12345 shows "12,345"). Miles are meters divided by
                // 1609 with one decimal, so 3218 meters shows "2.0".
                result.setText(String.format(Locale.US, "%,d", entity.getSteps()));
                miles.setText(String.format(Locale.US, "%.1f %s", entity.getMeters() / 1609, getString(R.string.miles)));
            } else {
                result.setText("0");
                miles.setText(String.format(Locale.US, "0 %s", getString(R.string.miles)));
            }

            parent.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added. isViewFromObject can compare by
            // identity because the page view itself is the key object.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Lists the history entries in the order given; refresh swaps in a new list and redraws all
     * rows.
     */
    private class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

        private LayoutInflater inflater;
        private ArrayList<StepCounterEntity> tab;

        public HistoryAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        /**
         * Keeps the caller's list itself, without copying it.
         */
        public void refresh(ArrayList<StepCounterEntity> tab) {
            this.tab = tab;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HistoryAdapter.ViewHolder(inflater.inflate(R.layout.stepcounter_history_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(tab.get(position));
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView date, result_steps, result_miles;

            public ViewHolder(View item) {
                super(item);

                this.date = item.findViewById(R.id.date);

                this.result_steps = item.findViewById(R.id.result_steps);
                this.result_miles = item.findViewById(R.id.result_miles);
            }

            void bind(StepCounterEntity entity) {

                // The date is set only when present. Steps show as plain digits, without the
                // grouping used in the pager, and miles are meters over 1609 to one decimal.
                if (entity.getDate() != null) this.date.setText(dateParser(entity.getDate()));

                this.result_steps.setText(String.valueOf(entity.getSteps()));
                this.result_miles.setText(String.format(Locale.US, "%.1f", entity.getMeters() / 1609));
            }
        }
    }

    /**
     * Turns a dash-separated date of three or more parts into "<short month> <first part>,<third
     * part>", reading the month from the second part; for example, "07-03-21" becomes "Mar 07,21".
     * With fewer than three parts the input comes back as it was. A non-numeric month, or one
     * whose index falls outside the month array, throws inside the try and also returns the input
     * unchanged.
     */
    private String dateParser(String date) {

        String[] res = date.split("-");

        if (res.length > 2) try {

            int month = Integer.parseInt(res[1]);
            // The month's number (1-12) picks its US short name.
            String shortMonth = DateFormatSymbols.getInstance(Locale.US).getShortMonths()[month - 1];

            date = String.format("%s %s,%s", shortMonth, res[0], res[2]);

        } catch (Exception e) {
            // unparsable date: keep the original text
        }
        return date;
    }


    // LeaderAdapter
    class LeaderAdapter extends RecyclerView.Adapter<LeaderAdapter.ViewHolder> {

        private LayoutInflater inflater;
        private ArrayList<StepCounterEntity> tab;

        /**
         * my_position is the index of the user's row. The two colors are resolved once in the
         * constructor so that bind can reuse them.
         */
        private int my_position, step_leader_me, step_leader_color;


        public LeaderAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            this.step_leader_me = inflater.getContext().getResources().getColor(R.color.step_leader_me);
            this.step_leader_color = inflater.getContext().getResources().getColor(R.color.step_leader_color);
        }

        /**
         * Takes the caller's list and records the first index whose email equals the session
         * login. If no entry matches, my_position keeps its earlier value, which is 0 before any
         * match.
         */
        public void refresh(ArrayList<StepCounterEntity> tab) {

            this.tab = tab;

            for (int i = 0; i < this.tab.size(); i++)
                if (this.tab.get(i).getEmail().contentEquals(WSBase.getSessionLogin())) {
                    this.my_position = i;
                    break;
                }
            
            notifyDataSetChanged();
        }

        public int getMyPosition() {
            return this.my_position;
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.stepcounter_leader_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(position, tab.get(position));
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView position, display_name, result_steps, result_miles;

            public ViewHolder(View item) {
                super(item);

                this.position = item.findViewById(R.id.position);
                this.display_name = item.findViewById(R.id.display_name);
                this.result_steps = item.findViewById(R.id.result_steps);
                this.result_miles = item.findViewById(R.id.result_miles);
            }

            void bind(int position, StepCounterEntity entity) {

                this.position.setText(String.format(Locale.US, "%d", (position + 1)));
                this.display_name.setText(entity.getDisplay_name());
                this.result_steps.setText(String.valueOf(entity.getSteps()));
                this.result_miles.setText(String.format(Locale.US, "%.1f", entity.getMeters() / 1609));

                // Both branches set the background and both text colors, so a recycled row that
                // was highlighted is reset when it is bound to another user.
                if (entity.getEmail().contentEquals(WSBase.getSessionLogin())) {
                    this.display_name.setBackgroundResource(R.drawable.step_leader_me);

                    this.result_steps.setTextColor(step_leader_me);
                    this.result_miles.setTextColor(step_leader_me);

                } else {

                    this.display_name.setBackgroundResource(R.drawable.step_leader_color);
                    this.result_steps.setTextColor(step_leader_color);
                    this.result_miles.setTextColor(step_leader_color);
                }

            }
        }
    }
}
