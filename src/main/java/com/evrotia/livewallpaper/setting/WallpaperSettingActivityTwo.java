/*
 * Shows a running preview of the live wallpaper inside a settings screen, with four mode
 * thumbnails, three ad slots and links to rate, follow and see more. At startup the stored mode is
 * read from the SQLite database and marked with a check image. Tapping a thumbnail calls
 * changeSensor, which saves the mode, moves the check mark and rebuilds the preview. The preview's
 * render thread starts in onResume and is joined in onPause. Back press stops and releases the
 * preview, then broadcasts the last chosen mode.
 */
package com.evrotia.livewallpaper.setting;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrilia.nextlauncher.library.spread.SpreadMain;
import com.elrilia.nextlauncher.liverpaper.constant.Constants;
import com.elrilia.nextlauncher.liverpaper.honeycomb.R;
import com.evrotia.livewallpaper.db.HoneyCombWallpaperSQLite;
import com.evrotia.livewallpaper.down.DownloadUtil;

public class WallpaperSettingActivityTwo extends Activity implements View.OnClickListener {
	/** 壁纸的根布局 **/
	private LinearLayout mWallpaperLy;
	WallpaperSettingView mView;
	private RotateAnimation mRotateAnimation;
	private RotateAnimation mUpRotateAnimation;
	private ImageView mImg;
	/**
	 * Counts rotateImgAni calls; odd and even values choose opposite rotation directions.
	 */
	private int mCount = 0;

	private AdRotateView mFirst, mSecond, mThird;
	private LinearLayout mLyRate, mLyFacebook, mLyMore, mLyThemeSetting;
	private CheckBox mCkHoneybeeState;
	private LinearLayout mLyHoneycombState;

	private ImageView mImgDefault, mImgGrass, mImgHoney, mImgLava;

	/**
	 * Keeps the three ad views by slot index, is registered as each view's listener and handles
	 * their download clicks.
	 */
	private AdAppControler mAdAppControler;

	protected void onRestart() {
		super.onRestart();
	}

	protected void onResume() {
		super.onResume();
		// resume starts a new render thread on every call, so it must alternate with the pause in
		// onPause, which joins that thread.
		mView.resume();
		mAdAppControler.startAdAnimation();
	}

