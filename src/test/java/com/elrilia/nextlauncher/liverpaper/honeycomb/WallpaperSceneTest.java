/*
 * Drives the libGDX live wallpaper through WallpaperHost under Robolectric on a 480x800 screen. It
 * checks what the scene builds and draws, and how it reacts to launcher broadcasts, touches and
 * theme changes. Most tests call start first, which stores the honeybee setting, starts the host
 * and runs half a second of frames. Later steps advance time with frame or run and read
 * LiveWallpaper fields, many of them private and read by reflection. Scene coordinates put the
 * origin at the screen centre with y up, so a touch at screen (x, y) lands at (x - 240, 400 - y).
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.elrilia.nextlauncher.liverpaper.constant.Constants;
import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.Halo;
import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.HoneyCombBackground;
import com.elrilia.nextlauncher.livepaper.ad.AdSchedule;
import com.elrilia.nextlauncher.livepaper.ad.Checker;
import com.evrotia.livewallpaper.host.WallpaperHost;
import com.evrotia.livewallpaper.libgdx.extend.BaseEntity;
import com.evrotia.livewallpaper.setting.SettingDataInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

/** The libGDX scene as the service starts it, on the renderer stand-in, at the 480x800 reference size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class WallpaperSceneTest {
	/**
	 * Shared by every test: the setting store, broadcasts, and the shadowed alarm and package
	 * managers all go through it.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();
	/**
	 * Set by start; a test that does not call start leaves it and mWallpaper null.
	 */
	private WallpaperHost mHost;
	/**
	 * The host's listener cast to the scene class, so its fields can be read directly.
	 */
	private LiveWallpaper mWallpaper;

	/**
	 * The honeybee flag is written before WallpaperHost.start so the new scene finds it, and the
	 * half second of frames gives the scene time to settle before any check.
	 */
	private void start(boolean honeybee) {
		// Skips the test instead of failing it when the scene cannot run, giving CANNOT_RUN as the
		// reason.
		assumeTrue(WallpaperHost.CANNOT_RUN, WallpaperHost.SCENE_RUNS);
		SettingDataInstance.getInstance(mApp).putValue("honey_bee_state", honeybee);
		mHost = WallpaperHost.start();
		mWallpaper = (LiveWallpaper) mHost.listener;
		mHost.run(0.5f);
	}

	/**
	 * Sends the launcher event broadcast with the type as its extra, then renders one frame so the
	 * checks that follow see the event handled.
	 */
	private void launcherEvent(String type) {
		mApp.sendBroadcast(new Intent("com.elrilia.nextlauncher.livewallpaper.event").putExtra("key_event_type", type));
		mHost.frame();
	}

	/**
	 * Gives the file name when the diffuse texture of the first material was loaded from a file,
	 * and "bitmap" otherwise, as for textures built from a Bitmap.
	 */
	private static String textureName(ModelInstance instance) {
		Texture texture = ((TextureAttribute) instance.materials.get(0).get(TextureAttribute.Diffuse)).textureDescription.texture;
		return texture.getTextureData() instanceof FileTextureData
				? ((FileTextureData) texture.getTextureData()).getFileHandle().name() : "bitmap";
	}

	/**
	 * The translation part of the entity's transform, in scene units.
	 */
	private static Vector3 position(BaseEntity entity) {
		return entity.getModelInstance().transform.getTranslation(new Vector3());
	}

	/**
	 * M00 of the transform, which equals the x scale as long as the entity is not rotated.
	 */
	private static float scale(BaseEntity entity) {
		return entity.getModelInstance().transform.val[Matrix4.M00];
	}

	/**
	 * Reads the private circle mask entity by reflection on each call instead of keeping it.
	 */
	private BaseEntity mask() {
		return ReflectionHelpers.getField(mWallpaper, "mCirMaskEntity");
	}

	@Test
	public void onCreateApplicationSchedulesTheAdCheckUnlessTheAdWasShown() throws Exception {
		// Mounted storage lets Checker's verify file be created further down.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowAlarmManager alarms = shadowOf(mApp.getSystemService(AlarmManager.class));
		WallpaperHost.start();
		// getNextScheduledAlarm removes the alarm it returns, so the later null shows that the
		// second start scheduled nothing of its own.
		Intent check = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(AdSchedule.ACTION_AD_SCHEDULE_CHECK, check.getAction());

		// While the verify file exists, start schedules no check; the file is deleted at the end
		// so other tests start without it.
		assertTrue(Checker.getVerifyFile().createNewFile());
		WallpaperHost.start();
		assertNull(alarms.getNextScheduledAlarm());
		assertTrue(Checker.getVerifyFile().delete());
	}

	@Test
	public void startBuildsTheSceneOfTheStoredThemeAndDrawsFramesAndDisposeUnregisters() {
		start(false);
		// The honeycomb's model instance is a static field; its texture is built from a Bitmap,
		// not loaded from a file.
		assertEquals("bitmap", textureName(ReflectionHelpers.getStaticField(HoneyCombBackground.class, "mModelInstance")));
		assertEquals(Color.BLACK, ((ColorAttribute) mWallpaper.mBackgroundInstance.materials.get(0).get(ColorAttribute.Diffuse)).color);
		assertFalse(mWallpaper.mManualEntity.isVisiable());
		assertEquals("default_halo.png", textureName(mWallpaper.mManualInstance));
		List<Halo> halos = ReflectionHelpers.getField(mWallpaper, "mHalos");
		assertEquals(5, halos.size());
		for (Halo halo : halos) {
			assertEquals("default_halo.png", textureName(halo.getInstance()));
		}
		assertEquals("cir_default.png", textureName(mask().getModelInstance()));
		// the colour quad, the first halo (no start delay) and the honeycomb
		assertTrue(mHost.drawCalls >= 3);

		// Once the wallpaper is disposed, no receiver is left for the launcher event action.
		mWallpaper.dispose();
		assertTrue(shadowOf(mApp).getReceiversForIntent(new Intent("com.elrilia.nextlauncher.livewallpaper.event")).isEmpty());
	}

	@Test
	public void longPressGrowsTheManualHaloThenCoversTheScreenAndHalosWait() {
		start(false);
		launcherEvent("key_event_type_longclick_start");
		assertTrue(mWallpaper.mManualEntity.isVisiable());
		// The scale just after the press starts, used as the baseline for checking that the halo
		// grows.
		float grown = scale(mWallpaper.mManualEntity);
		mHost.run(0.2f);
		assertTrue(scale(mWallpaper.mManualEntity) > grown);
		// By 1.4 s in total, the manual halo has reached its full scale of 1.
		mHost.run(1.2f);
		assertEquals(1, scale(mWallpaper.mManualEntity), 0.001f);
		assertEquals(3, mHost.drawCalls); // the colour, the manual halo and the honeycomb: no halos

		// Start time of the long-click end; the halos' return is measured from it below.
		long end = System.currentTimeMillis();
		launcherEvent("key_event_type_longclick_end");
		float manualScale = 0;
		float maskScale = 0;
		// Runs frames until the mask hides, keeping the largest manual halo scale and the last
		// mask scale seen while the mask was visible.
		while (mask().isVisiable()) {
			manualScale = Math.max(manualScale, scale(mWallpaper.mManualEntity));
			maskScale = scale(mask());
			mHost.frame();
		}
		// The manual halo grows past full scale while the mask opens.
		assertTrue(manualScale > 1);
		// The mask centre is turned into screen coordinates before asking for the radius that
		// covers the screen; scene (0, 0) becomes screen (240, 400).
		Vector3 centre = position(mask());
		float cover = mWallpaper.caculateCircleToCoverScreen(centre.x + 240, 400 - centre.y, 480, 800);
		// The x maximum of the mask model's bounding box is taken as its radius at scale 1, so
		// scale times radius is the drawn radius, and it must reach the covering radius.
		float radius = mask().getModelInstance().calculateBoundingBox(new BoundingBox()).max.x;
		assertTrue(maskScale * radius >= cover);
		// A tenth of a second after the mask ends, the manual halo is hidden.
		mHost.run(0.1f);
		assertFalse(mWallpaper.mManualEntity.isVisiable());

		// Two draw calls means only the colour quad and the honeycomb are drawn; frames run until
		// a halo adds a third call or four seconds pass.
		while (mHost.drawCalls == 2 && System.currentTimeMillis() - end < 4000) {
			mHost.frame();
		}
		long wait = System.currentTimeMillis() - end;
		// Halos come back no sooner than 1100 ms after the long click ended.
		assertTrue("halos came back after " + wait + " ms", wait >= 1100 && mHost.drawCalls > 2);
	}

	@Test
	public void scrollShowsTheManualHaloThenFadesItOut() {
		start(false);
		launcherEvent("key_event_type_scroll_start");
		assertTrue(mWallpaper.mManualEntity.isVisiable());
		// A scroll start shows the manual halo at full opacity at once, with no fade in.
		assertEquals(1f, mWallpaper.mManualEntity.getAttri().opacity, 0f);

		launcherEvent("key_event_type_scroll_end");
		// The fade is linear from the scroll end, so the expected opacity is 1 - (7/60)/0.5 =
		// 0.7667.
		mHost.run(0.1f);
		// 7 frames of the 500 ms fade
		assertEquals(1 - 7 / 60f / 0.5f, mWallpaper.mManualEntity.getAttri().opacity, 0.001f);
		// Another half second finishes the fade and hides the manual halo.
		mHost.run(0.5f);
		assertFalse(mWallpaper.mManualEntity.isVisiable());
	}

	@Test
	public void touchMovesTheManualHaloAndTheMaskToTheFinger() {
		start(false);
		launcherEvent("key_event_type_scroll_start");
		InputProcessor input = Gdx.input.getInputProcessor();
		// Touch (100, 200) maps to scene (100 - 240, 400 - 200) = (-140, 200).
		input.touchDown(100, 200, 0, 0);
		mHost.frame();
		assertEquals(new Vector3(-140, 200, 0), position(mWallpaper.mManualEntity));

		// Dragging to (300, 600) gives (60, -200), and the mask follows the finger along with the
		// manual halo.
		input.touchDragged(300, 600, 0);
		mHost.frame();
		assertEquals(new Vector3(60, -200, 0), position(mWallpaper.mManualEntity));
		assertEquals(new Vector3(60, -200, 0), position(mask()));
	}

	@Test
	public void themeChangeRebuildsTheSceneForHoneyOnce() {
		start(false);
		// Keeps the attribute object and compares its texture before and after, which shows the
		// texture was swapped inside the same material.
		ModelInstance background = ReflectionHelpers.getStaticField(HoneyCombBackground.class, "mModelInstance");
		TextureAttribute honeycomb = (TextureAttribute) background.materials.get(0).get(TextureAttribute.Diffuse);
		Texture before = honeycomb.textureDescription.texture;
		// Mode 3 selects the honey theme.
		Intent honey = new Intent(Constants.ACTION_SENOR_CHANGE).putExtra(Constants.INTENT_PARA_MODE, 3);
		mApp.sendBroadcast(honey);
		mHost.frame();

		assertNotEquals(before, honeycomb.textureDescription.texture);
		ColorAttribute colour = (ColorAttribute) mWallpaper.mBackgroundInstance.materials.get(0).get(ColorAttribute.Diffuse);
		// The honey background colour, with channels 192, 101 and 17 on the 0 to 255 scale.
		assertEquals(new Color(192 / 255f, 101 / 255f, 17 / 255f, 1), colour.color);
		assertEquals("honey_halo.png", textureName(mWallpaper.mManualInstance));
		for (Halo halo : ReflectionHelpers.<List<Halo>>getField(mWallpaper, "mHalos")) {
			assertEquals("honey_halo.png", textureName(halo.getInstance()));
		}
		assertEquals("cir_honey.png", textureName(mask().getModelInstance()));

		// Painting the colour red and then sending honey again checks that a broadcast for the
		// theme already shown rebuilds nothing, so the colour stays red.
		colour.color.set(Color.RED);
		mApp.sendBroadcast(honey);
		mHost.run(0.1f);
		assertEquals(Color.RED, colour.color);

		// a texture disposed while shown is built again when its theme comes back
		mWallpaper.mBackground.changeBgTexture(3, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		// Switching to mode 1 and back to 3 makes the scene build the honey texture again; a
		// handle of 0 would mean no GL texture behind it.
		mWallpaper.changeSence(1);
		mWallpaper.changeSence(3);
		assertNotEquals(0, honeycomb.textureDescription.texture.getTextureObjectHandle());
	}

	@Test
	public void honeybeeFliesIsDraggedInThePreviewAndOutsideItOpensTheStore() {
		start(true);
		InputProcessor input = Gdx.input.getInputProcessor();
		// The bee is the first actor of the Stage that is the multiplexer's first input processor.
		HoneybeeActor bee = (HoneybeeActor) ((Stage) ((InputMultiplexer) input).getProcessors().get(0)).getActors().get(0);
		float x = bee.mX;
		float y = bee.mY;
		// Outside the preview, the bee moves on its own within 0.1 s of frames.
		mHost.run(0.1f);
		assertTrue(bee.mX != x || bee.mY != y);

		((AndroidWallpaperListener) mWallpaper).previewStateChange(true);
		mHost.frame();
		x = bee.getX();
		y = bee.getY();
		// Stage y grows upward and screen y downward, so the screen row of the bee's centre is 800
		// - y - height / 2.
		int touchX = (int) (x + bee.getWidth() / 2);
		int touchY = (int) (800 - y - bee.getHeight() / 2);
		// a second finger alone does not press the bee
		input.touchDown(touchX, touchY, 1, 0);
		mHost.frame();
		// Pointer 0 drags by +30, -20 on screen, which is +20 in stage y, so the bee ends at (x +
		// 30, y + 20).
		input.touchDown(touchX, touchY, 0, 0);
		input.touchDragged(touchX + 30, touchY - 20, 0);
		input.touchUp(touchX + 30, touchY - 20, 0, 0);
		mHost.frame();
		assertEquals(x + 30, bee.mX, 0.01f);
		assertEquals(y + 20, bee.mY, 0.01f);
		// A tap in the preview opens no page.
		assertNull(tapBee(input, bee));

		((AndroidWallpaperListener) mWallpaper).previewStateChange(false);
		mHost.frame();
		// Outside the preview, a tap first opens the trial package's store page. After the trial
		// is installed it opens the full package's page, and once both are installed it opens
		// nothing.
		String trialPage = tapBee(input, bee);
		assertTrue(trialPage, trialPage.startsWith("market://details?id=com.elrilia.nextlauncher.trial&"));
		install("com.elrilia.nextlauncher.trial");
		String fullPage = tapBee(input, bee);
		assertTrue(fullPage, fullPage.startsWith("market://details?id=com.elrilia.nextlauncher&"));
		install("com.elrilia.nextlauncher");
		assertNull(tapBee(input, bee));
	}

	/** Taps the middle of the bee where it is drawn; returns the page opened, if any. */
	private String tapBee(InputProcessor input, HoneybeeActor bee) {
		// Taps at 40% of the bee's height above its bottom edge, taken from mX and mY where the
		// bee is drawn, and turned into a screen row as 800 minus the stage y.
		int x = (int) (bee.mX + bee.getWidth() / 2);
		int y = (int) (800 - bee.mY - bee.getHeight() * 0.4f);
		input.touchDown(x, y, 0, 0);
		input.touchUp(x, y, 0, 0);
		mHost.frame();
		// getNextStartedActivity takes the intent off the queue, so each tap reports only what it
		// started itself.
		Intent opened = shadowOf(mApp).getNextStartedActivity();
		return opened == null ? null : opened.getDataString();
	}

	/**
	 * Registers a bare PackageInfo with the shadow package manager, so the app finds the package
	 * installed.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(mApp.getPackageManager()).installPackage(info);
	}

	@Test
	public void coordinatesScaleFromTheReferenceScreenAndTheCircleReachesTheFarthestCorner() {
		// Built without init, since these two methods need no scene.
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
}
