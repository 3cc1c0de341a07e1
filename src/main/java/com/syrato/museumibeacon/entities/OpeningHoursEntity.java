/*
 * Models a site's opening times as a weekly schedule of seven start and end strings plus a list of
 * dated exceptions. getOpenParametr gives the hours for one day. An exception whose date text
 * matches wins, and otherwise a SpecialHour is built from that weekday's slot.
 */
package com.syrato.museumibeacon.entities;

import com.syrato.museumibeacon.utils.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class OpeningHoursEntity {
    private String normal_start_time[];
    private String normal_end_time[];
    private ArrayList<SpecialHour> specials;

    /**
     * Holds one day's hours, with closed marking a day without opening times.
     */
    public static class SpecialHour {
        private boolean closed;
        private String date;
        private String end_time;
        private String start_time;

        public SpecialHour(String date, String start_time, String end_time) {
            this.date = date;
            this.end_time = end_time;
            this.start_time = start_time;

            // The day counts as closed when either time is null or shorter than two characters,
            // for example start "" or end null.
            this.closed = start_time == null || end_time == null ||
                start_time.length() < 2 || end_time.length() < 2;
        }
        public SpecialHour(boolean closed, String date, String start_time, String end_time) {
            this.closed = closed;
            this.date = date;
            this.end_time = end_time;
            this.start_time = start_time;
        }

        public boolean isClosed() {
            return closed;
        }

        public void setClosed(boolean closed) {
            this.closed = closed;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }

    public OpeningHoursEntity() {
        normal_end_time = new String[7];
        normal_start_time = new String[7];
    }

    /**
     * Indices wrap modulo 7, so index 7 writes slot 0 (Monday). index must be non-negative,
     * because a negative remainder is not a valid array index.
     */
    public void setTimes(int index, String start_time, String end_time) {
        normal_start_time[index % this.normal_start_time.length] = start_time;
        normal_end_time[index % this.normal_end_time.length] = end_time;
    }

    public String getStartTime(int index) {
        return normal_start_time[index % this.normal_start_time.length];
    }

    public String getEndTime(int index) {
        return normal_end_time[index % this.normal_start_time.length];
    }

    public ArrayList<SpecialHour> getSpecial() {
        return specials;
    }

    public void setSpecial(ArrayList<SpecialHour> special) {
        this.specials = special;
    }

    public void addSpecial(SpecialHour value) {
        if (this.specials == null) {
            this.specials = new ArrayList<>();
        }
        this.specials.add(value);
    }

    /**
     * Exception dates are compared with the text from DateHelper.getWSData, so stored dates must
     * use that same format. The first matching exception is returned. The fallback is marked
     * closed when the weekday has no times set.
     */
    public SpecialHour getOpenParametr(Calendar date) {
        String date_str = DateHelper.getWSData(date.getTime());
        int weekday = date.get(Calendar.DAY_OF_WEEK);
        // index 0 is Monday
        weekday = (weekday + 5) % 7;

        if (specials != null) {
            for(SpecialHour sh: specials) {
                if (sh.getDate().contentEquals(date_str)) {
                    return sh;
                }
            }
        }
        return new SpecialHour(date_str, getStartTime(weekday), getEndTime(weekday));
    }
}