	protected void onPause() {
		super.onPause();
		mView.pause();
		mAdAppControler.pause();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Only releases the wallpaper; the render thread was already joined in onPause.
		mView.destory();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adv_version_two);
		initView();
	}

	private void initView() {

		// Built with the application context and added into the ly_wallpaper_contains container.
		mView = new WallpaperSettingView(getApplicationContext());
		mWallpaperLy = (LinearLayout) findViewById(R.id.ly_wallpaper_contains);
		mWallpaperLy.addView(mView);
		mLyRate = (LinearLayout) findViewById(R.id.ly_forward_rate);
		mLyFacebook = (LinearLayout) findViewById(R.id.ly_forward_facebook);
		mLyMore = (LinearLayout) findViewById(R.id.ly_forward_more);
		mLyThemeSetting = (LinearLayout) findViewById(R.id.ly_theme_setting);
		mImg = (ImageView) findViewById(R.id.img_rotateImg);
		mImgDefault = (ImageView) findViewById(R.id.default_iv);
		mImgGrass = (ImageView) findViewById(R.id.grass_iv);
		mImgHoney = (ImageView) findViewById(R.id.honey_iv);
		mImgLava = (ImageView) findViewById(R.id.lava_iv);
		mImgDefault.setOnClickListener(this);
		mImgGrass.setOnClickListener(this);
		mImgHoney.setOnClickListener(this);
		mImgLava.setOnClickListener(this);

		/**
		 * 广告部分
		 * */
		mFirst = (AdRotateView) findViewById(R.id.img_cus_first);
		mSecond = (AdRotateView) findViewById(R.id.img_ad_second);
		mThird = (AdRotateView) findViewById(R.id.img_ad_three);

		mLyRate.setOnClickListener(this);
		mLyFacebook.setOnClickListener(this);
		mLyMore.setOnClickListener(this);
		mLyThemeSetting.setOnClickListener(this);

		mAdAppControler = new AdAppControler(getApplicationContext());
		// The same indexes 0 to 2 go to setIndex and setAdView, and all three slots are filled
		// before initFirstViewAppInfo runs.
		mFirst.setIndex(0);
		mSecond.setIndex(1);
		mThird.setIndex(2);
		mAdAppControler.setAdView(0, mFirst);
		mAdAppControler.setAdView(1, mSecond);
		mAdAppControler.setAdView(2, mThird);
		mAdAppControler.initFirstViewAppInfo();
		mFirst.setListener(mAdAppControler);
		mSecond.setListener(mAdAppControler);
		mThird.setListener(mAdAppControler);

		mFirst.setOnClickListener(this);
		mSecond.setOnClickListener(this);
		mThird.setOnClickListener(this);

		initCkState();
		// These check images must be bound before updateViewCheckedState below reads them.
		mImgDefaultCk = (ImageView) findViewById(R.id.default_select_check);
		mImgGrassCk = (ImageView) findViewById(R.id.grass_select_check);
		mImgHoneyCk = (ImageView) findViewById(R.id.honey_select_check);
		mImgLavaCk = (ImageView) findViewById(R.id.lava_select_check);

		/**
		 * 初始化动态壁纸选择区域
		 */
		mCurMode = queryCurMode();
		updateViewCheckedState(mCurMode);
	}

	private ImageView mImgDefaultCk, mImgGrassCk, mImgHoneyCk, mImgLavaCk;

	private HoneyCombWallpaperSQLite mSql;

	// 从数据库读取当前壁纸模式，无记录时为1
	private int queryCurMode() {
		// Created lazily and shared with updateModelData; the database is opened and closed around
		// each use.
		if (mSql == null) {
			mSql = new HoneyCombWallpaperSQLite(getApplicationContext());
		}
		mSql.open();
		// Kept as the result when the cursor has no rows.
		int curMode = Constants.MODE_DEFAULT;
		Cursor cursor = mSql.queryPhoto();
		if (cursor.getCount() != 0) {
			curMode = cursor.getInt(0);
		}
		mSql.close();
		return curMode;
	}

	private void initCkState() {
		mLyHoneycombState = (LinearLayout) findViewById(R.id.ly_honeycomb_state);
		boolean hasNextLauncher = SpreadMain.isApplicationExsit(
				getApplicationContext(), "com.elrilia.nextlauncher");
		boolean hasTrialNextLauncher = SpreadMain.isApplicationExsit(
				getApplicationContext(), "com.elrilia.nextlauncher.trial");
		// If neither package is installed, the row is hidden and mCkHoneybeeState stays null, so
		// its click case never fires.
		if (hasTrialNextLauncher || hasNextLauncher) {
			mCkHoneybeeState = (CheckBox) findViewById(R.id.ck_honeybee_state);
			mCkHoneybeeState.setOnClickListener(this);
			mLyHoneycombState.setVisibility(View.VISIBLE);
			// The stored value under "honey_bee_state" is cast to Boolean and unboxed.
			boolean ckState = (Boolean) SettingDataInstance.getInstance(
					getApplicationContext()).getValue(
					"honey_bee_state");
			mCkHoneybeeState.setChecked(ckState);
		} else {
			mLyHoneycombState.setVisibility(View.GONE);
		}
	}

	/**
	 * At most one check image is shown: for curMode equal to MODE_GRASS only the grass check is
	 * visible, and a value matching none of the four constants hides them all.
	 */
	private void updateViewCheckedState(int curMode) {
		mImgDefaultCk.setVisibility(curMode == Constants.MODE_DEFAULT ? View.VISIBLE : View.GONE);
		mImgGrassCk.setVisibility(curMode == Constants.MODE_GRASS ? View.VISIBLE : View.GONE);
		mImgHoneyCk.setVisibility(curMode == Constants.MODE_HONEY ? View.VISIBLE : View.GONE);
		mImgLavaCk.setVisibility(curMode == Constants.MODE_LAVA ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each of the three ad slots passes the clicked view itself to gotoDownload.
		case R.id.img_cus_first :
			mAdAppControler.gotoDownload(v);
			break;

		case R.id.img_ad_second :
			mAdAppControler.gotoDownload(v);
			break;

		case R.id.img_ad_three :
			mAdAppControler.gotoDownload(v);
			break;

		case R.id.default_iv :
			changeSensor(Constants.MODE_DEFAULT);
			break;

		case R.id.grass_iv :
			changeSensor(Constants.MODE_GRASS);
			break;

		case R.id.honey_iv :
			changeSensor(Constants.MODE_HONEY);
			break;

		case R.id.lava_iv :
			changeSensor(Constants.MODE_LAVA);
			break;

		case R.id.ck_honeybee_state :
			resolveHoneybeeState();
			break;

		case R.id.ly_forward_rate :
			// Opens the download page for this app's own package name, with both remaining
			// arguments null.
			DownloadUtil.gotoDownloadApp(getApplicationContext(),
					getPackageName(), null, null);
			break;

		case R.id.ly_forward_facebook :
			DownloadUtil.followUs(this);
			break;

		case R.id.ly_forward_more :
			DownloadUtil.getMore(this);
			break;

		default :
			break;
		}
	}

	private void resolveHoneybeeState() {
		// Written under the same key to both stores, so SettingDataInstance, which initCkState
		// reads, matches PreferenceManager.
		boolean ckState = mCkHoneybeeState.isChecked();
		PreferenceManager.getInstance().putBoolean(
				"honey_bee_state", ckState);
		SettingDataInstance.getInstance(getApplicationContext()).putValue(
				"honey_bee_state", ckState);
	}

	private int mCurMode;

	private void changeSensor(int newMode) {
		// The guard compares against the preview's mMode, so tapping the mode already shown does
		// nothing.
		if (mView != null && mView.mMode != newMode) {
			updateModelData(newMode);
			updateViewCheckedState(newMode);

			// Stored so that onBackPressed broadcasts the last chosen mode.
			mCurMode = newMode;

			// pause joins the render thread before destory releases the wallpaper and
			// reInitLiveWallpaper rebuilds it, so run never draws while the wallpaper is being
			// rebuilt.
			mView.pause();
			mView.destory();
			mView.reInitLiveWallpaper();
			mView.resume();
		}
	}

	private void updateModelData(int newMode) {
		if (mSql == null) {
			mSql = new HoneyCombWallpaperSQLite(getApplicationContext());
		}
		mSql.open();
		// Stores newMode, with 1 as the first argument.
		mSql.updatePhoto(1, newMode);
		mSql.close();
	}

	private void downAndUpAni() {

	}

	private void rotateImgAni() {
		mCount++;
		// Clearing drops the pose kept by the previous setFillAfter, so each animation starts
		// again from 0 degrees.
		mImg.clearAnimation();

		// The first call (mCount 1) turns 0 to 90 degrees, and the second call (mCount 2) turns 0
		// to -90 degrees.
		if (mCount % 2 != 0) {
			// Built once on first use and reused on later calls.
			if (mRotateAnimation == null) {
				mRotateAnimation = new RotateAnimation(0, 90,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				mRotateAnimation.setDuration(700);
				mRotateAnimation.setFillAfter(true);
			}
			mImg.setAnimation(mRotateAnimation);
			mImg.startAnimation(mRotateAnimation);
		} else {
			if (mUpRotateAnimation == null) {
				mUpRotateAnimation = new RotateAnimation(0, -90,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				mUpRotateAnimation.setDuration(700);
				mUpRotateAnimation.setFillAfter(true);
			}
			mImg.setAnimation(mUpRotateAnimation);
			mImg.startAnimation(mUpRotateAnimation);
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity; the preview is then stopped and released, and the mode is
		// broadcast.
		super.onBackPressed();
		if (mView != null) {
			mView.pause();
			mView.destory();
		}
		Intent intent = new Intent();
		intent.setAction(Constants.ACTION_SENOR_CHANGE);
		intent.putExtra(Constants.INTENT_PARA_MODE, mCurMode);
		getApplicationContext().sendBroadcast(intent);
	}
}
