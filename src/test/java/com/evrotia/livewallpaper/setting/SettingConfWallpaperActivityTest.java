/*
 * Exercises each control of the launcher settings screen by clicking it and checking the intent it
 * starts. The Stores fixture installs the store app and reads back the next activity that
 * Robolectric recorded. setUp installs the Play store package before building the activity, so it
 * is present from the screen's creation on. The two open paths must also finish the screen after
 * starting the wallpaper picker or the chooser.
 */
package com.evrotia.livewallpaper.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilia.nextlauncher.liverpaper.constant.Constants;
import com.elrilia.nextlauncher.liverpaper.honeycomb.LiveWallpaperService;
import com.elrilia.nextlauncher.liverpaper.honeycomb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher screen: its buttons, the download line and the recommended apps. */
@RunWith(RobolectricTestRunner.class)
public class SettingConfWallpaperActivityTest {

	private Application mApp;
	private SettingConfWallpaperActivity mActivity;

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		Stores.install(Stores.PLAY);
		mActivity = Robolectric.setupActivity(SettingConfWallpaperActivity.class);
	}

	@Test
	public void openStartsThePickerForThisWallpaperAndCloses() {
		mActivity.findViewById(R.id.sett_conf_open_btn_id).performClick();

		// The picker intent names this app's wallpaper service as the component to show.
		Intent intent = Stores.nextStarted();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		assertEquals(new ComponentName(mApp, LiveWallpaperService.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void openStartsTheChooserWhenThePickerIsMissing() {
		Intent chooser = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
		ResolveInfo handler = new ResolveInfo();
		handler.activityInfo = new ActivityInfo();
		handler.activityInfo.packageName = "com.android.wallpaper.livepicker";
		handler.activityInfo.name = "LiveWallpaperActivity";
		shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(chooser, handler);
		// With checkActivities on, Robolectric throws when an intent resolves to no activity, as
		// on a device. Only the chooser action has a handler, so starting the picker fails and the
		// screen's chooser fallback is taken.
		shadowOf(mApp).checkActivities(true);

		mActivity.findViewById(R.id.sett_conf_open_btn_id).performClick();

		assertEquals(chooser.getAction(), Stores.nextStarted().getAction());
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void settingsOpensTheSettingsScreen() {
		mActivity.findViewById(R.id.sett_conf_setting_id).performClick();

		assertEquals(WallpaperSettingActivityTwo.class.getName(),
				Stores.nextStarted().getComponent().getClassName());
	}

	@Test
	public void downloadShowsTheTextForTypeAndOpensTheLauncherPage() {
		// type is 0: the full launcher
		assertEquals(mApp.getString(R.string.down_load_nextlauncher),
				((TextView) mActivity.findViewById(R.id.sett_conf_download_tx_id)).getText().toString());

		mActivity.findViewById(R.id.sett_conf_download_id).performClick();

		// The download link views the fixed launcher page from Constants inside the Play store
		// app.
		Stores.assertOpened(Stores.PLAY, Constants.SETTING_GA);
	}

	@Test
	public void getMoreOpensTheStoreSearch() {
		mActivity.findViewById(R.id.sett_conf_get_more_id).performClick();

		Stores.assertOpened(Stores.PLAY, Stores.PLAY_SEARCH_MORE);
	}

	@Test
	public void eachRecommendedAppOpensItsStorePage() {
		// The screen must hold one child per entry of the package array, in the same order, so
		// each child's click is matched with the package at the same index.
		String[] packages = mApp.getResources().getStringArray(R.array.app_pkg_name);
		ViewGroup apps = (ViewGroup) mActivity.findViewById(R.id.sett_conf_more_ly_id);
		assertEquals(packages.length, apps.getChildCount());

		for (int i = 0; i < packages.length; i++) {
			apps.getChildAt(i).findViewById(R.id.clickLayout).performClick();
			// Each assertOpened takes the next recorded intent, so every click is checked against
			// its own intent.
			Stores.assertOpened(Stores.PLAY, Stores.PLAY_DETAIL + packages[i]);
		}
	}
}
