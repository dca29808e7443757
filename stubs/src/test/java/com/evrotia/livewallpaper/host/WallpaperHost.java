/*
 * Host of the wallpaper, for the tests and the starts only (not part of the app): does here what
 * Android and libGDX's Android backend do on a device. Robolectric builds LiveWallpaperService
 * through a subclass whose one override, initialize(listener, config), hands the listener to this
 * host instead of EGL; the app's own onCreate and onCreateApplication run as written. The host then
 * installs the stand-ins of GdxStandIn and calls create(), resize(width, height),
 * previewStateChange(false) and, per frame, the posted runnables, then render().
 * libGDX 0.9.9 ships desktop natives for x86 only: elsewhere (Arm) native loading is switched off
 * before the service class loads, and the scene is not started.
 */
package com.evrotia.livewallpaper.host;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.elrilia.nextlauncher.liverpaper.honeycomb.LiveWallpaperService;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

public final class WallpaperHost {

	public static final String CANNOT_RUN = "The libGDX scene cannot run on this machine: libGDX 0.9.9's"
			+ " desktop natives load on x86_64 only (os.arch " + System.getProperty("os.arch") + ")";

	/** Whether libGDX's natives loaded, so that the scene can run here. */
	public static final boolean SCENE_RUNS = loadNatives();

	/** The renderer that onCreateApplication handed to initialize, or null when the scene cannot run. */
	public final ApplicationListener listener;
	public final int width;
	public final int height;
	/** Draw calls of the last frame. */
	public int drawCalls;
	private long mNextFrameNanos;

	/** The subclass that Robolectric builds: its one override takes the renderer instead of EGL. */
	public static class HostedService extends LiveWallpaperService {
		ApplicationListener mListener;

		@Override
		public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
			mListener = listener;
		}
	}

	/** Call before the service class loads: its libGDX natives are loaded, or switched off where they can't load. */
	public static boolean prepareNatives() {
		return SCENE_RUNS;
	}

	private static boolean loadNatives() {
		String arch = System.getProperty("os.arch");
		if (arch.equals("amd64") || arch.equals("x86_64")) {
			GdxNativesLoader.load();
			return true;
		}
		GdxNativesLoader.disableNativesLoading = true;
		System.out.println(CANNOT_RUN);
		return false;
	}

	private WallpaperHost(ApplicationListener listener, Point size) {
		this.listener = listener;
		width = size.x;
		height = size.y;
	}

	/**
	 * Starts the service as Android does (onCreate, then onCreateApplication) and, where the scene
	 * can run, the renderer at the display's size, out of preview.
	 */
	public static WallpaperHost start() {
		HostedService service = Robolectric.buildService(HostedService.class).create().get();
		service.onCreateApplication();
		Point size = new Point();
		((WindowManager) service.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
		WallpaperHost host = new WallpaperHost(SCENE_RUNS ? service.mListener : null, size);
		if (SCENE_RUNS) {
			GdxStandIn.install(size.x, size.y, service.getAssets());
			host.listener.create();
			host.listener.resize(size.x, size.y);
			((AndroidWallpaperListener) host.listener).previewStateChange(false);
			host.mNextFrameNanos = System.nanoTime();
		}
		return host;
	}

	/**
	 * One frame, at the steady frame time in real time too (the app times its halos by the clock):
	 * the main thread's pending work (broadcasts), the posted runnables, then render().
	 */
	public void frame() {
		long wait = mNextFrameNanos - System.nanoTime();
		if (wait > 0) {
			try {
				Thread.sleep(wait / 1000000, (int) (wait % 1000000));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		mNextFrameNanos = Math.max(mNextFrameNanos, System.nanoTime()) + (long) (GdxStandIn.DELTA * 1e9);
		shadowOf(Looper.getMainLooper()).idle();
		GdxStandIn.runPosted();
		GdxStandIn.takeDrawCalls();
		listener.render();
		drawCalls = GdxStandIn.takeDrawCalls();
	}

	/** Runs the frames of the given seconds; returns their draw calls. */
	public int run(float seconds) {
		int total = 0;
		for (int i = 0; i < Math.round(seconds / GdxStandIn.DELTA); i++) {
			frame();
			total += drawCalls;
		}
		return total;
	}
}
