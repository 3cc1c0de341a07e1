/*
 * Loads category lists, either the top level (level 0) or the children of one category, optionally
 * limited to video categories, and caches them locally. needUpdate first checks the local cache
 * with a filter built from level, app and the video flag. When the cache is fresh, it sorts and
 * returns the stored rows and skips the request. After a download, the same filter clears the old
 * rows before the new ones are saved, so reads and writes must keep an identical filter. Both
 * paths deliver results sorted by sort order, then name.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.CategoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

public class WSCategory extends WSBase {

    private WSCategoryListResponse listResponse = null;
    /**
     * Stays 0 for top-level lists, matching the level=0 query, so the cache filter lines up with
     * the downloaded rows.
     */
    private long level = 0;
    private int app = MuseumApp.getAppId();
    private boolean video_category = false;

    public interface WSCategoryListResponse {
        public void categoryListResponse(List<CategoryEntity> categories);
        public void error();
    }

    public WSCategory(Context context, boolean isVideos, WSCategoryListResponse listResponse) {
        // addApp() is added only for the top-level list; the children request is scoped by the
        // category path instead.
        super(context, "category", "limit=1000"+(isVideos?"&video_category=1":"")+"&level=0&"+addApp());
        this.listResponse = listResponse;
        this.video_category = isVideos;
    }

    public WSCategory(Context context, boolean isVideos,long level, WSCategoryListResponse listResponse) {
        super(context, "category/"+level+"/children", "limit=1000"+(isVideos?"&video_category=1":""));
        this.listResponse = listResponse;
        this.level = level;
        this.video_category = isVideos;
    }

    @Override
    protected boolean needUpdate() {
        boolean needUpdate =  CategoryEntity.needUpdate("level="+level+" and app="+app+(video_category?" and video_category > 0 ":""));
        // With fresh cached data the listener gets the stored rows right away, and returning false
        // reports that no request is needed.
        if(!needUpdate && listResponse!=null) {
            ArrayList<CategoryEntity> ml = CategoryEntity.read("level="+level+" and app="+app+(video_category?" and video_category > 0 ":""));
            sortCategories(ml);
            listResponse.categoryListResponse(ml);
        }
        return needUpdate;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<CategoryEntity> ml = new ArrayList<CategoryEntity>();
        if(jsonResponse.has("objects")) {
            try {
                jsonArrayResponse = jsonResponse.getJSONArray("objects");
                for(int i = 0;i<jsonArrayResponse.length();i++) {
                    try {
                        CategoryEntity me = parseCategoryEntity(jsonArrayResponse.getJSONObject(i));
                        ml.add(me);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        sortCategories(ml);

        // Old rows for this level, app and video filter are removed first, so categories dropped
        // on the server do not stay in the cache.
        CategoryEntity.cleanSQL("level="+level+" and app="+app+(video_category?" and video_category > 0 ":""));
        CategoryEntity.save(ml);

        if(listResponse!=null) {
            listResponse.categoryListResponse(ml);
        }

    }

    @Override
    protected void deserializeError() {
        if(listResponse!=null) {
            listResponse.error();
        }
    }

    private void sortCategories(ArrayList<CategoryEntity> categories) {
        Collections.sort(categories, new Comparator<CategoryEntity>() {
            @Override
            public int compare(CategoryEntity category, CategoryEntity t1) {
                // Ascending sort order, with ties broken by name; for example (1,B), (0,C), (1,A)
                // sorts to C, A, B.
                if(category.getSortOrder()!=t1.getSortOrder()) {
                    return category.getSortOrder() < t1.getSortOrder() ? -1 : 1;
                } else {
                    return category.getName().compareTo(t1.getName());
                }
            }

        });
    }

}
