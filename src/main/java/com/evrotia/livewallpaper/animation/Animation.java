package com.evrotia.livewallpaper.animation;

/**
 * @describe: 按时间推进的动画。Unlike Android's, it is fed the milliseconds that passed since the
 *            last frame and adds them up; the time runs linearly from 0 to 1 over the duration.
 */
public abstract class Animation {

	public interface AnimationListener {
		void onAnimationStart(Animation animation);

		void onAnimationEnd(Animation animation);

		void onAnimationRepeat(Animation animation);
	}

	private long mDuration;
	private boolean mFillAfter;
	private AnimationListener mListener;
	// true from start() until the end or cancel()
	private boolean mRunning;
	// true once the first frame after start() has passed
	private boolean mStarted;
	private float mElapsed;

	public void setDuration(long durationMillis) {
		mDuration = durationMillis;
	}

	public void setFillAfter(boolean fillAfter) {
		mFillAfter = fillAfter;
	}

	public void setAnimationListener(AnimationListener listener) {
		mListener = listener;
	}

	public void start() {
		mElapsed = 0;
		mStarted = false;
		mRunning = true;
	}

	public void cancel() {
		mRunning = false;
	}

	public boolean hasStarted() {
		return mStarted;
	}

	/**
	 * @return true while the animation runs; false before start(), after cancel() and on the frame
	 *         its time is up, when onAnimationEnd is called (with fillAfter the transformation then
	 *         holds the end values).
	 */
	public boolean getTransformation(float deltaMillis, Transformation outTransformation) {
		if (!mRunning) {
			return false;
		}
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) {
				mListener.onAnimationStart(this);
			}
		}
		mElapsed += deltaMillis;
		float normalizedTime = mDuration > 0 ? mElapsed / mDuration : 1f;
		if (normalizedTime < 1f) {
			applyTransformation(normalizedTime, outTransformation);
			return true;
		}
		mRunning = false;
		if (mFillAfter) {
			applyTransformation(1f, outTransformation);
		}
		if (mListener != null) {
			mListener.onAnimationEnd(this);
		}
		return false;
	}

	protected abstract void applyTransformation(float interpolatedTime, Transformation t);
}
