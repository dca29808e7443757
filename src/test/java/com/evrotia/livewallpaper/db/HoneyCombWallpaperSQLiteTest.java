/*
 * Checks that updatePhoto rewrites the one existing row of the wallpaper database: it reports one
 * changed row, the table still holds a single row, and that row reads the new value 3.
 */
package com.evrotia.livewallpaper.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HoneyCombWallpaperSQLiteTest {

	@Test
	public void anUpdateChangesTheExistingRowAndAddsNone() {
		HoneyCombWallpaperSQLite sqlite = new HoneyCombWallpaperSQLite(RuntimeEnvironment.getApplication());
		sqlite.open();
		sqlite.insertPhoto(1);

		assertEquals(1, sqlite.updatePhoto(1, 3));

		Cursor cursor = sqlite.queryPhoto();
		assertEquals(1, cursor.getCount());
		// getInt is called without a move, so queryPhoto is relied on to return its cursor already
		// on the first row.
		assertEquals(3, cursor.getInt(0));
		sqlite.close();
	}
}
