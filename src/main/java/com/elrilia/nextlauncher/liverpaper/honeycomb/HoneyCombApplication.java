/*
 * Application start-up code: it stores itself as a static instance, starts crash reporting, and
 * asks the promotion manager to maybe show a store-link promotion notification.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb;

import android.app.Application;

import com.evrotia.core.util.CrashReport;

public class HoneyCombApplication extends Application {

	private static final String GA_STRING = "market://details?id=com.elrilia.nextlauncher&referrer=utm_source%3Dhoneycomb%26utm_medium%3DHyperlink%26utm_campaign%3D1stanniversary";
	private static HoneyCombApplication sInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else, so getInstance returns null until onCreate has run.
		sInstance = this;
		new CrashReport().start(this);
		PromotionManager promotionManager = PromotionManager.getInstance(getApplicationContext());
		promotionManager.showPromotionNotifycation(GA_STRING);
	}

	public static HoneyCombApplication getInstance() {
		return sInstance;
	}
}
