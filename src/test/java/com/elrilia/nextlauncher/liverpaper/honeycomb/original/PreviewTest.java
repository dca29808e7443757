/*
 * Exercises the Canvas-drawn LiveWallpaper of the settings preview by calling render at explicit
 * times in milliseconds and recording what each frame draws. FrameCanvas sorts the calls it
 * receives: a bitmap drawn with a Matrix counts as a halo, a bitmap drawn at a left and top is the
 * honeycomb, and each drawCircle is counted. Every broadcast is followed by idling the main
 * looper, so the receivers have run before the next frame. Other tests compare real pixels, check
 * two geometry methods, and check that a halo's matrix keeps its corner at its set position.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;

import com.elrilia.nextlauncher.liverpaper.honeycomb.R;
import com.evrotia.livewallpaper.setting.WallpaperSettingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** The preview of the settings screen: original.LiveWallpaper inside WallpaperSettingView, on a Canvas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PreviewTest {
	/**
	 * Shared by the tests for resources and broadcasts.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();

	/** Records what a frame of the preview draws. */
	private static class FrameCanvas extends Canvas {
		/**
		 * Bitmaps drawn through a Matrix, in draw order.
		 */
		final List<Bitmap> mHalos = new ArrayList<Bitmap>();
		/**
		 * The last bitmap drawn at a left and top; null when the frame drew none.
		 */
		Bitmap mHoneycomb;
		/**
		 * The number of drawCircle calls in the frame.
		 */
		int mCircles;

		@Override
		public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
			mHalos.add(bitmap);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			mHoneycomb = bitmap;
		}

		@Override
		public void drawCircle(float cx, float cy, float radius, Paint paint) {
			mCircles++;
		}
	}

	/**
	 * Makes a fresh FrameCanvas on each call, so its counts cover that one frame only.
	 */
	private static FrameCanvas frame(LiveWallpaper wallpaper, long time) {
		FrameCanvas canvas = new FrameCanvas();
		wallpaper.render(canvas, new Paint(), time);
		return canvas;
	}

	/**
	 * Idling the main looper delivers the broadcast to the registered receivers before this
	 * returns.
	 */
	private void broadcast(Intent intent) {
		mApp.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void launcherEvent(String type) {
		broadcast(new Intent("com.elrilia.nextlauncher.livewallpaper.event").putExtra("key_event_type", type));
	}

	@Test
	public void previewDrawsHoneycombAndHalosAndAnswersLongClickAndTimeChange() {
		// The view builds its own LiveWallpaper, which is read from a private field.
		WallpaperSettingView view = new WallpaperSettingView(mApp);
		LiveWallpaper wallpaper = ReflectionHelpers.getField(view, "mLiveWallpaper");
		FrameCanvas first = frame(wallpaper, 10000);
		// 720 is the 360dp width at xhdpi, so the honeycomb spans the full screen width.
		assertEquals(720, first.mHoneycomb.getWidth());
		assertEquals(1, first.mHalos.size()); // only the first halo starts at once
		// By 11200, 1.2 s after the first frame, a second halo has started.
		assertEquals(2, frame(wallpaper, 11200).mHalos.size());

		launcherEvent("key_event_type_longclick_start");
		FrameCanvas pressed = frame(wallpaper, 12000);
		assertEquals(1, pressed.mHalos.size()); // the manual halo only
		// No circle is drawn while the press lasts.
		assertEquals(0, pressed.mCircles);
		launcherEvent("key_event_type_longclick_end");
		// After the press ends, the circle is drawn from 12100 through 15000.
		assertEquals(1, frame(wallpaper, 12100).mCircles);
		assertEquals(1, frame(wallpaper, 15000).mCircles); // its last frame ends it
		// At 15100 neither a circle nor the honeycomb is drawn.
		FrameCanvas ended = frame(wallpaper, 15100);
		assertEquals(0, ended.mCircles);
		assertNull(ended.mHoneycomb); // nothing drawn for 500 ms after

		// Copied so the comparison below keeps the old halo objects even if the list itself is
		// refilled.
		List<Halo> halos = new ArrayList<Halo>(ReflectionHelpers.<List<Halo>>getField(wallpaper, "mHalos"));
		// A time change rebuilds all five halos as new objects.
		broadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		List<Halo> rebuilt = ReflectionHelpers.getField(wallpaper, "mHalos");
		assertEquals(5, rebuilt.size());
		for (int i = 0; i < 5; i++) {
			assertNotSame(halos.get(i), rebuilt.get(i));
		}
	}

	@Test
	public void theLongPressHaloShowsThroughTheHoneycomb() {
		LiveWallpaper wallpaper = new LiveWallpaper(mApp);
		Paint paint = new Paint();
		// Set up at 480x800 directly, without the settings view.
		wallpaper.init(480, 800, paint);
		wallpaper.recordLongClickPosition(240, 400);
		wallpaper.onLauncherLongClickStart(-1, -1);
		Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		wallpaper.render(new Canvas(frame), paint, 20000);
		// 400 ms after the first frame, the halo is at its full size.
		wallpaper.render(new Canvas(frame), paint, 20400); // grown to its full size

		// the same frame without the halo: the background colour and the honeycomb over it
		Bitmap plain = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(plain);
		canvas.drawColor(HoneyCombWallpaperSettingUtil.getsBackGroundColor());
		ReflectionHelpers.<HoneyCombBackground>getField(wallpaper, "mHoneyCombBackground").render(canvas, paint);
		// Counts the pixels that differ from the frame without the halo; more than a quarter of
		// the halo's area must differ, which fails if the honeycomb hides the halo.
		int shown = 0;
		for (int y = 0; y < 800; y++) {
			for (int x = 0; x < 480; x++) {
				if (frame.getPixel(x, y) != plain.getPixel(x, y)) {
					shown++;
				}
			}
		}
		// the halo bitmap is cached across tests, at the density that first loaded it
		Halo halo = ReflectionHelpers.getField(wallpaper, "mManualHalo");
		assertTrue("halo pixels seen: " + shown, shown > halo.getWidth() * halo.getHeight() / 4);
	}

	@Test
	public void coordinatesScaleFromTheReferenceScreenAndTheCircleReachesTheFarthestCorner() {
		LiveWallpaper wallpaper = new LiveWallpaper(mApp);
		// getDstCoord is private, so it is called by reflection with its exact parameter types.
		float x = ReflectionHelpers.callInstanceMethod(wallpaper, "getDstCoord", ClassParameter.from(float.class, -56f),
				ClassParameter.from(float.class, 400f), ClassParameter.from(float.class, 100f),
				ClassParameter.from(int.class, 4), ClassParameter.from(float.class, 480f),
				ClassParameter.from(float.class, 720f));
		assertEquals(416f, x, 0.001f);
		// from near each corner, the farthest is the opposite one: sqrt(470² + 790²)
		assertEquals(919.24f, wallpaper.caculateCircleToCoverScreen(10, 10, 480, 800), 0.01f);
		assertEquals(919.24f, wallpaper.caculateCircleToCoverScreen(470, 10, 480, 800), 0.01f);
		assertEquals(919.24f, wallpaper.caculateCircleToCoverScreen(10, 790, 480, 800), 0.01f);
		assertEquals(919.24f, wallpaper.caculateCircleToCoverScreen(470, 790, 480, 800), 0.01f);
	}

	@Test
	public void aHaloScaledAndTurnedAtInitKeepsItsCornerAtItsPosition() {
		// Both halo classes get the same init, position and single render at time 0, each into its
		// own XMatrix.
		Halo preview = new Halo();
		preview.init(mApp.getResources(), R.drawable.default_halo, 2f, 2f, 25);
		preview.setPosition(100, 50);
		preview.setForceInvalidate(true);
		XMatrix previewMatrix = new XMatrix();
		preview.render(new FrameCanvas(), new Paint(), previewMatrix, 0);

		com.elrilia.nextlauncher.liverpaper.honeycomb.entity.Halo scene = new com.elrilia.nextlauncher.liverpaper.honeycomb.entity.Halo();
		scene.init(mApp.getResources(), R.drawable.default_halo, 2f, 2f, 25);
		scene.setPosition(100, 50);
		scene.setForceInvalidate(true);
		com.elrilia.nextlauncher.liverpaper.honeycomb.auto.XMatrix sceneMatrix = new com.elrilia.nextlauncher.liverpaper.honeycomb.auto.XMatrix();
		scene.render(new FrameCanvas(), new Paint(), sceneMatrix, 0);

		// Mapping (0, 0), the bitmap's top-left corner, through each matrix must give the set
		// position (100, 50) whatever the scale and turn.
		for (Matrix matrix : new Matrix[] {previewMatrix.getMatrix(), sceneMatrix.getMatrix()}) {
			float[] corner = {0, 0};
			matrix.mapPoints(corner);
			assertEquals(100, corner[0], 0.001f);
			assertEquals(50, corner[1], 0.001f);
		}
	}
}
