/*
 * Builds the pull-to-refresh row that XListView inserts as its first row. The inflated container
 * starts 0 px high; XListView sets its height with setVisiableHeight as the finger moves and on
 * each step of its Scroller spring-back. It compares that height with getContentHeight to choose
 * between normal and ready. setState swaps arrow and progress bar and the hint text, turning the
 * arrow by a half-turn between normal and ready. mState holds the last state, so the repeated
 * calls made during a drag change nothing.
 */
package com.sq.sqb.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sq.sqb.R;

/**
 * The pull-to-refresh row at the top of XListView (and SExpandableListView): layout
 * xlistview_header, shown only as high as the list has been pulled down.
 */
public class XListViewHeader extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	/**
	 * Milliseconds that each half-turn of the arrow lasts.
	 */
	private final static int ROTATE_DURATION = 180;

	private LinearLayout mContainer;
	private View mContent;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mHintTextView;
	private TextView mTimeView;
	/**
	 * Last state given to setState; it starts normal, so a first call with STATE_NORMAL returns at
	 * once.
	 */
	private int mState = STATE_NORMAL;

	private Animation mRotateUpAnim;
	private Animation mRotateDownAnim;

	public XListViewHeader(Context context) {
		super(context);
		// The inflated row starts 0 px high; setVisiableHeight opens it while the list is pulled.
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		mContent = mContainer.findViewById(R.id.xlistview_header_content);
		mArrowImageView = (ImageView) mContainer.findViewById(R.id.xlistview_header_arrow);
		mHintTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
		mTimeView = (TextView) mContainer.findViewById(R.id.xlistview_header_time);
		mProgressBar = (ProgressBar) mContainer.findViewById(R.id.xlistview_header_progressbar);

		// Both rotations turn about the arrow's centre, and setFillAfter keeps the arrow where its
		// animation ends: turned up while ready, back down after the down animation.
		mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUpAnim.setDuration(ROTATE_DURATION);
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnim.setDuration(ROTATE_DURATION);
		mRotateDownAnim.setFillAfter(true);
	}

	public void setState(int state) {
		// XListView sets the state on every move of a drag; this return keeps the arrow animation
		// from restarting each time.
		if (state == mState) {
			return;
		}
		if (state == STATE_REFRESHING) {
			mArrowImageView.clearAnimation();
			mArrowImageView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case STATE_NORMAL:
			// Only a step back from ready plays the down half-turn; coming from refreshing, the
			// arrow just drops its animation and shows unturned.
			if (mState == STATE_READY) {
				mArrowImageView.startAnimation(mRotateDownAnim);
			} else {
				mArrowImageView.clearAnimation();
			}
			mHintTextView.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			mArrowImageView.clearAnimation();
			mArrowImageView.startAnimation(mRotateUpAnim);
			mHintTextView.setText(R.string.xlistview_header_hint_ready);
			break;
		case STATE_REFRESHING:
			mHintTextView.setText(R.string.xlistview_header_hint_loading);
			break;
		}
		mState = state;
	}

	/**
	 * Negative heights are clamped to 0. This is the only way the row opens and closes, from touch
	 * deltas as well as from the spring-back in XListView.computeScroll.
	 */
	public void setVisiableHeight(int height) {
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = Math.max(height, 0);
		mContainer.setLayoutParams(lp);
	}

	/**
	 * Reads the height set above from the layout params rather than the laid-out height, so the
	 * value is current before the next layout pass.
	 */
	public int getVisiableHeight() {
		return mContainer.getLayoutParams().height;
	}

	/** Height of the row's content, the distance the list must be pulled to refresh. */
	public int getContentHeight() {
		// Before the content has been laid out, its height reads 0, so it is measured with no
		// limits and that measured height is returned instead.
		if (mContent.getHeight() == 0) {
			mContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			return mContent.getMeasuredHeight();
		}
		return mContent.getHeight();
	}

	/**
	 * Called by setPullRefreshEnable; INVISIBLE hides the content but keeps its space, so the
	 * content height used as the refresh threshold stays the same.
	 */
	public void setContentVisibility(int visibility) {
		mContent.setVisibility(visibility);
	}

	public void setTime(String time) {
		mTimeView.setText(time);
	}
}
