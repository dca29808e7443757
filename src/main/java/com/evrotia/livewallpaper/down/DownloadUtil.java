package com.evrotia.livewallpaper.down;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elrilia.nextlauncher.library.spread.SpreadMain;
import com.elrilia.nextlauncher.liverpaper.constant.Constants;
import com.elrilia.nextlauncher.liverpaper.honeycomb.R;
import com.evrotia.livewallpaper.setting.SettingConfWallpaperActivity;

/**
 * <br>类描述:设置界面的下载、评分、关注和更多壁纸
 */
public class DownloadUtil {

	/**
	 * Same job as SettingConfWallpaperActivity.gotoDownloadApp, which it calls.
	 */
	public static void gotoDownloadApp(Context context, String packageName, String downloadUrl,
			String appName) {
		SettingConfWallpaperActivity.gotoDownloadApp(context, packageName, downloadUrl, appName);
	}

	/**
	 * Store search for more wallpapers.
	 */
	public static void getMore(Activity activity) {
		SettingConfWallpaperActivity.gotoMarketSearch(activity,
				SettingConfWallpaperActivity.MORE_WALLPAPER_SEARCH);
	}

	/**
	 * Opens the follow-us page as SettingConfWallpaperActivity.followUs does; a missing handler is
	 * only logged.
	 */
	public static void followUs(Activity activity) {
		Uri uri = Uri.parse("http://social.example/app-page");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The launcher build this app promotes, from the type string resource. A value that is not a
	 * number falls back to Constants.NEXT_LAUNCHER_TYPE, as getChannelId falls back for uid.
	 */
	public static int getLauncherType(Context context) {
		int type;
		try {
			type = Integer.parseInt(context.getString(R.string.type));
		} catch (NumberFormatException e) {
			type = Constants.NEXT_LAUNCHER_TYPE;
			e.printStackTrace();
		}
		return type;
	}

	/**
	 * Opens the promoted launcher's page in Google Play: the trial build for type 1, the full
	 * build otherwise.
	 */
	public static void forwardToDownloadLauncher(Context context) {
		String uri = getLauncherType(context) == Constants.NEXT_LAUNCHER_TRIAL_TYPE
				? Constants.SETTING_GA_TRIAL
				: Constants.SETTING_GA;
		SpreadMain.gotoMarket(context.getApplicationContext(), uri, "com.android.vending");
	}
}
