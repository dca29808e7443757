/*
 * Caches decoded Android bitmaps in one static map keyed by an int id, so repeated loads of the
 * same resource reuse one Bitmap. scaleBitmap also stores its result under the id the caller
 * passes, and getRadiusOfHalo reads the width of whatever is cached for an id. Both release
 * methods recycle and drop entries, so a later loadBitmap for that id decodes again.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.entity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 这个类是用来管理各个Bitmap， 请使用loadBitmap()方法加载Bitmap， 然后在需要是通过release()方法进行
 * 释放所有的Bitmap， 否则可能会出现内存泄露
 * 
 */
public class BitmapUtil {
	/**
	 * Static, so entries outlive the objects that loaded them until a release call removes them.
	 */
	private static HashMap<Integer, Bitmap> sBitmaps = new HashMap<Integer, Bitmap>();

	public static Bitmap loadBitmap(Resources res, int id) {
		Bitmap bitmap = sBitmaps.get(id);
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			try {
				bitmap = BitmapFactory.decodeResource(res, id, options);
				sBitmaps.put(id, bitmap);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			}

		}
		return bitmap;
	}

	public static float getRadiusOfHalo(int id) {
		Bitmap bitmap = sBitmaps.get(id);
		if (bitmap != null) {
			// Half the cached width, e.g. 200 px wide gives 100; an id that is not cached gives 0.
			return bitmap.getWidth() * 0.5f;
		}
		return 0.0f;
	}

	public static Bitmap scaleBitmap(Bitmap src, int width, int height, int id) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		if (srcWidth == width && srcHeight == height) {
			return src;
		}

		float scaleWidth = (float) width / srcWidth;
		float scaleHeight = (float) height / srcHeight;
		// Keeps the aspect ratio and covers the target: the larger factor wins. For a 100x50
		// source and a 200x200 target, factors are 2 and 4, so width becomes 100*4 = 400 and the
		// result is 400x200.
		if (scaleWidth > scaleHeight) {
			height = (int) (srcHeight * scaleWidth);
		} else {
			width = (int) (srcWidth * scaleHeight);
		}
		Bitmap scaledBmp = Bitmap.createScaledBitmap(src, width, height, false);
		sBitmaps.put(id, scaledBmp);
		return scaledBmp;
	}

	public static void release(int id) {
		Bitmap bitmap = sBitmaps.get(id);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		sBitmaps.remove(id);
	}

	public static void release() {
		Bitmap bitmap;
		for (Map.Entry<Integer, Bitmap> entry : sBitmaps.entrySet()) {
			bitmap = entry.getValue();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		// Cleared after the loop, since removing entries while iterating the entry set would throw
		// ConcurrentModificationException.
		sBitmaps.clear();
	}
}
