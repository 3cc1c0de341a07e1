/*
 * Formats and splits timestamps for display and for web-service parameters. A static block builds
 * every SimpleDateFormat once and pins most of them to the app's default time zone. The public
 * methods are thin wrappers that accept either epoch milliseconds or a Date. Time-of-day output
 * follows SettingsManager's short-format setting, switching between a 24-hour and a 12-hour form,
 * and the HTML variants wrap the AM/PM marker in superscript tags. The Calendar helpers and
 * getTimeAgo work from epoch milliseconds, and getTimeAgo turns a past timestamp into relative
 * wording.
 */
package com.syrato.museumibeacon.utils;

import com.syrato.museumibeacon.MuseumApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateHelper {
    /**
     * Millisecond units for getTimeAgo's thresholds.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    private final static SimpleDateFormat format_ymd;
    private final static SimpleDateFormat format_day;
    private final static SimpleDateFormat format_mid_day;
    private final static SimpleDateFormat format_time_long;
    private final static SimpleDateFormat format_time_short;
    private final static SimpleDateFormat event_row_day;
    private final static SimpleDateFormat format_event_WS_day ;
    private final static SimpleDateFormat format_WS_data ;
    private final static SimpleDateFormat format_month;
    private final static SimpleDateFormat week_day_long_format;
    private final static SimpleDateFormat week_month_day;
    private final static SimpleDateFormat date_time;

    static {
        // Applied to every format below except the two web-service formats, which keep the JVM
        // default time zone.
        TimeZone timeZone = MuseumApp.getDefaultTimeZone();
        format_ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        format_ymd.setTimeZone(timeZone);
        format_day = new SimpleDateFormat("MMM d, yy", Locale.getDefault());
        format_day.setTimeZone(timeZone);
        format_mid_day = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
        format_mid_day.setTimeZone(timeZone);
        // The 12- and 24-hour time formats use Locale.US, so the AM/PM marker and digits come out
        // in US form whatever the device language.
        format_time_long = new SimpleDateFormat("hh:mm a", Locale.US);
        format_time_long.setTimeZone(timeZone);
        format_time_short = new SimpleDateFormat("HH:mm", Locale.US);
        format_time_short.setTimeZone(timeZone);
        event_row_day = new SimpleDateFormat("d MMM", Locale.getDefault());
        event_row_day.setTimeZone(timeZone);
        // The literal 01 in the pattern means every day of a month formats to the same string,
        // ending in -01.
        format_event_WS_day = new SimpleDateFormat("yyyy-MM-01", Locale.US);
        format_WS_data = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format_month = new SimpleDateFormat("MMM", Locale.US);
        format_month.setTimeZone(timeZone);
        week_day_long_format = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault());
        week_day_long_format.setTimeZone(timeZone);
        week_month_day = new SimpleDateFormat("EEE, MMM d", Locale.getDefault());
        week_month_day.setTimeZone(timeZone);
        date_time = new SimpleDateFormat("MMM d, yyyy hh:mm a", Locale.getDefault());
        date_time.setTimeZone(timeZone);

    }
    public static String getDateTimeFormat(long time) {
        return getDateTimeFormat(new Date(time));
    }
    public static String getDateTimeFormat(Date date) {
        return date_time.format(date);
    }

    public static String getWeekDateFormat(long time) {
        return getWeekDateFormat(new Date(time));
    }
    public static String getWeekDateFormat(Date date) {
        return week_day_long_format.format(date);
    }

    public static String getWeekMonthDay(long time) {
        return getWeekMonthDay(new Date(time));
    }
    public static String getWeekMonthDay(Date date) {
        return week_month_day.format(date);
    }

    public static String getDayStr(long date) {
        return format_day.format(new Date(date));
    }
    public static String getDayStr(Date date) {
        return format_day.format(date);
    }
    public static String getTimeStr(long date) {
        return getTimeStr(new Date(date));
    }
    public static String getHtmlTimeStr(long date) {
        // In the 12-hour form, the space before AM/PM becomes an opening sup/small tag, so "03:05
        // PM" becomes "03:05<sup><small>PM</small></sup>".
        return SettingsManager.getShortTimeFormat() ? format_time_short.format(date)
                : format_time_long.format(date).replace(" ", "<sup><small>")+"</small></sup>";
    }
    /**
     * Returns the input unchanged when the short-format setting is on or the string does not parse
     * as HH:mm; otherwise it re-renders the time in the 12-hour form.
     */
    public static String formatToShort(String time) {
        if (SettingsManager.getShortTimeFormat()) {
            return time;
        } else {
            //ex: 11:00 => 11:00 AM
            try {
                Date date = format_time_short.parse(time);
                return format_time_long.format(date.getTime());
            } catch (Exception e) {}
        }
        return time;
    }
    public static String getTimeToHtml(long millis) {
        if (!SettingsManager.getShortTimeFormat()) {
            try {
                return format_time_long.format(millis).replace(" ", "<sup><small>")+"</small></sup>";
            } catch (Exception e) {}
        }
        // Also the fallback when formatting the 12-hour form throws.
        return format_time_short.format(millis);
    }

    /**
     * Same conversion as formatToShort, plus the superscript wrapping; input that does not parse
     * is returned unchanged.
     */
    public static String formatToHtmlFromShortIfNeed(String time) {
        if (SettingsManager.getShortTimeFormat()) {
            return time;
        } else {
            //ex: 11:00 => 11:00<sup><small>AM</small></sup>
            try {
                Date date = format_time_short.parse(time);
                return format_time_long.format(date.getTime()).replace(" ", "<sup><small>")+"</small></sup>";
            } catch (Exception e) {}
        }
        return time;
    }
    public static String getTimeStr(Date date) {
        return SettingsManager.getShortTimeFormat() ? format_time_short.format(date)
                : format_time_long.format(date);
    }
    /**
     * A parse failure of any kind yields the current time instead of null, so callers always get a
     * Date.
     */
    public static Date fromYMD(String date) {
        Date d = null;
        try {
            d = format_ymd.parse(date);
        } catch (Exception e) {
            d = new Date();
        }
        return d;
    }
    public static String getDateYMD(long date) {
        return getDateYMD(new Date(date));
    }
    public static String getDateYMD(Date date) {
        return format_ymd.format(date);
    }
    public static String getDate(long date) {
        return getDate(new Date(date));
    }
    public static String getDate(Date date) {
        return format_day.format(date);
    }
    public static String getMidDate(long date) {
        return getMidDate(new Date(date));
    }
    public static String getMidDate(Date date) {
        return format_mid_day.format(date);
    }

    public static String getEventWSDay(long date) {
        return format_event_WS_day.format(new Date(date));
    }
    public static String getWSData(long date) {
        return getWSData(new Date(date));
    }
    public static String getWSData(Date date) {
        return format_WS_data.format(date);
    }

    public static String get(long date) {
        return event_row_day.format(new Date(date));
    }

    /**
     * Days in the month that contains the timestamp, from the default Calendar; a February in a
     * leap year gives 29.
     */
    public static int getNumberOfDaysInParticularMonth(long date) {
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTimeInMillis(date);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getIndexDayOfMonth(long date) {
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTimeInMillis(date);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.MONTH is zero-based, so January returns 0 and December returns 11.
     */
    public static int getNumberOfMonth(long date) {
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTimeInMillis(date);
        return cal.get(Calendar.MONTH);
    }

    public static String getMonthInString(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        // Builds a new US-locale formatter on each call and upper-cases the short month name; the
        // time zone is the default one, not the app's.
        return new SimpleDateFormat("MMM", Locale.US).format(cal.getTime()).toUpperCase();
    }

    public static long getIntervalInDays(long dateBegin,long dateEnd) {

        // Truncates toward zero: 36 hours gives 1, and an end before the start gives a negative
        // count.
        return TimeUnit.DAYS.convert(dateEnd - dateBegin, TimeUnit.MILLISECONDS);
    }

    public static String getForumPostDateFormat(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.setTimeZone(MuseumApp.getDefaultTimeZone());
        SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy hh:mm z", Locale.getDefault());
        format.setTimeZone(cal.getTimeZone());
        // Upper-casing applies to the month name and the zone abbreviation in the result.
        return format.format(cal.getTime()).toUpperCase();
    }
    public static String getTimeAgo(long time) {
        // Values below 10^12 are read as seconds, so 1,500,000,000 becomes 1,500,000,000,000 ms.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = Calendar.getInstance().getTime().getTime();
        // Zero, negative and future timestamps all give the same "in the future" text.
        if (time > now || time <= 0) {
            return "in the future";
        }

        final long diff = now - time;
        // Example: a diff of 150,000 ms fails the one-minute and two-minute checks and lands in
        // the minutes branch, which gives "2 minutes ago" by integer division; a diff of 24 hours
        // or more falls through to the absolute forum date.
        if (diff < 3000) {
            return "Just now";
        } else if (diff < MINUTE_MILLIS) {
            return diff / SECOND_MILLIS + " seconds ago";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "A minute ago";
        } else if (diff < 60 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 2 * HOUR_MILLIS) {
            return "An hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else {
            return getForumPostDateFormat(time);
        }
    }
}
