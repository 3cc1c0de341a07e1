/*
 * Shows a small dialog that names a detected Wi-Fi network and offers to open the system Wi-Fi
 * settings or to close.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class WiFiDetectDialog extends Dialog implements View.OnClickListener {

    public WiFiDetectDialog(Context context, String wifiName) {
        super(context, R.style.wifi_normal_screen_dialog);
        setContentView(R.layout.dialog_wifi_detec);
        // A null or empty name leaves the text the layout gives the wifi_name view.
        if (wifiName != null && wifiName.length() > 0) {
            TypefacedTextView wifiNameTextView = findViewById(R.id.wifi_name);
            wifiNameTextView.setText(wifiName);
        }
        findViewById(R.id.show).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.show) {
            // Opening settings does not dismiss the dialog, so it is still showing when the user
            // returns.
            getContext().startActivity( new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else if (v.getId() == R.id.close) {
            dismiss();
        }
    }
}
