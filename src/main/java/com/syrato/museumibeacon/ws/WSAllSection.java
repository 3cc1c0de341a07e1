/*
 * Downloads the current app's site sections, stamps each with the app id, and replaces only that
 * app's rows in the stored sections. A 304 reply reports success without data. Entries that fail
 * to parse are skipped. The delete, save and "SectionDetailTab" version update run even if
 * "objects" is missing, so the app's sections can be emptied.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.SectionDetailEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WSAllSection extends WSBase {

    public interface WSAllSectionResponse {
        void allSectionResponse(boolean success, boolean updated, ArrayList<SectionDetailEntity> sections);
    }

    private WSAllSectionResponse listListener;
    /**
     * The app id is read once when the object is created. Both the stamp on each section and the
     * delete filter use it, so they always agree.
     */
    private int app = MuseumApp.getAppId();

    public WSAllSection(Context context, WSAllSectionResponse onComplete) {
        super(context, "offline", "v1", "site_sections", addAppId()+"&include_media_meta=1");
        this.listListener = onComplete;
        this.requestMatchTag = SectionDetailEntity.getVersion("SectionDetailTab");
    }

    @Override
    protected void deserializeResponse() {
        if(responseCode==304){
            if(listListener!=null)listListener.allSectionResponse(true, false, null);
        }else {
            ArrayList<SectionDetailEntity> itemList = new ArrayList<SectionDetailEntity>();
            if (jsonResponse.has("objects")) {
                try {
                    jsonArrayResponse = jsonResponse.getJSONArray("objects");
                    for (int i = 0; i < jsonArrayResponse.length(); i++) {
                        try {
                            JSONObject o = jsonArrayResponse.getJSONObject(i);
                            SectionDetailEntity item = parseSectionDetailEntity(o);
                            // This stamp is what lets the app-filtered delete below find these
                            // rows again on the next download.
                            item.setApp(app);
                            itemList.add(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The filter limits deletion to the current app. For app id 7 it reads "app=7",
            // leaving other apps' sections in place.
            SectionDetailEntity.cleanSQL("app="+app);
            SectionDetailEntity.save(itemList);
            SectionDetailEntity.setVersion("SectionDetailTab",responseETag);


            if(listListener!=null)listListener.allSectionResponse(true, true, itemList);

        }
    }

    @Override
    protected void deserializeError() {
        if(listListener!=null)listListener.allSectionResponse(false, false, null);
    }

}
