/*
 * Shows a month calendar and, below it, the event times for the selected day. Picking a month
 * clears the list and sets the month title. It then takes that month's event times from a
 * per-month cache, from local storage when offline, or from an async web request. countEvents then
 * sorts those times into per-day lists in viewTypes and pushes per-day counts to the calendar.
 * Picking a day shows that day's list from viewTypes, or a "no events" message. A row tap opens a
 * detail page for the matching event, found by id in all_events.
 */
package com.syrato.museumibeacon.miniapp.fragment.events;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.animations.ResizeAnimation;
import com.syrato.museumibeacon.databinding.MiniEventsFragmentBinding;
import com.syrato.museumibeacon.entities.EventEntity;
import com.syrato.museumibeacon.entities.EventTimeEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.NResImageView;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.ws.WSEventTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MiniEventsFragment extends BaseFragment
        implements MiniMonthCalendarView.OnResize, MiniMonthCalendarView.OnSelectedMonth,
        MiniMonthCalendarView.OnSelectedDay, WSEventTime.WSEventTimeResponse, MiniEventsListView.OnItemClickListener {

    /**
     * events caches each month's event times under the key year * 100 + month, so March 2024 is
     * 202403. viewTypes maps day of month to the event times touching that day, and holds only the
     * month countEvents last processed.
     */
    private SparseArray<ArrayList<EventTimeEntity>> events = new SparseArray<>(),
            viewTypes = new SparseArray<>();

    /**
     * These are reused, mutable scratch calendars in the app's default time zone, shared by every
     * countEvents call: from and to walk one event time, while first and end bound the month.
     */
    private Calendar from = Calendar.getInstance(MuseumApp.getDefaultTimeZone()),
            to = Calendar.getInstance(MuseumApp.getDefaultTimeZone()),
            first = Calendar.getInstance(MuseumApp.getDefaultTimeZone()),
            end = Calendar.getInstance(MuseumApp.getDefaultTimeZone());

    /**
     * No time zone is set here, so this formats in the device default zone, unlike the adapter's
     * formats, which use the app zone.
     */
    private SimpleDateFormat no_date_format = new SimpleDateFormat("MMM d, yyyy");

    /**
     * -1 means nothing is selected yet. The month is 1-based (1..12), not Calendar's 0-based
     * index.
     */
    protected int selected_year = -1, selected_month = -1, selected_day = -1;

    private EventsAdapter mAdapter;


    private MiniEventsFragmentBinding binding;
    /**
     * Loaded once in onViewCreated and keyed by event id, so event times can be resolved to their
     * event by getId().
     */
    private SparseArray<EventEntity> all_events;

    public static MiniEventsFragment newInstance() {
        return new MiniEventsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeader = false;
        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.mini_events_fragment, container, false);
        binding.calendar.setOnResize(this);
        binding.calendar.setOnSelectedDay(this);
        binding.calendar.setOnSelectedMonth(this);
        // The calendar's size is only known after the first layout, so the first resize waits for
        // it and the listener removes itself so it runs once.
        binding.calendar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize(0, binding.calendar.getSize());
                binding.calendar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        binding.list.setAdapter(mAdapter = new EventsAdapter());
        binding.list.setOnItemClickListener(this);

        binding.arrowNext.setOnClickListener(v -> {
            binding.calendar.setCurrentScreen(binding.calendar.getCurrentScreen() + 1, true);
        });

        binding.arrowBack.setOnClickListener(v -> {
            binding.calendar.setCurrentScreen(binding.calendar.getCurrentScreen() - 1, true);
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map lives in a field, so it survives view re-creation and the events are read only
        // once per fragment instance. A repeated id keeps the last event read.
        if (all_events == null) {
            all_events = new SparseArray<>();
            for (EventEntity event : EventEntity.read("")) {
                all_events.put(event.getId(), event);
            }
        }
        // When the view is recreated, the stored selection is restored. Otherwise today's date is
        // used, adding 1 because Calendar.MONTH is 0-based. The month is selected before the day
        // so the month's data is requested first.
        if (selected_year > 0 && selected_month > 0) {
            selectedMonth(selected_year, selected_month);
            selectedDay(selected_year, selected_month, selected_day);
        } else {
            Calendar calendar = Calendar.getInstance();
            selectedMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            selectedDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    public void selectedMonth(int selected_year, int selected_month) {
        mAdapter.refresh(null);
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(selected_year, selected_month - 1, 1, 0, 0, 0);
            String s = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            binding.monthName.setText(s + " " + selected_year);
        });

        int _key = selected_year * 100 + selected_month;
        // A month that is already cached, even with an empty list, is counted again without a new
        // request.
        if (events.indexOfKey(_key) >= 0) {
            countEvents(selected_year, selected_month, events.get(_key));
        } else if (WSBase.isOfflineMode())
            eventTimeResponse(selected_year, selected_month, EventTimeEntity.read(selected_year, selected_month));
        else
            new WSEventTime(getActivity(), selected_year, selected_month, this).async(getProgress());
    }

    @Override
    public void selectedDay(int selected_year, int selected_month, int selected_day) {
        // The selection is stored so that onViewCreated can restore it.
        this.selected_year = selected_year;
        this.selected_month = selected_month;
        this.selected_day = selected_day;

        Calendar calendar = Calendar.getInstance();
        calendar.set(selected_year, selected_month - 1, 1);
        mAdapter.refresh(null);
        // The adapter takes the viewTypes list itself, not a copy. A day with no events gives
        // null, so getCount is 0 and the no-content text shows.
        mAdapter.refresh(viewTypes.get(selected_day));

        if (mAdapter.getCount() > 0) {
            binding.noContentText.setVisibility(View.GONE);
        } else {
            Calendar v_calendar = Calendar.getInstance();
            // For example, day 5 of month 3 in 2024 renders as "Mar 5, 2024" on the line below the
            // not_events_for string.
            v_calendar.set(selected_year, selected_month - 1, selected_day, 0, 0, 0);
            String s = String.format("%s\n%s", getString(R.string.not_events_for), no_date_format.format(v_calendar.getTime()));
            binding.noContentText.setText(s);
            binding.noContentText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void resize(int top, int bottom) {
        // item_height is the height left in calendarContent below the calendar's bottom edge. top
        // is not used. For example, content 1000, calendar top 100 and size 600 give 300. At
        // density 2, p is 100, so the mask animates to 200 and the scroll content to 300, both
        // over 500 ms.
        int item_height = binding.calendarContent.getHeight() - binding.calendar.getTop() - bottom;
        int p = (int) (50 * getResources().getDisplayMetrics().density);

        ResizeAnimation calendarMaskAnimation = new ResizeAnimation(binding.eventCalendarMask);
        calendarMaskAnimation.setParams(binding.eventCalendarMask.getLayoutParams().height, item_height - p, -1, -1);
        calendarMaskAnimation.setDuration(500);
        binding.eventCalendarMask.startAnimation(calendarMaskAnimation);

        ResizeAnimation contentAnimation = new ResizeAnimation(binding.eventsScrollContent);
        contentAnimation.setParams(binding.eventsScrollContent.getLayoutParams().height, item_height, -1, -1);
        contentAnimation.setDuration(500);
        binding.eventsScrollContent.startAnimation(contentAnimation);

    }

    @Override
    public void eventTimeResponse(int year, int month, ArrayList<EventTimeEntity> events) {
        Log.e("eventtime", "eventTimeResponse " + year + ":" + month + " : " + events.size());
        // The month is cached before the UI update so that selecting it again skips the request.
        // Counting is posted to the UI thread because it updates the calendar view.
        this.events.put(year * 100 + month, events);
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> countEvents(year, month, events));
    }

    @Override
    public void onItemClicked(View view) {
        // The tag is the EventTimeEntity that getView set on the row view. The list view passes
        // that row view, not its wrapper.
        if (view != null && view.getTag() != null && view.getTag() instanceof EventTimeEntity) {
            EventTimeEntity eventTime = (EventTimeEntity) view.getTag();
            // The event is null when the time's id is not in all_events.
            addPage(MiniEventDetailFragment.newInstance(eventTime, all_events.get(eventTime.getId())));
        }
    }

    public void countEvents(int selected_year, int selected_month, ArrayList<EventTimeEntity> times) {
        viewTypes.clear();
        // first is midnight on day 1 of the month. end is day 1 of the next month: month index
        // selected_month rolls over, so (2024, 12) gives Jan 1, 2025 through Calendar's lenient
        // fields.
        first.set(selected_year, selected_month - 1, 1, 0, 0, 0);
        end.set(selected_year, selected_month, 1, 0, 0, 0);
        if (times != null && times.size() != 0)
            for (EventTimeEntity eventTimeEntity : times) {
                from.setTimeInMillis(eventTimeEntity.getStart_date());
                to.setTimeInMillis(eventTimeEntity.getEnd_date());
                to.set(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                // Clamping resets only year, month and day, so the walk keeps the start's time of
                // day. It runs to the end of the end's day: a 10:00 start ending at 09:00 on day 3
                // counts days 1 to 3.
                if (from.before(first)) from.set(selected_year, selected_month - 1, 1);
                // The walk stops at the end of the event or at the start of the next month,
                // whichever comes first.
                while (from.getTimeInMillis() <= to.getTimeInMillis() && end.getTimeInMillis() > from.getTimeInMillis()) {
                    try {
                        int day_of_month = from.get(Calendar.DAY_OF_MONTH);
                        // Keys are day of month 1..31. An event time spanning several days is
                        // added to each day's list.
                        if (viewTypes.indexOfKey(day_of_month) < 0) viewTypes.put(day_of_month, new ArrayList<>());
                        viewTypes.get(day_of_month).add(eventTimeEntity);
                    } catch (Exception e) {
                    }
                    // The walk moves one calendar day at a time and keeps the time of day.
                    from.add(Calendar.DAY_OF_MONTH, 1);
                }
            }


        // Indexed directly by day of month 1..31; index 0 stays 0. counter[d] is the number of
        // event times touching day d.
        int[] counter = new int[32];
        for (int i = 0; i < 32; i++) {
            counter[i] = 0;
        }

        for (int i = 0; i < viewTypes.size(); i++) {
            int v = viewTypes.keyAt(i);
            // The bounds check keeps the key inside the 32-slot array.
            if (v >= 0 && v < 32) {
                counter[v] = viewTypes.get(v).size();
            }
        }

        binding.calendar.setEventConter(selected_year, selected_month, counter);
    }

    /**
     * mData is the list handed in, not a copy, so add() appends into that same list. null means
     * empty.
     */
    private class EventsAdapter extends MiniEventsListView.ListBaseAdapter {
        private ArrayList<EventTimeEntity> mData;
        private SimpleDateFormat day_fromat, time_format;

        public EventsAdapter() {
            TimeZone timeZone = MuseumApp.getDefaultTimeZone();
            // Both formats use the app's time zone, so labels match the days countEvents assigned.
            this.day_fromat = new SimpleDateFormat("dd", Locale.getDefault());
            this.time_format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            this.day_fromat.setTimeZone(timeZone);
            this.time_format.setTimeZone(timeZone);
        }

        private void refresh(ArrayList<EventTimeEntity> list) {
            mData = list;
            notifyDataSetChanged();
        }

        public void add(ArrayList<EventTimeEntity> _list) {
            if (mData == null) refresh(_list);
            else {
                mData.addAll(_list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are not served here; clicks read the row's tag instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // convertView comes from MiniEventsListView's recycler and may still show a previous
            // row.
            if (convertView == null)
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.mini_event_row, viewGroup, false);

            NResImageView imageView = convertView.findViewById(R.id.image);
            TextView dayLabel = convertView.findViewById(R.id.dayLabel),
                    hourLabel = convertView.findViewById(R.id.hourLabel),
                    titleLabel = convertView.findViewById(R.id.titleLabel),
                    infoLabel = convertView.findViewById(R.id.infoLabel);

            EventTimeEntity time = mData.get(position);
            EventEntity event = all_events.get(time.getId());

            // The placeholder is set first so that a recycled view does not keep the previous
            // event's image.
            imageView.setImageResource(R.drawable.mini_roundrect_10_white);
            if (event != null) {
                if (!ResourceEntity.isEmpty(event.getDefault_image())) {
                    imageView.setImageResource(event.getDefault_image());
                }
                titleLabel.setText(event.getName());
            } else {
                titleLabel.setText("");
            }

            Date start_time = new Date(time.getStart_date());
            Date end_time = new Date(time.getEnd_date());

            // The day comes from the start only. The hour label reads like "10:00 AM -\n12:30 PM".
            dayLabel.setText(day_fromat.format(start_time));
            hourLabel.setText(time_format.format(start_time) + " -\n" + time_format.format(end_time));


            // The tag is read back in onItemClicked.
            convertView.setTag(time);
            return convertView;
        }

        /**
         * Rows keep their layout size. MiniEventsListView sizes them in layoutChild.
         */
        @Override
        public void resizeItem(View view, int padding, int height) {

        }
    }


}
