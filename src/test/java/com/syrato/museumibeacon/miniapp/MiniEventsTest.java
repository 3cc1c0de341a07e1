/*
 * Exercises the Events tab after a fresh launch, with app.json and event_times.json rewritten
 * through StandIn.data beforehand and restored in finally blocks. openEvents() reaches the tab by
 * touching the menu at a computed point, and tapDay() turns a day of a month into a touch on
 * MiniMonthCalendarView at that day's cell. Month titles are compared with names built from
 * Calendar in the default locale.
 */
package com.syrato.museumibeacon.miniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.StartApp;
import com.syrato.museumibeacon.entities.EventTimeEntity;
import com.syrato.museumibeacon.miniapp.fragment.MiniHtmlFragment;
import com.syrato.museumibeacon.miniapp.fragment.events.MiniEventDetailFragment;
import com.syrato.museumibeacon.miniapp.fragment.events.MiniEventsListView;
import com.syrato.museumibeacon.miniapp.fragment.events.MiniMonthCalendarView;
import com.syrato.museumibeacon.wsstub.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Locale;

/**
 * The mini app's Events tab, run on from the start: the month calendar of the cached event times
 * when the app has no calendar_url, the web calendar when it has one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiniEventsTest {

    @Test
    public void theCalendarListsEachDaysTimesAcrossTwoMonthsAndOpensAnEvent() throws Exception {
        StandIn.start();
        Path app = StandIn.data("museum/v1/app.json").toPath();
        String served = new String(Files.readAllBytes(app), StandardCharsets.UTF_8);
        // The festival's night: from the 25th at 15:00 to the 27th at 09:00.
        Path times = StandIn.data("offline/v1/event_times.json").toPath();
        String cached = new String(Files.readAllBytes(times), StandardCharsets.UTF_8);
        try {
            // The regex removes the calendar_url entry together with its trailing comma, so the
            // app has no calendar_url and shows the month calendar.
            Files.write(app, served.replaceAll("\"calendar_url\": \"[^\"]*\",", "").getBytes(StandardCharsets.UTF_8));
            // The extra time is inserted before the closing "\n]}", so this only works when the
            // cached file ends with exactly that text.
            Files.write(times, cached.replace("\n]}", ",\n  {\"id\": 1313, \"app\": 49, \"event_id\": 1302, \"start_time\": \"{month:25 15:00}\", \"end_time\": \"{month:27 09:00}\", \"hide_time\": false}\n]}")
                    .getBytes(StandardCharsets.UTF_8));
            StartApp start = openEvents();
            MiniMonthCalendarView calendar = start.find(R.id.calendar);
            // The current month, the one the calendar opens on.
            Calendar month = Calendar.getInstance();
            assertEquals(monthName(month), text(start, R.id.month_name));

            // The Lantern Festival runs from the 20th to the 22nd: each of its days lists it.
            for (int day = 20; day <= 22; day++) {
                tapDay(start, calendar, month, day);
                // The texts are passed as the failure message, so a failing day shows what was
                // listed.
                assertTrue(start.texts(), start.texts().contains("Lantern Festival"));
            }
            tapDay(start, calendar, month, 23);
            assertFalse(start.texts().contains("Lantern Festival"));
            // Its night is listed on its last day too.
            tapDay(start, calendar, month, 27);
            assertTrue(start.texts(), start.texts().contains("Lantern Festival"));

            // The arrows and a swipe change the month.
            Calendar next = Calendar.getInstance();
            // Calendar is lenient here, so day 40 rolls into the next month, e.g. in a 31-day
            // month it becomes the 9th of the following month.
            next.set(Calendar.DAY_OF_MONTH, 40);
            start.tap(R.id.arrow_next);
            assertEquals(monthName(next), text(start, R.id.month_name));
            start.tap(R.id.arrow_back);
            assertEquals(monthName(month), text(start, R.id.month_name));
            // The swipe runs right to left, which must move forward one month; the idle lets the
            // change settle.
            swipe(start.find(R.id.calendar));
            start.idle(10);
            assertEquals(monthName(next), text(start, R.id.month_name));

            // The next month's time is that of an event not in the cache: its page fetches it
            // from event/<id>.
            tapDay(start, calendar, next, next.get(Calendar.DAY_OF_MONTH));
            MiniEventsListView list = start.find(R.id.list);
            View row = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                // The first child of each row carries its EventTimeEntity as the tag; the row
                // whose time has id 1301 is kept, and row stays null if none matches.
                View time = ((ViewGroup) list.getChildAt(i)).getChildAt(0);
                if (((EventTimeEntity) time.getTag()).getId() == 1301) row = list.getChildAt(i);
            }
            start.tap(row);
            start.show();
            assertTrue(top(start) instanceof MiniEventDetailFragment);
            assertEquals("Conservation Lab Open Day", text(start, R.id.title));
        } finally {
            Files.write(app, served.getBytes(StandardCharsets.UTF_8));
            Files.write(times, cached.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void withACalendarUrlTheTabShowsTheWebCalendar() throws Exception {
        StartApp start = openEvents();
        assertTrue(top(start) instanceof MiniHtmlFragment);
        WebView page = start.find(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/media/pages/calendar.html"));
    }

    /** From the start, the user accepts the terms, dismisses the services' notice and taps the Events tab. */
    private static StartApp openEvents() throws Exception {
        StartApp start = new StartApp();
        start.run();
        start.tap(R.id.accept);
        start.tapText("OK");
        View menu = start.find(R.id.menu_view);
        // Events is the fourth of the menu's five tabs.
        touch(menu, menu.getWidth() * 7 / 10f, menu.getHeight() / 2f);
        start.idle(10);
        start.show();
        return start;
    }

    private static Fragment top(StartApp start) {
        return ((FragmentActivity) start.current).getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static String text(StartApp start, int id) {
        return ((TextView) start.find(id)).getText().toString();
    }

    private static String monthName(Calendar month) {
        return month.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + month.get(Calendar.YEAR);
    }

    private static void touch(View view, float x, float y) {
        // A down and an up at the same point, 50 ms apart, form a tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the day's cell where the calendar draws it: seven columns from Sunday, rows 11/15 of a column high. */
    private static void tapDay(StartApp start, MiniMonthCalendarView calendar, Calendar month, int day) throws Exception {
        start.show();
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts Sunday as 1, so a month starting on Wednesday (4) gives an offset of
        // 3, and day 20 falls in cell 3 + 19 = 22.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // Integer division: a column 90 px wide gives rows 90 * 11 / 15 = 66 px high.
        int column = calendar.getWidth() / 7, row = column * 11 / 15;
        // For cell 22 with column 90 and row 66: x = 90 * 1 + 45 = 135, and y = 4 * 66 - 22 + 33 =
        // 275.
        touch(calendar, column * (cell % 7) + column / 2f, (cell / 7 + 1) * row - row / 3f + row / 2f);
        start.idle(5);
    }

    private static void swipe(View view) {
        long t = SystemClock.uptimeMillis();
        // The drag runs from 90% to 10% of the width along the middle, in five moves 20 ms apart,
        // and the up comes at 120 ms.
        float from = view.getWidth() * 0.9f, to = view.getWidth() * 0.1f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, y, 0));
    }
}
