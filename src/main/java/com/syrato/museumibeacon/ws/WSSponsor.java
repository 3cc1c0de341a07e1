/*
 * Fetches the app's sponsors and delivers them as a parsed list. On error the listener gets null,
 * so an empty list and a failure can be told apart.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.SponsorEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSSponsor extends WSBase{

    private WSSponsorResponse listListener;

    public WSSponsor(Context context, WSSponsorResponse listListener) {
        super(context, "sponsor",addApp());
        this.listListener = listListener;
    }

    @Override
    protected void deserializeResponse() {
        // Only 2xx codes build a list. Any other code that reaches this point calls no listener.
        if (responseCode >= 200 && responseCode <= 299) {
            ArrayList<SponsorEntity> list = new ArrayList<>();
            if (jsonResponse.has("objects")) {
                try {
                    jsonArrayResponse = jsonResponse.getJSONArray("objects");
                    for (int i = 0; i < jsonArrayResponse.length(); i++) {
                        try {
                            // An entry that fails to parse is skipped, and a missing "objects" key
                            // gives an empty, non-null list.
                            list.add(parseSponsorEntity(jsonArrayResponse.getJSONObject(i)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (listListener != null) listListener.sponsorResponse(list);
        }
    }

    @Override
    protected void deserializeError() {
        if (listListener != null) listListener.sponsorResponse(null);
    }


    public interface WSSponsorResponse {
        void sponsorResponse(ArrayList<SponsorEntity> list);
    }
}
