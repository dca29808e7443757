/*
 * Test-only stand-in for the window system's surface: Robolectric's SurfaceView holder has no
 * Surface, so the settings preview is handed this holder, whose surface is valid and whose canvas
 * draws into a bitmap. It counts the frames posted.
 */
package com.evrotia.livewallpaper.setting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.concurrent.atomic.AtomicInteger;

public class PreviewSurfaceHolder implements SurfaceHolder {

	public final Bitmap mBitmap;
	public final AtomicInteger mFrames = new AtomicInteger();
	private final Surface mSurface = new Surface() {
		@Override
		public boolean isValid() {
			return true;
		}
	};

	public PreviewSurfaceHolder(int width, int height) {
		mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	@Override
	public Surface getSurface() {
		return mSurface;
	}

	@Override
	public Canvas lockCanvas() {
		return new Canvas(mBitmap);
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		mFrames.incrementAndGet();
	}

	@Override
	public Rect getSurfaceFrame() {
		return new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void addCallback(Callback callback) {
	}

	@Override
	public void removeCallback(Callback callback) {
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void setFixedSize(int width, int height) {
	}

	@Override
	public void setSizeFromLayout() {
	}

	@Override
	public void setFormat(int format) {
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}
}
