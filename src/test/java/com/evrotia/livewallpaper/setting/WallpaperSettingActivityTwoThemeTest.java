/*
 * Checks how the settings screen with the preview reads and writes the current theme, and when it
 * shows the honeybee checkbox. Each test builds the screen with setup, then compares the visible
 * check mark, the stored database value and the preview's mode. It closes the screen before
 * building another, so no render thread is left running. Themes are numbered 1 to 4 in the order
 * default, grass, honey, lava, which is the order of the check mark ids.
 */
package com.evrotia.livewallpaper.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.elrilia.nextlauncher.liverpaper.constant.Constants;
import com.elrilia.nextlauncher.liverpaper.honeycomb.LiveWallpaperService;
import com.elrilia.nextlauncher.liverpaper.honeycomb.R;
import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.HoneyCombWallpaperSettingUtil;
import com.evrotia.livewallpaper.db.HoneyCombWallpaperSQLite;

import com.evrotia.livewallpaper.host.WallpaperHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
// the preview draws its honeycomb cells partly off the bitmap, which only the native canvas takes
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperSettingActivityTwoThemeTest {

	/**
	 * The theme number is index + 1, so this order must follow the theme numbering.
	 */
	private static final int[] CHECKS = { R.id.default_select_check, R.id.grass_select_check,
			R.id.honey_select_check, R.id.lava_select_check };

	/** Which theme's check mark shows (1 to 4), making sure no other does. */
	private static int tickedTheme(Activity activity) {
		// 0 means no check mark is visible; a second visible mark fails the assertion inside the
		// loop.
		int ticked = 0;
		for (int i = 0; i < CHECKS.length; i++) {
			if (activity.findViewById(CHECKS[i]).getVisibility() == View.VISIBLE) {
				assertEquals(0, ticked);
				ticked = i + 1;
			}
		}
		return ticked;
	}

	private static int storedTheme() {
		HoneyCombWallpaperSQLite sqlite = new HoneyCombWallpaperSQLite(RuntimeEnvironment.getApplication());
		sqlite.open();
		// The theme is the first column of the row that queryPhoto returns.
		int theme = sqlite.queryPhoto().getInt(0);
		sqlite.close();
		return theme;
	}

	/** Pauses and destroys the screen, which stops the preview's render thread. */
	private static void close(ActivityController<?> controller) {
		controller.pause().stop().destroy();
	}

	@Test
	public void choosingGrassStoresTwoTicksGrassAndReadsTwoWhenOpenedAgain() {
		// The service creates the theme row that the click then updates.
		WallpaperHost.prepareNatives();
		Robolectric.buildService(LiveWallpaperService.class).create();
		ActivityController<WallpaperSettingActivityTwo> controller = Robolectric
				.buildActivity(WallpaperSettingActivityTwo.class).setup();

		// The grass click must store 2 and move the tick, and a screen opened after this one
		// closes must read 2 back for both its tick and the preview's mode.
		controller.get().findViewById(R.id.grass_iv).performClick();

		assertEquals(2, storedTheme());
		assertEquals(2, tickedTheme(controller.get()));
		close(controller);

		controller = Robolectric.buildActivity(WallpaperSettingActivityTwo.class).setup();
		assertEquals(2, tickedTheme(controller.get()));
		assertEquals(2, controller.get().mView.mMode);
		close(controller);
	}

	@Test
	public void anEmptyTableMakesEveryReaderFallBackToThemeOne() {
		// No service runs in this test, so the theme table holds no row, and the mode kept by
		// HoneyCombWallpaperSettingUtil is reset to 0 so no earlier value remains.
		HoneyCombWallpaperSettingUtil.setsMode(0);

		ActivityController<WallpaperSettingActivityTwo> controller = Robolectric
				.buildActivity(WallpaperSettingActivityTwo.class).setup();
		assertEquals(1, tickedTheme(controller.get()));
		// the preview's wallpaper and its honeycomb background
		assertEquals(1, controller.get().mView.mMode);
		// The util's mode, set to 0 above, reads 1 once the screen has opened.
		assertEquals(1, HoneyCombWallpaperSettingUtil.getsMode());
		close(controller);

		// The older screen must also fall back to theme 1.
		Activity setting = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
		assertEquals(1, tickedTheme(setting));
	}

	@Test
	public void theHoneybeeCheckboxShowsOnlyWithALauncherAndAClickWritesBothStores() throws Exception {
		ActivityController<WallpaperSettingActivityTwo> controller = Robolectric
				.buildActivity(WallpaperSettingActivityTwo.class).setup();
		// With no launcher installed, the checkbox row is hidden.
		assertEquals(View.GONE, controller.get().findViewById(R.id.ly_honeycomb_state).getVisibility());
		close(controller);

		SettingDataInstanceTest.install(Constants.NEXTLAUNCHER_PACKAGE_NAME);
		// Drops the cached setting after the launcher is installed, so the screen built next gets
		// a fresh SettingDataInstance that sees the launcher.
		SettingDataInstanceTest.readHoneyBeeState();
		controller = Robolectric.buildActivity(WallpaperSettingActivityTwo.class).setup();
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ly_honeycomb_state).getVisibility());
		CheckBox checkBox = (CheckBox) controller.get().findViewById(R.id.ck_honeybee_state);
		// With a launcher installed, the state defaults to false.
		assertEquals(false, checkBox.isChecked());

		checkBox.performClick();

		// The click must write true to both the preferences and the SettingDataInstance.
		assertEquals(true, PreferenceManager.getInstance().getBoolean("honey_bee_state", false));
		assertEquals(true, SettingDataInstance.getInstance(controller.get()).getValue("honey_bee_state"));
		close(controller);
	}
}
