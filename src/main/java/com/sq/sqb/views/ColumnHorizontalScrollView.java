package com.sq.sqb.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * The scrolling tab strip of SaleActivity and ZhuTiHuoDongActivity. After setParam it shades the
 * edge on each side where tabs are hidden beyond the screen, so the user sees there are more.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	/** The row of tabs inside the strip. */
	private View ll_content;
	private int mScreenWitdh = 0;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param activity the screen holding the strip
	 * @param mScreenWitdh the screen's width in pixels
	 * @param paramView the row of tabs
	 */
	public void setParam(Activity activity, int mScreenWitdh, View paramView) {
		this.ll_content = paramView;
		this.mScreenWitdh = mScreenWitdh;
		setHorizontalFadingEdgeEnabled(true);
		setFadingEdgeLength(activity.getResources().getDisplayMetrics().widthPixels / 12);
	}

	@Override
	protected float getLeftFadingEdgeStrength() {
		if (ll_content == null) {
			return super.getLeftFadingEdgeStrength();
		}
		return getScrollX() > 0 ? 1.0f : 0.0f;
	}

	@Override
	protected float getRightFadingEdgeStrength() {
		if (ll_content == null) {
			return super.getRightFadingEdgeStrength();
		}
		return ll_content.getWidth() - getScrollX() > mScreenWitdh ? 1.0f : 0.0f;
	}
}
