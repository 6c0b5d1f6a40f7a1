/*
 * Submits feedback from the screen the mine tab opens, first empty and then with text, checking
 * the toast, whether the screen closes and the stored feedbacks record.
 */
package com.sq.sqb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.sq.sqb.FeedBackActivity;
import com.sq.sqb.R;
import com.sq.sqb.Shop;
import com.sq.sqb.ShopTestRunner;

/** Feedback is stored; an empty one is refused with the server's message. */
@RunWith(ShopTestRunner.class)
public class FeedbackTest {

	@Test
	public void feedbackIsStoredAndAnEmptyOneRefused() throws Exception {
		Shop.fresh();
		FeedBackActivity feedback = Screens.fromMineTab(R.id.advance_rl, FeedBackActivity.class).get();
		// Toasts are reset so that the wait below ends only on a toast this click produced.
		ShadowToast.reset();
		feedback.findViewById(R.id.center_feedback).performClick();
		Shop.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		((EditText) feedback.findViewById(R.id.edit_feedback)).setText("希望多些水果");
		feedback.findViewById(R.id.center_feedback).performClick();
		// Feedback with text closes the screen and is stored under uid 1.
		Shop.waitFor(feedback::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertEquals("希望多些水果", Shop.record("feedbacks", "uid", "1").get("text").getAsString());
	}
}
