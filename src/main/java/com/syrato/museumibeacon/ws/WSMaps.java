/*
 * Fetches the zoo map with its routes and turns the JSON into a GeoMap of GeoRoute objects with
 * coordinates and bounds. It gets either the app's first map or one map by id. Each response that
 * yields an object is saved raw to the LastMapFile preferences, from which getLastMap can rebuild
 * the map without a request. last_map keeps the parsed map on this instance, so a later needUpdate
 * answers from memory. Parsing is lenient: bad data ends a loop or falls back to defaults instead
 * of failing.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.GeoMap;
import com.syrato.museumibeacon.entities.GeoRoute;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSMaps extends WSBase{

    private boolean as_list = false;
    private WSMapsResponse mapListener;
    /**
     * Set after every response, even to null; needUpdate answers from it only when it is non-null.
     */
    private GeoMap last_map;

    public WSMaps(Context context, WSMapsResponse mapListener){
        // limit=1 asks for a single map, and deserializeResponse unwraps the list body to its
        // first object.
        super(context, "zoo", "maps", "limit=1&" + addAppId());
        this.mapListener = mapListener;
        as_list = true;
    }

    public WSMaps(Context context, String id, WSMapsResponse mapListener){
        super(context, "zoo", "maps/" + id, null);
        this.mapListener = mapListener;
    }

    @Override
    protected boolean needUpdate() {
        if (last_map != null){
            if (mapListener != null)
                mapListener.mapsResponse(last_map);
            return false;
        }
        else
            return super.needUpdate();
    }

    public static GeoMap getLastMap(){
        // When nothing is stored, the default "{}" parses but has no routes array, so parseZooMap
        // returns an empty GeoMap. Null comes back only when the stored text is not valid JSON.
        SharedPreferences sp = MuseumApp.getAppContext().getSharedPreferences("LastMapFile", Context.MODE_PRIVATE);
        try {
            return parseZooMap(new JSONObject(sp.getString("map", "{}")));
        }
        catch (JSONException e){
            return null;
        }
    }

    private void setMap(JSONObject map){
        SharedPreferences sp = MuseumApp.getAppContext().getSharedPreferences("LastMapFile", Context.MODE_PRIVATE);
        // apply writes in the background; getLastMap reads the same file and key.
        sp.edit().putString("map", map.toString()).apply();
    }

    @Override
    protected void deserializeResponse() {
        if (mapListener != null){
            GeoMap map = null;
            try{
                JSONObject result = jsonResponse;
                if (as_list)
                    result = getJSONArray(jsonResponse, "objects").getJSONObject(0);
                if (result != null) {
                    // The raw JSON is stored before parsing, so getLastMap later repeats the same
                    // parse on the same text.
                    setMap(result);
                    map = parseZooMap(result);
                }
            }
            catch (JSONException e){
            }
            last_map = map;
            mapListener.mapsResponse(map);
        }
    }

    private static GeoMap parseZooMap(JSONObject result){
        GeoMap e = new GeoMap();
        try {
            JSONArray routes = result.getJSONArray("routes");
            // A route element that is not an object throws and ends the loop, keeping the routes
            // added before it.
            for (int index = 0; index < routes.length(); index++)
                e.addRoute(parseRoute(routes.getJSONObject(index)));
        }
        catch (JSONException e2){

        }
        return e;
    }

    private static GeoRoute parseRoute(JSONObject json){
        GeoRoute route = new GeoRoute();
        route.setId(getInt(json, "id"));
        route.setU(getInt(json, "u"));
        route.setV(getInt(json, "v"));
        route.setWeight(getInt(json, "weight"));
        route.setLineStyle(getStr(json, "line_style"));

        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            JSONArray arr = json.getJSONArray("coordinates");
            // Routes with zero or one coordinate get neither coordinates nor bounds. Two or more
            // points give a bounding box that covers them all.
            if (arr.length() > 1) {
                for (int index = 0; index < arr.length(); index++) {
                    // Bad point data becomes (0, 0) in parseLatLng, and that point is still added
                    // to the route and the bounds.
                    LatLng l = parseLatLng(arr.getJSONObject(index));
                    route.addCoordinate(l);
                    builder.include(l);
                }
                route.setBounds(builder.build());
            }
        }
        catch (JSONException e) {

        }
        return route;
    }


    private static LatLng getLatLng(JSONObject object, String key){
        if (object.has(key) && !object.isNull(key)) {
            try {
                JSONObject objLatLong = object.getJSONObject(key);
                return new LatLng(objLatLong.getDouble("lat"), objLatLong.getDouble("lon"));
            }
            catch (JSONException e){
                Log.e("WSMaps", e.getMessage());
            }
        }
        return new LatLng(0, 0);
    }


    /**
     * Expects numeric lat and lon fields; if either is missing, the message is logged and (0, 0)
     * is returned.
     */
    private static LatLng parseLatLng(JSONObject objLatLong){
        try{
            return new LatLng(objLatLong.getDouble("lat"), objLatLong.getDouble("lon"));
        }
        catch (JSONException e){
            Log.e("WSMaps", e.getMessage());
        }
        return new LatLng(0, 0);
    }

    @Override
    protected void deserializeError() {
        if (mapListener != null)
            mapListener.error();
    }

    public interface WSMapsResponse{
        void mapsResponse(GeoMap map);
        void error();
    }
}
