/*
 * Fetches games from the server and hands the parsed GameEntity objects to the matching listener.
 * It either gets a list of up to 1000 for the app or one game by id. The constructor sets
 * singleEntity, and deserializeResponse reads it to choose between parsing the whole body as one
 * game and walking its objects array.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.GameEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSGames extends WSBase{

    private WSGamesListResponse listListener;
    private WSGamesDetailsResponse detailsResponse;
    private boolean singleEntity;

    public WSGames(Context context, WSGamesListResponse listResponse){
        super(context, "game", addApp() + "&limit=1000");
        listListener = listResponse;
        singleEntity = false;
    }

    public WSGames(Context context, long id, WSGamesDetailsResponse detailsResponse){
        // The detail request carries only the id in the path and passes no query string.
        super(context, "game/" + id);
        this.detailsResponse = detailsResponse;
        singleEntity = true;
    }

    @Override
    protected void deserializeResponse() {
        if (singleEntity){
            GameEntity gameEntity = parseGameEntity(jsonResponse);
            if (detailsResponse != null)
                detailsResponse.gamesDetailsResponse(gameEntity);
        }
        else {
            ArrayList<GameEntity> gameEntities = new ArrayList<GameEntity>();
            if (jsonResponse.has("objects")){
                try {
                    jsonArrayResponse = jsonResponse.getJSONArray("objects");
                    for (int index = 0; index < jsonArrayResponse.length(); index++){
                        // Per-item try, so an element that fails to parse is logged and skipped
                        // while the rest of the list still arrives.
                        try {
                            gameEntities.add(parseGameEntity(jsonArrayResponse.getJSONObject(index)));
                        }
                        catch (Exception e ){
                            e.printStackTrace();
                        }
                    }


                }
                catch (JSONException e){
                    // Reached when objects is not an array; the listener then receives an empty
                    // list.
                    e.printStackTrace();
                }
            }
            // Called even when objects is absent, in which case the list is empty.
            if (listListener != null)
                listListener.gamesListResponse(gameEntities);
        }
    }

    @Override
    protected void deserializeError() {

    }

    public interface WSGamesListResponse{
        void gamesListResponse(ArrayList<GameEntity> games);
        void error();
    }

    public interface WSGamesDetailsResponse{
        void gamesDetailsResponse(GameEntity gameEntity);
        void error();
    }
}
