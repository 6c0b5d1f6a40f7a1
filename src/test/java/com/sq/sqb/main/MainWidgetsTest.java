package com.sq.sqb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.sq.sqb.ShopTestRunner;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(ShopTestRunner.class)
public class MainWidgetsTest {

	@Test
	public void countTimerLocksTheButtonForAMinuteThenRestoresIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView btn = new TextView(activity);
		btn.setText("获取验证码");
		btn.setClickable(true);
		MyCountTimer timer = new MyCountTimer(btn, 0xfff30008, 0xff969596);
		timer.start();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertTrue(btn.getText().toString().endsWith("秒后重发"));
		assertFalse(btn.isClickable());
		assertEquals(0xff969596, btn.getCurrentTextColor());

		shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
		assertEquals("获取验证码", btn.getText().toString());
		assertTrue(btn.isClickable());
		assertEquals(0xfff30008, btn.getCurrentTextColor());

		// A failed request ends a running count at once, and no later tick brings it back.
		timer.start();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		timer.onFinish();
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertEquals("获取验证码", btn.getText().toString());
		assertTrue(btn.isClickable());
	}

	@Test
	public void progressDialogShowsOnCreationUntilStopped() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ProgressDialogView progress = new ProgressDialogView(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		progress.StopDialog();
		assertFalse(dialog.isShowing());
	}
}
