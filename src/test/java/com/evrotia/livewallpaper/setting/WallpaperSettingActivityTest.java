package com.evrotia.livewallpaper.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elrilia.nextlauncher.liverpaper.constant.Constants;
import com.elrilia.nextlauncher.liverpaper.honeycomb.LiveWallpaperService;
import com.elrilia.nextlauncher.liverpaper.honeycomb.R;
import com.evrotia.livewallpaper.db.HoneyCombWallpaperSQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingActivityTest {

	@Test
	public void choosingLavaStoresFourBroadcastsItAndFinishes() {
		Application application = RuntimeEnvironment.getApplication();
		Robolectric.buildService(LiveWallpaperService.class).create();
		WallpaperSettingActivity activity = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();

		activity.findViewById(R.id.setting_lava).performClick();

		HoneyCombWallpaperSQLite sqlite = new HoneyCombWallpaperSQLite(application);
		sqlite.open();
		assertEquals(4, sqlite.queryPhoto().getInt(0));
		sqlite.close();
		List<Intent> broadcasts = shadowOf(application).getBroadcastIntents();
		Intent last = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Constants.ACTION_SENOR_CHANGE, last.getAction());
		assertEquals(4, last.getIntExtra(Constants.INTENT_PARA_MODE, -1));
		assertTrue(activity.isFinishing());
	}
}
