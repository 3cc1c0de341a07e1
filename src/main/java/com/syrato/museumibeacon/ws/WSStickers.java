/*
 * Loads up to 1000 stickers for the current app from common/stickers and passes them as
 * StickerEntity objects to a response callback, or calls its error method when the request fails.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.StickerEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSStickers extends WSBase
{
    public interface WSStickersResponse
    {
        public void stickersResponse(ArrayList<StickerEntity> stickers);
        public void error();
    }

    private WSStickersResponse response;

    public WSStickers(Context context, WSStickersResponse response)
    {
        super(context, "common", "stickers", "limit=1000&" + addAppId());

        this.response = response;
    }

    /* (non-Javadoc)
    * @see com.syrato.museumibeacon.ws.WSBase#update()
    */
    @Override
    public int update() throws Exception
    {
        // Only delegates to the base update, so the result and any exception are exactly those of
        // WSBase.
        return super.update();
    }

    @Override
    protected void deserializeResponse()
    {
        if(response != null)
        {
            // optJSONArray yields null rather than throwing when objects is missing or not an
            // array, which leaves an empty list for the callback.
            JSONArray stickersJson = jsonResponse.optJSONArray("objects");
            ArrayList<StickerEntity> stickers = new ArrayList<StickerEntity>();

            if(stickersJson != null)
            {
                for(int i = 0; i < stickersJson.length(); i++)
                {
                    JSONObject sticker = stickersJson.optJSONObject(i);
                    StickerEntity entity = parseStickerEntity(sticker);

                    stickers.add(entity);
                }
            }

            response.stickersResponse(stickers);
        }
    }

    @Override
    protected void deserializeError()
    {
        if(response != null)
        {
            response.error();
        }
    }

}
