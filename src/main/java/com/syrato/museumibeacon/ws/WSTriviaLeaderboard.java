/*
 * Downloads up to 1000 leaderboard rows for one trivia set and hands them to a
 * TriviaLeaderboardResponse as TriviaLeaderboardEntity objects, or calls its error method when the
 * request fails.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.entities.TriviaLeaderboardEntity;

import java.util.ArrayList;

import org.json.JSONObject;

public class WSTriviaLeaderboard extends WSBase {
    private TriviaLeaderboardResponse listener;
    private int id;

    public WSTriviaLeaderboard(Context context, int id, TriviaLeaderboardResponse listener) {
        super(context, null, "v1", "triviaset/" + id + "/leaderboard", "limit=1000&" + addAppId());
        this.listener = listener;
        this.id = id;
        // Marks the reply as a JSON array; deserializeResponse reads only jsonArrayResponse, and a
        // null array yields an empty list.
        isResponseArray = true;
    }

    @Override
    protected void deserializeResponse() {
        Log.e("TriviaLeaderboard", responseString);
        ArrayList<TriviaLeaderboardEntity> list = new ArrayList<>();
        if (jsonArrayResponse != null) {
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                // Any exception in a row, such as a missing field, drops just that row silently,
                // and the other rows are still delivered.
                try {
                    JSONObject json = jsonArrayResponse.getJSONObject(i);

                    TriviaLeaderboardEntity e = new TriviaLeaderboardEntity();
                    e.setDevice_id(getStr(json, "device_id"));
                    e.setStarted(getTimestamp(json, "started"));
                    e.setFinished(getTimestamp(json, "finished"));
                    e.setId(getInt(json, "id"));
                    e.setPoints(getInt(json, "points"));
                    e.setUsername(getStr(json, "username"));
                    list.add(e);
                } catch (Exception ex) {

                }
            }
        }
        // The listener is called even when no rows parsed, so an empty list stands for an empty or
        // unreadable board rather than a failure.
        if (listener != null) {
            listener.triviaLeaderboardResponse(list);
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null) {
            listener.error();
        }
    }

    public interface TriviaLeaderboardResponse {
        void triviaLeaderboardResponse(ArrayList<TriviaLeaderboardEntity> list);

        void error();
    }
}
