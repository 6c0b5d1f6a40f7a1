package com.sq.sqb.main;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The register screen's "get code" button: after a code is sent it counts down 60 seconds in
 * the counting colour and can't be pressed; at the end (or when onFinish is called because the
 * request failed) it shows its first text again in its normal colour and can be pressed.
 */
public class MyCountTimer extends CountDownTimer {
	private static final long MILLIS_IN_FUTURE = 60 * 1000;
	private static final long COUNT_DOWN_INTERVAL = 1000;

	private TextView btn;
	private CharSequence normalText;
	private int normalColor;
	private int timingColor;

	public MyCountTimer(TextView btn, int normalColor, int timingColor) {
		super(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
		this.btn = btn;
		this.normalText = btn.getText();
		this.normalColor = normalColor;
		this.timingColor = timingColor;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		btn.setClickable(false);
		btn.setTextColor(timingColor);
		btn.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		cancel();
		btn.setClickable(true);
		btn.setTextColor(normalColor);
		btn.setText(normalText);
	}
}
