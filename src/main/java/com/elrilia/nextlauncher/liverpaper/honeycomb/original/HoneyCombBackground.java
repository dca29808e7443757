/*
 * Builds a honeycomb background once into an off-screen bitmap and then draws that bitmap each
 * frame. init reads the saved mode from the wallpaper database and passes it to the entity
 * package's setting util, then takes resource ids and special-cell counts from there. It tiles the
 * normal cell over the whole size, scatters the special cells into five areas and, in default
 * mode, lays an alpha gradient over the grid. render only copies the cached bitmap, so init must
 * run first.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.BitmapUtil;
import com.evrotia.livewallpaper.db.HoneyCombWallpaperSQLite;

import java.util.ArrayList;

public class HoneyCombBackground {
	private Context mContext;
	private Bitmap mHoneyCombBmp;
	private HoneyCombWallpaperSQLite mSql;
	private int mMode;
	private int mImgNormal;
	private int mImgSpecial01;
	private int mImgSpecial02;
	private int mImgSpecial03;
	private int mImgGradient;
	private int mImgSpecial01Amount;
	private int mImgSpecial02Amount;
	private int mImgSpecial03Amount;

	public HoneyCombBackground(Context context) {
		mContext = context;
	}

	/**
	 * Adds the same bitmap reference amount times, so a later uniform pick from the list chooses
	 * each kind in proportion to its count; zero or a negative amount adds nothing.
	 */
	private void addSpecialHoneyCells(ArrayList<Bitmap> list, Bitmap bmp, int amount) {
		for (int i = 0; i < amount; i++) {
			list.add(bmp);
		}
	}

	public void init(Resources r, int width, int height, Paint paint) {

		mSql = new HoneyCombWallpaperSQLite(mContext);
		mSql.open();
		// The mode is the first column of the photo query; an empty result falls back to the
		// default mode.
		if (mSql.queryPhoto().getCount() != 0)
			mMode = mSql.queryPhoto().getInt(0);
		else
			mMode = HoneyCombWallpaperSettingUtil.MODE_DEFAULT;
		mSql.close();
		// the resource settings come from the entity package's setting util
		com.elrilia.nextlauncher.liverpaper.honeycomb.entity.HoneyCombWallpaperSettingUtil.setsMode(mMode);

		mImgNormal = com.elrilia.nextlauncher.liverpaper.honeycomb.entity.HoneyCombWallpaperSettingUtil.getsImgNormal();
		mImgSpecial01 = com.elrilia.nextlauncher.liverpaper.honeycomb.entity.HoneyCombWallpaperSettingUtil.getsImgSpecial01();
		mImgSpecial02 = com.elrilia.nextlauncher.liverpaper.honeycomb.entity.HoneyCombWallpaperSettingUtil.getsImgSpecial02();
		mImgSpecial03 = com.elrilia.nextlauncher.liverpaper.honeycomb.entity.HoneyCombWallpaperSettingUtil.getsImgSpecial03();
		mImgGradient = com.elrilia.nextlauncher.liverpaper.honeycomb.entity.HoneyCombWallpaperSettingUtil.getsImgGradient();
		mImgSpecial01Amount = com.elrilia.nextlauncher.liverpaper.honeycomb.entity.HoneyCombWallpaperSettingUtil.getsImgSpecial01Amount();
		mImgSpecial02Amount = com.elrilia.nextlauncher.liverpaper.honeycomb.entity.HoneyCombWallpaperSettingUtil.getsImgSpecial02Amount();
		mImgSpecial03Amount = com.elrilia.nextlauncher.liverpaper.honeycomb.entity.HoneyCombWallpaperSettingUtil.getsImgSpecial03Amount();

		Bitmap srcNormal = BitmapUtil.loadBitmap(r, mImgNormal);
		ArrayList<Bitmap> srcList = new ArrayList<Bitmap>();
		addSpecialHoneyCells(srcList, BitmapUtil.loadBitmap(r, mImgSpecial01), (int) (mImgSpecial01Amount + Math.random() * 1));
		addSpecialHoneyCells(srcList, BitmapUtil.loadBitmap(r, mImgSpecial02), (int) (mImgSpecial02Amount + Math.random() * 1));
		// Only the default mode adds the third special kind; since Math.random() is below 1, its
		// count is the configured amount or one more, e.g. 1 gives 1 or 2.
		if (mMode == HoneyCombWallpaperSettingUtil.MODE_DEFAULT)
			addSpecialHoneyCells(srcList, BitmapUtil.loadBitmap(r, mImgSpecial03), (int) (mImgSpecial03Amount + Math.random() * 2));

		int honeyCellWidth = srcNormal.getWidth();
		int honeyCellHeight = srcNormal.getHeight();
		// Columns sit 1.5 cell widths apart and rows half a cell height apart. E.g. width 1080,
		// cell 100x87, height 1920: unshifted rows get 1080/150+1 = 8 cells, shifted rows
		// (1080+75)/150+1 = 8, and there are 3840/87+2 = 46 rows.
		int normalInitNumSingle = (int) ((width + 0f) / (honeyCellWidth * 1.5f) + 1);
		int normalInitNumDouble = (int) ((width + honeyCellWidth * 0.75f) / (honeyCellWidth * 1.5f) + 1);
		int normalInitNumY = height * 2 / honeyCellHeight + 2;
		float normalInitStartY = -honeyCellHeight * 0.5f;
		float normalInitStartXDouble = -honeyCellWidth * 0.75f;
		mHoneyCombBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(mHoneyCombBmp);

		for (int i = 0; i < normalInitNumY; i++) {
			int currentNormalNuminCurrentLine;
			float currentStartX;
			if (i % 2 == 0) {
				currentNormalNuminCurrentLine = normalInitNumSingle;
				currentStartX = 0f;
			} else {
				currentNormalNuminCurrentLine = normalInitNumDouble;
				currentStartX = normalInitStartXDouble;
			}
			for (int j = 0; j < currentNormalNuminCurrentLine; j++) {
				// Even rows start at 0.5 width and odd rows at -0.25 width, so odd cells fall
				// midway between even ones.
				c.drawBitmap(srcNormal, currentStartX + (honeyCellWidth * j * 1.5f + honeyCellWidth * 0.5f), normalInitStartY + i
						* honeyCellHeight * 0.5f, paint);
			}
		}

		// Five target areas as fractions of the grid: four corner regions at 15–35% and 65–85% of
		// rows and columns, plus a centre at 40–60%. Column bounds use the shifted-row count for
		// every row.
		int[] areaRowMin = new int[5];
		int[] areaRowMax = new int[5];
		int[] areaColumeMin = new int[5];
		int[] areaColumeMax = new int[5];

		areaRowMin[0] = (int) (normalInitNumY * 0.15f);
		areaRowMax[0] = (int) (normalInitNumY * 0.35f);
		areaColumeMin[0] = (int) (normalInitNumDouble * 0.15f);
		areaColumeMax[0] = (int) (normalInitNumDouble * 0.35f);

		areaRowMin[1] = (int) (normalInitNumY * 0.15f);
		areaRowMax[1] = (int) (normalInitNumY * 0.35f);
		areaColumeMin[1] = (int) (normalInitNumDouble * 0.65f);
		areaColumeMax[1] = (int) (normalInitNumDouble * 0.85f);

		areaRowMin[2] = (int) (normalInitNumY * 0.65f);
		areaRowMax[2] = (int) (normalInitNumY * 0.85f);
		areaColumeMin[2] = (int) (normalInitNumDouble * 0.15f);
		areaColumeMax[2] = (int) (normalInitNumDouble * 0.35f);

		areaRowMin[3] = (int) (normalInitNumY * 0.65f);
		areaRowMax[3] = (int) (normalInitNumY * 0.85f);
		areaColumeMin[3] = (int) (normalInitNumDouble * 0.65f);
		areaColumeMax[3] = (int) (normalInitNumDouble * 0.85f);

		areaRowMin[4] = (int) (normalInitNumY * 0.4f);
		areaRowMax[4] = (int) (normalInitNumY * 0.6f);
		areaColumeMin[4] = (int) (normalInitNumDouble * 0.4f);
		areaColumeMax[4] = (int) (normalInitNumDouble * 0.6f);

		// Each round puts one special cell in each of the five areas, and the leftover goes to
		// random areas. E.g. 3+2+1 = 6 cells give one round and one leftover; 12+10 = 22 give four
		// rounds and two leftovers.
		int everyBlockCellsAmount = srcList.size() / 5;
		for (int i = 0; i < everyBlockCellsAmount; i++) {
			for (int j = 0; j < 5; j++) {
				// Row and column fall in [min, max); equal bounds give min.
				int areaY = (int) (Math.random() * (areaRowMax[j] - areaRowMin[j]) + areaRowMin[j]);
				int areaX = (int) (Math.random() * (areaColumeMax[j] - areaColumeMin[j]) + areaColumeMin[j]);
				float currentStartX = (areaY % 2 == 0) ? 0f : normalInitStartXDouble;
				Bitmap bmp = srcList.get((int) (Math.random() * srcList.size()));
				// Same position formula as the grid, so a special cell covers a normal cell
				// exactly.
				c.drawBitmap(bmp, currentStartX + (areaX * 1.5f + 0.5f) * honeyCellWidth, normalInitStartY + areaY
						* 0.5f * honeyCellHeight, paint);
				// Removes one entry for this bitmap, so the list shrinks by one and the next
				// random index stays in range.
				srcList.remove(bmp);
			}
		}
		int restCellsAmount = srcList.size();
		for (int i = 0; i < restCellsAmount; i++) {
			int id = (int) (Math.random() * 5);
			int areaY = (int) (Math.random() * (areaRowMax[id] - areaRowMin[id]) + areaRowMin[id]);
			int areaX = (int) (Math.random() * (areaColumeMax[id] - areaColumeMin[id]) + areaColumeMin[id]);
			float currentStartX = (areaY % 2 == 0) ? 0f : normalInitStartXDouble;
			Bitmap bmp = srcList.get((int) (Math.random() * srcList.size()));
			c.drawBitmap(bmp, currentStartX + (areaX * 1.5f + 0.5f) * honeyCellWidth, normalInitStartY + areaY * 0.5f
					* honeyCellHeight, paint);
			srcList.remove(bmp);
		}

		if (mMode == HoneyCombWallpaperSettingUtil.MODE_DEFAULT) {
			Bitmap srcGradient = BitmapUtil.loadBitmap(r, mImgGradient);
			// Rows are walked bottom to top with alpha rising by 255/rows per row; e.g. 46 rows
			// give step 5, alpha 5 at the bottom and 230 at the top.
			int gradientStep = 255 / normalInitNumY;
			int gradientVal = 0;
			for (int i = normalInitNumY - 1; i > -1; i--) {
				gradientVal += gradientStep;
				if (gradientVal > 255)
					gradientVal = 255;
				paint.setAlpha(gradientVal);
				int currentNormalNuminCurrentLine;
				float currentStartX;
				if (i % 2 == 0) {
					currentNormalNuminCurrentLine = normalInitNumSingle;
					currentStartX = 0f;
				} else {
					currentNormalNuminCurrentLine = normalInitNumDouble;
					currentStartX = normalInitStartXDouble;
				}
				for (int j = 0; j < currentNormalNuminCurrentLine; j++) {
					c.drawBitmap(srcGradient, currentStartX + (j * honeyCellWidth * 1.5f + honeyCellWidth * 0.5f), normalInitStartY + i
							* honeyCellHeight * 0.5f, paint);
				}
			}
		}

		// The paint belongs to the caller and is reused by render, so its alpha is restored after
		// the gradient pass.
		paint.setAlpha(255);
		// The sources are no longer needed once drawn into the composite; the third special kind
		// and the gradient were only loaded in default mode, so only then are their ids released.
		BitmapUtil.release(mImgNormal);
		srcList.clear();
		BitmapUtil.release(mImgSpecial01);
		BitmapUtil.release(mImgSpecial02);
		if (mMode == HoneyCombWallpaperSettingUtil.MODE_DEFAULT)
			BitmapUtil.release(mImgSpecial03);
		if (mMode == HoneyCombWallpaperSettingUtil.MODE_DEFAULT)
			BitmapUtil.release(mImgGradient);
	}

	/**
	 * Needs a prior init, since release sets the bitmap to null.
	 */
	public void render(Canvas c, Paint paint) {
		c.drawBitmap(mHoneyCombBmp, 0f, 0f, paint);
	}

	public void release() {
		// The null and recycled checks let release run more than once.
		if (mHoneyCombBmp != null && !mHoneyCombBmp.isRecycled()) {
			mHoneyCombBmp.recycle();
			mHoneyCombBmp = null;
		}
	}

}
