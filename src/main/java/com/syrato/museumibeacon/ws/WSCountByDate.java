/*
 * Fetches tour counts per date for the app and turns the array reply into a map from tour_date to
 * count for the listener.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WSCountByDate extends WSBase {

    public interface WSCountByDateResponse {
        public void countByDateResponse(Map<String, Integer> countMap);
        public void error();
    }


    WSCountByDateResponse listener = null;

    public WSCountByDate(Context context, WSCountByDateResponse listener) {
        super(context, "tour_time/count_by_date", addApp());
        // The reply is a bare array; deserializeResponse reads jsonArrayResponse directly and
        // relies on this flag.
        isResponseArray = true;
        this.listener = listener;
    }

    @Override
    protected void deserializeResponse() {
        Map<String, Integer> countMap = new HashMap<String, Integer>();

        for (int i = 0; i < jsonArrayResponse.length(); i++) {
            try {
                JSONObject jo = jsonArrayResponse.getJSONObject(i);
                String date = getStr(jo, "tour_date");
                int count = getInt(jo, "count");
                // A repeated date overwrites the earlier count, so
                // [{tour_date:d,count:2},{tour_date:d,count:5}] gives d→5; unreadable rows are
                // skipped.
                countMap.put(date, count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (listener!=null) {
            listener.countByDateResponse(countMap);
        }
    }

    @Override
    protected void deserializeError() {
        if(listener!=null) {
            listener.error();
        }
    }

}
