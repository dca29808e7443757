/*
 * Checks that creating LiveWallpaperService stores theme 1 when the photo table is empty, and
 * keeps an existing row rather than adding or overwriting one.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.evrotia.livewallpaper.db.HoneyCombWallpaperSQLite;

import com.evrotia.livewallpaper.host.WallpaperHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

	/** The one stored theme, checking that there is exactly one row. */
	private static int storedTheme(HoneyCombWallpaperSQLite sqlite) {
		// Opens its own connection; close() also closes the cursor, so the value is read before
		// it.
		sqlite.open();
		Cursor cursor = sqlite.queryPhoto();
		// A count of exactly 1 catches a second service start that inserts a duplicate row.
		assertEquals(1, cursor.getCount());
		int theme = cursor.getInt(0);
		sqlite.close();
		return theme;
	}

	@Test
	public void onCreateStoresThemeOneInAnEmptyTableAndLeavesAnExistingRowAlone() {
		HoneyCombWallpaperSQLite sqlite = new HoneyCombWallpaperSQLite(RuntimeEnvironment.getApplication());

		WallpaperHost.prepareNatives();
		Robolectric.buildService(LiveWallpaperService.class).create();
		assertEquals(1, storedTheme(sqlite));

		sqlite.open();
		// Id 1 is the row seeded by the first create, since AUTOINCREMENT starts at 1.
		sqlite.updatePhoto(1, 3);
		sqlite.close();
		// The second start must find the row and leave theme 3 in place.
		Robolectric.buildService(LiveWallpaperService.class).create();
		assertEquals(3, storedTheme(sqlite));
	}
}
