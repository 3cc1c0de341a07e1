/*
 * Watches for one WiFi network while the visitor is in the museum and not connected to any
 * network. onResume registers a scan-results receiver and a timer that requests a scan every five
 * seconds, starting after one second. onPause undoes both, and init runs the two in turn so it can
 * be called repeatedly. When a scan contains the SSID, the listener is told and the time is saved,
 * and checkTimeCondition uses that time to keep later onResume calls idle for the rest of that
 * calendar day.
 */
package com.syrato.museumibeacon.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.syrato.museumibeacon.MainActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Periodically scans for the configured WiFi SSID while the user is in the museum
 * and notifies the listener when it is found.
 */

public class WifiHelper{
	private Context context;
	private BroadcastReceiver mWifiScanReceiver;
	private String wifi_ssid;
	private WifiManager mWifiManager;
	private WifiInfo wifiInfo;
	private WiFiListener listener;
	private boolean wasDetect = false;
	private Timer wifiTimer;
	public WifiHelper(Context context, WiFiListener listener, String wifi_ssid) {
		this.context = context;
		this.wifi_ssid = wifi_ssid;
		this.listener = listener;
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}
	
	public void init() {
		// Clearing first keeps a repeated init from leaving an earlier receiver registered or an
		// earlier timer running.
		onPause();
		onResume();
	}
	public void onPause() {
		// A null or empty SSID means onResume registered nothing, so there is nothing to undo.
		if (wifi_ssid != null && wifi_ssid.length() > 0) {
			if (mWifiScanReceiver != null)
				context.unregisterReceiver(mWifiScanReceiver);
			mWifiScanReceiver = null;
			if (wifiTimer != null)wifiTimer.cancel();
			wifiTimer = null;
		}
	}
	
	public void onResume() {
		if (!checkTimeCondition()) return;
		if (wifi_ssid != null && wifi_ssid.length() > 0) {
			mWifiScanReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					if (!intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) return;
					if (canScan()) {
						List<ScanResult> mScanResults = mWifiManager.getScanResults();
						if (mScanResults == null) return;
						for (int i = 0; i < mScanResults.size(); i ++) {
							// The SSID is matched case-insensitively, and the loop stops at the
							// first match.
							if (mScanResults.get(i).SSID.equalsIgnoreCase(wifi_ssid)) {
								wasDetect = true;
								break;
							} else wasDetect = false;
						}
				      if(wasDetect && listener != null){
				    	  listener.wifiFoundSSID();
				    	  SettingsManager.setLongParametr("shown_wifi_time_dialog", System.currentTimeMillis());
				      }
					}
				}
			};
			IntentFilter mWifiScanResultsAvailable = new IntentFilter();
			mWifiScanResultsAvailable.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
			context.registerReceiver(mWifiScanReceiver, mWifiScanResultsAvailable);
			wifiTimer = new Timer();
			wifiTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					if (canScan()) {
						mWifiManager.startScan();
					}
				}
			}, 1000, 5000);
		}
	}
	
	/**
	 * Scanning is allowed only when the context is MainActivity, WiFi is on, isInMuseum() holds,
	 * and the device has no current network (network id −1 or no SSID).
	 */
	private boolean canScan() {
		wifiInfo = mWifiManager.getConnectionInfo();
		if (context instanceof MainActivity && mWifiManager.isWifiEnabled() 
				&& ((MainActivity)context).isInMuseum() &&
				(wifiInfo.getNetworkId() == -1 || wifiInfo.getSSID() == null)) {
			return true;
		}
		return false;
	}
	
	public interface WiFiListener {
		void wifiFoundSSID();
	}
	/**
	 * Compares the year and day of year of now with those of the stored timestamp, in the default
	 * time zone. With no stored value the timestamp is 0, which falls on a different day, so the
	 * check passes.
	 */
	public static boolean checkTimeCondition() {
		Calendar now = Calendar.getInstance();
		Calendar shownTime = Calendar.getInstance();
		long timestamp = SettingsManager.getLongParametr("shown_wifi_time_dialog", 0);
		shownTime.setTimeInMillis(timestamp);
		boolean alreadyShown = now.get(Calendar.YEAR) == shownTime.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == shownTime.get(Calendar.DAY_OF_YEAR);
		Log.e("WifiHelper", "checkTimeCondition: " + alreadyShown);
		return !alreadyShown;
	}
	
	
}
