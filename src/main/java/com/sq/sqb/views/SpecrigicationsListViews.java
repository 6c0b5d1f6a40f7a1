/*
 * Passes every touch event to a GestureDetector with a default do-nothing listener before the
 * usual ListView dispatch. Because the detector's result is ignored, list behaviour otherwise
 * stays that of a plain ListView.
 */
package com.sq.sqb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class SpecrigicationsListViews extends ListView {
	private GestureDetector gestureDetector;

	public SpecrigicationsListViews(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
	}

	public SpecrigicationsListViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
	}

	public SpecrigicationsListViews(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {

		// The return value is discarded, and dispatch continues regardless.
		gestureDetector.onTouchEvent(ev);

		return super.dispatchTouchEvent(ev);
	}
}
