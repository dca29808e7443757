/*
 * Entry screen that at once forwards to WallpaperSettingActivity. It passes this package's layout,
 * view, string and raw resource ids as int extras, under the string keys that activity reads, so
 * the shared settings code can use this app's own resources.
 */
package com.elrilia.nextlauncher.liverpaper.sharesetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elrilia.nextlauncher.liverpaper.honeycomb.R;

public class WallpaperSettingStartActivity extends Activity {

	Intent mIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIntent = new Intent();
		mIntent.setClass(this, WallpaperSettingActivity.class);
		// The package's own name, which the rate item uses to open this app's store page.
		mIntent.putExtra("packageName", this.getPackageName());
		mIntent.putExtra("setting", R.layout.setting);
		mIntent.putExtra("download", R.id.setting_download);
		mIntent.putExtra("rate", R.id.setting_rate);
		mIntent.putExtra("followUs", R.id.setting_follow_us);
		mIntent.putExtra("spaceStation", R.id.setting_more_spacestation);
		mIntent.putExtra("bulbex", R.id.setting_more_bulbex);
		mIntent.putExtra("tunnel", R.id.setting_more_tunnel);
		mIntent.putExtra("waterhoneycomb", R.id.setting_more_waterhoneycomb);
		mIntent.putExtra("honeycomb", R.id.setting_more_honeycomb);
		mIntent.putExtra("more_wallpaper", R.id.setting_more_wallpaper);
		mIntent.putExtra("networkunavailible", R.string.networkunavailible);
		mIntent.putExtra("sdcard_cannot_use", R.string.sdcard_cannot_use);
		mIntent.putExtra("start_download", R.string.start_download);
		mIntent.putExtra("uid", R.raw.uid);
		mIntent.putExtra("mark_cannot_use", R.string.mark_cannot_use);
		mIntent.putExtra("install_amasonmarket_tips", R.string.install_amasonmarket_tips);
		mIntent.putExtra("install_playmarket_tips", R.string.install_playmarket_tips);
		startActivity(mIntent);
		// Finishing right after the launch leaves only the settings screen on the back stack, so
		// Back from it does not return here.
		this.finish();
	}

}
