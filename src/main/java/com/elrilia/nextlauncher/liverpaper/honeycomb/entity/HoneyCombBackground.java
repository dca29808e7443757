/*
 * Builds a random honeycomb wallpaper image and shows it as a textured square in a libgdx 3D
 * scene. initBgResource asks HoneyCombWallpaperSettingUtil for the current mode's drawables and
 * tiles the plain cell over an Android bitmap. It then scatters special cells into five regions
 * and, in the default mode, lays a gradient overlay on every row. init turns that bitmap into a
 * texture on a square quad held in a static ModelInstance, which render draws; init must run
 * before changeBgTexture or changeSence. changeSence caches one texture per mode in mTextures so
 * switching back avoids rebuilding, and release frees the model and its current texture.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.entity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.g3d.utils.TextureDescriptor;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.evrotia.livewallpaper.libgdx.extend.BitMapUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class HoneyCombBackground {

	/**
	 * Textures built by changeSence, keyed by mode; a texture that is a value here is not disposed
	 * when another one replaces it on the quad.
	 */
	private HashMap<Integer, Texture> mTextures;

	private int mCurMode = HoneyCombWallpaperSettingUtil.MODE_DEFAULT;

	/**
	 * Static, so every HoneyCombBackground shares one quad; init or release on any instance
	 * replaces or clears it for all of them.
	 */
	private static ModelInstance mModelInstance ;

	/**
	 * Mode of the last initBgResource call; it decides whether the third special cell and the
	 * gradient are used.
	 */
	private int mMode ;

	/**
	 * Drawable ids copied from HoneyCombWallpaperSettingUtil right after setsMode, so they reflect
	 * only the mode passed to initBgResource.
	 */
	private int mImgNormal ;
	private int mImgSpecial01 ;
	private int mImgSpecial02 ;
	private int mImgSpecial03 ;
	private int mImgGradient ;

	private int mImgSpecial01Amount ;
	private int mImgSpecial02Amount ;
	private int mImgSpecial03Amount ;

	private Context mContext ;

	public HoneyCombBackground(Context context){
		mTextures = new HashMap<Integer, Texture>();
		mContext = context ;
	}

	public HoneyCombBackground(Context context, int mode){
		mTextures = new HashMap<Integer, Texture>();
		mContext = context ;
		mCurMode = mode ;
	}

	public void init_(Resources res, int width, int height, Paint paint){
	}

	/**
	 * Returns a new width by height ARGB bitmap. The paint passed in has its alpha changed during
	 * drawing and is left at 255. Calling this also switches the global mode in
	 * HoneyCombWallpaperSettingUtil.
	 */
	public Bitmap initBgResource(Resources res, int width, int height, Paint paint, int mode){
		mMode = mode ;

		HoneyCombWallpaperSettingUtil.setsMode(mMode);
		mImgNormal = HoneyCombWallpaperSettingUtil.getsImgNormal();
		mImgSpecial01 = HoneyCombWallpaperSettingUtil.getsImgSpecial01();
		mImgSpecial02 = HoneyCombWallpaperSettingUtil.getsImgSpecial02();
		mImgSpecial03 = HoneyCombWallpaperSettingUtil.getsImgSpecial03();
		mImgGradient = HoneyCombWallpaperSettingUtil.getsImgGradient();

		mImgSpecial01Amount = HoneyCombWallpaperSettingUtil.getsImgSpecial01Amount();
		mImgSpecial02Amount = HoneyCombWallpaperSettingUtil.getsImgSpecial02Amount();
		mImgSpecial03Amount = HoneyCombWallpaperSettingUtil.getsImgSpecial03Amount();

		int mRelativeWidth = width;
		int mRelativeHeight = height;


		//构造六边形
		Bitmap bmpRelicNor = null;//普通

		// Holds one entry per special cell still to place; the same Bitmap repeats once per copy,
		// so a kind's count decides how often it is drawn.
		ArrayList<Bitmap> bmpSpecialList = new ArrayList<Bitmap>();

		//获得背景资源
		bmpRelicNor = BitmapUtil.loadBitmap(res, mImgNormal);
		int sp1Amount = (int) (mImgSpecial01Amount + Math.random() * 1);
		int sp2Amount = (int) (mImgSpecial02Amount + Math.random() * 1);
		int sp3Amount = 0;

		addSpecialHoneyCells(bmpSpecialList,
				BitmapUtil.loadBitmap(res, mImgSpecial01), sp1Amount);
		addSpecialHoneyCells(bmpSpecialList,
				BitmapUtil.loadBitmap(res, mImgSpecial02), sp2Amount);
		if (mMode == HoneyCombWallpaperSettingUtil.MODE_DEFAULT) {
			// Only the default mode adds the third special kind; with its amount of 1 this gives 1
			// or 2 copies, since the random part stays below 2.
			sp3Amount = (int) (mImgSpecial03Amount + Math.random() * 2);
			addSpecialHoneyCells(bmpSpecialList,
					BitmapUtil.loadBitmap(res, mImgSpecial03), sp3Amount);
		}

		// Cells in a row sit 1.5 cell widths apart, and odd rows shift 0.75 widths, so each row
		// gets one extra cell to cover the edge. For a 1080 wide screen and a 120 wide cell, even
		// rows get (int)(1080/180+1)=7 and odd rows (int)(1170/180+1)=7.
		int mRelicCellWidth = bmpRelicNor.getWidth();
		int mRelicCellHeight = bmpRelicNor.getHeight();
		//每一行绘制列数
		int mRelicColumnCount0 = (int) (mRelativeWidth
				/ (mRelicCellWidth * 1.5f) + 1f);
		int mRelicColumnCount1 = (int) ((mRelativeWidth + mRelicCellWidth
				* 0.75f)
				/ (mRelicCellWidth * 1.5f) + 1f);
		//绘制行数
		int mRelicRowCount = mRelativeHeight * 2 / mRelicCellHeight + 2;
		//绘制起始y坐标
		float mRelicStartY = -mRelicCellHeight * 0.5f;
		// Rows step down by half a cell height, so height*2/cellHeight rows plus 2 fill the
		// screen: height 1920 and cell height 104 give 36+2=38 rows, starting half a cell above
		// the top. The left shift on odd rows makes them interlock with even rows.
		float offSetX = -0.75f*mRelicCellWidth;
		float x = 0;

		Bitmap bgBitmap = Bitmap.createBitmap(mRelativeWidth, mRelativeHeight,
				Bitmap.Config.ARGB_8888);
		Canvas bgCanvas = new Canvas(bgBitmap);

		// Lays the plain cell over the whole bitmap first, so the special cells drawn later sit on
		// top of it.
		for (int i = 0; i < mRelicRowCount; i++) {
			if (i % 2 == 0) {
				x = 0f;
				for (int j = 0; j < mRelicColumnCount0; j++) {
					bgCanvas.drawBitmap(
							bmpRelicNor,
							x + (0.5f + 1.5f * j) * mRelicCellWidth,
							mRelicStartY + i * 0.5f * mRelicCellHeight,
							paint);
				}
			} else {
				x = offSetX;
				for (int j = 0; j < mRelicColumnCount1; j++) {
					bgCanvas.drawBitmap(
							bmpRelicNor,
							x + (0.5f + 1.5f * j) * mRelicCellWidth,
							mRelicStartY + i * 0.5f * mRelicCellHeight,
							paint);
				}
			}
		}
		// The plain cell is not drawn again after tiling, so it is recycled here.
		bmpRelicNor.recycle();

		// five areas (four corners and the centre) in which the special cells are scattered
		int[] leftTopRowIndex = new int[5];
		int[] rightBottomRowIndex = new int[5];
		int[] leftTopColIndex = new int[5];
		int[] rightBottomColIndex = new int[5];
		// Bounds are fractions of the row count and of the odd-row column count, and they are
		// half-open. With 38 rows, area 0 covers rows 5 to 12 (38*0.15=5, 38*0.35=13). When a
		// bound pair truncates to the same value, the area collapses to that single row or column.
		leftTopRowIndex[0] = (int) (mRelicRowCount * 0.15f);
		rightBottomRowIndex[0] = (int) (mRelicRowCount * 0.35f);

		leftTopColIndex[0] = (int) (mRelicColumnCount1 * 0.15f);
		rightBottomColIndex[0] = (int) (mRelicColumnCount1 * 0.35f);

		leftTopRowIndex[1] = (int) (mRelicRowCount * 0.15f);
		rightBottomRowIndex[1] = (int) (mRelicRowCount * 0.35f);
		leftTopColIndex[1] = (int) (mRelicColumnCount1 * 0.65f);
		rightBottomColIndex[1] = (int) (mRelicColumnCount1 * 0.85f);

		leftTopRowIndex[2] = (int) (mRelicRowCount * 0.65f);
		rightBottomRowIndex[2] = (int) (mRelicRowCount * 0.85f);
		leftTopColIndex[2] = (int) (mRelicColumnCount1 * 0.15f);
		rightBottomColIndex[2] = (int) (mRelicColumnCount1 * 0.35f);

		leftTopRowIndex[3] = (int) (mRelicRowCount * 0.65f);
		rightBottomRowIndex[3] = (int) (mRelicRowCount * 0.85f);
		leftTopColIndex[3] = (int) (mRelicColumnCount1 * 0.65f);
		rightBottomColIndex[3] = (int) (mRelicColumnCount1 * 0.85f);

		leftTopRowIndex[4] = (int) (mRelicRowCount * 0.4f);
		rightBottomRowIndex[4] = (int) (mRelicRowCount * 0.6f);
		leftTopColIndex[4] = (int) (mRelicColumnCount1 * 0.4f);
		rightBottomColIndex[4] = (int) (mRelicColumnCount1 * 0.6f);

		// Each full round puts one special cell into each of the five areas. The grass list of
		// 12+10=22 cells gives 4 rounds (20 cells) and leaves 2 for the loop below.
		int times = bmpSpecialList.size() / 5;
		for (int num = 0; num < times; num++) {
			for (int i = 0; i < 5; i++) {
				int indexRow = (int) (Math.random()
						* (rightBottomRowIndex[i] - leftTopRowIndex[i]) + leftTopRowIndex[i]);
				int indexCol = (int) (Math.random()
						* (rightBottomColIndex[i] - leftTopColIndex[i]) + leftTopColIndex[i]);

				// Row parity picks the same x shift used when tiling, so a special cell lands
				// exactly over a plain one.
				if (indexRow % 2 == 0) {
					x = 0f;
				} else {
					x = offSetX;
				}
				// Picks a random remaining entry; remove(Object) then drops one equal entry, which
				// for a repeated Bitmap is one copy of that kind.
				int which = (int)(Math.random() * bmpSpecialList.size());
				Bitmap singleBtmp = bmpSpecialList.get(which);
				bgCanvas.drawBitmap(singleBtmp, x + (0.5f + 1.5f * indexCol)
						* mRelicCellWidth, mRelicStartY + indexRow * 0.5f
						* mRelicCellHeight, paint);
				bmpSpecialList.remove(singleBtmp);
			}
		}
		// Leftover cells each go to a random area. The count is read before the loop because the
		// list shrinks on every pass.
		int sumOfSpecial =  bmpSpecialList.size();
		for(int i = 0; i< sumOfSpecial;i++){
			int area = (int) (Math.random()* 5);
			int indexRow = (int) (Math.random()
					* (rightBottomRowIndex[area] - leftTopRowIndex[area]) + leftTopRowIndex[area]);
			int indexCol = (int) (Math.random()
					* (rightBottomColIndex[area] - leftTopColIndex[area]) + leftTopColIndex[area]);

			if (indexRow % 2 == 0) {
				x = 0f;
			} else {
				x = offSetX;
			}
			int which = (int)(Math.random() * bmpSpecialList.size());
			Bitmap singleBtmp = bmpSpecialList.get(which);
			bgCanvas.drawBitmap(singleBtmp, x + (0.5f + 1.5f * indexCol)
					* mRelicCellWidth, mRelicStartY + indexRow * 0.5f
					* mRelicCellHeight, paint);
			bmpSpecialList.remove(singleBtmp);
		}

		/**添加渐变*/
		if (mMode == HoneyCombWallpaperSettingUtil.MODE_DEFAULT) {
			Bitmap gradientBmp = BitmapUtil.loadBitmap(res, mImgGradient);

			// Alpha rises by 255/rows per row, counted from the bottom up, so the bottom row is
			// nearly clear and the top nearly opaque. With 38 rows g is 6, giving 6 at the bottom
			// and 228 at the top. Above 255 rows g is 0 and the overlay is fully transparent.
			int g = 255 / mRelicRowCount;
			int a = 0 ;
			for (int i = mRelicRowCount - 1; i > -1; i--) {

				a += g;
				if (a > 255) {
					a = 255;
				}
				paint.setAlpha(a);
				if (i % 2 == 0) {
					x = 0f;
					for (int j = 0; j < mRelicColumnCount0; j++) {
						bgCanvas.drawBitmap(gradientBmp, x + (0.5f + 1.5f * j)
								* mRelicCellWidth, mRelicStartY + i * 0.5f
								* mRelicCellHeight, paint);
					}
				} else {
					x = offSetX;
					for (int j = 0; j < mRelicColumnCount1; j++) {
						bgCanvas.drawBitmap(gradientBmp, x + (0.5f + 1.5f * j)
								* mRelicCellWidth, mRelicStartY + i * 0.5f
								* mRelicCellHeight, paint);
					}
				}
			}
		}
		// Restores the caller's paint, whose alpha the gradient pass changed.
		paint.setAlpha(255);

		//清空资源
		BitmapUtil.release(mImgNormal);
		bmpSpecialList.clear();
		// Releases go by the same ids used for loading, and the third special cell and the
		// gradient are released only in the mode that loaded them.
		BitmapUtil.release(mImgSpecial01);
		BitmapUtil.release(mImgSpecial02);
		if (mMode == HoneyCombWallpaperSettingUtil.MODE_DEFAULT) {
			BitmapUtil.release(mImgSpecial03);
		}
		if (mMode == HoneyCombWallpaperSettingUtil.MODE_DEFAULT) {
			BitmapUtil.release(mImgGradient);
		}

		return bgBitmap;
	}

	/**
	 * Builds the bitmap and replaces the shared quad with one whose side is the given height.
	 */
	public void init(Resources res, int width, int height, Paint paint, int mode){
		createDefaultModelInstance(initBgResource(res, width, height, paint, mode), height);
	}

	private void addSpecialHoneyCells(ArrayList<Bitmap> list, Bitmap what,
			int amount) {
		for (int i = 0; i < amount; i++)
			list.add(what);
	}

	/**
	 * The quad is a height by height square centred on the origin and facing +z; height/2 uses
	 * integer division, so an odd height loses one unit. Culling is off so both faces draw, and
	 * alpha blending lets transparent texels show what is behind.
	 */
	private void createDefaultModelInstance(Bitmap bitmap, int height) {
		ModelBuilder modelBuilder = new ModelBuilder();

		Vector3 v3TopLeft = new Vector3(-height / 2, height / 2, 0);
		Vector3 v3TopRight = new Vector3(height / 2, height / 2, 0);
		Vector3 v3BotRight = new Vector3(height / 2, -height / 2, 0);
		Vector3 v3BotLeft = new Vector3(-height / 2, -height / 2, 0);

		Texture texture = BitMapUtil.convertBitmapToTexture(bitmap, 100);

		Material material = new Material();
		BlendingAttribute blendingAttribute = new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		TextureAttribute textureAttribute = TextureAttribute
				.createDiffuse(texture);

		material.set(textureAttribute);
		material.set(blendingAttribute);
		material.set(new IntAttribute(IntAttribute.CullFace, 0));

		// vertex attributes: position, normal and texture coordinates
		Model model = modelBuilder
				.createRect(v3TopLeft.x, v3TopLeft.y, v3TopLeft.z, v3TopRight.x,
						v3TopRight.y, v3TopRight.z, v3BotRight.x, v3BotRight.y,
						v3BotRight.z, v3BotLeft.x, v3BotLeft.y, v3BotLeft.z,
						0, 0, 1, material, Usage.Position | Usage.Normal | Usage.TextureCoordinates);

		mModelInstance = null;
		mModelInstance = new ModelInstance(model);
	}

	/**
	 * Writes the bitmap as a quality 100 JPEG under /sdcard. Returns false when the file can't be
	 * opened; otherwise returns the compress result, even if closing the stream fails.
	 */
	static boolean saveBitmap2file(Bitmap bmp, String filename) {
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 100;
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream("/sdcard/" + filename);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		boolean saved = bmp.compress(format, quality, stream);
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return saved;
	}

	/**
	 * begin and end always pair up; with no quad, nothing is drawn between them.
	 */
	public void render(ModelBatch modelBatch, Array<ModelInstance> modelInstances, Camera camera) {
		modelBatch.begin(camera);
		if (mModelInstance != null) {
			modelBatch.render(mModelInstance);
		}
		modelBatch.end();
	}

	/**
	 * Disposes the model and the texture currently in its diffuse attribute, which also leaves
	 * mTextures. The other textures held in mTextures stay in the map.
	 */
	public void release() {
		if (mModelInstance != null) {
			mModelInstance.model.dispose();
			Material material = mModelInstance.materials.get(0);
			TextureAttribute textureAttribute = (TextureAttribute) material
					.get(TextureAttribute.Diffuse);
			TextureDescriptor textureDescription = textureAttribute.textureDescription;
			if (textureDescription.texture != null) {
				textureDescription.texture.dispose();
				// values().remove drops only the first map entry holding this texture.
				mTextures.values().remove(textureDescription.texture);
			}

		}

		mModelInstance = null;
	}



	/**
	 * Requires init to have run, because mModelInstance is dereferenced here. mode is not used.
	 * With no diffuse attribute, the texture and blending are added. Otherwise the old texture is
	 * disposed, dropped from mTextures, and the new one is swapped in place.
	 */
	public void changeBgTexture(int mode, Bitmap bitmap) {
		Material material = mModelInstance.materials.get(0);
		TextureAttribute textureAttribute = (TextureAttribute) material.get(TextureAttribute.Diffuse);

		// A material with no diffuse texture also gets the same blending that init's material has.
		if (textureAttribute == null) {
			material.set(TextureAttribute.createDiffuse(BitMapUtil.convertBitmapToTexture(bitmap, 100)));
			BlendingAttribute blendingAttribute = new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			material.set(blendingAttribute);
		} else {
			TextureDescriptor textureDescription = textureAttribute.textureDescription;
			if (textureDescription.texture != null) {
				textureDescription.texture.dispose();
				mTextures.values().remove(textureDescription.texture);
			}
			// The new texture is not put into mTextures, so changeSence will dispose it when it
			// replaces it.
			textureDescription.texture = BitMapUtil.convertBitmapToTexture(bitmap, 100);
		}
	}

	/**
	 * Requires init and an existing diffuse attribute. Each mode's texture is built once as a
	 * square of the larger screen side, matching the square quad, then reused from mTextures. The
	 * replaced texture is disposed unless mTextures keeps it for its mode.
	 */
	public void changeSence(int mode) {

		Material material = mModelInstance.materials.get(0);
		TextureAttribute textureAttribute = (TextureAttribute) material.get(TextureAttribute.Diffuse);
		Texture texture = null;
		if (mTextures.get(mode) == null) {
			int size = Gdx.graphics.getWidth();
			if (size < Gdx.graphics.getHeight()) {
				size = Gdx.graphics.getHeight();
			}
			// A square of the larger side fills the square quad whichever way the screen is held.
			Bitmap bitmap = initBgResource(mContext.getResources(), size, size, new Paint(), mode);
			texture = BitMapUtil.convertBitmapToTexture(bitmap, 100);
			mTextures.put(mode, texture);
		} else {
			texture = mTextures.get(mode);
		}
		Texture oldTexture = textureAttribute.textureDescription.texture;
		if (oldTexture != null && !mTextures.containsValue(oldTexture)) {
			oldTexture.dispose();
		}
		textureAttribute.textureDescription.texture = texture;
	}

}
