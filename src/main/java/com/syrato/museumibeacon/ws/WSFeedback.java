/*
 * Posts a feedback form, built as a multipart body in the constructor, and reports the outcome
 * through the single callback feedbackResult. A 2xx response passes on the server's "success" and
 * "message" fields. Any other code, a parse failure or a call to deserializeError gives false with
 * an empty message.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.MuseumApp;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WSFeedback extends WSBase {

	public interface WSFeedbackResponse {

		public void feedbackResult(boolean success, String message);

	}

	private WSFeedbackResponse listener;

	public WSFeedback(Context ctx, String email, String text, String name,
			int rating, ArrayList<File> images, WSFeedbackResponse l) {
		// Only the path is given here; all the data travels in the multipart body.
		super(ctx, "feedback/add");

		listener = l;

		// device_type: iOS = 1, Android = 2
		MultipartBody.Builder builder = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("text", text)
				.addFormDataPart("email", email)
				.addFormDataPart("app", String.valueOf(MuseumApp.getAppId()))
				.addFormDataPart("device_token", getUniqueID(ctx))
				.addFormDataPart("device_type", String.valueOf(2))
				.addFormDataPart("version", "33");

		if (name != null) {
			builder.addFormDataPart("name", name);
		}
		// A negative rating leaves the field out, while a rating of 0 is sent.
		if (rating >= 0) {
			builder.addFormDataPart("rating", String.valueOf(rating));
		}

		if (images != null && !images.isEmpty() && images.size() > 0) {
			for (File f : images) {
				// Each part gets a fresh random name so that several images do not share a file
				// name. Every file is labeled image/png whatever its actual content.
				String string = "file_" + UUID.randomUUID() + ".png";
				builder.addFormDataPart(
						"images",
						string,
						RequestBody.create(MediaType.parse("image/png"), f));
			}
		}

		// Kept in multipartBody, a field inherited from WSBase.
		multipartBody = builder.build();
	}

	protected void deserializeResponse() {
		// The range is inclusive, so both 200 and 299 count as success here.
		if (responseCode >= 200 && responseCode <= 299) {
			try {
				boolean success = getBool(jsonResponse, "success");
				String message = getStr(jsonResponse, "message");

				Log.i("WSFeedback", (responseString != null) ? responseString
						: "");

				if (listener != null) {
					listener.feedbackResult(success, message);
				}
			} catch (Exception e) {
				// A parse failure on a 2xx response reports failure with an empty message.
				e.printStackTrace();
				if (listener != null) {
					listener.feedbackResult(false, "");
				}
			}
		} else {

			Log.i("WSFeedback", (responseString != null) ? responseString : "");

			if (listener != null) {
				listener.feedbackResult(false, "");
			}
		}
	}

	protected void deserializeError() {
		// A body that is no JSON, or no answer at all, reports failure with an empty message too.
		if (listener != null) {
			listener.feedbackResult(false, "");
		}
	}

}
