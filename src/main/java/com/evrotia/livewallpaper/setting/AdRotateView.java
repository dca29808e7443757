package com.evrotia.livewallpaper.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * <br>类描述:可翻转的广告图标，转到一半时通知监听者换图标
 */
public class AdRotateView extends ImageView {

	/**
	 * 翻转监听
	 */
	public interface OnRotateListener {
		/**
		 * Called halfway through the turn, at 90 degrees, with the view's index.
		 */
		void onRotateHalf(int index);
	}

	/**
	 * Each half of the turn takes this long, in milliseconds.
	 */
	private static final long ROTATE_HALF_DURATION = 300;

	private int mIndex;
	private OnRotateListener mListener;

	public AdRotateView(Context context) {
		super(context);
	}

	public AdRotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	public void setListener(OnRotateListener listener) {
		mListener = listener;
	}

	/**
	 * Rotates the view from 0 to 90 degrees about its centre, tells the listener, then rotates it
	 * from -90 back to 0.
	 */
	public void startRotate() {
		RotateAnimation firstHalf = new RotateAnimation(0, 90,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		firstHalf.setDuration(ROTATE_HALF_DURATION);
		firstHalf.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mListener.onRotateHalf(mIndex);
				RotateAnimation secondHalf = new RotateAnimation(-90, 0,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				secondHalf.setDuration(ROTATE_HALF_DURATION);
				startAnimation(secondHalf);
			}
		});
		startAnimation(firstHalf);
	}
}
