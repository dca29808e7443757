/*
 * Holds one shared instance that owns five HaloEntity objects with fixed start and end positions,
 * scales of 0.4 or 0.325, a 1500 ms translation each and per-halo wait times. The entities are
 * built in the private constructor, so the first getInstance call loads five textures and needs a
 * live libgdx graphics context. start asks libgdx for a render once loading has finished, and
 * adjustmentRequestRende reports whether any halo is visible.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

/**
 * 这里管理Halos的动画，该管理类是一个单例
 * 
 */
public class HalosAniamationControlerManager {
	private static HalosAniamationControlerManager mManager;
	private boolean mRequestRending = false;

	private ArrayList<HaloEntity> mHaloEntitys = new ArrayList<HaloEntity>();
	private boolean mLoadedResourceFinished = false;

	private HalosAniamationControlerManager() {
		initResources();
	}

	/**
	 * The first call builds the instance and all its entities; later calls return the same object.
	 */
	public static HalosAniamationControlerManager getInstance() {
		if (mManager == null) {
			mManager = new HalosAniamationControlerManager();
		}
		return mManager;
	}

	private void initResources() {
		// Positions go straight into each TranslateAnimationEx as world coordinates.
		Vector3 startPositon = new Vector3(-56, 807, 0);
		Vector3 endPosition = new Vector3(420, -125, 0);
		// Assigned once, so all five halos share the 1500 ms duration; only the wait times differ.
		long duration = 1500;
		long nextAnimationWaitTime = 2000;
		HaloEntity he1 = new HaloEntity(0.4f, startPositon, endPosition, duration, nextAnimationWaitTime);

		startPositon = new Vector3(-148, 310, 0);
		endPosition = new Vector3(324, 310, 0);
		nextAnimationWaitTime = 2000;
		HaloEntity he2 = new HaloEntity(0.325f, startPositon, endPosition, duration, nextAnimationWaitTime);

		startPositon = new Vector3(140, 540, 0);
		endPosition = new Vector3(-116, 10, 0);
		nextAnimationWaitTime = 3500;
		HaloEntity he3 = new HaloEntity(0.4f, startPositon, endPosition, duration, nextAnimationWaitTime);

		startPositon = new Vector3(350, 110, 0);
		endPosition = new Vector3(117, 494, 0);
		nextAnimationWaitTime = 3150;
		HaloEntity he4 = new HaloEntity(0.325f, startPositon, endPosition, duration, nextAnimationWaitTime);

		startPositon = new Vector3(-200, 650, 0);
		endPosition = new Vector3(360, 650, 0);
		nextAnimationWaitTime = 1500;
		HaloEntity he5 = new HaloEntity(0.4f, startPositon, endPosition, duration, nextAnimationWaitTime);
		mHaloEntitys.add(he1);
		mHaloEntitys.add(he2);
		mHaloEntitys.add(he3);
		mHaloEntitys.add(he4);
		mHaloEntitys.add(he5);
		// Set after all five entities are added; start checks it before requesting rendering.
		mLoadedResourceFinished = true;
	}

	public void start() {
		if (mLoadedResourceFinished) {
			// 使用Gdx.graphics.requestRendering()激活渲染循环
			Gdx.graphics.requestRendering();
		}
	}

	public void stop() {

	}

	public void render(ModelBatch modelBatch, Array<ModelInstance> instances, float deltaTime, Camera camera) {
		if (!adjustmentRequestRende()) {
		}

	}

	/**
	 * 是否有可见的光圈
	 */
	private boolean adjustmentRequestRende() {
		// Stops at the first visible halo; an empty list gives false.
		boolean isRequestRendering = false;
		for (HaloEntity halo : mHaloEntitys) {
			isRequestRendering = halo.isVisiable();
			if (isRequestRendering) {
				break;
			}
		}
		return isRequestRendering;
	}
}
