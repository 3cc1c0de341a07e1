/*
 * Full-screen interstitial notification: it inflates its layout, fills the name, text, image and
 * button through the base class, then stretches the window area to the parent's height. The image
 * area takes whatever height remains before show() attaches the view.
 */
package com.syrato.museumibeacon.widgets.beacon_notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.BeaconNotificationEntity;

public class BeaconNotificationInter extends BeaconNotificationBase {


    public BeaconNotificationInter(ViewGroup parent, BeaconNotificationEntity notification) {
        super(parent,notification);

        LayoutInflater.from(parent.getContext()).inflate(R.layout.beacon_notification_inter, this, true);

        name = findViewById(R.id.name);
        text = findViewById(R.id.text);
        image = findViewById(R.id.image);
        result_button = findViewById(R.id.result_button);

        initInfo();
        initResultButton();

        // window_content gets MATCH_PARENT height and image_content gets height 0 with weight 1,
        // the LinearLayout way to hand it the leftover space; the cast requires image_content's
        // layout params to be LinearLayout ones.
        View ic = findViewById(R.id.image_content);
        View cc = findViewById(R.id.window_content);
        cc.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        ic.getLayoutParams().height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)ic.getLayoutParams();
        lp.weight = 1;
        // With adjustViewBounds off, the image view no longer resizes its bounds to the drawable's
        // aspect ratio.
        image.setAdjustViewBounds(false);

        // Called last so the view is fully configured before it is attached and animated.
        show();

    }

}
