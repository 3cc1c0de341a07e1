/*
 * Shows a month calendar with per-day item counts and, below it, the items of the chosen day. The
 * fragment arguments pick one of three data sources: a ready list of zoo events, a zoo-events
 * request for one individual id, or per-month event-time and tour-time requests. Request results
 * are cached in sparse arrays keyed by year*100+month. countEvents turns a month's data into a
 * day-to-items map, and counters then pushes the counts into the calendar and re-runs selectedDay
 * to refresh the list. The four scratch Calendar fields are shared by both countEvents overloads.
 */
package com.syrato.museumibeacon.fragments.events;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.adapters.EventBaseAdapter;
import com.syrato.museumibeacon.adapters.EventsAdapter;
import com.syrato.museumibeacon.animations.ResizeAnimation;
import com.syrato.museumibeacon.databinding.FragmentEventsBinding;
import com.syrato.museumibeacon.entities.EventTimeEntity;
import com.syrato.museumibeacon.entities.TourTimeEntity;
import com.syrato.museumibeacon.entities.ZooEventEntity;
import com.syrato.museumibeacon.entities.ZooEventTimeEntity;
import com.syrato.museumibeacon.utils.DateHelper;
import com.syrato.museumibeacon.widgets.MonthCalendarView;
import com.syrato.museumibeacon.ws.WSAsync;
import com.syrato.museumibeacon.ws.WSEmpty;
import com.syrato.museumibeacon.ws.WSEventTime;
import com.syrato.museumibeacon.ws.WSTourTime;
import com.syrato.museumibeacon.ws.WSZooEvents;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Listens to its own calendar widget and to every web-service request it starts, so all results
 * arrive through the callback methods below.
 */
public class EventsFragment extends EventBaseAdapter implements View.OnClickListener, WSEventTime.WSEventTimeResponse, WSZooEvents.WSZooEventsListResponse, WSTourTime.WSTourTimeMonthResponse, WSEmpty.WSEmptyListener, MonthCalendarView.OnSelectedDay, MonthCalendarView.OnSelectedMonth, MonthCalendarView.OnResize {
    private FragmentEventsBinding binding;

    /**
     * Filled either from the arguments or by the zoo-events response. When non-null, every month
     * change recounts this list instead of fetching.
     */
    private ArrayList<ZooEventEntity> zoo_events;
    private boolean upcoming = false;
    /**
     * Stays 0 unless set through newInstanceForAnimal; only a value above 0 selects the
     * per-individual request.
     */
    private long zoo_indyvidual;

    /**
     * Items per day of month for the month counted last. Each countEvents call clears and rebuilds
     * it, and selectedDay reads it.
     */
    private SparseArray<ArrayList<EventsAdapter.ViewType>> viewTypes = new SparseArray<>();
    /**
     * Keyed by year*100 + 1-based month, so month 7 of year Y sits at Y*100+7.
     */
    private SparseArray<ArrayList<TourTimeEntity>> tours = new SparseArray<>();
    /**
     * selectedMonth treats a month as already loaded once it has an entry here.
     */
    private SparseArray<ArrayList<EventTimeEntity>> events = new SparseArray<>();

    /**
     * Scratch calendars reused by every count: from walks day by day, to marks the span end, and
     * first and end bound the counted month.
     */
    private Calendar from = Calendar.getInstance();
    private Calendar to = Calendar.getInstance();
    private Calendar first = Calendar.getInstance();
    private Calendar end = Calendar.getInstance();


    public static EventsFragment newInstance() {
        return new EventsFragment();
    }

    public static EventsFragment newInstanceForAnimal(long zoo_individual) {
        Bundle arguments = new Bundle();
        // This key must match the one onCreate reads back.
        arguments.putLong("zoo_indyvidual", zoo_individual);

        EventsFragment fragment = new EventsFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    public static EventsFragment newInstance(ArrayList<ZooEventEntity> events, boolean upcoming) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("zoo_events", events);
        arguments.putSerializable("upcoming", upcoming);

        EventsFragment fragment = new EventsFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("zoo_events")) {
            zoo_events = (ArrayList<ZooEventEntity>) getArguments().getSerializable("zoo_events");
        }
        if (getArguments() != null && getArguments().containsKey("upcoming")) {
            upcoming = getArguments().getBoolean("upcoming");
        }
        if (getArguments() != null && getArguments().containsKey("zoo_indyvidual")) {
            zoo_indyvidual = getArguments().getLong("zoo_indyvidual");
        }

