/*
 * Fetches either the staff picks list for the app or one pick by id, depending on which
 * constructor is used. singleEntity records that choice and routes parsing in deserializeResponse.
 * Each mode has its own listener interface. On error both listeners are checked, but only the one
 * set by the constructor can fire.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.StaffPickEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSStaffPicks extends WSBase{

    private WSStaffPicksListResponse listResponse;
    private WSStaffPicksDetailsResponse detailsResponse;
    private boolean singleEntity = false;

    public WSStaffPicks(Context context,int id,WSStaffPicksDetailsResponse listener) {
        // The detail request goes to "staffpick/<id>" with no app query, unlike the list request.
        super(context, "staffpick/"+id);
        this.detailsResponse = listener;
        this.singleEntity = true;
    }

    public WSStaffPicks(Context context,WSStaffPicksListResponse listener) {
        super(context, "staffpick",addApp());
        this.listResponse = listener;
        this.singleEntity = false;
    }

    @Override
    protected void deserializeResponse() {
        if(singleEntity){
            // In detail mode the whole response object is the pick, not an "objects" array.
            StaffPickEntity entity = parseStaffPickEntity(jsonResponse);
            if(detailsResponse!=null) detailsResponse.staffPicksDetailsResponse(entity);
        }else {
            ArrayList<StaffPickEntity> list = new ArrayList<>();
            if(jsonResponse.has("objects")){
                try {
                    jsonArrayResponse = jsonResponse.getJSONArray("objects");
                    for(int i=0;i<jsonArrayResponse.length();i++){
                        try {
                            // Entries that fail to parse are dropped silently. A missing or
                            // unreadable "objects" array yields an empty list instead of an error
                            // callback.
                            list.add(parseStaffPickEntity(jsonArrayResponse.getJSONObject(i)));
                        }catch (Exception ignored){}
                    }
                }catch (JSONException ignored){}
            }
            if(listResponse!=null) listResponse.staffPicksListResponse(list);
        }
    }

    @Override
    protected void deserializeError() {
        if(listResponse!=null) listResponse.error();
        if(detailsResponse!=null) detailsResponse.error();
    }

    public interface WSStaffPicksListResponse{
        void staffPicksListResponse(ArrayList<StaffPickEntity> list);
        void error();
    }

    public interface WSStaffPicksDetailsResponse{
        void staffPicksDetailsResponse(StaffPickEntity entity);
        void error();
    }
}
