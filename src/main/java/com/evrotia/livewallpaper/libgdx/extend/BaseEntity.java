package com.evrotia.livewallpaper.libgdx.extend;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.evrotia.livewallpaper.animation.Animation;
import com.evrotia.livewallpaper.animation.Transformation;

/**
 * @describe: 场景实体基类。Holds the model instance, the visibility and the current animation;
 *            subclasses advance their animation in update.
 */
public class BaseEntity implements IUpdateable {

	// shared by all entities, each clears or overwrites it before use
	protected static Transformation sTransformation = new Transformation();

	protected ModelInstance mModelInstance;
	protected boolean mVisiable = true;
	private String mTag;
	private Animation mAnimation;

	public BaseEntity() {
	}

	public BaseEntity(ModelInstance modelInstance, String tag) {
		mModelInstance = modelInstance;
		mTag = tag;
	}

	public ModelInstance getModelInstance() {
		return mModelInstance;
	}

	public boolean isVisiable() {
		return mVisiable;
	}

	public void setVisiable(boolean visiable) {
		mVisiable = visiable;
	}

	public Animation getAnimation() {
		return mAnimation;
	}

	public void setAnimation(Animation animation) {
		mAnimation = animation;
	}

	@Override
	public void update(float deltaTime) {
	}
}
