package com.sq.sqb.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside the A–Z city list (CityFrament): the letters A..Z one above the other;
 * touching or sliding over a letter hands it to the OnItemClickListener, which moves the list to
 * that letter's group.
 */
public class BladeView extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnItemClickListener mOnItemClickListener;
	/** The letter under the finger, -1 while not touched. */
	private int mChoose = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BladeView(Context context) {
		super(context);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mChoose != -1) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		float rowHeight = getHeight() / (float) LETTERS.length;
		mPaint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.parseColor("#FF6600") : Color.parseColor("#666666"));
			mPaint.setFakeBoldText(i == mChoose);
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight * 0.2f, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Each letter owns an equal band of the view's height.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != mChoose) {
				mChoose = index;
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(LETTERS[index]);
				}
				invalidate();
			}
			return true;
		default:
			mChoose = -1;
			invalidate();
			return true;
		}
	}

	public interface OnItemClickListener {
		void onItemClick(String s);
	}
}
