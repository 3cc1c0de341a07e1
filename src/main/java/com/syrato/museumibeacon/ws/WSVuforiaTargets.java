/*
 * Fetches the vuforia_targets list for this app with a limit of 1000 and builds one
 * VuforiaTargetsEntity per JSON object, each carrying its beacon ids and AR file entries. Those
 * entries are built by parseVuforiaArFileEntity from their nested ar_file objects. A 2xx reply
 * delivers the list to the listener, and an error delivers null instead.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.VuforiaArFileEntity;
import com.syrato.museumibeacon.entities.VuforiaTargetsEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSVuforiaTargets extends WSBase {

	public interface WSVuforiaTargetsResponse {
		public void vuforiaTargetsResponse(ArrayList<VuforiaTargetsEntity> list);
	}

	private WSVuforiaTargetsResponse listListener;

	public WSVuforiaTargets(Context context, WSVuforiaTargetsResponse listListener) {
		super(context, "vuforia_targets", "limit=1000&" + addAppId());
		this.listListener = listListener;
	}

	@Override
	protected void deserializeResponse() {
		// Replies outside 200–299 are dropped here without calling the listener.
		if(responseCode >=200 && responseCode <= 299) {
			ArrayList<VuforiaTargetsEntity> goodResponse = new ArrayList<VuforiaTargetsEntity>();

			// Without an "objects" key the listener still gets an empty list rather than null, so
			// callers can tell this case from the error path.
			if(jsonResponse.has("objects")) {

				try {
					jsonArrayResponse = jsonResponse.getJSONArray("objects");
					for(int i=0; i< jsonArrayResponse.length(); i++){
						try {
							// An object that fails to parse is skipped and the rest are still
							// collected.
							goodResponse.add(parseVuforiaTargetsEntity(jsonArrayResponse.getJSONObject(i)));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if(listListener != null) {
				listListener.vuforiaTargetsResponse(goodResponse);
			}

		}
	}

	@Override
	protected void deserializeError() {
		if(listListener != null) {
			listListener.vuforiaTargetsResponse(null);
		}
	}

	protected static VuforiaTargetsEntity parseVuforiaTargetsEntity(JSONObject obj) {
		VuforiaTargetsEntity result =  new VuforiaTargetsEntity();
		result.setId(getInt(obj, "id"));
		result.setPreload_ar(getBool(obj, "preload_ar"));
		result.setPreload_ar_on_beacon(getBool(obj, "preload_ar_on_beacon"));
		result.setPreload_ar_only_via_wifi(getBool(obj, "preload_ar_only_via_wifi"));
		result.setSwitch_camera(getBool(obj, "switch_camera"));
		result.setTarget_image(getOryginalResource(obj, "target_image"));
		result.setTarget_name(getStr(obj, "target_name"));
		result.setType(getStr(obj, "type"));
		result.setVersion(getDouble(obj, "version"));

		// Each beacon id is read on its own, so a non-integer entry is skipped and the others are
		// kept.
		if(obj.has("beacons")) {
			JSONArray list = getJSONArray(obj, "beacons");
			if(list != null) {
				for (int i=0; i<list.length(); i++) {
					try {
						result.addBeacons(list.getInt(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if(obj.has("ar_files")) {

			JSONArray list = getJSONArray(obj, "ar_files");
			if(list != null) {
				for (int i=0; i<list.length(); i++) {
					try {
						result.addAr_files(parseVuforiaArFileEntity(list.getJSONObject(i)));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	protected static VuforiaArFileEntity parseVuforiaArFileEntity(JSONObject obj) {
		VuforiaArFileEntity result =  new VuforiaArFileEntity();
		result.setId(getInt(obj, "id"));
		result.setApp_version(getStr(obj, "android_app_version"));

		// The per-platform fields come from the nested ar_file object; when it is absent, only id
		// and app_version are set.
		JSONObject objFile = getJSONObject(obj, "ar_file");
		if(objFile != null) {
			result.setAr_file_id(getInt(objFile, "id"));
			result.setAndroid_3d_api(getStr(objFile, "android_3d_api"));

			// The Android link is read from android_url into the generic url field.
			result.setUrl(getStr(objFile, "android_url"));
			result.setName(getStr(objFile, "name"));
			result.setAsset_bundle_name(getStr(objFile, "asset_bundle_name"));

			if(objFile.has("video_urls")) {

				// Video URLs keep their order from the reply, and an entry that throws on reading
				// is skipped.
				JSONArray list = getJSONArray(objFile, "video_urls");
				if(list != null) {
					for (int i=0; i<list.length(); i++) {
						try {
							result.addVideo_urls(list.getString(i));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		return result;
	}
}
