package com.sq.sqb.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.sq.sqb.AddressManagementActivity;
import com.sq.sqb.PersonalPropertyPriceActivity;
import com.sq.sqb.R;
import com.sq.sqb.RemindeFament;
import com.sq.sqb.Shop;
import com.sq.sqb.ShopTestRunner;
import com.sq.sqb.utilinterfaces.CommonStatic;

import shopserver.ShopServer;

/** J19: the mine tab shows the logged-in user's figures from member_index and opens its screens. */
@RunWith(ShopTestRunner.class)
public class MineTabTest {

	@Test
	public void theMineTabShowsTheLoggedInUsersFigures() throws Exception {
		ShopServer server = Shop.fresh();
		Screens.add(server, "favourites", "{\"uid\":\"1\",\"id\":\"201\",\"type\":\"2\",\"sqb_mark\":\"bj_wangjing\"}");
		CommonStatic.UID = "1";
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		RemindeFament mine = new RemindeFament();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
		// The main tabs ask for the figures on resume when someone is logged in.
		mine.homeCircleIndexGoods();
		View tab = mine.getView();
		Shop.waitFor(() -> tab.findViewById(R.id.user_scr).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, tab.findViewById(R.id.reminder_title_help).getVisibility());
		assertEquals("张三", ((TextView) tab.findViewById(R.id.user_names)).getText().toString());
		assertEquals("VIP会员", ((TextView) tab.findViewById(R.id.user_names_Identity)).getText().toString());
		assertEquals("880001", ((TextView) tab.findViewById(R.id.idCard_textview)).getText().toString());
		assertEquals("100.00", ((TextView) tab.findViewById(R.id.ye_nu_textview)).getText().toString());
		assertEquals("50", ((TextView) tab.findViewById(R.id.jf_nu_textview)).getText().toString());
		assertEquals("1", ((TextView) tab.findViewById(R.id.mine_right_soucang_textview)).getText().toString());

		tab.findViewById(R.id.yue_rl).performClick();
		Intent balance = shadowOf(host).getNextStartedActivity();
		assertEquals(PersonalPropertyPriceActivity.class.getName(), balance.getComponent().getClassName());
		assertEquals("100.00", balance.getStringExtra("balance"));
		tab.findViewById(R.id.address_rll).performClick();
		assertEquals(AddressManagementActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}
