/*
 * A halo quad built from default_halo.png scaled by a factor, moved between two positions by a
 * translate animation. The full constructor builds the animation, then the model, then installs
 * the animation on the entity. Each render runs update, which resets the transform and multiplies
 * in the current translation while the animation still reports frames. isOnDelay compares the time
 * since mTranslateAnimationEndTime with the wait time given at construction.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.entity;

import com.badlogic.gdx.Gdx;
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
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.evrotia.livewallpaper.animation.Animation;
import com.evrotia.livewallpaper.animation.TranslateAnimationEx;
import com.evrotia.livewallpaper.libgdx.extend.BaseEntity;

public class HaloEntity extends BaseEntity implements Animation.AnimationListener {
	/**
	 * Takes an already-built instance; none of the translate fields are set along this path.
	 */
	public HaloEntity(ModelInstance modelInstance, String name) {
		super(modelInstance, name);
	}

	private BlendingAttribute mAttribute;
	private TranslateAnimationEx mTranslateAnimation;
	private long mTranslateDuration;
	private boolean mIsOnDelay;
	// 默认是1.0f
	private float mScaleValue = 1.0f;
	// 平移动画的开始位置
	private Vector3 mStartPosition;
	// 平移动画的结束位置
	private Vector3 mEndPosition;
	// 一次平移动画结束后，下一次动画等待的时间
	private long mNextAnimationWaitTime;
	// 记录当前的平移动画结束后的系统时间，第一次使用是-1
	private long mTranslateAnimationEndTime = -1;

	public HaloEntity(float scaleValue, Vector3 startPositon, Vector3 endPosition, long duration,
			long nextAnimationWaitTime) {
		int screenW = Gdx.graphics.getWidth();
		int screenH = Gdx.graphics.getHeight();
		mScaleValue = scaleValue;
		mStartPosition = startPositon;
		mEndPosition = endPosition;
		mTranslateDuration = duration;
		mNextAnimationWaitTime = nextAnimationWaitTime;
		// Arguments go in start/end pairs per axis: x, then y, then z.
		mTranslateAnimation = new TranslateAnimationEx(startPositon.x, endPosition.x, startPositon.y, endPosition.y,
				startPositon.z, endPosition.z);
		mTranslateAnimation.setAnimationListener(this);
		mTranslateAnimation.setDuration(duration);
		initModelInstance();

	}

	private void initModelInstance() {
		// Each entity loads its own texture from internal assets, owned by the model through
		// manageDisposable below.
		Texture texture = new Texture(Gdx.files.internal("default_halo.png"));
		int tHeight = texture.getHeight();
		int tWidth = texture.getWidth();
		// Integer division before scaling: a 256-px-wide texture at scale 0.4 gives 128 * 0.4 =
		// 51.2, so the quad spans about 102 units.
		Vector3 bottomLeft = new Vector3(-tWidth / 2 * mScaleValue, -tHeight / 2 * mScaleValue, 0);
		Vector3 bottomRight = new Vector3(tWidth / 2 * mScaleValue, -tHeight / 2 * mScaleValue, 0);
		Vector3 topRight = new Vector3(tWidth / 2 * mScaleValue, tHeight / 2 * mScaleValue, 0);
		Vector3 topLeft = new Vector3(-tWidth / 2 * mScaleValue, tHeight / 2 * mScaleValue, 0);
		Material material = new Material();
		mAttribute = new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		material.set(TextureAttribute.createDiffuse(texture));
		material.set(mAttribute);
		Model model = new ModelBuilder().createRect(bottomLeft.x, bottomLeft.y, bottomLeft.z, bottomRight.x,
				bottomRight.y, bottomRight.z, topRight.x, topRight.y, topRight.z, topLeft.x, topLeft.y, topLeft.z, 0f,
				0f, 1f, material, Usage.Position | Usage.Normal | Usage.TextureCoordinates);
		model.manageDisposable(texture);

		mModelInstance = new ModelInstance(model);
		// Installed only after the model exists, since update reads the model instance transform.
		setAnimation(mTranslateAnimation);
	}

	/**
	 * 这里调用渲染的render方法
	 * 
	 * @param modelBatch
	 * @param instances
	 * @param deltaTime
	 * @param camera
	 */
	public void render(ModelBatch modelBatch, Array<ModelInstance> instances, float deltaTime, Camera camera) {
		modelBatch.begin(camera);
		mTranslateAnimation.hasStarted();
		// Updated before drawing so this frame's translation is in the transform.
		update(deltaTime);
		modelBatch.render(mModelInstance);
		modelBatch.end();
	}

	/**
	 * 距上次平移动画结束是否已超过下一次动画的等待时间
	 * 
	 * @return
	 */
	public boolean isOnDelay() {
		// Example: wait 2000, last end at 10000, now 12500 gives 2500 > 2000, so true. With the
		// initial -1 the difference is the current time plus one, which also gives true.
		if ((System.currentTimeMillis() - mTranslateAnimationEndTime) > mNextAnimationWaitTime) {
			return true;
		}
		return false;
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		Animation animation = getAnimation();
		Matrix4 transform = getModelInstance().transform;
		// Reset each frame so the translation is absolute, not cumulative; once the animation
		// reports no more frames the transform stays identity and the quad is drawn at the origin.
		transform.idt();
		if (animation != null) {
			// deltaTime is scaled by 1000 to turn seconds into milliseconds.
			boolean more = animation.getTransformation(deltaTime * 1000, sTransformation);
			if (more && animation instanceof TranslateAnimationEx) {
				transform.mul(sTransformation.getMatrix());
			}
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
