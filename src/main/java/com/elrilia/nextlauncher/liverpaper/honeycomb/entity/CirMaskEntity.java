/*
 * Draws a textured square mask at a screen point taken from touch drags, visible only while its
 * scale animation runs. onLauncherLongClickEnd shows it and starts a scale from 0.5 to the given
 * size. Each render rebuilds the transform from identity, moves the touch point into a
 * centre-origin, y-up frame and multiplies in the current scale. onAnimationEnd clears the
 * animation and hides the mask again, and changeTexture swaps the texture on the existing quad.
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
import com.badlogic.gdx.graphics.g3d.utils.TextureDescriptor;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.evrotia.livewallpaper.animation.Animation;
import com.evrotia.livewallpaper.animation.ScaleAnimation;
import com.evrotia.livewallpaper.libgdx.extend.BaseEntity;

public class CirMaskEntity extends BaseEntity implements Animation.AnimationListener {
	private int mX;
	private int mY;

	public CirMaskEntity(int x, int y, float width, float height, int size, Texture maskTexture) {
		// Starts hidden; only onLauncherLongClickEnd makes it visible.
		mVisiable = false;
		mX = x;
		mY = y;
		initModelInstance(width, maskTexture);
	}

	private void initModelInstance(float width, Texture texture) {
		// width is half the side: the quad spans -width to width, so width 50 gives a 100-unit
		// square centred on the origin.
		Vector3 bottomLeft = new Vector3(-width, -width, 0);
		Vector3 bottomRight = new Vector3(width, -width, 0);
		Vector3 topRight = new Vector3(width, width, 0);
		Vector3 topLeft = new Vector3(-width, width, 0);
		Material material = new Material();
		BlendingAttribute ba = new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		material.set(TextureAttribute.createDiffuse(texture));
		material.set(ba);
		Model model = new ModelBuilder().createRect(bottomLeft.x, bottomLeft.y, bottomLeft.z, bottomRight.x, bottomRight.y,
				bottomRight.z, topRight.x, topRight.y, topRight.z, topLeft.x, topLeft.y, topLeft.z,
				0f, 0f, 1f, material, Usage.Position | Usage.Normal | Usage.TextureCoordinates);

		// The model takes the texture into its disposables, so disposing the model also disposes
		// this texture.
		model.manageDisposable(texture);
		mModelInstance = new ModelInstance(model);
	}

	public void render(ModelBatch modelBatch, Array<ModelInstance> instances, float deltaTime, Camera camera) {
		modelBatch.begin(camera);

		// Updated before drawing so the transform reflects this frame; update runs even while
		// hidden.
		update(deltaTime);
		if (mVisiable) {
			modelBatch.render(mModelInstance);
		}
		modelBatch.end();
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		Matrix4 transform = getModelInstance().transform;

		// Reset each frame so translation and scale do not accumulate across frames.
		transform.idt();
		resolveTranslation(transform);
		resolveAnimation(transform, deltaTime);
	}

	private void resolveAnimation(Matrix4 transform, float deltaTime) {
		Animation animation = getAnimation();
		if (animation != null) {
			sTransformation.clear();
			boolean more = false;
			if (animation != null) {
				// deltaTime is scaled by 1000 to turn seconds into milliseconds for the animation.
				more = animation.getTransformation(deltaTime * 1000, sTransformation);
				// When the animation reports no more frames, only the translation is kept for this
				// frame.
				if (!more) {
					return;
				}
				if (animation instanceof ScaleAnimation) {
					// Multiplied after the translation, so the scale acts in local space about the
					// quad's own centre.
					transform.mul(sTransformation.getMatrix());
					Gdx.graphics.requestRendering();
					Gdx.graphics.requestRendering();
				}
			}
		}
	}

	private void resolveTranslation(Matrix4 transform) {
		float height = Gdx.graphics.getHeight();
		float width = Gdx.graphics.getWidth();
		// Converts top-left, y-down touch coordinates to a centred, y-up frame; on a 1080x1920
		// screen, touch (540, 960) gives (0, 0) and touch (0, 0) gives (-540, 960).
		float x = (mX - width / 2);
		float y = (mY - height / 2) * -1;

		transform.translate(new Vector3(x, y, 0));
	}

	// 下面的是AnimationListener监听函数
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Clearing the animation and hiding the mask returns it to the state it had before the
		// long click.
		setAnimation(null);
		mVisiable = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	public void init(int x, int y, float screenW, float screenH, int size) {
	}

	// 下面的是UI事件监听函数
	public void touchDragged(int x, int y, int pointer) {
		// Only the stored point changes; the next update moves the quad there.
		mX = x;
		mY = y;
	}

	private ScaleAnimation initScaleAnimation(float beginScale, float endScale, long duration) {
		// Same begin and end scale on all three axes, so the scale is uniform.
		ScaleAnimation anim = new ScaleAnimation(beginScale, endScale, beginScale, endScale, beginScale, endScale);
		anim.setAnimationListener(this);
		anim.setDuration(duration);
		return anim;
	}

	public void onLauncherLongClickEnd(int x, int y, float size, int time) {
		mVisiable = true;
		// Scale starts at half size and grows to size over time milliseconds, passed as the
		// duration.
		ScaleAnimation anim = initScaleAnimation(0.5f, size, time);
		setAnimation(anim);
		anim.start();
	}

	public void changeTexture(Texture texture) {
		Material material = mModelInstance.materials.get(0);
		TextureAttribute tf = (TextureAttribute) material.get(TextureAttribute.Diffuse);
		// Without a diffuse attribute one is added along with alpha blending; otherwise the
		// texture is swapped inside the existing descriptor, keeping its other settings.
		if (tf == null) {
			material.set(TextureAttribute.createDiffuse(texture));
			BlendingAttribute ba = new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			material.set(ba);
		} else {
			TextureDescriptor<Texture> tdl = tf.textureDescription;
			tdl.texture = texture;
		}
	}
}
