/*
 * Talks to the "triviaset" endpoint in three modes: listing sets, fetching one set's detail, and
 * posting a player's answers to get a score. Each constructor fills one of the three listener
 * fields, and deserializeResponse picks the mode from postJson first, then from id, so the
 * listener that was set is the one that hears back. The posted body adds a "user" object and an
 * optional username to the caller's answers.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.TriviaDetailEntity;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.ScavengerHuntHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSTriviaSet extends WSBase {
    private WSTriviaSetListener d_listener;
    private WSTriviaSetResultListener r_listener;
    private WSTriviaListListener l_listener;
    /**
     * Left at 0 by the posting constructor and -1 by the list constructor; only a positive value
     * selects the detail branch.
     */
    private long id;

    public interface WSTriviaSetListener {
        void triviaDetailResponse(TriviaDetailEntity entity);

        void error();
    }

    public interface WSTriviaSetResultListener {
        void triviaDetailResponse(int score, int totalScore);
    }


    public interface WSTriviaListListener {
        void triviaListResponse(ArrayList<TriviaDetailEntity> list);

        void error();
    }

    public WSTriviaSet(Context context, WSTriviaListListener listener) {
        super(context, "triviaset", addApp() + "&device_id=" + getUniqueID(context));
        l_listener = listener;
        id = -1;
    }

    public WSTriviaSet(Context context, long id, long item, WSTriviaSetListener listener) {
        // Example: id 0 with item 12 gives path "triviaset" and a query carrying "&item=12", and
        // because id is not positive the reply goes through the list branch, where d_listener
        // receives the first set.
        super(context, "triviaset" + (id > 0 ? "/" + id : ""), addApp() + (item > 0 ? "&item=" + item : "") + "&device_id=" + getUniqueID(context));
        d_listener = listener;
        this.id = id;
    }

    public WSTriviaSet(Context context, long triviaset_id, WSTriviaSetListener listener) {
        super(context, "triviaset" + (triviaset_id > 0 ? "/" + triviaset_id : ""), addApp() + "&device_id=" + getUniqueID(context));
        d_listener = listener;
        id = triviaset_id;
    }

    public WSTriviaSet(Context context, JSONObject jsonBody, WSTriviaSetResultListener listener) {
        super(context, "triviaset");
        r_listener = listener;
        if (jsonBody != null) {
            try {
                // Copies only the "all_answers" and "triviaset_id" keys into a new object, so
                // other keys the caller's object holds are not sent.
                postJson = new JSONObject(jsonBody, new String[]{"all_answers", "triviaset_id"});

                JSONObject user = new JSONObject();
                user.put("device_id", getUniqueID(mContext));
                user.put("app", MuseumApp.getAppId());
                user.put("session_id", EventLog.getSessionKey());
                postJson.put("user", user);

                String userName = ScavengerHuntHelper.getUserName();
                if (userName.length() > 0)
                    postJson.put("username", userName);

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while building the body drops the whole body rather than sending a
                // partial one.
                postJson = null;
            }
        }
    }

    @Override
    protected void deserializeResponse() {
        Log.d("WSTriviaSet", "" + this.responseCode + (responseString != null ? responseString : " "));
        // An empty or unparsed body ends here without calling any listener.
        if (jsonResponse == null)
            return;

        if (postJson != null) {
            int score = getInt(jsonResponse, "points");
            int totalScore = getInt(jsonResponse, "total_points");
            if (r_listener != null)
                r_listener.triviaDetailResponse(score, totalScore);
        } else if (id > 0) {
            TriviaDetailEntity entity = parseTriviaEntity(jsonResponse);
            if (d_listener != null)
                d_listener.triviaDetailResponse(entity);
        } else {
            ArrayList<TriviaDetailEntity> list = new ArrayList<TriviaDetailEntity>();
            JSONArray objects = getJSONArray(jsonResponse, "objects");

            for (int i = 0; i < objects.length(); i++) {
                try {
                    list.add(parseTriviaEntity(objects.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (l_listener != null)
                l_listener.triviaListResponse(list);
            // A detail request without an id lists the item's sets: the first one answers it.
            else if (d_listener != null && list.size() > 0)
                d_listener.triviaDetailResponse(list.get(0));
            else if (d_listener != null)
                d_listener.error();
        }
    }

    @Override
    protected void deserializeError() {
        // The result listener gets nothing on failure, as WSTriviaSetResultListener has no error
        // method.
        if (d_listener != null)
            d_listener.error();

        if (l_listener != null)
            l_listener.error();
    }


}
