/*
 * Settings screen for the live wallpaper. Its buttons open the system live wallpaper preview for
 * this package's service, open WallpaperSettingActivityTwo, start the launcher download through
 * DownloadUtil, or search the app store for more wallpapers. It also builds a row of recommended
 * apps from two resource arrays. The static helpers below carry each app click through a chain of
 * checks: network, then the channel id parsed from the uid string resource (200 for Google Play,
 * 201 for Amazon), then a direct download broadcast, and finally the browser. The channel is
 * re-read from resources on every call rather than cached.
 */
package com.evrotia.livewallpaper.setting;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilia.nextlauncher.liverpaper.honeycomb.R;
import com.evrotia.livewallpaper.down.DownloadUtil;

/**
 * 侧滑屏设置界面
 */
public class SettingConfWallpaperActivity extends Activity implements View.OnClickListener {

	public static final String FINISH_SETTING = "finishSetting";
	/**
	 * google市场地址
	 */
	public static final String APP_DETAIL = "market://details?id=";
	/**
	 * 应用搜索
	 */
	public static final String APP_SEARCH = "https://play.google.com/store/search?q=";
	/**
	 * amazon市场地址
	 */
	public static final String AMAZON_APP_DETAIL = "http://www.amazon.com/gp/mas/dl/android?p=";
	/**
	 * amazon搜索地址
	 */
	public static final String AMAZON_APP_SEARCH = "http://www.amazon.com/gp/mas/dl/android?s=";
	/**
	 * google play官网网址
	 */
	public static final String BROWSER_APP_DETAIL = "https://play.google.com/store/apps/details?id=";
	/** google play包名 */
	private static final String GOOGLE_PACKAGE = "com.android.vending";
	/** amazon市场包名 */
	private static final String AMAZON_PACKAGE = "com.amazon.venezia";
	/** google market渠道id号 */
	private static final int CHANEL_ID = 200;
	/** amazon market渠道id号 */
	private static final int AMAZON_CHANEL_ID = 201;
	public static final String DOWNLOAD_ALREADY_PERCENT_KEY = "download_already_percent_key";
	public static final String MORE_WALLPAPER_SEARCH = "com.elrilia.nextlauncher.liverpaper";
	public static final String NEXT_LAUNCHER_PACKAGE = "com.elrilia.nextlauncher";

	/**
	 * These views are bound in initComponent, so they stay null until onCreate has run.
	 */
	private Button mBtnOpen;
	private Button mBtnSetting;
	private LinearLayout mRecommendAppLayout;
	private TextView mGetMore;
	private LinearLayout mDownloadLayout;
	private TextView mDownloadTx;
	
