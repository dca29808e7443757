/*
 * Settings screen whose layout and clickable views come from resource ids passed as int extras of
 * the launching intent, so any package that supplies these ids can reuse it. onCreate stores that
 * intent in the static mIntent. The static store, download and network helpers read their toast
 * string ids and the raw uid resource id from mIntent, so they depend on onCreate having run
 * first. Clicks go to Clk, which maps the clicked view's id to a store page or a store search. A
 * broadcast with action FINISH_SETTING closes the screen.
 */
package com.elrilia.nextlauncher.liverpaper.sharesetting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class WallpaperSettingActivity extends Activity {

	public static final String NEXT_LAUNCHER_PACKAGE = "com.elrilia.nextlauncher";
	public static final String WATER_HONEYCOMB_PACKAGE = "com.elrilia.nextlauncher.liverpaper.honeycomb.water";
	public static final String HONEYCOMB_PACKAGE = "com.elrilia.nextlauncher.liverpaper.honeycomb";
	public static final String BULBEX_PACKAGE = "com.elrilia.nextlauncher.liverpaper.bulbex";
	public static final String MORE_WALLPAPER_SEARCH = "com.elrilia.nextlauncher.liverpaper";
	public static final String SPACE_STATION_PACKAGE =  "com.elrilia.nextlauncher.liverpaper.spacestation";
	public static final String TUNNEL_PACKAGE = "com.elrilia.nextlauncher.liverpaper.tunnelbate";
	/**
	 * Action that FinishReceiver is registered for; sending a broadcast with this action finishes
	 * an open settings screen.
	 */
	public static final String FINISH_SETTING = "finishSetting";
	public static final String BROWSER_APP_DETAIL = "https://play.google.com/store/apps/details?id=";
	/**
	 * 应用程序的详情页面
	 */
	public static final String APP_DETAIL = "market://details?id=";
	/**
	 * 应用程序搜索页面
	 */
	public static final String APP_SEARCH = "https://play.google.com/store/search?q=";
	/**
	 * 亚马逊应用详情页
	 */
	public static final String AMAZON_APP_DETAIL = "http://www.amazon.com/gp/mas/dl/android?p=";
	/**
	 * 亚马逊应用搜索页
	 */
	public static final String AMAZON_APP_SEARCH = "http://www.amazon.com/gp/mas/dl/android?s=";
	/**
	 * 亚马逊的包名
	 */
	private static final String AMAZON_PACKAGE = "com.amazon.venezia";
	/**
	 * google的包名
	 */
	private static final String GOOGLE_PACKAGE = "com.android.vending";
	/**
	 * 可点击的设置项
	 */
	private RelativeLayout mDownload;

	/**
	 * 可点击的设置项
	 */
	private RelativeLayout mRate;

	/**
	 * 可点击的设置项
	 */
	private RelativeLayout mFollowUs;

	/**
	 * 可点击的设置项
	 */
	private ImageView mMoreBulbex;

	/**
	 * 可点击的设置项
	 */
	private ImageView mMoreHoneycomb;

	private ImageView mMoreSpaceStation;

	private ImageView mMoreTunnel;

	private ImageView mMoreWaterHoneycomb;

	private TextView mMoreWallpaper;

	private FinishReceiver mFinishReceiver;
	private IntentFilter mFilter;

	/**
	 * Static so that the static helpers below can look up resource ids from it; it is set in
	 * onCreate and replaced each time the activity is created.
	 */
	static Intent mIntent;

	/**
	 * Looks up the view with the given id and attaches a new Clk listener; the id must exist in
	 * the inflated layout, because a null view makes setOnClickListener throw.
	 */
	private void initMoreView(ImageView moreView, int id) {
		moreView = (ImageView) findViewById(id);
		moreView.setOnClickListener(new Clk());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIntent = getIntent();
		// Every id here is read with a default of 0, so the launching intent must carry each of
		// these extras for the lookups to find real layouts and views.
		setContentView(mIntent.getIntExtra("setting", 0));
		mDownload = (RelativeLayout) findViewById(mIntent.getIntExtra("download", 0));
		mRate = (RelativeLayout) findViewById(mIntent.getIntExtra("rate", 0));
		mFollowUs = (RelativeLayout) findViewById(mIntent.getIntExtra("followUs", 0));
		mMoreWallpaper = (TextView) findViewById(mIntent.getIntExtra("more_wallpaper", 0));
		initMoreView(mMoreSpaceStation, mIntent.getIntExtra("spaceStation", 0));
		initMoreView(mMoreBulbex, mIntent.getIntExtra("bulbex", 0));
		initMoreView(mMoreTunnel, mIntent.getIntExtra("tunnel", 0));
		initMoreView(mMoreWaterHoneycomb, mIntent.getIntExtra("waterhoneycomb", 0));
		initMoreView(mMoreHoneycomb, mIntent.getIntExtra("honeycomb", 0));

		// 设置按钮的点击响应
		mDownload.setOnClickListener(new Clk());
		mRate.setOnClickListener(new Clk());
		mFollowUs.setOnClickListener(new Clk());
		mMoreWallpaper.setOnClickListener(new Clk());

		// The receiver is registered here and unregistered in onDestroy, so it lives exactly as
		// long as this activity instance.
		mFinishReceiver = new FinishReceiver();
		mFilter = new IntentFilter(FINISH_SETTING);
		registerReceiver(mFinishReceiver, mFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mFinishReceiver);
	}

	/**
	 * Finishes the enclosing activity on any broadcast that matches mFilter, that is, one with
	 * action FINISH_SETTING.
	 */
	private class FinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			WallpaperSettingActivity.this.finish();
		}

	}

	public class Clk implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Each check compares the clicked view's id with the id passed in the matching extra.
			// The checks are separate ifs, so every branch whose id matches runs. The rate item
			// opens the store page of the package named in the packageName extra.
			if (v.getId() == mIntent.getIntExtra("download", 0)) {
				gotoDownloadApp(WallpaperSettingActivity.this, NEXT_LAUNCHER_PACKAGE, null, null);
			}

			if (v.getId() == mIntent.getIntExtra("rate", 0)) {
				gotoDownloadApp(WallpaperSettingActivity.this, mIntent.getStringExtra("packageName"), null, null);
			}

			if (v.getId() == mIntent.getIntExtra("followUs", 0)) {
				followUs();
			}
			if (v.getId() == mIntent.getIntExtra("bulbex", 0)) {
				gotoDownloadApp(WallpaperSettingActivity.this, BULBEX_PACKAGE, null, null);

			}
			if (v.getId() == mIntent.getIntExtra("honeycomb", 0)) {
				gotoDownloadApp(WallpaperSettingActivity.this, HONEYCOMB_PACKAGE, null, null);
			}
			if (v.getId() == mIntent.getIntExtra("spaceStation", 0)) {
				gotoDownloadApp(WallpaperSettingActivity.this, SPACE_STATION_PACKAGE, null, null);
			}
			if (v.getId() == mIntent.getIntExtra("tunnel", 0)) {
				gotoDownloadApp(WallpaperSettingActivity.this, TUNNEL_PACKAGE, null, null);
			}
			if (v.getId() == mIntent.getIntExtra("waterhoneycomb", 0)) {
				gotoDownloadApp(WallpaperSettingActivity.this, WATER_HONEYCOMB_PACKAGE, null, null);
			}
			if (v.getId() == mIntent.getIntExtra("more_wallpaper", 0)) {
				gotoMarketSearch(WallpaperSettingActivity.this, MORE_WALLPAPER_SEARCH);
			}
		}
	}

	/**
	 * Opens a fixed web page through saveStartActivity, so a device with no app able to view it
	 * only logs the error.
	 */
	public void followUs() {
		Uri uri = Uri.parse("http://social.example/follow-us");
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		saveStartActivity(i);
	}

	/**
	 * Catches every exception from startActivity, including ActivityNotFoundException, and only
	 * prints its stack trace.
	 */
	public void saveStartActivity(Intent intent) {
		try {
			super.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**** 初始化下载过程中需要用到的一些常量默认值  start ****/
	/**
	 * 下载启动的Action
	 */
	public static final String ACTION_DOWNLOAD_START = "com.elrilia.nextlauncher.download.DownloadBrocastReceiver.DOWNLOAD_START";
	/**
	 * 下载已经完成比例的key
	 */
	public static final String DOWNLOAD_ALREADY_PERCENT_KEY = "download_already_percent_key";
	/**
	 * 下载任务id的key
	 */
	public static final String DOWNLOAD_TASK_ID_KEY = "download_task_id_key";
	/**
	 * 下载任务名称的key
	 */
	public static final String DOWNLOAD_FILE_NAME_KEY = "download_file_name_key";
	/**
	 * 下载任务的url路径的key
	 */
	public static final String DOWNLOAD_URL_KEY = "download_url_key";
	/**
	 * 格式为：/sdcard/NextLauncher_Data/download/出来文件路径如：
	 * /sdcard/NextLauncher_Data/download/xiaohua.apk
	 */
	private static final String DOWNLOAD_DIRECTORY_PATH = Environment.getExternalStorageDirectory() + "/NextLauncher_Data/download/";

	/**
	 * 下载成功后，文件的保存路径
	 */
	public static final String DOWNLOAD_SAVE_FILE_PATH_KEY = "download_save_file_path_key";
	/**
	 * 下载apk的包名的key
	 */
	public static final String DOWNLOAD_PACKAGE_NAME_KEY = "download_package_name_key";
	/**** 初始化下载过程中需要用到的一些常量默认值  end ****/

	/**
	 * 获取用标识的任务id，id值是正常递增，不会重复使用之前的数值.超过整型最大值则返回0 。保证了id唯一性。
	 */
	private static int sDownloadId = 0;

	/**
	 * 判断当前网络是否可用
	 * @return 可真返回true，否则返回false
	 */
	public static boolean isNetworkOK(Context context) {
		// Returns false for a null context, a missing ConnectivityManager or no active network,
		// and true only when the active network reports that it is connected.
		boolean flag = false;
		if (context != null) {
			ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cwjManager != null) {
				NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * Parses the text returned by getUid as an int, and falls back to CHANEL_ID for non-numeric
	 * text. For example, a raw file holding "201" selects the AMAZON_CHANEL_ID path, while "abc"
	 * gives 200.
	 */
	public static int getChannelId(Context context) {
		int id;
		String uid = getUid(context);
		try {
			id = Integer.parseInt(uid);
		} catch (NumberFormatException e) {
			id = CHANEL_ID;
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Starts from the default "200" and replaces it with the trimmed text of the raw resource
	 * named by the uid extra of mIntent. Only one read of at most 64 bytes is made, so longer
	 * content is cut. A null context, an empty file or an IOException keeps the default.
	 */
	public static String getUid(final Context context) {
		String uid = String.valueOf(CHANEL_ID);
		if (context != null) {
			InputStream is = null;
			try {
				is = context.getResources().openRawResource(mIntent.getIntExtra("uid", 0));
				byte[] buffer = new byte[64];

				int len = is.read(buffer);
				if (len > 0) {
					uid = new String(buffer, 0, len).trim();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return uid;
	}

	/**
	 * google 市场Intent页识别码
	 */
	private static final int CHANEL_ID = 200;
	/**
	 * 亚马逊 市场Intent页识别码
	 */
	private static final int AMAZON_CHANEL_ID = 201;

	/**
	 * 注意：用此方法前一定先获取网络是否可用的返回值！ 去到市场指定的应用的详情页面，失败返回false，成功则返回true.
	 */
	public static boolean gotoMarketDetail(Context context, String packageName) {

		boolean flag = false;
		// Chooses the store by channel: 201 uses AMAZON_PACKAGE with AMAZON_APP_DETAIL, and any
		// other value uses GOOGLE_PACKAGE with APP_DETAIL. The method returns true only when
		// startActivity returned without throwing. If the store app is missing, a toast names
		// which store to install and the method returns false.
		if (isMarketExist(context)) //判断电子市场是否存在
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (getChannelId(context) == AMAZON_CHANEL_ID) // 市场标示为 亚马逊
			{
				intent.setPackage(AMAZON_PACKAGE);
				intent.setData(Uri.parse(AMAZON_APP_DETAIL + packageName));
			} else // google 市场
			{
				intent.setPackage(GOOGLE_PACKAGE);
				intent.setData(Uri.parse(APP_DETAIL + packageName));
			}
			// NEW_TASK is needed because the context may not be an Activity, and Android refuses
			// to start an activity from such a context without this flag.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				flag = true;
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(context, mIntent.getIntExtra("mark_cannot_use", 0), Toast.LENGTH_SHORT).show();
				ex.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (getChannelId(context) == AMAZON_CHANEL_ID) {
				Toast.makeText(context, mIntent.getIntExtra("install_amasonmarket_tips", 0), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, mIntent.getIntExtra("install_playmarket_tips", 0), Toast.LENGTH_SHORT).show();
			}

		}

		return flag;
	}

	/**
	 * 同 gotoMarketDetail() 方法但是是跳到的是市场的搜索页面
	 * 
	 * @param context
	 * @param keyWord
	 */
	public static void gotoMarketSearch(Context context, String keyWord) {
		// Makes the same store choice as gotoMarketDetail, but with a search URI built from
		// keyWord; every failure only shows a toast or prints a stack trace.
		if (isMarketExist(context)) // 判断电子市场是否存在
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (getChannelId(context) == AMAZON_CHANEL_ID) // 市场标示为 亚马逊
			{
				intent.setPackage(AMAZON_PACKAGE);
				intent.setData(Uri.parse(AMAZON_APP_SEARCH + keyWord));
			} else // google 市场
			{
				intent.setPackage(GOOGLE_PACKAGE);
				intent.setData(Uri.parse(APP_SEARCH + keyWord));
			}

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(context, mIntent.getIntExtra("mark_cannot_use", 0), Toast.LENGTH_SHORT).show();
				ex.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else {
			if (getChannelId(context) == AMAZON_CHANEL_ID) {
				Toast.makeText(context, mIntent.getIntExtra("install_amasonmarket_tips", 0), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, mIntent.getIntExtra("install_playmarket_tips", 0), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 通过广播启动下载
	 * @param fileName 保存的文件名
	 * @param downloadStringUrl 下载地址
	 * @param view_id 未使用
	 * @param packageName 下载apk的包名
	 */
	public static void downloadFileDirectly(Context context, String fileName, String downloadStringUrl, long view_id, String packageName) {
		// Does nothing for a null context, or for a null or blank file name or URL.
		if (context == null || fileName == null || "".equals(fileName.trim()) || downloadStringUrl == null || "".equals(downloadStringUrl.trim())) {
			return;
		}

		// 任务id递增，不重复使用
		long taskId = sDownloadId++;
		// The id is the counter's old value. When the counter reaches Integer.MAX_VALUE it resets,
		// so a counter at MAX_VALUE-1 yields id MAX_VALUE-1 and the next id is 0; MAX_VALUE itself
		// is never handed out.
		if (sDownloadId >= Integer.MAX_VALUE) {
			sDownloadId = 0;
		}

		// 选中文件的名称，如：小活
		final String name = fileName.trim();

		// 下载成功后，保存到本地的全路径，如：/sdcard/NextLauncher_Data/download/xiaohua.apk
		final String saveFilePath = DOWNLOAD_DIRECTORY_PATH + name;
		// The broadcast carries the task id, the trimmed name, the URL, the save path under
		// DOWNLOAD_DIRECTORY_PATH and the package name; the receiver of ACTION_DOWNLOAD_START does
		// the actual download.
		Intent intent = new Intent();
		intent.setAction(ACTION_DOWNLOAD_START);
		intent.setData(Uri.parse("download://"));
		intent.putExtra(DOWNLOAD_TASK_ID_KEY, taskId);

		intent.putExtra(DOWNLOAD_FILE_NAME_KEY, name);
		intent.putExtra(DOWNLOAD_URL_KEY, downloadStringUrl);
		intent.putExtra(DOWNLOAD_SAVE_FILE_PATH_KEY, saveFilePath);
		intent.putExtra(DOWNLOAD_PACKAGE_NAME_KEY, packageName);
		context.sendBroadcast(intent);
	}

	public static boolean isMarketExist(Context context) {
		String marketString = GOOGLE_PACKAGE;
		// Maps the channel to the store package to check: 200 to GOOGLE_PACKAGE, 201 to
		// AMAZON_PACKAGE, and any other channel keeps the GOOGLE_PACKAGE default.
		switch (getChannelId(context)) {
		case CHANEL_ID:
			marketString = GOOGLE_PACKAGE;
			break;
		case AMAZON_CHANEL_ID:
			marketString = AMAZON_PACKAGE;
			break;
		default:
			break;
		}
		return isAppExist(context, marketString);
	}

	/**
	 * 判断应用程序相关的包名是否存在
	 * @return 存在返回true, 否则返回false
	 */
	public static boolean isAppExist(Context context, String packageName) {
		boolean ret = false;
		try {
			// createPackageContext throws NameNotFoundException when no package with that name is
			// installed, which leaves ret false.
			context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
			ret = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 判断SD卡是否可以使用
	 * @return 可真返回true，否则返回false
	 */
	public static boolean isCanUseSdCard() {
		try {
			// True only for MEDIA_MOUNTED, so a read-only mount or a missing card returns false.
			return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void gotoDownloadApp(Context context, String packageName, String downUrl, String appName) {
		// The checks run in this order. No network shows a toast. Channel 200 or 201 opens the
		// store detail page. Otherwise a non-null downUrl starts a download to the SD card, and
		// with no URL the store's web page opens in a browser. Each getChannelId call rereads the
		// raw resource.
		if (!isNetworkOK(context)) {
			Toast.makeText(context, mIntent.getIntExtra("networkunavailible", 0), Toast.LENGTH_SHORT).show();
		}

		else if (getChannelId(context) == CHANEL_ID) {
			gotoMarketDetail(context, packageName);
		} else if (getChannelId(context) == AMAZON_CHANEL_ID) {
			gotoMarketDetail(context, packageName);
		}

		else if (downUrl != null) {
			if (!isCanUseSdCard()) {
				Toast.makeText(context, mIntent.getIntExtra("sdcard_cannot_use", 0), Toast.LENGTH_SHORT).show();
			}

			else {
				String packagePath = appName;

				if (packagePath == null) {
					// Without an app name, the text after the last dot is used. For example,
					// "com.elrilia.nextlauncher" becomes "nextlauncher.apk".
					packagePath = packageName.substring(packageName.lastIndexOf(".") + 1);
				}

				// downloadFileDirectly ignores the view_id argument 1. This toast appears as soon
				// as the broadcast is sent, not when the download finishes.
				String fileName = packagePath + ".apk";
				downloadFileDirectly(context, fileName, downUrl, 1, packageName);

				Toast.makeText(context, mIntent.getIntExtra("start_download", 0), Toast.LENGTH_SHORT).show();
			}
		} else {
			// Reached only when the channel is neither 200 nor 201 and no download URL was given.
			gotoBrowser(context, BROWSER_APP_DETAIL + packageName);
		}
	}

	/**
	 * 跳转到浏览器去访问网页
	 */
	public static void gotoBrowser(Context context, String uriString) {
		// Returns without acting for a null context or a null or blank URI string; only
		// ActivityNotFoundException is caught around the launch.
		if (context == null || uriString == null || "".equals(uriString.trim())) {
			return;
		}
		Uri uri = Uri.parse(uriString);
		if (uri == null) {
			return;
		}
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(it);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}

}
