/*
 * Drag handling in onTouchEvent uses the raw screen Y between events: each move grows or shrinks
 * the header's visible height by a scaled share of the finger's travel. Any other action starts
 * mScroller from the current height back to zero, and computeScroll copies the scroller's value
 * into the header each frame until it finishes. The footer is built hidden in init and attached on
 * the first setAdapter.
 */
package com.sq.sqb.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Scroller;

import com.sq.sqb.views.XListViewFooter;
import com.sq.sqb.views.XListViewHeader;

/**
 * The cart's list of shops and their goods (ShoppingCartFrament), with XListView's header and
 * footer rows: while pull-refresh is on, pulling down at the top opens the header, which springs
 * back on release; while pull-load is on, the footer row shows below the last group.
 */
public class SExpandableListView extends ExpandableListView {

	/**
	 * Finger travel is divided by this, so a 90 px drag opens the header by 50 px.
	 */
	private final static float OFFSET_RADIO = 1.8f;
	private final static int SCROLL_DURATION = 400;

	private XListViewHeader mHeaderView;
	private XListViewFooter mFooterView;
	private Scroller mScroller;
	/**
	 * Raw Y of the previous event; -1 makes the first move after a reset count as zero travel.
	 */
	private float mLastY = -1;
	private boolean mEnablePullRefresh = true;
	private boolean mIsFooterReady = false;

	public SExpandableListView(Context context) {
		super(context);
		init(context);
	}

	public SExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		mHeaderView = new XListViewHeader(context);
		addHeaderView(mHeaderView);
		mFooterView = new XListViewFooter(context);
		mFooterView.hide();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		// The footer is attached before super.setAdapter, because ListView on older Android
		// versions rejects footers added after an adapter is set; the flag keeps a second adapter
		// from attaching it twice.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderView.setContentVisibility(enable ? VISIBLE : INVISIBLE);
		if (!enable) {
			mHeaderView.setVisiableHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		if (enable) {
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		} else {
			mFooterView.hide();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The move is taken over only when the list is at its first row and either the header
			// is already open (so pushing up shrinks it) or the finger moves down.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				mHeaderView.setVisiableHeight(mHeaderView.getVisiableHeight() + (int) (deltaY / OFFSET_RADIO));
				mHeaderView.setState(mHeaderView.getVisiableHeight() > mHeaderView.getContentHeight()
						? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
				// Pins the list to its top while the header grows; returning true keeps the list
				// itself from scrolling.
				setSelection(0);
				return true;
			}
			break;
		default:
			// Up, cancel and every other action end the drag: the header goes back to normal and
			// is animated shut.
			mLastY = -1;
			int height = mHeaderView.getVisiableHeight();
			if (height > 0) {
				mHeaderView.setState(XListViewHeader.STATE_NORMAL);
				mScroller.startScroll(0, height, 0, -height, SCROLL_DURATION);
				invalidate();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			mHeaderView.setVisiableHeight(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
}
