/*
 * Checks the older settings screen: choosing a theme stores and broadcasts it, the recommended
 * apps fill a table, and each link starts a VIEW intent for its page. setUp installs the Play
 * store and builds the screen once for the table and link tests. The theme test builds its own
 * screen after the wallpaper service has been created.
 */
package com.evrotia.livewallpaper.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.elrilia.nextlauncher.liverpaper.constant.Constants;
import com.elrilia.nextlauncher.liverpaper.honeycomb.LiveWallpaperService;
import com.elrilia.nextlauncher.liverpaper.honeycomb.R;
import com.evrotia.livewallpaper.db.HoneyCombWallpaperSQLite;

import org.junit.Before;
import com.evrotia.livewallpaper.host.WallpaperHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The older settings screen: the theme choice, the recommended-app table and the store links. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingActivityTest {

	private Application mApp;
	private WallpaperSettingActivity mActivity;

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		Stores.install(Stores.PLAY);
		mActivity = Robolectric.setupActivity(WallpaperSettingActivity.class);
	}

	@Test
	public void choosingLavaStoresFourBroadcastsItAndFinishes() {
		// The natives are prepared and the service is created first, so the theme row that the
		// service inserts exists when the click stores the choice.
		WallpaperHost.prepareNatives();
		Robolectric.buildService(LiveWallpaperService.class).create();
		WallpaperSettingActivity activity = Robolectric.setupActivity(WallpaperSettingActivity.class);

		activity.findViewById(R.id.setting_lava).performClick();

		HoneyCombWallpaperSQLite sqlite = new HoneyCombWallpaperSQLite(mApp);
		sqlite.open();
		// Lava is stored as 4 in the theme row and sent as 4 in the mode extra; the default of -1
		// makes a missing extra fail.
		assertEquals(4, sqlite.queryPhoto().getInt(0));
		sqlite.close();
		List<Intent> broadcasts = shadowOf(mApp).getBroadcastIntents();
		Intent last = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Constants.ACTION_SENOR_CHANGE, last.getAction());
		assertEquals(4, last.getIntExtra(Constants.INTENT_PARA_MODE, -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theRecommendedAppsFillATableFiveToARow() {
		String[] packages = mApp.getResources().getStringArray(R.array.app_pkg_name);
		TableLayout table = (TableLayout) mActivity.findViewById(R.id.sett_conf_more_ly_id);
		// The row count is the ceiling of count/5: for 12 packages, (12+4)/5 = 3 rows.
		assertEquals((packages.length + 4) / 5, table.getChildCount());

		for (int i = 0; i < packages.length; i++) {
			TableRow row = (TableRow) table.getChildAt(i / 5);
			// i/5*5 is the first index of the row, so every row holds 5 apps except the last,
			// which holds the rest: with 12 packages, row 2 holds 12 − 10 = 2.
			assertEquals(Math.min(5, packages.length - i / 5 * 5), row.getChildCount());
			View app = row.getChildAt(i % 5).findViewById(R.id.clickLayout);
			// The click view carries its package name as its tag, and clicking it opens that
			// package's Play detail page.
			assertEquals(packages[i], app.getTag());
			app.performClick();
			Stores.assertOpened(Stores.PLAY, Stores.PLAY_DETAIL + packages[i]);
		}
	}

	@Test
	public void downloadRateFollowAndMoreOpenTheirPages() {
		mActivity.findViewById(R.id.setting_download).performClick();
		Stores.assertOpened(Stores.PLAY, Constants.SETTING_GA);

		mActivity.findViewById(R.id.setting_rate).performClick();
		// Rate opens the detail page of this app's own package.
		Stores.assertOpened(Stores.PLAY, Stores.PLAY_DETAIL + mApp.getPackageName());

		mActivity.findViewById(R.id.setting_follow_us).performClick();
		// null as the package means the follow link's VIEW intent names no app.
		Stores.assertOpened(null, "http://www.social.example/product-page");

		mActivity.findViewById(R.id.setting_more_wallpaper).performClick();
		Stores.assertOpened(Stores.PLAY, Stores.PLAY_SEARCH_MORE);
	}
}
