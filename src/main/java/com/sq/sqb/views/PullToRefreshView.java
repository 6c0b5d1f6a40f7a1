/*
 * The header's top margin is the one value that moves everything. Header, content and footer are
 * stacked vertically, so -headerHeight is the rest position, 0 shows the whole header, and
 * -(headerHeight + footerHeight) shows the whole footer. onInterceptTouchEvent uses
 * isRefreshViewScroll to pick which end a drag opens and takes the gesture. onTouchEvent then
 * moves the margin through changingHeaderViewTopMargin, and on release either starts a refresh or
 * snaps back to rest. The footer and the AdapterView are found in onFinishInflate, which Android
 * calls only when the frame is inflated from layout XML.
 */
package com.sq.sqb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sq.sqb.R;

/**
 * A vertical frame around one list or grid (SaleFragment's goods grid): pulled down while the grid
 * shows its first row, the header (refresh_header) comes in and, released past its height, asks
 * the OnHeaderRefreshListener to refresh; pulled up while the grid shows its last row, the footer
 * (refresh_footer) comes in and, released past its height, asks the OnFooterRefreshListener for
 * more. Each stays open until the screen calls onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Header and footer each go from PULL_TO_REFRESH to RELEASE_TO_REFRESH and back while dragged,
	 * and to REFRESHING on a release past their height until the matching complete call.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	/**
	 * Which end the current drag opens; only isRefreshViewScroll sets it.
	 */
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;
	/** The rows follow the finger at this fraction of its travel. */
	private static final float PULL_RATIO = 0.3f;

	/**
	 * Raw screen Y of the last event. Raw coordinates stay steady while the frame itself shifts
	 * under the finger.
	 */
	private int mLastMotionY;
	private View mHeaderView;
	private View mFooterView;
	private AdapterView<?> mAdapterView;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private ImageView mHeaderImageView;
	private ImageView mFooterImageView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	private int mPullState;
	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;
	private boolean mPullRefreshEnable = true;
	private boolean mLoadEnable = true;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		// Turns the arrow half a circle in 250 ms; fillAfter keeps it turned after the animation
		// ends.
		mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(250);
		mFlipAnimation.setFillAfter(true);
		mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(250);
		mReverseFlipAnimation.setFillAfter(true);

		// The header sits above the top edge, hidden by a negative top margin of its own height.
		mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, this, false);
		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		// Measured before layout so that the hiding margin can be set right away.
		mHeaderViewHeight = measuredHeight(mHeaderView);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, params);
	}

	/**
	 * Both dimensions unspecified, so the result is the height the layout's own content asks for.
	 */
	private static int measuredHeight(View child) {
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return child.getMeasuredHeight();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer goes below the content, out of sight until the frame is pulled up.
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterImageView = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterViewHeight = measuredHeight(mFooterView);
		// Added after the XML children, so the footer sits below the content.
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));

		// If several children are AdapterViews, the last one wins.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
			}
		}
		if (mAdapterView == null) {
			throw new IllegalArgumentException("PullToRefreshView must hold an AdapterView");
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true sends the rest of the gesture to onTouchEvent; the down was recorded
			// here because a child usually takes it.
			if (isRefreshViewScroll(y - mLastMotionY)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			// Claiming the down is what lets this view receive the following moves.
			return true;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP_STATE) {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN_STATE && mHeaderState != REFRESHING) {
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP_STATE && mFooterState != REFRESHING) {
				// Example: with a 60 px header and a 50 px footer, a release at margin -110 or
				// below loads more; anything between -60 and -110 snaps back.
				if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** Whether a vertical move of deltaY should pull the header or footer instead of the grid. */
	private boolean isRefreshViewScroll(int deltaY) {
		// No new pull starts while either end is refreshing.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING || deltaY == 0) {
			return false;
		}
		if (deltaY > 0) {
			if (!mPullRefreshEnable) {
				return false;
			}
			View child = mAdapterView.getChildAt(0);
			// An empty grid counts as being at its top; otherwise the first row must be the first
			// item with its top at or below the padding.
			if (child == null || (mAdapterView.getFirstVisiblePosition() == 0
					&& child.getTop() >= mAdapterView.getPaddingTop())) {
				mPullState = PULL_DOWN_STATE;
				return true;
			}
		} else {
			if (!mLoadEnable) {
				return false;
			}
			View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
			// At the end when the last item is visible and its bottom lies inside the grid, or
			// when the grid is empty.
			if (lastChild == null || (lastChild.getBottom() <= mAdapterView.getHeight()
					&& mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1)) {
				mPullState = PULL_UP_STATE;
				return true;
			}
		}
		return false;
	}

	private int changingHeaderViewTopMargin(int deltaY) {
		// Rounds away from zero so that small moves still count: deltaY 10 gives ceil(3.0) = 3,
		// deltaY -7 gives floor(-2.1) = -3.
		int newTopMargin = getHeaderTopMargin()
				+ (int) (deltaY < 0 ? Math.floor(deltaY * PULL_RATIO) : Math.ceil(deltaY * PULL_RATIO));
		// Pulling one way never opens the other end.
		if (mPullState == PULL_DOWN_STATE) {
			// Clamped at rest, so a down-pull shrinking back cannot drift into the footer's range,
			// and an up-pull cannot reach the header's range.
			newTopMargin = Math.max(newTopMargin, -mHeaderViewHeight);
		} else {
			newTopMargin = Math.min(newTopMargin, -mHeaderViewHeight);
		}
		setHeaderTopMargin(newTopMargin);
		return newTopMargin;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// Changes happen only when the margin crosses 0, so the arrow animation is not restarted
		// on every move.
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTextView.setText(R.string.pull_to_refresh_release_label);
			mHeaderImageView.clearAnimation();
			mHeaderImageView.startAnimation(mFlipAnimation);
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && mHeaderState == RELEASE_TO_REFRESH) {
			mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
			mHeaderImageView.clearAnimation();
			mHeaderImageView.startAnimation(mReverseFlipAnimation);
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		boolean past = Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight;
		if (past && mFooterState != RELEASE_TO_REFRESH) {
			mFooterTextView.setText(R.string.pull_to_refresh_footer_release_label);
			mFooterImageView.clearAnimation();
			mFooterImageView.startAnimation(mFlipAnimation);
			mFooterState = RELEASE_TO_REFRESH;
		} else if (!past && mFooterState == RELEASE_TO_REFRESH) {
			mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
			mFooterImageView.clearAnimation();
			mFooterImageView.startAnimation(mReverseFlipAnimation);
			mFooterState = PULL_TO_REFRESH;
		}
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		// Margin 0 holds the header fully open while the listener works.
		setHeaderTopMargin(0);
		mHeaderImageView.clearAnimation();
		mHeaderImageView.setVisibility(View.GONE);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Holds the footer fully in view while more rows load.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterImageView.clearAnimation();
		mFooterImageView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		// Setting the params again requests a new layout, which repositions all three children.
		mHeaderView.setLayoutParams(params);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/** Closes the header after a refresh. */
	public void onHeaderRefreshComplete() {
		// Returns to rest and restores the arrow, label and progress bar for the next pull.
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderImageView.setVisibility(View.VISIBLE);
		mHeaderImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderState = PULL_TO_REFRESH;
	}

	/** Closes the footer after more rows were loaded. */
	public void onFooterRefreshComplete() {
		// The same rest margin also hides the footer, since the footer shows only when the margin
		// goes below -headerHeight.
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterImageView.setVisibility(View.VISIBLE);
		mFooterImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterState = PULL_TO_REFRESH;
	}

	/** Whether pulling down at the first row refreshes. */
	public void setPullRefreshEnable(boolean enable) {
		// Read only when a drag starts; turning it off does not close a header that is already
		// open.
		mPullRefreshEnable = enable;
	}

	/** Whether pulling up at the last row loads more. */
	public void setLoadeEnable(boolean enable) {
		mLoadEnable = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	public interface OnFooterRefreshListener {
		/**
		 * Called once per release past the footer; the footer stays open until
		 * onFooterRefreshComplete.
		 */
		public void onFooterRefresh(PullToRefreshView view);
	}

	public interface OnHeaderRefreshListener {
		/**
		 * Called once per release past the header; the header stays open until
		 * onHeaderRefreshComplete.
		 */
		public void onHeaderRefresh(PullToRefreshView view);
	}
}
