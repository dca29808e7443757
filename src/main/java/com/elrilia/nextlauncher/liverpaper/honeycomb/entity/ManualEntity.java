/*
 * Displays a 3D model at the touch point: the model grows or shrinks with scale animations and
 * fades out with an alpha animation. The model stays hidden until a long click. Each frame, update
 * resets the transform, moves the model to the stored touch point and applies the current
 * animation. An alpha animation writes opacity into the blending attribute of material 0. A scale
 * animation multiplies the transform. onAnimationEnd reports back to the LiveWallpaper set by
 * setWallpaper, so that must be set before any animation ends. Fading requires the three-argument
 * constructor, because only it stores the blending attribute and builds the disappear animation.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.TextureDescriptor;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.elrilia.nextlauncher.liverpaper.honeycomb.LiveWallpaper;
import com.evrotia.livewallpaper.animation.AlphaAnimation;
import com.evrotia.livewallpaper.animation.Animation;
import com.evrotia.livewallpaper.animation.ScaleAnimation;
import com.evrotia.livewallpaper.libgdx.extend.BaseEntity;

public class ManualEntity extends BaseEntity implements Animation.AnimationListener {

	private LiveWallpaper										mWallpaper;
	/**
	 * Last touch position in screen pixels. resolveTouchDrageed converts it to centred coordinates
	 * on every update.
	 */
	private int mX, mY;
	/**
	 * Screen size is captured at construction and read only by touchDownS. resolveTouchDrageed
	 * queries Gdx.graphics on every call instead.
	 */
	private int mScreenHeight;
	private int mScreenWidht;
	private int mTextureWidth, mTextureHeight;
	
	/**
	 * Fade length in milliseconds.
	 */
	private final long										mDisappearAnimationDuration	= 500;
	/**
	 * Set only by the three-argument constructor. Its opacity is rewritten and put back on
	 * material 0 whenever alpha changes.
	 */
	private BlendingAttribute								mAttribute;
	
	/**
	 * Built only by initAnimation. touchDownS and startDisappearAnimation dereference it.
	 */
	Animation 												mDisappearAnimation;

	public ManualEntity(ModelInstance modelInstance, String tag) {
		super(modelInstance, tag);
		mScreenHeight = Gdx.graphics.getHeight();
		mScreenWidht = Gdx.graphics.getWidth();
		mVisiable = false;
	}
	
	public ManualEntity(ModelInstance modelInstance, String tag, BlendingAttribute attribute) {
		super(modelInstance, tag);
		mVisiable = false;
		mAttribute = attribute;
		mScreenHeight = Gdx.graphics.getHeight();
		mScreenWidht = Gdx.graphics.getWidth();
		initAnimation();
	}
	
	public BlendingAttribute getAttri()
	{
		return mAttribute;
	}
	
	public void setWallpaper(LiveWallpaper wallpaper)
	{
		mWallpaper = wallpaper;
	}
	
	public void setTextureWidth(int width)
	{
		mTextureWidth = width;
	}
	
	public void setTextureHeight(int height)
	{
		mTextureHeight = height;
	}
	
	private void initAnimation()
	{
		// Fades opacity from fully opaque to fully transparent. fillAfter is false, and the
		// listener is this, so the end of the fade reaches onAnimationEnd.
		mDisappearAnimation = new AlphaAnimation(1.0f, 0.0f);
		mDisappearAnimation.setDuration(mDisappearAnimationDuration);
		mDisappearAnimation.setFillAfter(false);
		mDisappearAnimation.setAnimationListener(this);
	}
	
	public void render(ModelBatch modelBatch, Array<ModelInstance> instances,
			float deltaTime, Camera camera) {
		// While hidden, update is not called, so the current animation does not advance either.
		if (mVisiable) {
			modelBatch.begin(camera);
			update(deltaTime);
			modelBatch.render(mModelInstance);
			modelBatch.end();
		}
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		 final Matrix4 transform = getModelInstance().transform;
		 // The transform is rebuilt from identity each frame. Without the reset, the translation
		 // and scale would build up on top of the last frame's.
		 transform.idt();
		resolveTouchDrageed(transform);
		// Both resolvers read the same current animation, and each advances and applies only its
		// own animation type.
		resolveDisapearAnimation(deltaTime);
		// Scale runs after the translation and post-multiplies the transform, so the model scales
		// about its own origin, which sits at the touch point.
		resolveScaleAnimation(deltaTime, transform);
	}
	
	private void resolveScaleAnimation(float deltaTime, Matrix4 transform)
	{
		final Animation animation = getAnimation();
		if (animation instanceof ScaleAnimation)
		{
			// Cleared so values left from an earlier getTransformation call do not leak into this
			// one.
			sTransformation.clear();
			// animation time is in milliseconds
			boolean more = animation != null && animation.getTransformation(1000.0f * deltaTime, sTransformation);

			if (more)
			{
				if (animation instanceof ScaleAnimation) {
						transform.mul(sTransformation.getMatrix());
				}
			}
		}
	}
	
	private void resolveDisapearAnimation(float deltaTime)
	{
		final Animation disapearAnimation = getAnimation();
		if (disapearAnimation instanceof AlphaAnimation)
		{
			sTransformation.clear();
			boolean more = disapearAnimation != null && disapearAnimation
					.getTransformation(1000.0f * deltaTime, sTransformation);

			if (more)
			{
				if (disapearAnimation instanceof AlphaAnimation) {
					float alpha = sTransformation.getAlpha();
					// The attribute is set on material 0 again after its opacity changes, so the
					// material picks up the new value.
					mAttribute.opacity = alpha;
					getModelInstance().materials.get(0).set(mAttribute);
				}
			}
		}
	}
	
	

	private void resolveTouchDrageed(final Matrix4 transform)
	{
		// screen coordinates to coordinates centred on the screen, y pointing up
		float x = mX - Gdx.graphics.getWidth() / 2.0f;
		// Y is flipped because screen y grows downward. On a 1080x1920 screen, a touch at (540,
		// 960) maps to (0, 0) and a touch at (0, 0) maps to (-540, 960).
		float y = (mY - Gdx.graphics.getHeight() / 2.0f) * -1.0f;
		transform.translate(new Vector3(x, y, 0));
	}
	
	/**
	 * Only stores the position; the next update moves the model there.
	 */
	public void touchDragged(int screenX, int screenY, int pointer)
	{
		mX = screenX;
		mY = screenY;
	}
	
	public void touchDown(int screenX, int screenY, int pointer, int button)
	{
		mX = screenX;
		mY = screenY;
	}
	
	/**
	 * Cancels any fade, then on the render thread places the model at the touch point at full
	 * opacity and asks for a frame. mX and mY are left unchanged, so the next update moves the
	 * model back to the stored position.
	 */
	public void touchDownS(final int screenX, final int screenY, int pointer, int button)
	{
		mDisappearAnimation.cancel();
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run()
			{
				final Matrix4 transform = getModelInstance().transform;
				transform.idt();
				float x = screenX - mScreenWidht / 2.0f;
				float y = (screenY - mScreenHeight / 2.0f) * -1.0f;
				transform.translate(new Vector3(x, y, 0));
				// Restores full opacity, since a fade cancelled partway can leave the model partly
				// transparent.
				resetAlpValue();
				Gdx.graphics.requestRendering();
			}
		});
	}
	
	public void touchUp()
	{
		
	}
	
	public void startDisappearAnimation()
	{
		// Becoming the current animation replaces any running scale animation, so
		// resolveDisapearAnimation picks up the fade from the next update on.
		setAnimation(mDisappearAnimation);
		mDisappearAnimation.start();
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	

	@Override
	public void onAnimationEnd(Animation animation) {
		// The current animation is cleared first, so neither resolver applies it again.
		setAnimation(null);
		if (animation instanceof AlphaAnimation)
		{
			mWallpaper.dismissManu();
			mVisiable = false;
		}
		if (animation instanceof ScaleAnimation)
		{
			boolean isLongClickEnd = true;
			// Only the long-click start animation leaves the model visible at its final scale. Any
			// other name, such as long_click_end_animation, hides the model and calls
			// endScaleAnimation.
			if (((ScaleAnimation)animation).getName().equals("long_click_start_animation"))
			{
				isLongClickEnd = false;
			} else
			{
				isLongClickEnd = true;
			}
			
			if (isLongClickEnd)
			{
				mVisiable = false;
				mWallpaper.endScaleAnimation();
			}
		}
		
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	public void resetAlpValue()
	{
		mAttribute.opacity = 1.0f;
		getModelInstance().materials.get(0).set(mAttribute);
	}

	private ScaleAnimation initScaleAnimation(float fromScale, float toScale,
			long duration) {
		ScaleAnimation scaleAnimation = null;
		// The same from/to pair is passed three times.
		scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, fromScale, toScale);
		scaleAnimation.setAnimationListener(this);
		scaleAnimation.setDuration(duration);
		return scaleAnimation;
	}
	
	public void onLauncherLongClick(int x, int y)
	{
		mX = x;
		mY = y;
		// Grows from 0.4 to full size over 1200 ms at the long-click point.
		ScaleAnimation scaleAnimation = initScaleAnimation(0.4f, 1, 1200);
		scaleAnimation.setName("long_click_start_animation");
		setAnimation(scaleAnimation);
		scaleAnimation.start();
		// Visibility lets render start calling update, which advances the scale animation.
		mVisiable = true;
	}
	
	public void onLauncherLongClickEnd(int x, int y, float scale, long duration)
	{
		// Scales from full size to the given scale over the given number of milliseconds.
		ScaleAnimation scaleAnimation = initScaleAnimation(1, scale, duration);
		scaleAnimation.setAnimationListener(this);
		scaleAnimation.setName("long_click_end_animation");
		setAnimation(scaleAnimation);
		scaleAnimation.start();
		mVisiable = true;
	}
	
	public void changeTexture(Texture texture)
	{
		// Reads the diffuse texture attribute of material 0. If that material has none, the
		// texture stays as it was.
		TextureAttribute diffuseTA = (TextureAttribute)mModelInstance.materials.get(0).get(TextureAttribute.Diffuse);
        if (diffuseTA != null) {
            // swap base texture
            TextureDescriptor<Texture> desc = diffuseTA.textureDescription;
            // Swaps the texture inside the existing descriptor, so the material keeps its
            // attribute object.
            desc.texture = texture;
        }
	}
	
}
