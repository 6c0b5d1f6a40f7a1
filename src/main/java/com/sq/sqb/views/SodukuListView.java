package com.sq.sqb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView placed inside a scroll view (SodukuScrollView and the like): it never scrolls itself
 * but is measured as tall as all its rows, so the outer scroll view shows every row.
 */
public class SodukuListView extends ListView {

	public SodukuListView(Context context) {
		super(context);
	}

	public SodukuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SodukuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest height a measure spec can carry, so every row is laid out.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
