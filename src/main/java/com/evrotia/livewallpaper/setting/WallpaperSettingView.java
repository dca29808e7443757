/*
 * Draws a LiveWallpaper onto this SurfaceView from its own thread. resume starts the thread, and
 * run repeatedly locks the canvas, renders with the current time and posts the frame. pause clears
 * running and joins the thread. init sizes the wallpaper to the full display and caches its mode
 * in mMode, which reInitLiveWallpaper refreshes.
 */
package com.evrotia.livewallpaper.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elrilia.nextlauncher.liverpaper.honeycomb.original.LiveWallpaper;

public class WallpaperSettingView extends SurfaceView implements Runnable {
	Thread mRenderThread = null;
	SurfaceHolder holder;
	/**
	 * Volatile so the render thread sees the false written by pause and leaves its loop.
	 */
	volatile boolean running = false;
	Paint mPaint;
	LiveWallpaper mLiveWallpaper;
	private int mWidth = 0, mHeight = 0;
	/**
	 * Stays -1 until init reads the mode from the wallpaper.
	 */
	public int mMode = -1;

	public WallpaperSettingView(Context context) {
		super(context);
		init(context);
	}

	public void resume() {
		running = true;
		mRenderThread = new Thread(this);
		mRenderThread.start();
	}

	public void pause() {
		running = false;
		// Retries join after an interrupt until the thread has ended; if no thread was started,
		// join is skipped.
		while (true) {
			try {
				if (mRenderThread != null) {
					mRenderThread.join();
				}
			} catch (InterruptedException e) {
				// retry
				continue;
			}
			mRenderThread = null;
			break;
		}
	}

	@Override
	public void run() {

		while (running) {
			// A frame is skipped when the surface is not valid or lockCanvas returns null.
			if (holder.getSurface().isValid()) {
				Canvas canvas = holder.lockCanvas();
				if (canvas != null) {
					drawSurface(canvas);
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	private void drawSurface(Canvas canvas) {
		long updateTime = System.currentTimeMillis();
		mLiveWallpaper.render(canvas, mPaint, updateTime);
	}

	/**
	 * Does not stop rendering; both callers here call pause first.
	 */
	public void destory() {
		if (mLiveWallpaper != null) {
			mLiveWallpaper.release();
		}
	}

	public void init(Context context) {
		holder = getHolder();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
		mLiveWallpaper = new LiveWallpaper(context);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setAlpha(255);
		mLiveWallpaper.init(mWidth, mHeight, mPaint);
		mMode = mLiveWallpaper.getMode();
	}

	public void reInitLiveWallpaper() {
		mLiveWallpaper.init(mWidth, mHeight, mPaint);
		mMode = mLiveWallpaper.getMode();
	}

}
