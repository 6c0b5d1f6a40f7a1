/*
 * Keeps touch gestures for itself while a finger is down or moving by asking parents not to
 * intercept, and lets them intercept again on lift. It also turns off the automatic scroll that
 * normally brings a focused child into view.
 */
package com.sq.sqb.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SodukuScrollView extends ScrollView {
    public SodukuScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SodukuScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SodukuScrollView(Context context) {
        super(context);
    }

    @Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {  
        case MotionEvent.ACTION_DOWN: 
        	requestDisallowInterceptTouchEvent(true); // Disallow parents to intercept touch events.  
            break;
        case MotionEvent.ACTION_UP:  
        	requestDisallowInterceptTouchEvent(false); // Allow parents to intercept touch events. 
        	break;
        case MotionEvent.ACTION_MOVE:
        	// Reasserted on every move, so the parents stay blocked for the whole drag.
        	requestDisallowInterceptTouchEvent(true);
        	break;
  
       
        }  
        // Scrolling itself is still handled by ScrollView.
        return super.onTouchEvent(ev);
    }    

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		// A zero delta means that a child gaining focus, such as an input field, never makes this
		// view scroll.
		return 0;
	}
}
