package com.evrotia.livewallpaper.setting;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elrilia.nextlauncher.liverpaper.honeycomb.R;
import com.evrotia.livewallpaper.down.DownloadUtil;

/**
 * <br>类描述:推荐应用广告位的控制，定时把广告位翻到下一个应用
 */
public class AdAppControler implements AdRotateView.OnRotateListener {

	/**
	 * 广告位个数
	 */
	private static final int AD_VIEW_COUNT = 3;
	/**
	 * The slots turn over this often, in milliseconds.
	 */
	private static final long ROTATE_INTERVAL = 3000;

	private Context mContext;
	private int[] mAppIconIds;
	private String[] mAppPkgNames;
	private AdRotateView[] mAdViews = new AdRotateView[AD_VIEW_COUNT];
	/**
	 * Slot i shows app (mFirstAppIndex + i), wrapping round the app list.
	 */
	private int mFirstAppIndex = 0;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private Runnable mRotateRunnable = new Runnable() {
		@Override
		public void run() {
			mFirstAppIndex++;
			for (AdRotateView view : mAdViews) {
				view.startRotate();
			}
			mHandler.postDelayed(this, ROTATE_INTERVAL);
		}
	};

	public AdAppControler(Context context) {
		mContext = context;
		Resources resources = context.getResources();
		String[] iconNames = resources.getStringArray(R.array.app_icon_id);
		mAppPkgNames = resources.getStringArray(R.array.app_pkg_name);
		// The two arrays are paired by index; getIdentifier gives 0 for an unknown drawable name.
		mAppIconIds = new int[iconNames.length];
		for (int i = 0; i < iconNames.length; i++) {
			mAppIconIds[i] = resources.getIdentifier(iconNames[i], "drawable",
					context.getPackageName());
		}
	}

	public void setAdView(int index, AdRotateView view) {
		mAdViews[index] = view;
	}

	/**
	 * Gives slot i app i.
	 */
	public void initFirstViewAppInfo() {
		for (int i = 0; i < AD_VIEW_COUNT; i++) {
			showApp(i);
		}
	}

	/**
	 * Shows the slot's current app: its icon, and its package as the view's tag.
	 */
	private void showApp(int index) {
		int appIndex = (mFirstAppIndex + index) % mAppIconIds.length;
		mAdViews[index].setImageResource(mAppIconIds[appIndex]);
		mAdViews[index].setTag(mAppPkgNames[appIndex]);
	}

	@Override
	public void onRotateHalf(int index) {
		showApp(index);
	}

	public void startAdAnimation() {
		mHandler.removeCallbacks(mRotateRunnable);
		mHandler.postDelayed(mRotateRunnable, ROTATE_INTERVAL);
	}

	public void pause() {
		mHandler.removeCallbacks(mRotateRunnable);
	}

	/**
	 * Opens the download of the app the slot shows; the tag holds its package.
	 */
	public void gotoDownload(View view) {
		String pkgName = (String) view.getTag();
		DownloadUtil.gotoDownloadApp(mContext, pkgName, null, null);
	}
}
