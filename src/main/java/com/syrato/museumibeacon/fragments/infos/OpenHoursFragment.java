/*
 * Builds the opening-hours page from cached app data: a Monday-to-Sunday table, today's times, an
 * optional HTML description and a list of special dates, with a header photo loaded separately.
 * createContentView reads WSApp.getOpeningHours and the hours_description parameter and fills all
 * rows at once. The two date formats it creates are also used by times and date, so those helpers
 * can only run after it. onViewCreated then fetches the about data unless a photo is already held,
 * and aboutResponse applies the photo on the UI thread.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentOpenHoursBinding;
import com.syrato.museumibeacon.databinding.OpenHourRowBinding;
import com.syrato.museumibeacon.entities.AboutEntity;
import com.syrato.museumibeacon.entities.OpeningHoursEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.SquareImageEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.CaseText;
import com.syrato.museumibeacon.utils.DateHelper;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.ws.WSAbout;
import com.syrato.museumibeacon.ws.WSApp;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OpenHoursFragment extends BaseFragment implements WSAbout.WSAboutResponse {

    private static final String[] days = {"MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY"};
    /**
     * View binding, set in createContentView and read again by initImage.
     */
    private FragmentOpenHoursBinding b;
    private OpeningHoursEntity opening;
    private String description;
    /**
     * Header photo from the about data; it is kept when the view is rebuilt, so the fetch is
     * skipped once a photo is known.
     */
    private SquareImageEntity photo;

    private SimpleDateFormat time_service;
    private SimpleDateFormat format_ymd;

    public static OpenHoursFragment newInstance() {
        return new OpenHoursFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        b = FragmentOpenHoursBinding.inflate(inflater, container, false);
        opening = WSApp.getOpeningHours();
        description = WSApp.getParametr("hours_description");

        // Service times arrive as 24-hour HH:mm:ss in the museum time zone and are parsed with a
        // fixed US locale, so parsing does not depend on the device language.
        time_service = new SimpleDateFormat("HH:mm:ss", Locale.US);
        time_service.setTimeZone(MuseumApp.getDefaultTimeZone());

        // Dates use yyyy-MM-dd in the museum zone, the form that today's date is compared against
        // for special days.
        format_ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        format_ymd.setTimeZone(MuseumApp.getDefaultTimeZone());
        Calendar current = Calendar.getInstance(MuseumApp.getDefaultTimeZone());
        // Maps Calendar's Sunday=1 to Saturday=7 onto Sunday=1 to Friday=6 and Saturday=0, the
        // same numbering as day_number below; e.g. Saturday gives 7 % 7 = 0.
        int today = (current.get(Calendar.DAY_OF_WEEK)) % 7;
        String today_ymd = format_ymd.format(current.getTime());

        String[] ds_symbols = new DateFormatSymbols().getWeekdays();


        // rows start on Monday; the weekday names are indexed 1 (Sunday) to 7 (Saturday)
        for (int i = 0; i < 7; i++) {
            // For example, i=0 gives 2 (Monday), i=5 gives 7 % 7 = 0 (Saturday) and i=6 gives 8 %
            // 7 = 1 (Sunday).
            int day_number = (i + 2) % 7;
            OpenHourRowBinding row = OpenHourRowBinding.inflate(inflater, b.weekHour, true);

            // day_number 0 has no weekday name of its own, so it is mapped back to
            // Calendar.SATURDAY (7).
            row.dayName.setText(ds_symbols[day_number == 0 ? Calendar.SATURDAY : day_number]);
            // A day counts as open only when both the start and the end time are present; if
            // either is missing the row shows closed.
            if (opening.getStartTime(i) != null && opening.getEndTime(i) != null) {
                row.hoursInfo.setText(times(opening.getStartTime(i), opening.getEndTime(i)));
                CaseText.setTextCase(row.hoursInfo, 0);
            } else {
                row.hoursInfo.setText(R.string.closed);
                row.hoursInfo.setAllCaps(true);
            }

            // Today's row is highlighted. When today has hours, its range is also shown in the
            // page header; when today is closed, both header texts are hidden.
            if (day_number == today) {
                row.dayName.setTextAppearance(R.style.HoursRowToday);
                row.hoursInfo.setTextAppearance(R.style.HoursRowToday);
                if (opening.getStartTime(i) != null && opening.getEndTime(i) != null) {
                    b.todayOpen.setVisibility(View.GONE);
                    b.todayTimes.setVisibility(View.VISIBLE);
                    b.todayTimes.setText(times(opening.getStartTime(i), opening.getEndTime(i)));
                } else {
                    b.todayOpen.setVisibility(View.GONE);
                    b.todayTimes.setVisibility(View.GONE);
                }

            }
        }

        // The description is rendered from HTML and hidden when it is absent or empty.
        if (description != null && description.length() > 0) {
            b.hoursDescription.setText(HtmlHelper.fromHtml(description));
            b.hoursDescription.setVisibility(View.VISIBLE);
        } else {
            b.hoursDescription.setVisibility(View.GONE);
        }


        if (opening.getSpecial() != null && opening.getSpecial().size() > 0) {
            for (OpeningHoursEntity.SpecialHour day : opening.getSpecial()) {

                OpenHourRowBinding row = OpenHourRowBinding.inflate(inflater, b.nextHolidays, true);
                // A special date equal to today's yyyy-MM-dd string gets the today style; every
                // other special date is given the normal row style explicitly.
                if (today_ymd.contentEquals(day.getDate())) {
                    row.dayName.setTextAppearance(R.style.HoursRowToday);
                    row.hoursInfo.setTextAppearance(R.style.HoursRowToday);
                } else {
                    row.dayName.setTextAppearance(R.style.HoursRowName);
                    row.hoursInfo.setTextAppearance(R.style.HoursRowName);
                }

                row.dayName.setText(date(day.getDate()));

                // A closed special day shows the closed text; otherwise its own start and end
                // times are formatted like the weekly ones.
                if (day.isClosed()) {
                    row.hoursInfo.setText(R.string.closed);
                    row.hoursInfo.setAllCaps(true);
                } else {
                    row.hoursInfo.setText(times(day.getStart_time(), day.getEnd_time()));
                }
            }
        } else {
            b.nextHolidays.setVisibility(View.GONE);
        }


        return b.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fetches when no photo is known yet; b is set in createContentView, so the else branch
        // can draw the header at once.
        if (photo == null || b == null) {
            new WSAbout(getActivity(), this).async(getProgress());
        } else {
            initImage();
        }
    }

    @Override
    public void aboutResponse(AboutEntity about) {
        // The photo is stored first and then applied on the UI thread; a null photo leads
        // initImage to the default header.
        photo = about.getPhoto_2();
        runOnUiThread(() -> initImage());
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.hours);
    }

    void initImage() {
        // Uses the full-size image when it is present, otherwise the bundled bg_ta drawable.
        if (photo != null &&  !ResourceEntity.isEmpty(photo.getFull())) {
            b.headImage.setImageResource(photo.getFull());
        } else {
            b.headImage.setImageResource(R.drawable.bg_ta);
        }
    }

    /**
     * Parses both service times, formats each with DateHelper.getTimeStr and joins them with " -
     * ". If either time fails to parse, the raw strings are returned separated by a space, e.g.
     * "9am" and "5pm" become "9am 5pm".
     */
    private String times(String s1, String s2) {
        try {
            Date time1 = time_service.parse(s1);
            Date time2 = time_service.parse(s2);

            return DateHelper.getTimeStr(time1.getTime()) + " - " + DateHelper.getTimeStr(time2.getTime());
        } catch (Exception e) {

        }
        return s1 + " " + s2;
    }

    /**
     * Turns a yyyy-MM-dd service date into DateHelper's mid-length form; if parsing fails, the
     * input string is returned unchanged.
     */
    private String date(String date_service) {
        String date_user = date_service;
        try {
            date_user = DateHelper.getMidDate(format_ymd.parse(date_service));
        } catch (Exception e) {
        }
        return date_user;
    }
}