        // Day boundaries and DAY_OF_MONTH in countEvents are computed in the app's default zone
        // rather than the device zone.
        from.setTimeZone(MuseumApp.getDefaultTimeZone());
        to.setTimeZone(MuseumApp.getDefaultTimeZone());
        first.setTimeZone(MuseumApp.getDefaultTimeZone());
        end.setTimeZone(MuseumApp.getDefaultTimeZone());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_events, container, false);

        binding.calendar.setOnSelectedDay(this);
        binding.calendar.setOnSelectedMonth(this);
        binding.calendar.setOnResize(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        binding.recyclerView.setAdapter((mAdapter = new EventsAdapter(this)));

        // Waits for the first layout pass so the calendar has a measured size, then removes itself
        // so this initial resize runs only once. Later size changes come through the OnResize
        // callback.
        binding.calendar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize(0, binding.calendar.getSize());
                binding.calendar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Later months sit at higher screen indexes, so "next" adds one and "prev" subtracts one.
        binding.nextMonth.setOnClickListener(v -> binding.calendar.setCurrentScreen(binding.calendar.getCurrentScreen() + 1, true));
        binding.prevMonth.setOnClickListener(v -> binding.calendar.setCurrentScreen(binding.calendar.getCurrentScreen() - 1, true));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Calendar current = Calendar.getInstance();
        // Today starts out selected, so the list refresh that follows the first count shows
        // today's items.
        setSelected(current);
        selected_day = current.get(Calendar.DAY_OF_MONTH);

        if (zoo_events != null) {
            // Calendar.MONTH is 0-based, while countEvents and the services take 1-based months,
            // hence the +1.
            countEvents(current.get(Calendar.YEAR), current.get(Calendar.MONTH) + 1, zoo_events, upcoming);

        } else if (zoo_indyvidual > 0) {
            (new WSZooEvents(getActivity(), 1, zoo_indyvidual, this)).async(getProgress());

        } else {

            (new WSAsync(getProgress(),
                    new WSEventTime(getActivity(), current.get(Calendar.YEAR), current.get(Calendar.MONTH) + 1, this),
                    new WSTourTime(getActivity(), current.get(Calendar.YEAR), current.get(Calendar.MONTH) + 1, this),
                    new WSEmpty(getActivity(), current.get(Calendar.YEAR) * 100 + current.get(Calendar.MONTH) + 1, this))).execute();

            // Starts right after the current-month request, preloading next, previous, two ahead
            // and two back. These results only fill the caches.
            loading(current.get(Calendar.YEAR), current.get(Calendar.MONTH), new int[]{1, -1, 2, -2}, 0);
        }
    }

    // Preloads the months at the given offsets one after another, without a progress indicator
    void loading(int year, int month, int[] selected, int index) {
        // Each step starts the next one only from its WSEmpty callback, so the offsets are fetched
        // one at a time in array order, and the chain stops after the last one.
        if (index >= selected.length) return;
        Calendar calendar = Calendar.getInstance();
        // month is 0-based here. add() carries over into the next year, so month 11 with offset 1
        // gives month 0 of the next year, sent as month 1.
        calendar.set(year, month, 1);
        calendar.add(Calendar.MONTH, selected[index]);
        (new WSAsync(
                new WSEventTime(getActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, this),
                new WSTourTime(getActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, this),
                new WSEmpty(getActivity(), calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1, (int response) -> loading(year, month, selected, index + 1)))).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.events);
    }

    @Override
    public void selectedMonth(int year, int selected_month) {
        int index = year * 100 + selected_month;
        // A day of -1 fails the range checks in selectedDay, so after a month change the list is
        // refreshed with no day and the no-events text is hidden.
        selected_day = -1;

        // In the individual mode, zoo_events stays null until its response arrives, so nothing is
        // counted before then.
        if (zoo_events != null || zoo_indyvidual > 0) {
            if (zoo_events != null)
                countEvents(year, selected_month, zoo_events, upcoming);
        } else if (events.indexOfKey(index) < 0) {
            (new WSAsync(
                    getProgress(),
                    new WSEventTime(getActivity(), year, selected_month, this),
                    new WSTourTime(getActivity(), year, selected_month, this),
                    new WSEmpty(getActivity(), index, this))).execute();
        } else {
            // Cached month: recounts from both caches, and countEvents accepts a missing tour list
            // as null.
            countEvents(year, selected_month, events.get(index), tours.get(index));
            selectedDay(year, selected_month, selected_day);
        }
    }

    @Override
    public void selectedDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();

        this.selected_year = year;
        // month arrives 1-based and is stored 0-based for Calendar.set.
        this.selected_month = month - 1;
        calendar.set(selected_year, selected_month, 1);

        // viewTypes has no entry for days without items or for day -1, so get returns null for
        // them.
        mAdapter.refresh(viewTypes.get(day));

        if (mAdapter.getItemCount() > 0) {
            hideByAlpha(binding.notEvents);
        } else if (day > 0 && day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            String content = getString(R.string.not_events_for) + " "
                    + (new DateFormatSymbols(Locale.getDefault())).getMonths()[month - 1]
                    + " " + day + ", " + year;
            binding.notEvents.setText(content);

            showByAlpha(binding.notEvents);
        } else hideByAlpha(binding.notEvents);

        // Only a day within the month's actual length becomes the new selection and is passed on
        // as milliseconds. Day 31 in a 30-day month leaves the earlier selection in place.
        if (day > 0 && day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            this.selected_year = year;
            this.selected_month = month - 1;
            this.selected_day = day;
            calendar.set(selected_year, selected_month, selected_day);

            setSelectedMs(calendar.getTimeInMillis());
        }
    }

    @Override
    public void resize(int oldHeight, int height) {
        ResizeAnimation a = new ResizeAnimation(binding.animContent, (View) binding.animContent.getParent());
        // Animates from the current layout height to the calendar height minus the reported size,
        // over half a second.
        a.setParams(binding.animContent.getLayoutParams().height, binding.calendar.getHeight() - height, -1, -1);
        a.setDuration(500);
        binding.animContent.startAnimation(a);
    }

    @Override
    public void eventTimeResponse(int year, int selected_month, ArrayList<EventTimeEntity> times) {
        int index = year * 100 + selected_month;
        // Only caches the list. Counting waits for emptyResponse, which the same WSAsync issues
        // with this month's key.
        events.put(index, times);
    }

    @Override
    public void tourTimeResponse(int year, int selected_month, ArrayList<TourTimeEntity> times) {
        int index = year * 100 + selected_month;
        tours.put(index, times);
    }

    @Override
    public void emptyResponse(int id) {
        // Decodes the key built as year*100+month; for example, id 123407 gives year 1234 and
        // month 7.
        int year = id / 100;
        int selected_month = id % 100;

        // Runs only for requests that pass this fragment as the listener. Preloaded months use a
        // lambda, so they are cached but not counted here.
        countEvents(year, selected_month, events.get(id), tours.get(id));
    }

    @Override
    public void zooEventsListResponse(ArrayList<ZooEventEntity> list) {
        zoo_events = list;
        Calendar current = Calendar.getInstance();
        // Counts against the current month, whatever month the calendar shows.
        countEvents(current.get(Calendar.YEAR), current.get(Calendar.MONTH) + 1, zoo_events, upcoming);
    }


    public void countEvents(int year, int calendar_month, ArrayList<EventTimeEntity> events, ArrayList<TourTimeEntity> tours) {
        // Starts from an empty map so only this month's items remain.
        viewTypes.clear();

        int month = calendar_month - 1;

        // first is midnight on day 1 and end is midnight on day 1 of the next month. The lenient
        // set() rolls month 12 over to January of the next year.
        first.set(year, month, 1, 0, 0, 0);
        end.set(year, month + 1, 1, 0, 0, 0);

        if (events != null && events.size() != 0) {
            for (EventTimeEntity event : events) {
                from.setTimeInMillis(event.getStart_date());
                to.setTimeInMillis(event.getEnd_date());
                to.set(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

                // The walk runs to the end of the end's day, so that day counts whatever its time.
                // Spans that began earlier are clamped to day 1 of this month, keeping their time
                // of day.
                if (from.before(first))
                    from.set(year, month, 1);

                // Advances one day per pass while inside both the span and the month. For example,
                // a span from day 30 of the previous month to day 2 is clamped to day 1 and adds
                // the event to days 1 and 2.
                while (from.getTimeInMillis() <= to.getTimeInMillis() && end.getTimeInMillis() > from.getTimeInMillis()) {

                    try {
                        // Read in the app zone set in onCreate, so an item counts toward the day
                        // in that zone.
                        int day = from.get(Calendar.DAY_OF_MONTH);
                        if (viewTypes.indexOfKey(day) < 0) {
                            viewTypes.put(day, new ArrayList<>());
                        }
                        viewTypes.get(day).add(new EventsAdapter.ViewType(event));
                    } catch (Exception e) {
                    }

                    from.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
        }

        if (tours != null && tours.size() != 0) {
            for (TourTimeEntity tour : tours) {
                try {
                    // Tours count only on their start day, read from the year-month-day text that
                    // DateHelper returns. Text that fails to split or parse drops that tour
                    // through the catch.
                    String[] date = DateHelper.getDateYMD(tour.getStart_date()).split("-");

                    int event_year = Integer.parseInt(date[0]);
                    int event_month = Integer.parseInt(date[1]);
                    int event_day = Integer.parseInt(date[2]);

                    // Compared against the 1-based calendar_month, so tours from other months are
                    // ignored.
                    if (year == event_year && calendar_month == event_month) {
                        if (viewTypes.indexOfKey(event_day) < 0) {
                            viewTypes.put(event_day, new ArrayList<>());
                        }
                        viewTypes.get(event_day).add(new EventsAdapter.ViewType(tour));
                    }
                } catch (Exception e) {
                }
            }
        }

        counters(year, calendar_month);
    }

    public void countEvents(int year, int calendar_month, ArrayList<ZooEventEntity> events, boolean upcoming) {
        viewTypes.clear();
        int month = calendar_month - 1;

        first.set(year, month, 1, 0, 0, 0);
        end.set(year, month + 1, 1, 0, 0, 0);

        if (events.size() != 0) {
            for (ZooEventEntity event : events) {
                if (event.getEvent_times() != null) {
                    for (ZooEventTimeEntity time : event.getEvent_times()) {

                        from.setTimeInMillis(time.getStart_date());
                        to.setTimeInMillis(time.getEnd_date());
                        to.set(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

                        if (from.before(first))
                            from.set(year, month, 1, from.get(Calendar.HOUR_OF_DAY), from.get(Calendar.MINUTE));

                        while (from.getTimeInMillis() <= to.getTimeInMillis() && end.getTimeInMillis() > from.getTimeInMillis()) {
                            try {

                                int day = from.get(Calendar.DAY_OF_MONTH);
                                if (viewTypes.indexOfKey(day) < 0) {
                                    viewTypes.put(day, new ArrayList<>());
                                }
                                // Each occurrence time gets its own item carrying both the event
                                // and that time, so an event with two times on one day appears
                                // twice.
                                viewTypes.get(day).add(new EventsAdapter.ViewType(event, time));
                            } catch (Exception e) {
                            }

                            from.add(Calendar.DAY_OF_MONTH, 1);
                        }
                    }
                }
            }
        }


        counters(year, calendar_month);
    }

    void counters(int year, int month) {
        // Indexed by day of month, 1 to 31. Slot 0 stays 0 because no day key is 0.
        int counter[] = new int[32];
        for (int n = 0; n < counter.length; n++) {
            counter[n] = 0;
        }

        for (int n = 0; n < viewTypes.size(); n++) {
            int key = viewTypes.keyAt(n);
            // Keys outside the array are skipped.
            if (key >= 0 && key < 32)
                counter[key] = viewTypes.get(key).size();
        }
        // month is passed on 1-based, as counted.
        binding.calendar.setEventConter(year, month, counter);

        if (getActivity() != null) {
            // runOnUiThread runs at once when already on the UI thread and posts otherwise. The
            // null check skips the refresh once the fragment is detached.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    selectedDay(year, month, selected_day);
                }
            });
        }
    }
}
