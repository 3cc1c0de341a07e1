/*
 * Fetches treasure hunt flows from the "treasurehuntflow" endpoint, either as a list or as one
 * flow with its items, and turns the JSON into entities. The constructor that was used sets id,
 * and deserializeResponse branches on it to call either treasureHuntListResponse or
 * treasureHuntDetailResponse. The detail parse runs parseTreasureHuntItemEntity for each item,
 * which reads the item's beacons and its question with answers. Parse failures are printed and
 * skipped, so a listener gets a partly filled result rather than an error.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.TreasureHuntFlowDetailEntity;
import com.syrato.museumibeacon.entities.TreasureHuntFlowEntity;
import com.syrato.museumibeacon.entities.TreasureHuntItemEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSTreasureHuntFlow extends WSBase {
	private WSTreasureHuntFlowResponse listener;
	private long id;

	public interface WSTreasureHuntFlowResponse {
		void treasureHuntListResponse(ArrayList<TreasureHuntFlowEntity> list);

		void treasureHuntDetailResponse(TreasureHuntFlowDetailEntity entity);

		void error();
	}

	public WSTreasureHuntFlow(Context context,
			WSTreasureHuntFlowResponse listener) {
		super(context, "treasurehuntflow", "include_future&" + addApp());
		this.listener = listener;
		id = -1;
	}

	public WSTreasureHuntFlow(Context context, long id,
			WSTreasureHuntFlowResponse listener) {
		super(context, "treasurehuntflow/" + id);
		this.listener = listener;
		this.id = id;
	}

	@Override
	protected void deserializeResponse() {
		// Branch rule: a flow built with id 5, or even id 0, is parsed as one detail object, while
		// the list constructor's -1 makes this method read the "objects" array.
		if (id >= 0) {
			TreasureHuntFlowDetailEntity entity = parseTreasureHuntFlowDetailEntity(jsonResponse);
			if (listener != null)
				listener.treasureHuntDetailResponse(entity);
		} else {
			ArrayList<TreasureHuntFlowEntity> list = new ArrayList<TreasureHuntFlowEntity>();
			// A reply without "objects", or whose "objects" is not an array, still calls
			// treasureHuntListResponse, with an empty list.
			if (jsonResponse.has("objects")) {
				try {
					jsonArrayResponse = jsonResponse.getJSONArray("objects");
					for (int i = 0; i < jsonArrayResponse.length(); i++)
						try {
							list.add(parseTreasureHuntFlowEntity(jsonArrayResponse
									.getJSONObject(i)));
						} catch (Exception e) {
							e.printStackTrace();
						}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (listener != null)
				listener.treasureHuntListResponse(list);
		}
	}

	@Override
	protected void deserializeError() {

	}

	protected TreasureHuntFlowEntity parseTreasureHuntFlowEntity(JSONObject json) {
		TreasureHuntFlowEntity entity = new TreasureHuntFlowEntity();
		entity.setId(getInt(json, "id"));
		entity.setName(getStr(json, "name"));
		entity.setImage(getResource(json, "image"));
		entity.setAward_name(getStr(json, "award_name"));
		return entity;
	}

	TreasureHuntFlowDetailEntity parseTreasureHuntFlowDetailEntity(
			JSONObject json) {
		TreasureHuntFlowDetailEntity entity = new TreasureHuntFlowDetailEntity();
		entity.setId(getInt(json, "id"));
		entity.setName(getStr(json, "name"));

		entity.setImage(getResource(json, "image"));

		entity.setAward_name(getStr(json, "award_name"));

		entity.setApp_video(getAppVideoEntity(json, "app_video"));

		// The coupon is parsed only when the key holds a non-null value; a failing parse leaves
		// the coupon unset and the rest of the flow is still returned.
		if (json.has("award_coupon") && !json.isNull("award_coupon")) {
			try {
				entity.setAward_coupon(parseCouponEntity(json
						.getJSONObject("award_coupon")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (json.has("treasure_hunt_items")) {
			// One try wraps the whole loop: a JSONException on element 3 stops parsing there,
			// keeping items 0 to 2 that were already added.
			try {
				JSONArray jsonArray = getJSONArray(json, "treasure_hunt_items");
				for (int i = 0; i < jsonArray.length(); i++) {
					entity.addItem(parseTreasureHuntItemEntity(jsonArray
							.getJSONObject(i)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return entity;
	}

	TreasureHuntItemEntity parseTreasureHuntItemEntity(JSONObject json) {
		TreasureHuntItemEntity entity = new TreasureHuntItemEntity();
		entity.setId(getInt(json, "id"));
		entity.setMap(getResource(json, "map"));
		entity.setOverlay(getResource(json, "overlay"));
		entity.setHint_photo(getResource(json, "hint_photo"));
		entity.setLocation_text(getStr(json, "location_text"));

		// If "item" is not an object, the outer catch skips every item field. A beacon failure is
		// caught inside, so the id, name and image already set stay.
		if (json.has("item")) {
			try {
				JSONObject item = json.getJSONObject("item");
				entity.setItem_id(getInt(item, "id"));
				entity.setItem_name(getStr(item, "name"));

				entity.setItem_image(getSquareImage(item, "image"));

				if (item.has("beacons")) {
					try {
						JSONArray beacons = getJSONArray(item, "beacons");
						for (int i = 0; i < beacons.length(); i++) {
							entity.addItem_beacon(parseBeaconsEntity(beacons
									.getJSONObject(i)));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (json.has("question")) {
			try {
				JSONObject question = json.getJSONObject("question");
				entity.setQuestion_text(getStr(question, "text"));
				// Parse the answers
				JSONArray answers = getJSONArray(question, "answers");
				// Each answer has its own catch, so a malformed answer is left out while the
				// others keep their order.
				for (int j = 0; j < answers.length(); j++) {
					try {
						JSONObject answerobject = answers.getJSONObject(j);
						TreasureHuntItemEntity.Answer answer = new TreasureHuntItemEntity.Answer();
						answer.setText(getStr(answerobject, "text"));
						answer.setCorrect(getBool(answerobject, "correct"));
						entity.addAnswer(answer);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return entity;
	}

}
