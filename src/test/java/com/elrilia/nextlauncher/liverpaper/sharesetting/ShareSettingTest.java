/*
 * Checks the shared settings screen reached through WallpaperSettingStartActivity. start launches
 * that activity, expects it to finish itself, and takes the intent it forwarded from Stores. That
 * intent carries this app's package name and resource ids as extras, and it is used to build
 * WallpaperSettingActivity. The tests check the extras, the page each item opens, and that a
 * FINISH_SETTING broadcast closes the screen.
 */
package com.elrilia.nextlauncher.liverpaper.sharesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elrilia.nextlauncher.liverpaper.honeycomb.R;
import com.evrotia.livewallpaper.setting.Stores;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared settings screen, opened through WallpaperSettingStartActivity with this app's ids. */
@RunWith(RobolectricTestRunner.class)
public class ShareSettingTest {

	/**
	 * Set in setUp before each test.
	 */
	private Application mApp;

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		// Runs before every test, so each test starts with the same store installed.
		Stores.install(Stores.PLAY);
	}

	/** Opens the start screen and returns the intent that it forwarded. */
	private Intent start() {
		// setupActivity takes the start activity through create, start and resume, and forwarding
		// the intent finishes it.
		WallpaperSettingStartActivity start = Robolectric.setupActivity(WallpaperSettingStartActivity.class);
		assertTrue(start.isFinishing());
		return Stores.nextStarted();
	}

	@Test
	public void theStartScreenForwardsThisAppsIds() {
		Intent forwarded = start();

		assertEquals(WallpaperSettingActivity.class.getName(), forwarded.getComponent().getClassName());
		assertEquals(mApp.getPackageName(), forwarded.getStringExtra("packageName"));
		// getIntExtra falls back to 0, and resource ids are never 0, so a missing extra fails its
		// check.
		assertEquals(R.layout.setting, forwarded.getIntExtra("setting", 0));
		assertEquals(R.id.setting_download, forwarded.getIntExtra("download", 0));
		assertEquals(R.id.setting_rate, forwarded.getIntExtra("rate", 0));
		assertEquals(R.id.setting_follow_us, forwarded.getIntExtra("followUs", 0));
		assertEquals(R.id.setting_more_spacestation, forwarded.getIntExtra("spaceStation", 0));
		assertEquals(R.id.setting_more_bulbex, forwarded.getIntExtra("bulbex", 0));
		assertEquals(R.id.setting_more_tunnel, forwarded.getIntExtra("tunnel", 0));
		assertEquals(R.id.setting_more_waterhoneycomb, forwarded.getIntExtra("waterhoneycomb", 0));
		assertEquals(R.id.setting_more_honeycomb, forwarded.getIntExtra("honeycomb", 0));
		assertEquals(R.id.setting_more_wallpaper, forwarded.getIntExtra("more_wallpaper", 0));
		assertEquals(R.string.networkunavailible, forwarded.getIntExtra("networkunavailible", 0));
		assertEquals(R.string.sdcard_cannot_use, forwarded.getIntExtra("sdcard_cannot_use", 0));
		assertEquals(R.string.start_download, forwarded.getIntExtra("start_download", 0));
		assertEquals(R.raw.uid, forwarded.getIntExtra("uid", 0));
		assertEquals(R.string.mark_cannot_use, forwarded.getIntExtra("mark_cannot_use", 0));
		assertEquals(R.string.install_amasonmarket_tips, forwarded.getIntExtra("install_amasonmarket_tips", 0));
		assertEquals(R.string.install_playmarket_tips, forwarded.getIntExtra("install_playmarket_tips", 0));
	}

	@Test
	public void eachItemOpensItsPage() {
		WallpaperSettingActivity screen = Robolectric.buildActivity(WallpaperSettingActivity.class, start())
				.setup().get();
		// items and packages are parallel arrays: the item at an index must open the store detail
		// page of the package at that index. The download item opens the launcher package, and
		// rate opens this app's own page.
		int[] items = { R.id.setting_download, R.id.setting_rate, R.id.setting_more_bulbex,
				R.id.setting_more_honeycomb, R.id.setting_more_spacestation, R.id.setting_more_tunnel,
				R.id.setting_more_waterhoneycomb };
		String[] packages = { WallpaperSettingActivity.NEXT_LAUNCHER_PACKAGE, mApp.getPackageName(),
				WallpaperSettingActivity.BULBEX_PACKAGE, WallpaperSettingActivity.HONEYCOMB_PACKAGE,
				WallpaperSettingActivity.SPACE_STATION_PACKAGE, WallpaperSettingActivity.TUNNEL_PACKAGE,
				WallpaperSettingActivity.WATER_HONEYCOMB_PACKAGE };
		for (int i = 0; i < items.length; i++) {
			screen.findViewById(items[i]).performClick();
			Stores.assertOpened(Stores.PLAY, Stores.PLAY_DETAIL + packages[i]);
		}

		// Follow us opens a web page outside any store, so the store passed is null.
		screen.findViewById(R.id.setting_follow_us).performClick();
		Stores.assertOpened(null, "http://social.example/follow-us");

		// More wallpapers opens a store search instead of a detail page.
		screen.findViewById(R.id.setting_more_wallpaper).performClick();
		Stores.assertOpened(Stores.PLAY, Stores.PLAY_SEARCH_MORE);
	}

	@Test
	public void aFinishSettingBroadcastClosesIt() {
		WallpaperSettingActivity screen = Robolectric.buildActivity(WallpaperSettingActivity.class, start())
				.setup().get();
		assertFalse(screen.isFinishing());

		// Idling the main looper delivers the broadcast to the screen's receiver before the check.
		mApp.sendBroadcast(new Intent(WallpaperSettingActivity.FINISH_SETTING));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(screen.isFinishing());
	}
}
