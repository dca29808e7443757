/*
 * Base for libgdx 3D scenes. create() builds an orthographic camera, a model batch, an instance
 * list and an asset manager. Each render() then clears the screen, advances asset loading, reports
 * progress and completion, and hands the frame time to the subclass's update and render(batch,
 * instances). Those two run every frame whether or not loading has finished. create() must come
 * before render, resize and dispose, which use the objects it builds.
 */
package com.evrotia.livewallpaper.libgdx.extend;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * @describe: 3D场景基类。The camera is orthographic, of the screen's size and centred on the
 *            origin, looking down -z at the quads on z = 0, so entities work in centre-origin,
 *            y-up pixels. Input and gesture methods that a subclass does not override answer
 *            false.
 */
public abstract class Base3D implements ApplicationListener, InputProcessor,
		GestureDetector.GestureListener {

	/**
	 * Protected so subclasses can queue their loads; render() advances them.
	 */
	protected AssetManager mAssets;
	protected OrthographicCamera mCamera;
	private ModelBatch mModelBatch;
	private Array<ModelInstance> mInstances;
	// progress last reported to onLoadPercentChange
	private float mLoadPercent;
	private boolean mLoaded;

	@Override
	public void create() {
		mCamera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// Seen from z = 10 with near 1 and far 100, depths from z = 9 down to z = −90 are visible,
		// so quads at z = 0 are drawn.
		mCamera.position.set(0, 0, 10);
		mCamera.near = 1f;
		mCamera.far = 100f;
		mCamera.update();
		mModelBatch = new ModelBatch();
		mInstances = new Array<ModelInstance>();
		mAssets = new AssetManager();
		mLoadPercent = 0;
		mLoaded = false;
	}

	/**
	 * Clears the screen, advances the queued loads, then calls update and render(batch,
	 * instances).
	 */
	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		// update() loads one step and returns true once the queue is empty. That includes a queue
		// that was never filled, in which case onLoaded fires on the first frame.
		boolean finished = mAssets.update();
		float percent = mAssets.getProgress();
		// Reports only changes, so a frame that makes no progress gives no callback.
		if (percent != mLoadPercent) {
			mLoadPercent = percent;
			onLoadPercentChange(percent);
		}
		// mLoaded makes onLoaded run once per create(); assets queued later do not trigger it
		// again.
		if (finished && !mLoaded) {
			mLoaded = true;
			onLoaded();
		}

		// libgdx gives the frame time in seconds.
		float delta = Gdx.graphics.getDeltaTime();
		update(delta);
		render(mModelBatch, mInstances);
	}

	protected abstract void update(float delta);

	protected abstract void render(ModelBatch batch, Array<ModelInstance> instances);

	protected void onLoadPercentChange(float percent) {
	}

	protected void onLoaded() {
	}

	@Override
	public void resize(int width, int height) {
		// Keeps the viewport at the screen size after a resize, so one world unit stays one pixel.
		mCamera.viewportWidth = width;
		mCamera.viewportHeight = height;
		mCamera.update();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// The batch and the asset manager are released; the instance list is only emptied.
		mModelBatch.dispose();
		mInstances.clear();
		mAssets.dispose();
	}

	// InputProcessor
	@Override
	public boolean keyDown(int keycode) {
		// Returning false tells libgdx the event was not handled, so an input multiplexer passes
		// it to the next processor.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	// GestureListener
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Gesture callbacks likewise return false so the gesture is left to other handlers.
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
}
