/*
 * Requests panorama photos and turns each entry of the objects array into a PanoramaPhotoEntity
 * with caption, source, original image and thumbnail. The resulting list goes to the listener.
 * Entries that fail to parse are dropped silently.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.PanoramaPhotoEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WSPanoramaPhotos extends WSBase
{

    //CONSTRUCTORS

    public WSPanoramaPhotos(Context context, WSPanoramaPhotosResponse listener) {
        super(context, "panoramaphoto", addApp());
        // The field's null initializer runs before this constructor body, so the listener set here
        // is the one kept.
        this.listResponse = listener;
    }


    // IMPLEMETATION

    @Override
    protected void deserializeResponse() {
        ArrayList<PanoramaPhotoEntity> arrayList = new ArrayList<>();

        if( jsonResponse.has("objects")){
            try {
                jsonArrayResponse = jsonResponse.getJSONArray("objects");
                for ( int i = 0; i < jsonArrayResponse.length(); i++ ){
                    try {
                        arrayList.add( parsePanoramaPhotoEntity( jsonArrayResponse.getJSONObject(i) ) );
                    } catch (Exception e) {
                    }
                }
            } catch (JSONException e) {
            }
        }

        if( listResponse != null){
            listResponse.panoramaPhotosResponse( arrayList );
        }
    }

    protected static PanoramaPhotoEntity parsePanoramaPhotoEntity(JSONObject item) {
        PanoramaPhotoEntity entity = new PanoramaPhotoEntity();

        entity.setCaption( getStr(item, "caption") );
        entity.setSource( getStr(item, "source") );

        // If the image object is missing, the JSONException is caught and the entity is returned
        // with only caption and source set.
        try {
            JSONObject image = item.getJSONObject("image");

            entity.setOriginal( getResource(image, "original")  );

            // The thumbnail takes the first key present, in the order original_thumb,
            // small_retina, normal_retina, big_retina; if none is present it stays unset.
            if( image.has("original_thumb")){
                entity.setThumb( getResource(image, "original_thumb") );
            } else if( image.has("small_retina")){
                entity.setThumb( getResource(image, "small_retina") );
            } else if( image.has("normal_retina")){
                entity.setThumb( getResource(image, "normal_retina") );
            } else if( image.has("big_retina")){
                entity.setThumb( getResource(image, "big_retina") );
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return entity;
    }


    /**
     * On failure this class makes no callback to the listener.
     */
    @Override
    protected void deserializeError() {
    }



    //LISTENER

    private WSPanoramaPhotosResponse listResponse = null;

    public interface WSPanoramaPhotosResponse {
        public void panoramaPhotosResponse(ArrayList<PanoramaPhotoEntity> arrayList);

        void error();
    }

}
