package com.sq.sqb.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Swaps a goods row's "add to cart" button and its count box: the one that appears grows and
 * fades in, the one that leaves shrinks and fades out.
 */
public class ButtonAnimation {
	private static final long DURATION = 300;
	private Context mContext;

	public ButtonAnimation(Context context) {
		this.mContext = context;
	}

	public void ButtonViewInAnim(View view) {
		view.startAnimation(build(0f, 1f));
	}

	public void ButtonViewOutAnim(View view) {
		view.startAnimation(build(1f, 0f));
	}

	private Animation build(float from, float to) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(from, to, from, to,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(from, to));
		set.setDuration(DURATION);
		set.setInterpolator(mContext, android.R.anim.decelerate_interpolator);
		return set;
	}
}
