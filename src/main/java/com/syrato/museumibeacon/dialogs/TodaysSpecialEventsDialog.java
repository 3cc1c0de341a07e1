/*
 * Builds a full-screen dialog that reads a JSON array of events and shows the start and end date
 * of the first event, with a close button that dismisses it.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrato.museumibeacon.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodaysSpecialEventsDialog extends Dialog {

    public TodaysSpecialEventsDialog(Context context, String events) {
        super(context, R.style.normal_screen_dialog_witg_gradient);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_todays_special_events);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.normal_screen_dialog_witg_gradient;

        TextView dateStart = (TextView) findViewById(R.id.date_start);
        TextView dateEnd = (TextView) findViewById(R.id.date_end);

        // A malformed array, a missing start_time or end_time key or a non-numeric value is caught
        // here, so both date fields keep the text the layout gives them.
        try {
            JSONArray jsonArray = new JSONArray(events);
            // Only element 0 is read; an empty array leaves both fields untouched.
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // The JSON times are seconds and Date wants milliseconds, so a start_time of 90
                // becomes 90000.
                long start = jsonObject.getLong("start_time") * 1000;
                long end = jsonObject.getLong("end_time") * 1000;
                // The pattern gives day-month-year and formats in the device's default time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

                dateStart.setText(simpleDateFormat.format(new Date(start)));
                dateEnd.setText(simpleDateFormat.format(new Date(end)));
            }
        } catch (Exception ex) {
        }


        findViewById(R.id.close).setOnClickListener(v -> dismiss());
    }
}
