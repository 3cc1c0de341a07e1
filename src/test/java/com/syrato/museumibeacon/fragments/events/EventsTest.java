/*
 * Runs the full app's events screens with the default time zone set to New York for each test and
 * put back afterwards, so the days the tests compute match the app's. One test opens a multi-day
 * event from the calendar and checks its date line, the calendar insert for the chosen day, and
 * the tickets and share pages; it then checks a tour time's tour, the month arrows and the web
 * calendar entry. Another test feeds countEvents hand-built February 2027 times and counts each
 * day's listed entries. The third test checks today's page, an event running into today, and
 * switching days. The today and at helpers read the default zone, so they only give museum times
 * after the @Before step.
 */
package com.syrato.museumibeacon.fragments.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.entities.EventEntity;
import com.syrato.museumibeacon.entities.EventTimeEntity;
import com.syrato.museumibeacon.entities.TourTimeEntity;
import com.syrato.museumibeacon.fragments.HtmlFragment;
import com.syrato.museumibeacon.fragments.ShareFragment;
import com.syrato.museumibeacon.fragments.tours.TourDetailsFragment;
import com.syrato.museumibeacon.widgets.MonthCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The full app's events: the calendar with an event's page and a tour time's tour, the calendar's
 * month rule, the web calendar, and today's activities.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventsTest {

    /**
     * JUnit builds a new instance for each test, so this holds the zone from before that test's
     * change.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private StartApp app;
    private MainActivity main;

    /** The device is in the museum's time zone, so its today is the museum's. */
    @Before
    public void atTheMuseum() throws Exception {
        // This must come before start(), so the app works out its today in this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    @After
    public void back() {
        TimeZone.setDefault(zone);
    }

    /**
     * Each test calls this itself; it fills app and main, which listed() and the assertions read.
     */
    private void start() throws Exception {
        app = new StartApp();
        app.run();
        main = app.runFullApp(null);
    }

    /** Today (plus days) at the hour, in ms. */
    private static long today(int days, int hour) {
        Calendar c = Calendar.getInstance();
        // add rolls over month ends: on the 1st, today(-1, 10) is the last day of the month
        // before, at 10:00.
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private int listed() {
        RecyclerView list = app.find(R.id.recycler_view);
        // This counts the adapter's items, not the visible rows, so entries below the screen's
        // edge still count.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void theCalendarListsTodaysEventsAndToursAndOpensTheirPages() throws Exception {
        start();
        app.tapText("Events");
        assertTrue(main.getCurrentFragment() instanceof EventsFragment);
        assertTrue(app.texts(), app.texts().contains("Sketching in the Galleries"));
        assertTrue(app.texts().contains("Evening Concert"));
        assertTrue(app.texts().contains("Harbor Audio Tour"));

        // The three-day event's page.
        app.tapText("Sketching in the Galleries");
        assertTrue(main.getCurrentFragment() instanceof EventTimeDetailsFragment);
        SimpleDateFormat date = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        String page = app.texts();
        // The event runs from yesterday at 10:00 to tomorrow at 17:00. The page shows that span of
        // dates, then the daily hours.
        assertTrue(page, page.contains(date.format(today(-1, 10)) + " - " + date.format(today(1, 17)) + " | 10:00 AM - 5:00 PM"));
        assertTrue(page.contains("Buy Tickets | Registration | More Info | Add to calendar"));

        // Added to the calendar on the day chosen.
        app.find(R.id.add_to_calendar).performClick();
        Intent insert = shadowOf(main).peekNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        // The begin time is the day chosen on the calendar, which is today by default, at the
        // event's 10:00. It is not the event's first day, yesterday.
        assertEquals(today(0, 10), insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals("Sketching in the Galleries", insert.getStringExtra(CalendarContract.Events.TITLE));

        app.tap(R.id.buy_tickets);
        assertTrue(((HtmlFragment) main.getCurrentFragment()).getArguments().getString("url").endsWith("/media/pages/tickets-1851.html"));
        // Each back press is followed by an idle, so the fragment pop completes before the next
        // tap.
        main.onBackPressed();
        app.idle(10);
        app.tap(R.id.share);
        assertTrue(main.getCurrentFragment() instanceof ShareFragment);
        assertTrue(app.texts(), app.texts().contains("Bring a pencil: three days of drawing with the museum's artists."));
        main.onBackPressed();
        app.idle(10);
        // This second press leaves the event page for the calendar, where the tour time is listed.
        main.onBackPressed();
        app.idle(10);

        // A tour time opens its tour.
        app.tapText("Harbor Audio Tour");
        assertTrue(main.getCurrentFragment() instanceof TourDetailsFragment);
        assertTrue(app.texts(), app.texts().startsWith("Tour | Harbor Audio Tour"));
        main.onBackPressed();
        app.idle(10);

        // The arrows turn to the next and the previous month.
        MonthCalendarView calendar = app.find(R.id.calendar);
        // The screen index goes up by one per month, so the arrows are checked as a step of +1 and
        // back.
        int month = calendar.getCurrentScreen();
        app.tap(R.id.next_month);
        assertEquals(month + 1, calendar.getCurrentScreen());
        app.tap(R.id.prev_month);
        assertEquals(month, calendar.getCurrentScreen());

        // The app sets a web calendar: its menu entry opens it.
        main.onMenuClick(R.id.l_menu_web_calendar, null);
        app.idle(10);
        assertTrue(((HtmlFragment) main.getCurrentFragment()).getArguments().getString("url").endsWith("/media/pages/calendar.html"));
    }

    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        // month is 1-based here and converted to Calendar's 0-based field, so at(2027, 2, ...) is
        // in February.
        c.set(year, month - 1, day, hour, 0, 0);
        return c.getTimeInMillis();
    }

    private static EventTimeEntity eventTime(long start, long end) {
        // Every made-up time shares id 1859; only the event's name is set, because that is all the
        // list shows.
        EventTimeEntity time = new EventTimeEntity(1859, start, end);
        EventEntity event = new EventEntity();
        event.setName("Night of the Lanterns");
        time.setEvent(event);
        return time;
    }

    private static TourTimeEntity tourTime(long start) {
        TourTimeEntity time = new TourTimeEntity();
        time.setTour_name("Lantern Walk");
        time.setStart_date(start);
        // Each tour lasts one hour from its start.
        time.setEnd_date(start + 3600000);
        return time;
    }

    @Test
    public void aMonthCountsEachDayOfAnEventWithinItAndATourOnItsStartDay() throws Exception {
        start();
        app.tapText("Events");
        EventsFragment events = (EventsFragment) main.getCurrentFragment();
        // Worked through for February: Jan 30 to Feb 2 gives days 1 and 2, and Feb 27 to Mar 3
        // gives 27 and 28. Feb 14 at 15:00 to Feb 16 at 09:00 still gives 14, 15 and 16, though it
        // ends at an earlier hour than it starts. The Mar 1 tour gives nothing.
        List<EventTimeEntity> times = List.of(
                eventTime(at(2027, 1, 30, 10), at(2027, 2, 2, 12)),   // from the month before
                eventTime(at(2027, 2, 27, 18), at(2027, 3, 3, 9)),    // into the month after
                eventTime(at(2027, 2, 14, 15), at(2027, 2, 16, 9)));  // ending earlier in the day than it starts
        List<TourTimeEntity> tours = List.of(tourTime(at(2027, 2, 10, 11)), tourTime(at(2027, 3, 1, 11)));
        events.countEvents(2027, 2, new ArrayList<>(times), new ArrayList<>(tours));

        // Days 1-2, 14-16 and 27-28 of the events, 10 of the tour; none past the 28th.
        int[] expected = {0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0};
        for (int day = 1; day <= 31; day++) {
            events.selectedDay(2027, 2, day);
            // The idle lets the list rebuild for the selected day before it is counted.
            app.idle(1);
            assertEquals("February " + day, expected[day], listed());
        }
    }

    @Test
    public void todaysActivitiesShowTheDaysEventsToursAndHours() throws Exception {
        start();
        main.onMenuClick(R.id.l_menu_todays, null);
        app.idle(10);
        assertTrue(main.getCurrentFragment() instanceof TodaysFragment);
        String page = app.texts();
        assertTrue(page, page.contains("Sketching in the Galleries") && page.contains("Evening Concert") && page.contains("Harbor Audio Tour"));
        Calendar today = Calendar.getInstance();
        // The label is the default locale's long weekday name in upper case.
        assertEquals(today.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).toUpperCase(), ((TextView) app.find(R.id.day_label)).getText());
        String hours = ((TextView) app.find(R.id.hours_label)).getText().toString();
        assertTrue(hours, hours.equals("Closed") || hours.startsWith("10:30"));
        // An event from the afternoon two days ago to this morning is listed today too.
        ((TodaysFragment) main.getCurrentFragment()).eventTimeResponse(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                new ArrayList<>(List.of(eventTime(today(-2, 15), today(0, 9)))));
        app.idle(1);
        assertTrue(app.texts(), app.texts().contains("Night of the Lanterns"));

        // Another day of the week's row: only the three-day event.
        int other = today.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? -1 : 1;
        today.add(Calendar.DAY_OF_MONTH, other);
        app.tapText(String.valueOf(today.get(Calendar.DAY_OF_MONTH)));
        page = app.texts();
        // The three-day event covers yesterday through tomorrow, so either neighbouring day lists
        // it; the concert is only today.
        assertTrue(page, page.contains("Sketching in the Galleries") && !page.contains("Evening Concert"));

        // Going back to today lists the tour time again before it is tapped.
        today.add(Calendar.DAY_OF_MONTH, -other);
        app.tapText(String.valueOf(today.get(Calendar.DAY_OF_MONTH)));
        app.tapText("Harbor Audio Tour");
        assertTrue(main.getCurrentFragment() instanceof TourDetailsFragment);
        assertTrue(app.texts(), app.texts().startsWith("Tour | Harbor Audio Tour"));
    }
}
