/*
 * Fetches photo puzzles, up to 1000 per request, either all of them or narrowed by puzzle id and
 * item, and passes the parsed PuzzleEntity list to the listener. Entries that fail to parse are
 * logged and skipped.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.PuzzleEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSPuzzle extends WSBase
{

    //CONSTRUCTORS

    public WSPuzzle(Context context, WSPuzzleListResponse listener) {
        super(context, "photopuzzle", addApp() + "&limit=1000");
        this.listListener = listener;
    }

    //CONSTRUCTORS

    public WSPuzzle(Context context, long id, long item, WSPuzzleListResponse listener) {
        // A positive id is appended to the path and a positive item becomes an item filter. For
        // example, id 5 with item 0 requests photopuzzle/5 with only the app and limit parameters.
        super(context, "photopuzzle" + ( id > 0 ? "/"+id : "" ), addApp() + ( item > 0 ? "&item="+item : "" ) + "&limit=1000");
        this.listListener = listener;
    }

    // IMPLEMETATION

    @Override
    protected void deserializeResponse() {
        ArrayList<PuzzleEntity> arrayList = new ArrayList<>();

        // A response without an objects array produces an empty list, which is still delivered.
        if( jsonResponse.has("objects")){
            try {
                jsonArrayResponse = jsonResponse.getJSONArray("objects");

                for ( int i = 0; i < jsonArrayResponse.length(); i++ ){
                    try {
                        arrayList.add( parsePuzzleEntity( jsonArrayResponse.getJSONObject(i) ) );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if( listListener != null){
            listListener.puzzleListResponse( arrayList );
        }
    }

    @Override
    protected void deserializeError() {
    }



    //LISTENER

    private WSPuzzleListResponse listListener = null;

    public interface WSPuzzleListResponse {
        public void puzzleListResponse(ArrayList<PuzzleEntity> arrayList);
        public void error();
    }

}
