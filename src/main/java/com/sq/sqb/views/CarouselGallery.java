package com.sq.sqb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The banner carousel of the home and topic screens: moves on to the next picture every few
 * seconds while shown, one picture per fling, and holds still while a finger is on it.
 */
@SuppressWarnings("deprecation")
public class CarouselGallery extends Gallery {

	/** Time each picture stays before the carousel moves on. */
	private static final int INTERVAL = 4000;

	private final Runnable mAdvance = new Runnable() {
		@Override
		public void run() {
			if (getCount() > 1) {
				onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
			postDelayed(this, INTERVAL);
		}
	};

	public CarouselGallery(Context context) {
		super(context);
	}

	public CarouselGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CarouselGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restartTimer();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mAdvance);
		super.onDetachedFromWindow();
	}

	private void restartTimer() {
		removeCallbacks(mAdvance);
		postDelayed(mAdvance, INTERVAL);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// One picture per fling, in the direction of the swipe.
		return onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			removeCallbacks(mAdvance);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			restartTimer();
		}
		return super.onTouchEvent(event);
	}
}
