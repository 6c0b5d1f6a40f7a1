package com.sq.sqb.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * The A–Z city list (CityFrament): the letter of the group at the top of the list stays pinned
 * above the rows; when the next group comes up, it pushes the pinned letter out. The adapter says
 * per row whether the pinned header is hidden, shown or pushed (getPinnedHeaderState); positions
 * it is asked about are adapter positions, so rows of the list's own header views count below 0.
 */
public class PinnedHeaderListView extends ListView {

	private static final int PINNED_HEADER_GONE = 0;
	private static final int PINNED_HEADER_VISIBLE = 1;
	private static final int PINNED_HEADER_PUSHED_UP = 2;

	private PinnedHeaderAdapter mAdapter;
	private TextView mHeaderView;
	private boolean mHeaderViewVisible;

	public PinnedHeaderListView(Context context) {
		super(context);
		init(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mHeaderView = new TextView(context);
		mHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		mHeaderView.setPadding(pad, pad / 3, pad, pad / 3);
		mHeaderView.setBackgroundColor(Color.parseColor("#EEEEEE"));
		mHeaderView.setTextColor(Color.parseColor("#666666"));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
		configureHeaderView(getFirstVisiblePosition());
	}

	/** Places the pinned letter for the list's first visible row. */
	private void configureHeaderView(int firstVisiblePosition) {
		if (mAdapter == null) {
			mHeaderViewVisible = false;
			return;
		}
		int position = firstVisiblePosition - getHeaderViewsCount();
		int headerHeight = mHeaderView.getMeasuredHeight();
		switch (mAdapter.getPinnedHeaderState(position)) {
		case PINNED_HEADER_VISIBLE:
			showHeader(position, 0, 255);
			break;
		case PINNED_HEADER_PUSHED_UP:
			// The group's last row is leaving: the letter rides on its bottom edge.
			View firstView = getChildAt(0);
			int bottom = firstView == null ? headerHeight : firstView.getBottom();
			int y = bottom < headerHeight ? bottom - headerHeight : 0;
			int alpha = headerHeight == 0 ? 255 : 255 * (headerHeight + y) / headerHeight;
			showHeader(position, y, alpha);
			break;
		case PINNED_HEADER_GONE:
		default:
			mHeaderViewVisible = false;
			break;
		}
	}

	private void showHeader(int position, int y, int alpha) {
		if (mAdapter instanceof SectionIndexer) {
			mHeaderView.setText(String.valueOf((char) ((SectionIndexer) mAdapter).getSectionForPosition(position)));
		}
		mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
		if (mHeaderView.getTop() != y) {
			mHeaderView.layout(0, y, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight() + y);
		}
		mHeaderViewVisible = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The list redraws on every scroll step, so the letter follows the first visible row.
		configureHeaderView(getFirstVisiblePosition());
		if (mHeaderViewVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	/** An adapter whose rows are grouped under a header that pins to the top of the list. */
	public interface PinnedHeaderAdapter {
		/** 0: header hidden, 1: header shown, 2: header pushed up by the next group. */
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}
}
