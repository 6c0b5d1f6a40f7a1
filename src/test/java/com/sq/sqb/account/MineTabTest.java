/*
 * Runs the app under Robolectric. It seeds one favourite for user 1, opens the main tabs logged
 * out, follows the mine tab to the login screen and logs in there. It then returns to the tabs and
 * checks the figures the mine tab draws.
 */
package com.sq.sqb.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.sq.sqb.LandReminderActivity;
import com.sq.sqb.R;
import com.sq.sqb.MainQKFrament;
import com.sq.sqb.Shop;
import com.sq.sqb.ShopTestRunner;
import com.sq.sqb.Tabs;
import com.sq.sqb.utilinterfaces.CommonStatic;

/** The mine tab shows the logged-in user's figures from member_index (its entries: the account tests). */
@RunWith(ShopTestRunner.class)
public class MineTabTest {

	@Test
	public void theMineTabShowsTheLoggedInUsersFigures() throws Exception {
		// After Shop.fresh, the single favourites row added next is what makes the last figure
		// read 1.
		Shop.fresh();
		Shop.add("favourites", "{\"uid\":\"1\",\"id\":\"201\",\"type\":\"2\",\"sqb_mark\":\"bj_wangjing\"}");
		// UID is cleared before the tabs are built so the mine tab treats the user as logged out
		// and starts the login screen instead of showing figures.
		CommonStatic.UID = null;
		ActivityController<MainQKFrament> tabs = Tabs.setup(null);
		MainQKFrament host = tabs.get();
		// The mine tab sends the logged-out user to the login screen; logged in there, the user
		// comes back to the tabs, which then ask the mine tab for its figures.
		host.findViewById(R.id.my_rll).performClick();
		LandReminderActivity login = Robolectric.buildActivity(LandReminderActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.lend_zh_Edittext)).setText("13800000001");
		((EditText) login.findViewById(R.id.lend_mm_Edittext)).setText("123456");
		login.findViewById(R.id.lend_center_tt).performClick();
		// Waiting until the login screen is finishing keeps the resume below from running before
		// the login has set the user.
		Shop.waitFor(login::isFinishing);
		// Pausing and resuming the tabs plays the user's return from the login screen.
		tabs.pause().resume();
		View tab = host.findViewById(R.id.user_scr).getRootView();
		// The figures arrive asynchronously, so nothing is read until the user scroll area is
		// visible.
		Shop.waitFor(() -> tab.findViewById(R.id.user_scr).getVisibility() == View.VISIBLE);
		// The help view is expected hidden once logged in. The following asserts pin each figure
		// to the seeded data, the last to the one favourites row added above.
		assertEquals(View.GONE, tab.findViewById(R.id.reminder_title_help).getVisibility());
		assertEquals("张三", ((TextView) tab.findViewById(R.id.user_names)).getText().toString());
		assertEquals("VIP会员", ((TextView) tab.findViewById(R.id.user_names_Identity)).getText().toString());
		assertEquals("880001", ((TextView) tab.findViewById(R.id.idCard_textview)).getText().toString());
		assertEquals("100.00", ((TextView) tab.findViewById(R.id.ye_nu_textview)).getText().toString());
		assertEquals("50", ((TextView) tab.findViewById(R.id.jf_nu_textview)).getText().toString());
		assertEquals("1", ((TextView) tab.findViewById(R.id.mine_right_soucang_textview)).getText().toString());
	}
}
