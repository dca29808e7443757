/*
 * Drives the settings screen that holds the live preview and checks its render thread, the
 * promotion slots and their rotation, the store links and the theme sent on back. setUp writes the
 * honey theme to the database and creates the activity. It then replaces the preview's surface
 * holder with a bitmap-backed PreviewSurfaceHolder that counts frames, and only after that starts,
 * resumes and shows the screen. tearDown pauses and destroys the screen, so no render thread
 * outlives a test.
 */
package com.evrotia.livewallpaper.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elrilia.nextlauncher.liverpaper.constant.Constants;
import com.elrilia.nextlauncher.liverpaper.honeycomb.R;
import com.evrotia.livewallpaper.db.HoneyCombWallpaperSQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/** The settings screen with the live preview, the promotion slots and the store links. */
@RunWith(RobolectricTestRunner.class)
// the preview composes its honeycomb with real bitmap drawing
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperSettingActivityTwoTest {

	/**
	 * The three slots in screen order; at first, slot i shows the package at index i of the
	 * package array.
	 */
	private static final int[] SLOTS = { R.id.img_cus_first, R.id.img_ad_second, R.id.img_ad_three };

	private Application mApp;
	private String[] mPackages;
	private ActivityController<WallpaperSettingActivityTwo> mController;
	private WallpaperSettingActivityTwo mActivity;
	private WallpaperSettingView mPreview;
	private PreviewSurfaceHolder mSurface;

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		mPackages = mApp.getResources().getStringArray(R.array.app_pkg_name);
		Stores.install(Stores.PLAY);
		// The theme row that LiveWallpaperService.onCreate inserts; the honey theme is the current one.
		HoneyCombWallpaperSQLite sql = new HoneyCombWallpaperSQLite(mApp);
		sql.open();
		// Written before the activity is created, so the screen reads the honey theme as the
		// current one.
		sql.insertPhoto(Constants.MODE_HONEY);
		sql.close();
		mController = Robolectric.buildActivity(WallpaperSettingActivityTwo.class).create();
		mActivity = mController.get();
		// The preview is the first child of its container once create has run.
		mPreview = (WallpaperSettingView) ((ViewGroup) mActivity.findViewById(R.id.ly_wallpaper_contains))
				.getChildAt(0);
		// Robolectric's SurfaceView has no surface: the preview draws into a bitmap instead.
		mSurface = new PreviewSurfaceHolder(320, 470);
		// The holder is swapped between create and start, so the preview has the bitmap surface
		// before the screen is resumed.
		mPreview.holder = mSurface;
		mController.start().postCreate(null).resume().visible();
	}

	@After
	public void tearDown() {
		// stops the preview's render thread
		mController.pause().stop().destroy();
	}

	@Test
	public void thePreviewIsAddedAndRuns() throws InterruptedException {
		assertEquals(Constants.MODE_HONEY, mPreview.mMode);
		assertEquals(View.VISIBLE, mActivity.findViewById(R.id.honey_select_check).getVisibility());
		// the render thread keeps drawing frames of the honey theme
		long end = System.currentTimeMillis() + 10000;
		// Waits for ten frames for at most ten seconds: a slow machine still passes, while a
		// thread that never draws fails the assertions below.
		while (mSurface.mFrames.get() < 10 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(mPreview.mRenderThread.isAlive());
		assertTrue(mSurface.mFrames.get() >= 10);

		// Pausing must drop the render thread and stop drawing: the frame count taken right after
		// must stay the same over 100 ms.
		mController.pause();
		assertNull(mPreview.mRenderThread);
		int frames = mSurface.mFrames.get();
		Thread.sleep(100);
		assertEquals(frames, mSurface.mFrames.get());
	}

	@Test
	public void rateFollowAndMoreOpenTheirPages() {
		mActivity.findViewById(R.id.ly_forward_rate).performClick();
		Stores.assertOpened(Stores.PLAY, Stores.PLAY_DETAIL + mApp.getPackageName());

		mActivity.findViewById(R.id.ly_forward_facebook).performClick();
		Stores.assertOpened(null, "http://social.example/app-page");

		mActivity.findViewById(R.id.ly_forward_more).performClick();
		Stores.assertOpened(Stores.PLAY, Stores.PLAY_SEARCH_MORE);
	}

	@Test
	public void aPromotionSlotOpensThePageOfTheAppItShows() {
		for (int i = 0; i < SLOTS.length; i++) {
			View slot = mActivity.findViewById(SLOTS[i]);
			// Each slot's tag is its package name, which the click turns into the Play detail URI.
			assertEquals(mPackages[i], slot.getTag());
			slot.performClick();
			Stores.assertOpened(Stores.PLAY, Stores.PLAY_DETAIL + mPackages[i]);
		}
	}

	@Test
	public void theSlotsTurnOverToTheNextApps() {
		String[] icons = mApp.getResources().getStringArray(R.array.app_icon_id);
		// one turn: the 3 s wait, then the two halves of the rotation
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000 + 2 * 300 + 100));

		for (int i = 0; i < SLOTS.length; i++) {
			AdRotateView slot = (AdRotateView) mActivity.findViewById(SLOTS[i]);
			// (i + 1) % length wraps back to the first package when i is the last index.
			int next = (i + 1) % mPackages.length;
			assertEquals(mPackages[next], slot.getTag());
			// The drawable must come from the icon named at the same index as the new package,
			// looked up as a drawable resource of this app.
			assertEquals(mApp.getResources().getIdentifier(icons[next], "drawable", mApp.getPackageName()),
					shadowOf(slot.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void backSendsTheCurrentTheme() {
		mActivity.onBackPressed();

		List<Intent> broadcasts = shadowOf(mApp).getBroadcastIntents();
		Intent last = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Constants.ACTION_SENOR_CHANGE, last.getAction());
		// The default of 0 makes a missing extra fail, since the honey mode is expected.
		assertEquals(Constants.MODE_HONEY, last.getIntExtra(Constants.INTENT_PARA_MODE, 0));
		assertTrue(mActivity.isFinishing());
	}
}
