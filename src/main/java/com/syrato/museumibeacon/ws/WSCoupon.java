/*
 * Fetches the coupons for this device and app, and can also report a user's action on one coupon.
 * With an update entity, the request carries a JSON body holding the user, the coupon id and the
 * used, saved and viewed flags. A 2xx reply merges the current and future coupon arrays into one
 * list. That list is handed to CouponHelper, announced by an UPDATE_MENU broadcast and then passed
 * to the listener.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.CouponEntity;
import com.syrato.museumibeacon.utils.CouponHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WSCoupon extends WSBase {

	public interface WSCouponResponse {
		public void couponResponse(ArrayList<CouponEntity> list);
		public void error();
	}

	private WSCouponResponse listListener = null;

	public WSCoupon(Context context, WSCouponResponse listListener) {
		this(context, null, listListener);
	}

	public WSCoupon(Context context) {
		this(context, null, null);
	}

	public WSCoupon(Context context, CouponEntity updateEntity) {
		this(context, updateEntity, null);
	}

	public WSCoupon(Context context, CouponEntity updateEntity, WSCouponResponse listListener) {
		// Every variant sends the device id and app in the query; without an update entity this
		// constructor sets no body.
		super(context, "coupon", "device_id=" + getUniqueID(context) + "&" + addApp());
		this.listListener = listListener;
		if (updateEntity != null) {
			try {
				postJson = new JSONObject();

				JSONObject user = new JSONObject();
				user.put("device_id", getUniqueID(mContext));
				user.put("app", MuseumApp.getAppId());
				postJson.put("user", user);

				postJson.put("coupon_id", updateEntity.getId());

				JSONObject actions = new JSONObject();
				actions.put("used", updateEntity.isUsed());
				actions.put("saved", updateEntity.isSaved());
				actions.put("viewed", updateEntity.isViewed());

				postJson.put("actions", actions);

			} catch (Exception e) {
				e.printStackTrace();
			}

    	}
	}

	@Override
	protected void deserializeResponse() {
		// Outside 2xx nothing is stored, broadcast or reported to the listener.
		if((responseCode>=200&&responseCode<=299)) {
			Log.i("WSCoupon", jsonResponse.toString());
	        ArrayList<CouponEntity> ml = new ArrayList<CouponEntity>();
	        if(jsonResponse.has("objects")) {
				try {
			        jsonArrayResponse = jsonResponse.getJSONArray("objects");
			        for(int i = 0;i<jsonArrayResponse.length();i++) {
						try {
							CouponEntity me = parseCouponEntity(jsonArrayResponse.getJSONObject(i));
							// Current coupons are marked non-future and listed first, so the list
							// order is objects, then future_coupons.
							me.setFuture(false);
							ml.add(me);
						} catch(Exception e) {
							e.printStackTrace();
						}
			        }
		        } catch (JSONException e1) {
					e1.printStackTrace();
				}
	        }

			if(jsonResponse.has("future_coupons")) {
				try {
					// jsonArrayResponse is reused here and ends up holding the future array.
					jsonArrayResponse = jsonResponse.getJSONArray("future_coupons");
					for(int i = 0;i<jsonArrayResponse.length();i++) {
						try {
							CouponEntity me = parseCouponEntity(jsonArrayResponse.getJSONObject(i));
							me.setFuture(true);
							ml.add(me);
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			// The helper is updated before the broadcast goes out.
			CouponHelper.setCoupons(ml);
			mContext.sendBroadcast(new Intent("com.syrato.museumibeacon.UPDATE_MENU"));
	        if(listListener!=null) {
				listListener.couponResponse(ml);
			}
		}


    }

    @Override
    protected void deserializeError() {
        if(listListener!=null) {
			listListener.error();
		}
    }

}
