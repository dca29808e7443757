/*
 * Checks that the honeycomb cells reach the right and bottom edges of a 720x1280 screen. It covers
 * the scene's HoneyCombBackground, whose initBgResource returns the bitmap it builds, and the
 * preview's, which draws onto a Canvas through render. Every pixel of the last column and the last
 * row must have non-zero alpha; a transparent one there is a gap the cells left.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.entity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The honeycomb grid of both backgrounds: enough rows and columns to reach every edge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HoneyCombBackgroundTest {
	/**
	 * Supplies the resources that both backgrounds load their cells from.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();

	@Test
	public void cellsCoverTheRightAndBottomEdges() {
		assertCoversEdges(new HoneyCombBackground(mApp).initBgResource(mApp.getResources(), 720, 1280, new Paint(),
				HoneyCombWallpaperSettingUtil.MODE_GRASS));

		com.elrilia.nextlauncher.liverpaper.honeycomb.original.HoneyCombBackground preview =
				new com.elrilia.nextlauncher.liverpaper.honeycomb.original.HoneyCombBackground(mApp);
		preview.init(mApp.getResources(), 720, 1280, new Paint());
		Bitmap drawn = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		preview.render(new Canvas(drawn), new Paint());
		assertCoversEdges(drawn);
	}

	/**
	 * Sizes are fixed at 720x1280, so the bitmap must be at least that large; only column 719 and
	 * row 1279 are read.
	 */
	private static void assertCoversEdges(Bitmap bitmap) {
		for (int y = 0; y < 1280; y++) {
			assertTrue("right edge at y " + y, Color.alpha(bitmap.getPixel(719, y)) > 0);
		}
		for (int x = 0; x < 720; x++) {
			assertTrue("bottom edge at x " + x, Color.alpha(bitmap.getPixel(x, 1279)) > 0);
		}
	}
}
