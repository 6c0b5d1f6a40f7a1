package com.sq.sqb.searchtags;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * The floating search words of CloudTagsActivity: feedKeyword collects up to MAX words, go2Show
 * scatters them over the view as tappable words (each on its own line band, at a random place,
 * size and colour) and animates them in: 1 grows them out of the centre, 2 flies them in from the
 * right edge. rubKeywords forgets the collected words for the next round.
 */
public class KeywordsFlow extends FrameLayout {

	/** At most this many words show at once; more fed words are dropped. */
	public static final int MAX = 10;
	private static final int ANIMATION_IN = 1;
	private static final int ANIMATION_FROM_RIGHT = 2;
	private static final int[] COLORS = { Color.parseColor("#E8554E"), Color.parseColor("#F19B2C"),
			Color.parseColor("#3A9BD9"), Color.parseColor("#58B368"), Color.parseColor("#8E6CC6"),
			Color.parseColor("#555555") };

	private final ArrayList<String> vecKeywords = new ArrayList<String>();
	private final Random random = new Random();
	private long animDuration = 800;
	private OnClickListener itemClickListener;
	/** The go2Show asked for before the view had a size, shown once it has one. */
	private int pendingAnimType = 0;

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeywordsFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDuration(long duration) {
		animDuration = duration;
	}

	/** Taps on a shown word go to this listener, with the word's TextView. */
	public void setOnItemClickListener(OnClickListener listener) {
		itemClickListener = listener;
	}

	public boolean feedKeyword(String keyword) {
		if (vecKeywords.size() < MAX) {
			return vecKeywords.add(keyword);
		}
		return false;
	}

	public void rubKeywords() {
		vecKeywords.clear();
	}

	public boolean go2Show(int animType) {
		if (animType != ANIMATION_IN && animType != ANIMATION_FROM_RIGHT) {
			return false;
		}
		if (getWidth() == 0 || getHeight() == 0) {
			pendingAnimType = animType;
			return true;
		}
		show(animType);
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (pendingAnimType != 0 && w > 0 && h > 0) {
			final int animType = pendingAnimType;
			pendingAnimType = 0;
			// Children may not be added during the layout pass that reported the size.
			post(new Runnable() {
				@Override
				public void run() {
					show(animType);
				}
			});
		}
	}

	private void show(int animType) {
		removeAllViews();
		int count = vecKeywords.size();
		if (count == 0) {
			return;
		}
		int width = getWidth();
		int band = getHeight() / count;
		for (int i = 0; i < count; i++) {
			TextView txt = new TextView(getContext());
			txt.setText(vecKeywords.get(i));
			txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + random.nextInt(11));
			txt.setTextColor(COLORS[random.nextInt(COLORS.length)]);
			txt.setGravity(Gravity.CENTER);
			txt.setSingleLine(true);
			txt.setClickable(true);
			txt.setOnClickListener(itemClickListener);
			txt.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int txtWidth = Math.min(txt.getMeasuredWidth(), width);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = random.nextInt(width - txtWidth + 1);
			lp.topMargin = i * band + Math.max(0, (band - txt.getMeasuredHeight()) / 2);
			addView(txt, lp);
			txt.startAnimation(animation(animType, width - lp.leftMargin));
		}
	}

	private Animation animation(int animType, int distanceToRight) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new AlphaAnimation(0.0f, 1.0f));
		if (animType == ANIMATION_IN) {
			set.addAnimation(new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		} else {
			set.addAnimation(new TranslateAnimation(distanceToRight, 0, 0, 0));
		}
		set.setDuration(animDuration);
		return set;
	}
}