	/**
	 * app推荐每个item的点击事件
	 */
	private View.OnClickListener mOnAppClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag holds the package name set in initRecommendAppLayout. Both the URL and the
			// name are null, so gotoDownloadApp can only end at a market detail page, the browser,
			// or a no-network toast, never a direct download.
			String pkgName = (String) v.getTag();
			gotoDownloadApp(getApplicationContext(), pkgName, null, null);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initComponent, because findViewById only searches the
		// inflated content view.
		setContentView(R.layout.setting_conf);
		initComponent();
	}
	
	/**
	 * 
	 * <br>功能简述:初始化组件
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	private void initComponent() {
		mBtnOpen = (Button) findViewById(R.id.sett_conf_open_btn_id);
		mBtnSetting = (Button) findViewById(R.id.sett_conf_setting_id);
		mRecommendAppLayout = (LinearLayout) findViewById(R.id.sett_conf_more_ly_id);
		mGetMore = (TextView) findViewById(R.id.sett_conf_get_more_id);
		mDownloadLayout = (LinearLayout) findViewById(R.id.sett_conf_download_id);
		mDownloadTx = (TextView) findViewById(R.id.sett_conf_download_tx_id);
		mBtnOpen.setOnClickListener(this);
		mBtnSetting.setOnClickListener(this);
		mGetMore.setOnClickListener(this);
		mDownloadLayout.setOnClickListener(this);
		initRecommendAppLayout();
		initText();
	}
	
	/**
	 * <br>功能简述:广告文字的初始化
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	private void initText() {
		// A launcher type of exactly 1 selects the free-version text, and any other value selects
		// the standard text.
		int textId = DownloadUtil.getLauncherType(getApplicationContext()) == 1
				? R.string.down_load_nextlauncher_free
				: R.string.down_load_nextlauncher;
		mDownloadTx.setText(textId);
	}
	
	/**
	 * 
	 * <br>功能简述:响应点击
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param v 点击事件对应的View
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.sett_conf_open_btn_id:
				// The preview is requested for this package's own wallpaper service. finish() then
				// runs at once, so this screen does not wait for the chooser to return.
				openWallPaper("com.elrilia.nextlauncher.liverpaper.honeycomb", "com.elrilia.nextlauncher.liverpaper." +
						"honeycomb.LiveWallpaperService");
				finish();
				break;
			case R.id.sett_conf_setting_id:
				settingWallPaper();
				break;
			case R.id.sett_conf_download_id:
				downLoadLauncher();
				break;
			case R.id.sett_conf_get_more_id:
				getMore();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 
	 * <br>功能简述:下载Nextlauncher
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	private void downLoadLauncher() {
		DownloadUtil.forwardToDownloadLauncher(getApplicationContext());
	}
	
	/**
	 * 
	 * <br>功能简述:获取更多的壁纸
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	private void getMore() {
		// This is the same value as MORE_WALLPAPER_SEARCH and is used as the store search keyword.
		String wallpaperPkgName = "com.elrilia.nextlauncher.liverpaper";
		gotoMarketSearch(this, wallpaperPkgName);
	}
	
	/**
	 * Request code 0 is shared by both chooser launches in openWallPaper.
	 */
	private int REQUEST_SET_LIVE_WALLPAPER = 0;
	/**
	 * 打开动态壁纸库
	 * @param packageName
	 * @param className
	 */
	private void openWallPaper(String packageName, String className) {
		try {
			// ACTION_CHANGE_LIVE_WALLPAPER opens a preview of the named component directly. Where
			// no activity handles it, ActivityNotFoundException sends control to the fallback.
			ComponentName c = new ComponentName(packageName, className);
			Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, c);
			startActivityForResult(intent, REQUEST_SET_LIVE_WALLPAPER);
		} catch (android.content.ActivityNotFoundException anfe) {
			try {
				// The fallback is the generic live wallpaper chooser, where the user picks the
				// wallpaper by hand. If that is also missing, the click silently does nothing.
				String LIVE_WALLPAPER_PICKER_ACTION = "android.service.wallpaper.LIVE_WALLPAPER_CHOOSER";
				startActivityForResult(new Intent(LIVE_WALLPAPER_PICKER_ACTION),
						REQUEST_SET_LIVE_WALLPAPER);
			} catch (ActivityNotFoundException e) {
				//这个异常没必要打印
			}
		}
	}
	
	/**
	 * 
	 * <br>功能简述:设置壁纸界面
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	private void settingWallPaper() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), WallpaperSettingActivityTwo.class);
		startActivity(intent);
	}
	
	/**
	 * 
	 * <br>功能简述:初始化app推荐界面
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	private void initRecommendAppLayout() {
		Resources resource = getResources();
		// Entries are drawable resource names, not ids, and are resolved by name below. The icon
		// at index i belongs to the package name at index i.
		String[] drawableNames = resource.getStringArray(R.array.app_icon_id);
		String[] packageNames = resource.getStringArray(R.array.app_pkg_name);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		final String packageName = getPackageName();
		// The two arrays are paired by index, so packageNames needs at least as many entries as
		// drawableNames.
		for (int i = 0; i < drawableNames.length; i++) {
			// getIdentifier resolves the name at runtime against this app's own package.
			int drawableId = getResources().getIdentifier(drawableNames[i], "drawable", packageName);
			String pkgName = packageNames[i];
			// The item is inflated with a null parent, so its root layout params from XML are
			// dropped and replaced by the params built below.
			final FrameLayout appInstance = (FrameLayout) inflater.inflate(
					R.layout.recommend_app_grid_item, null);
			((ImageView)appInstance.findViewById(R.id.appImageView)).
								 setImageResource(drawableId);
			((ImageView)appInstance.findViewById(R.id.fakeImageView)).
								 setImageResource(drawableId);
			FrameLayout clickLayout = 
				((FrameLayout)appInstance.findViewById(R.id.clickLayout)); 
			// The package name travels as the view tag and is read back by mOnAppClickListener.
			clickLayout.setTag(pkgName);
			clickLayout.setOnClickListener(mOnAppClickListener);
			
			// With weight 1 on every item, the row is split evenly among all items. The 12
			// leftMargin is in raw pixels, not dp.
			LinearLayout.LayoutParams params = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			
			params.leftMargin = 12;
			params.weight = 1f;
			mRecommendAppLayout.addView(appInstance, params);
		}
	}
	
	/**
	 * 
	 * <br>功能简述:下载应用，有market渠道时跳转到market，否则直接下载或者用浏览器打开
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param context 上下文
	 * @param packageName 应用包名
	 * @param downloadUrl 下载地址
	 * @param appName 保存的文件名，为空时取包名最后一段
	 */
	public static void gotoDownloadApp(Context context, String packageName, String downloadUrl,
			String appName) {
		// The checks run in this order: network, channel, then whether a URL was given. For
		// example, channel 201 with a URL still opens the Amazon detail page and ignores the URL.
		// Only channels other than 200 and 201 reach the direct download or the browser.
		if (!isNetworkOK(context)) {
			Toast.makeText(context, R.string.networkunavailible, Toast.LENGTH_SHORT).show();
		} else if (getChannelId(context) == CHANEL_ID) {
			gotoMarketDetail(context, packageName);
		} else if (getChannelId(context) == AMAZON_CHANEL_ID) {
			gotoMarketDetail(context, packageName);
		} else if (downloadUrl != null) {
			if (!isCanUseSdCard()) {
				Toast.makeText(context, R.string.sdcard_cannot_use, Toast.LENGTH_SHORT).show();
			} else {
				// Without appName, the last dotted segment of the package names the file:
				// "a.b.app" gives "app", saved as "app.apk". A package with no dot is used whole,
				// since lastIndexOf returns -1.
				String fileName = appName == null
						? packageName.substring(packageName.lastIndexOf(".") + 1)
						: appName;
				// The estimated size argument is fixed at 1.
				downloadFileDirectly(context, fileName + ".apk", downloadUrl, 1L, packageName);
				Toast.makeText(context, R.string.start_download, Toast.LENGTH_SHORT).show();
			}
		} else {
			// This path is reached for channels other than 200 and 201 with no download URL; it
			// opens the Play web page in a browser.
			gotoBrowser(context, BROWSER_APP_DETAIL + packageName);
		}
	}
	
	/**
	 * 
	 * <br>功能简述:跳转到mark搜索界面
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param context 上下文
	 * @param keyWord 关键字
	 */
	public static void gotoMarketSearch(Context context, String keyWord) {
		// The search opens only if the store app for the current channel is installed. setPackage
		// pins the intent to that store app.
		if (isMarketExist(context)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (getChannelId(context) == AMAZON_CHANEL_ID) {
				intent.setPackage(AMAZON_PACKAGE);
				intent.setData(Uri.parse(
						AMAZON_APP_SEARCH + keyWord));
			} else {
				intent.setPackage(GOOGLE_PACKAGE);
				intent.setData(Uri.parse(
						APP_SEARCH + keyWord));
			}
            
			// FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, for example an
			// application context, or startActivity throws.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {
				context.startActivity(intent);
			} catch (android.content.ActivityNotFoundException anfe) {
				Toast.makeText(context, R.string.mark_cannot_use, Toast.LENGTH_SHORT).show();
				anfe.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (getChannelId(context) == AMAZON_CHANEL_ID) {
				Toast.makeText(context, R.string.install_amasonmarket_tips, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.install_google_play, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Returns true only when a connectivity service exists and its active network reports
	 * connected. A null context or no active network returns false.
	 */
	public static boolean isNetworkOK(Context context) {
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo info = manager.getActiveNetworkInfo();
				if (info != null) {
					if (info.isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 获取渠道号id
	 * @param context
	 * @return
	 */
	public static int getChannelId(Context context) {
		// The channel comes from the uid string resource parsed as an int. "201" gives 201, while
		// a non-numeric value such as "abc" falls back to 200, the Google channel.
		int channelId = 0;
		String uid = getUid(context);
		try {
			channelId = Integer.parseInt(uid);
		} catch (NumberFormatException e) {
			channelId = CHANEL_ID;
			e.printStackTrace();
		}
	
		return channelId;
	}
	
	public static String getUid(Context context) {
		String uid = context.getString(R.string.uid);		
		return uid;
	}
	
	/**
	 * 跳转到market详情页面，先跳转到market，没安装market就弹出提示框
	 * @param packageName
	 * @return
	 */
	public static boolean gotoMarketDetail(Context context, String packageName) {
		// Returns true only when startActivity returned without throwing. A missing store app or a
		// failed launch returns false after a toast or a printed stack trace.
		boolean isSuccess = false;
		if (isMarketExist(context)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (getChannelId(context) == AMAZON_CHANEL_ID) {
				intent.setPackage(AMAZON_PACKAGE);
				intent.setData(Uri.parse(
						AMAZON_APP_DETAIL + packageName));
			} else {
				intent.setPackage(GOOGLE_PACKAGE);
				intent.setData(Uri.parse(
						APP_DETAIL + packageName));
			}

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {
				context.startActivity(intent);
				isSuccess = true;
			} catch (android.content.ActivityNotFoundException anfe) {
				Toast.makeText(context, R.string.mark_cannot_use, Toast.LENGTH_SHORT).show();
				anfe.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (getChannelId(context) == AMAZON_CHANEL_ID) {
				Toast.makeText(context, R.string.install_amasonmarket_tips, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.install_playmarket_tips, Toast.LENGTH_SHORT).show();
			}
		}
		return isSuccess;
	}
	
	/**
	 * 判断是否有market
	 * @param context
	 * @return
	 */
	public static boolean isMarketExist(Context context) {
		// Only channel 201 checks for the Amazon store package; every other channel checks for the
		// Google Play package.
		String marketPackage = GOOGLE_PACKAGE;
		int channel = getChannelId(context);
		switch (channel) {
			case AMAZON_CHANEL_ID:
				marketPackage = AMAZON_PACKAGE;
				break;
			default:
				break;
		}
		return isAppExist(context, marketPackage);
	}
	
	/**
	 * 判断app是否安装
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isAppExist(Context context, String packageName) {
		boolean isInstalled = false;
		try {
			// createPackageContext throws NameNotFoundException for a package that is not
			// installed. The returned context is discarded, because only whether it threw matters.
			context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return isInstalled;
	}
	
    /**
     * SD卡是否可用
     */
    public static boolean isCanUseSdCard() {
        try {
            // Only MEDIA_MOUNTED counts as usable, so read-only mounts and removed cards return
            // false.
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
	
	/**
	 * 浏览器转向某个链接
	 * @param context
	 * @param url 链接
	 */
	public static void gotoBrowser(Context context, String url) {
		// A null context and a null or blank URL are ignored without any feedback.
		if (context != null && url != null && !"".equals(url.trim())) {
			Uri uri = Uri.parse(url);
			if (uri != null) {
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * <br>功能简述:打开关注我们的页面
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	 public void followUs() {
        // This goes through saveStartActivity, so a device with no handler for the link leaves the
        // call with no visible effect.
        Uri uri = Uri.parse("http://social.example/app-page");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        saveStartActivity(intent);
	 }
	 
	 /**
		 * 
		 * <br>功能简述:安全开启activity
		 * <br>功能详细描述:
		 * <br>注意:
		 * @param intent
		 */
		public void saveStartActivity(Intent intent) {
			try {
				// Any exception from starting the activity is printed and then dropped.
				super.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	 /**
	  * 下载id，最大不超过int的最大值
	  */
	 private static int sDownloadId = 0;
	 /**
	  * 下载路径
	  */
	 private final static String DOWNLOAD_DIRECTORY_PATH = Environment.getExternalStorageDirectory()
		+ "/NextLauncher_Data/download/";
	 /**
	  * These are the extra keys a receiver of ACTION_DOWNLOAD_START reads back from the broadcast.
	  */
	 public static final String DOWNLOAD_TASK_ID_KEY = "download_task_id_key";
	 public static final String DOWNLOAD_FILE_NAME_KEY = "download_file_name_key";
	 public static final String DOWNLOAD_URL_KEY = "download_url_key";
	 public static final String DOWNLOAD_SAVE_FILE_PATH_KEY = 
								"download_save_file_path_key";
	 public static final String DOWNLOAD_PACKAGE_NAME_KEY = 
				               "download_package_name_key";
	public static final String ACTION_DOWNLOAD_START = 
  			"com.elrilia.nextlauncher.download.DownloadBrocastReceiver.DOWNLOAD_START";

	/**
	  * 
	  * <br>功能简述:直接下载文件
	  * <br>功能详细描述:
	  * <br>注意:
	  * @param fileName 文件名
	  * @param downloadPath 下载路径（下载的url)
	  * @param size 文件大小（估计的)
	  * @param packageName 文件对应的包名
	  */
	public static void downloadFileDirectly(Context context, String fileName, String downloadPath, 
				 long size, String packageName) {
		if (context != null && fileName != null && !"".equals(fileName.trim()) && 
				downloadPath != null && !"".equals(downloadPath.trim())) {
			// The post-increment hands out the current value. The counter then wraps to 0 once it
			// reaches Integer.MAX_VALUE, so ids run 0 up to MAX_VALUE - 1 and never go negative.
			long downloadId = sDownloadId++;
			if (sDownloadId >= Integer.MAX_VALUE) {
				sDownloadId = 0;
			}
			
			fileName = fileName.trim();
			// The full path is the fixed download folder on external storage plus the trimmed
			// name, for example ".../download/app.apk".
			String fileFullPath = DOWNLOAD_DIRECTORY_PATH + fileName;
			
			Intent intent = new Intent();
			intent.setAction(ACTION_DOWNLOAD_START);
			// Because the intent carries data, a receiver's intent filter must declare the
			// download scheme to match this broadcast.
			intent.setData(Uri.parse("download://"));
			intent.putExtra(DOWNLOAD_TASK_ID_KEY, downloadId);
			intent.putExtra(DOWNLOAD_FILE_NAME_KEY, fileName);
			intent.putExtra(DOWNLOAD_URL_KEY, downloadPath);
			intent.putExtra(DOWNLOAD_SAVE_FILE_PATH_KEY, fileFullPath);
			intent.putExtra(DOWNLOAD_PACKAGE_NAME_KEY, packageName);
			// This only broadcasts the request; the actual download is done by whichever receiver
			// handles ACTION_DOWNLOAD_START.
			context.sendBroadcast(intent);
		}
	}
	
}
