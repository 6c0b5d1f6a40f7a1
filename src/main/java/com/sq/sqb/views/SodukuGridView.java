package com.sq.sqb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView placed inside a scroll view (SodukuScrollView and the like): it never scrolls itself
 * but is measured as tall as all its rows, so the outer scroll view shows every row.
 */
public class SodukuGridView extends GridView {

	public SodukuGridView(Context context) {
		super(context);
	}

	public SodukuGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SodukuGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest height a measure spec can carry, so every row is laid out.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
