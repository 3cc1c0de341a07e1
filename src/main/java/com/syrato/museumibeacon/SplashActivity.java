/*
 * Shows the splash layout, then runs BaseSplashActivity's image, setup, background-task and
 * sponsor steps in that order.
 */
package com.syrato.museumibeacon;

import android.os.Bundle;

public class SplashActivity extends BaseSplashActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        initImages();
        baseCreate();
		asynchTask();
		startSponsorProcess();
	}
}
