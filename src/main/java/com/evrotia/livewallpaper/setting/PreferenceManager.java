/*
 * Lazily created singleton that reads and writes booleans in one private SharedPreferences file.
 * The file is looked up again through the application instance on every call.
 */
package com.evrotia.livewallpaper.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrilia.nextlauncher.liverpaper.honeycomb.HoneyCombApplication;

/**
 * 设置的持久化存储，保存在应用的SharedPreferences中
 */
public class PreferenceManager {

	private static final String PREFERENCE_NAME = "honeycomb_setting";
	private static PreferenceManager sInstance;

	public static synchronized PreferenceManager getInstance() {
		if (null == sInstance) {
			sInstance = new PreferenceManager();
		}
		return sInstance;
	}

	private SharedPreferences getPreferences() {
		// Needs HoneyCombApplication.getInstance() to return a context; HoneyCombApplicationTest
		// shows that onCreate sets it.
		return HoneyCombApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// commit() writes the value before returning, unlike apply().
		getPreferences().edit().putBoolean(key, value).commit();
	}
}
