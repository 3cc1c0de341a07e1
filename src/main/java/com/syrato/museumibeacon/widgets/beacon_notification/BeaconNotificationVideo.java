/*
 * Video notification: it shows the name, text and image and a fixed "close" button that only
 * closes. A play_video control closes the view and broadcasts a request to play the entity's
 * video.
 */
package com.syrato.museumibeacon.widgets.beacon_notification;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.BeaconNotificationEntity;

public class BeaconNotificationVideo extends BeaconNotificationBase {

    public BeaconNotificationVideo(ViewGroup parent, BeaconNotificationEntity notification) {
        super(parent,notification);

        LayoutInflater.from(parent.getContext()).inflate(R.layout.beacon_notification_video, this, true);

        name = findViewById(R.id.name);
        text = findViewById(R.id.text);
        image = findViewById(R.id.image);
        result_button = findViewById(R.id.result_button);

        // initResultButton is not used, so the entity's button type has no effect here.
        result_button.setText(R.string.close);

        initInfo();

        result_button.setOnClickListener(v -> close());
        // playVideo closes this view first, then sends the broadcast.
        findViewById(R.id.play_video).setOnClickListener(v -> playVideo());

        show();
    }

}
