/*
 * A halo that can be drawn two ways: on an Android Canvas from a bitmap cached in BitmapUtil, or
 * as a textured libgdx quad. Both render paths reset the XMatrix, ask the BehaviorContainer to
 * animate it for the drawing time, and draw only when that returns true or a forced redraw is set,
 * taking opacity from the matrix's alpha. The canvas path needs the Resources-based init and the
 * quad path the Texture-based init; both need a BehaviorContainer set beforehand.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.entity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.g3d.utils.TextureDescriptor;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.elrilia.nextlauncher.liverpaper.honeycomb.auto.BehaviorContainer;
import com.elrilia.nextlauncher.liverpaper.honeycomb.auto.XMatrix;

/**
 * 注意： 为了防止内存泄露，调用Halo.release()后，请释放掉所有的Bitmap
 * 例如：可以调用BitmapUtil.release();
 * 
 */
public class Halo {
	/**
	 * Built by init(Texture, float); the quad render path and changeTexture need it.
	 */
	private ModelInstance mModelInstance;
	/**
	 * Kept as a field so its opacity can be rewritten each frame in the quad render path.
	 */
	private BlendingAttribute mBlendingAttribute;
	/**
	 * Halo绘制的X坐标
	 */
	private float mX;
	/**
	 * Halo绘制的Y坐标
	 */
	private float mY;
	/**
	 * 光圈的Bitmap
	 */
	private Bitmap mHaloBmp;
	/**
	 * Supplies the per-frame animation and alpha through animate(); must be set before either
	 * render call.
	 */
	private BehaviorContainer mBehaviorContainer;
	/**
	 * Used only by the canvas render path.
	 */
	private float mInitRotateDegree;
	/**
	 * 水平缩放，这个不是在BehaviorContainer中处理
	 */
	private float mInitScaleX;
	/**
	 * 垂直缩放，这个不是在BehaviorContainer中处理
	 */
	private float mInitScaleY;

	/**
	 * When true, both render paths draw without consulting the behaviours.
	 */
	private boolean mIsForceInvalidate;

	public ModelInstance getInstance() {
		return mModelInstance;
	}

	public void setBehaviorContainer(BehaviorContainer behaviorContainer) {
		mBehaviorContainer = behaviorContainer;
	}

	public BehaviorContainer getBehaviorContainer() {
		return mBehaviorContainer;
	}

	/**
	 * 设置Halo的位置
	 * 
	 * @param x
	 * @param y
	 */
	public void setPosition(float x, float y) {
		mX = x;
		mY = y;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public int getWidth() {
		// Reads the bitmap loaded by init(Resources, ...), so that init must run first.
		return mHaloBmp.getWidth();
	}

	public int getHeight() {
		return mHaloBmp.getHeight();
	}

	public boolean isForceInvalidate() {
		return mIsForceInvalidate;
	}

	public void setForceInvalidate(boolean isForceInvalidate) {
		mIsForceInvalidate = isForceInvalidate;
	}

	/**
	 * 加载光圈的Bitmap并记录初始的缩放和旋转角度
	 * 
	 * @param res
	 * @param id
	 * @param startScaleX
	 * @param startScaleY
	 * @param rotateDegree
	 */
	public void init(Resources res, int id, float startScaleX, float startScaleY, float rotateDegree) {
		// Goes through the BitmapUtil cache, so halos given the same id share one Bitmap.
		mHaloBmp = BitmapUtil.loadBitmap(res, id);
		mInitScaleX = startScaleX;
		mInitScaleY = startScaleY;
		mInitRotateDegree = rotateDegree;
	}

	public void init(Texture texture, float scale) {
		int tHeight = texture.getHeight();
		int tWidth = texture.getWidth();
		// Half sizes use integer division before scaling: a 101-px-wide texture at scale 0.5 gives
		// 101/2 = 50, then 25, so the quad is 50 units wide.
		Vector3 bottomLeft = new Vector3(-tWidth / 2 * scale, -tHeight / 2 * scale, 0);
		Vector3 bottomRight = new Vector3(tWidth / 2 * scale, -tHeight / 2 * scale, 0);
		Vector3 topRight = new Vector3(tWidth / 2 * scale, tHeight / 2 * scale, 0);
		Vector3 topLeft = new Vector3(-tWidth / 2 * scale, tHeight / 2 * scale, 0);
		Material material = new Material();

		mBlendingAttribute = new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		material.set(TextureAttribute.createDiffuse(texture));
		material.set(mBlendingAttribute);
		Model model = new ModelBuilder().createRect(bottomLeft.x, bottomLeft.y, bottomLeft.z, bottomRight.x,
				bottomRight.y, bottomRight.z, topRight.x, topRight.y, topRight.z, topLeft.x, topLeft.y, topLeft.z, 0f,
				0f, 1f, material, Usage.Position | Usage.Normal | Usage.TextureCoordinates);
		// The model owns the texture and disposes it with itself.
		model.manageDisposable(texture);
		mModelInstance = new ModelInstance(model);
	}

	public void render(Canvas canvas, Paint paint, XMatrix matrix, long drawingTime) {
		matrix.reset();
		matrix.getMatrix().postTranslate(mX, mY);
		// Pre-applied before the translation, the scale and rotation turn the bitmap about its own
		// top-left corner, which stays at the position. For example, (100, 0) at scale 2 draws at
		// (100, 0).
		matrix.getMatrix().preScale(mInitScaleX, mInitScaleY);
		// Rotation is pre-applied after the scale, so points are rotated first, then scaled, then
		// translated.
		matrix.getMatrix().preRotate(mInitRotateDegree);
		// The || short-circuits, so a forced redraw skips animate() and the behaviours are not
		// advanced that frame.
		if (mIsForceInvalidate || mBehaviorContainer.animate(matrix, drawingTime)) {
			// Alpha in 0..1 becomes 0..255 by truncation, e.g. 0.5 gives 127.
			paint.setAlpha((int) (matrix.getAlpha() * 255));
			canvas.drawBitmap(mHaloBmp, matrix.getMatrix(), paint);
		}
	}

	public void render(ModelBatch modelBatch, Array<ModelInstance> instances, float deltaTime, Camera camera,
			XMatrix matrix, long drawingTime) {
		matrix.reset();
		Matrix4 transform = mModelInstance.transform;
		// The transform is reset to identity and not taken from the matrix; here the matrix only
		// supplies alpha.
		transform.idt();
		if (mIsForceInvalidate || mBehaviorContainer.animate(matrix, drawingTime)) {
			modelBatch.begin(camera);
			mBlendingAttribute.opacity = matrix.getAlpha();
			// The attribute is set back into the material so the new opacity is used when
			// rendering.
			mModelInstance.materials.get(0).set(mBlendingAttribute);
			modelBatch.render(mModelInstance);
			modelBatch.end();
		}
	}

	public void release() {
		mBehaviorContainer.release();
	}

	public void changeTexture(Texture texture) {
		// If the material has no diffuse attribute, the call changes nothing.
		TextureAttribute tf = (TextureAttribute) mModelInstance.materials.get(0).get(TextureAttribute.Diffuse);
		if (tf != null) {
			TextureDescriptor<Texture> tdl = tf.textureDescription;
			tdl.texture = texture;
		}
	}
}
