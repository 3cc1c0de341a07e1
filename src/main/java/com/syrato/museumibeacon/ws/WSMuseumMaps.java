/*
 * Fetches the static-image museum map as JSON and builds a MuseumMap of nodes and routes. It hands
 * the map to the listener, then runs a breadth-first search over the routes to log whether every
 * node can be reached from the first one. Each node and route entry is parsed on its own, so a
 * malformed entry is skipped and the rest are kept. Route endpoints u and v are positions in the
 * map's node list, and routes are followed in both directions.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.entities.MuseumMap;
import com.syrato.museumibeacon.entities.MuseumMapNode;
import com.syrato.museumibeacon.entities.MuseumMapRoute;

import java.util.ArrayDeque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSMuseumMaps extends WSBase
{

    //CONSTRUCTORS

    private WSMuseumMapsResponse listener;

    public WSMuseumMaps(Context context, WSMuseumMapsResponse listener) {
        // The query appends the static_image map type and JSON format to the app id parameter from
        // addAppId.
        super(context, "maps", addAppId() + "&map_type=static_image&format=json");
        this.listener = listener;
    }


    // IMPLEMETATION

    @Override
    protected void deserializeResponse() {
        MuseumMap map = new MuseumMap();

        // Nodes are added in response order, and that order matters: route endpoints later index
        // into this node list.
        if( jsonResponse.has("nodes")){
            try {
                JSONArray array = jsonResponse.getJSONArray("nodes");

                for ( int i = 0; i < array.length(); i++ ){
                    try {
                        map.addNode( parseMuseumMapNode( array.getJSONObject(i)) );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if( jsonResponse.has("routes")){
            try {
                JSONArray array = jsonResponse.getJSONArray("routes");

                for ( int i = 0; i < array.length(); i++ ){
                    try {
                        map.addRoute( parseMuseumMapRoute( array.getJSONObject(i)) );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The listener gets the map before the connectivity check runs, so the check only logs and
        // never changes what is delivered.
        if( listener != null){
            listener.museumMapsResponse( map );
        }

        chechConnectedGraph( map );
    }

    private MuseumMapRoute parseMuseumMapRoute(JSONObject item) {
        MuseumMapRoute entity = new MuseumMapRoute();

        entity.setU( getInt(item, "u") );
        entity.setV( getInt(item, "v") );
        entity.setW( getInt(item, "w") );
        // A weight below 1 is raised to 1, so a weight of 0 or -3 is stored as 1.
        if( entity.getW() < 1){
            entity.setW( 1 );
        }

        return entity;
    }

    private MuseumMapNode parseMuseumMapNode(JSONObject item) {
        MuseumMapNode entity = new MuseumMapNode();

        entity.setSiteSectionId( getInt(item, "site_section_id") );

        // A node may list more ids besides its single site_section_id; an unreadable id is skipped
        // and the others are still added.
        if( item.has("site_section_ids")){
            try {
                JSONArray array = item.getJSONArray("site_section_ids");

                for ( int i = 0; i < array.length(); i++ ){
                    try {
                        entity.addSiteSectionIds( array.getInt( i ));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        entity.setX( getInt(item, "x") );
        entity.setY( getInt( item, "y"));

        return entity;
    }


    @Override
    protected void deserializeError() {
    }

    /**
     * Each node is marked before it is queued, so each reachable node is dequeued once and
     * maxChecked ends as the count of nodes reachable from node 0. If that count is below the node
     * total, the unreached indices are logged as disconnected alongside the reached ones.
     */
    void chechConnectedGraph(MuseumMap map){
        /*BFS */

        int V = map.getNodes().size();
        int[] checked = new int[V];
        for( int i = 0; i < V; ++i){
            checked[i] = 0;
        }

        // the start node counts as visited so it is not queued a second time
        if( V > 0){
            checked[0] = 1;
        }

        int maxChecked = 0;

        ArrayDeque<Integer> q = new ArrayDeque<>();

        // With no nodes, index 0 is still queued. Every route then fails the range check and
        // maxChecked becomes 1, and since 0 is not greater than 1 the graph is logged as
        // connected.
        q.add(0);

        while ( q.size() > 0 ){
            int u = q.poll();

            ++maxChecked;

            for( MuseumMapRoute r : map.getRoutes() ){
                // Routes with an endpoint outside 0..V-1 are ignored so they cannot index past the
                // checked array.
                if( r.getU() < 0 || r.getU() >= V || r.getV() < 0 || r.getV() >= V){
                    continue;
                }
                // Routes are treated as undirected: for a route with u=2 and v=5, reaching either
                // node queues the other.
                if( r.getU() == u && checked[r.getV()] <= 0){
                    ++checked[r.getV()];

                    q.add( r.getV() );
                }
                if( r.getV() == u && checked[r.getU()] <= 0){
                    ++checked[r.getU()];

                    q.add( r.getU() );
                }
            }
        }

        if( V > maxChecked){
            String disconnected = "";
            String main = "";
            for( int i = 0; i < V; ++i){
                if( checked[i] <= 0){
                    disconnected += i + ", ";
                    Log.e("WSMuseumMaps", "DISCONNECTED NODE["+i+"]: " + map.getNodes().get( i ).toString() );
                } else {
                    main += i + ", ";
                }
            }
            Log.e("WSMuseumMaps", "DISCONNECTED GRAPH : " + disconnected );
            Log.e("WSMuseumMaps", "MAIN GRAPH : " + main );
        } else {
            Log.e("WSMuseumMaps", "CONNECTED GRAPH");
        }

    }


    //INTERFACE

    public interface WSMuseumMapsResponse {
        public void museumMapsResponse(MuseumMap map);
    }
}
