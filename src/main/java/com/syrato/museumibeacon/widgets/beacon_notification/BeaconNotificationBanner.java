package com.syrato.museumibeacon.widgets.beacon_notification;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.BeaconNotificationEntity;

public class BeaconNotificationBanner extends BeaconNotificationBase {

    /**
     * Shares the interstitial's layout but keeps the window at its own height, so the
     * notification shows as a banner instead of filling the screen.
     */
    public BeaconNotificationBanner(ViewGroup parent, BeaconNotificationEntity notification) {
        super(parent,notification);

        LayoutInflater.from(parent.getContext()).inflate(R.layout.beacon_notification_inter, this, true);

        name = findViewById(R.id.name);
        text = findViewById(R.id.text);
        image = findViewById(R.id.image);
        result_button = findViewById(R.id.result_button);

        initInfo();
        initResultButton();

        show();
    }

}
