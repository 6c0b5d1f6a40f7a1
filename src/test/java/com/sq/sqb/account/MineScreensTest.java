/*
 * Opens the profile, balance and points screens through the mine tab against a fresh server and
 * checks what each shows for user 1. The profile test saves new values, then opens a new profile
 * screen to see them loaded back from the server. The balance and points tests wait for the list
 * rows, then check the total and the row contents.
 */
package com.sq.sqb.account;

import static com.sq.sqb.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.sq.sqb.PersonalPropertyIntegralActivity;
import com.sq.sqb.PersonalPropertyPriceActivity;
import com.sq.sqb.R;
import com.sq.sqb.Shop;
import com.sq.sqb.ShopTestRunner;
import com.sq.sqb.UserSettingActivity;
import com.sq.sqb.views.XListView;

/** The screens the mine tab opens for its user: profile, balance, points. */
@RunWith(ShopTestRunner.class)
public class MineScreensTest {

	@Before
	public void fresh() throws Exception {
		Shop.fresh();
	}

	@Test
	public void theProfileIsSavedAndShowsAgainOnReturn() throws Exception {
		UserSettingActivity setting = Screens.fromMineTab(R.id.user_setting_rl, UserSettingActivity.class).get();
		// The phone field filling means the profile has arrived; the ID number field starts empty.
		Shop.waitFor(() -> text(setting, R.id.user_tel_Edittext).equals("13800000001"));
		assertEquals("张三", text(setting, R.id.user_name_Edittext));
		assertEquals("", text(setting, R.id.user_sf_Edittext));

		((EditText) setting.findViewById(R.id.user_name_Edittext)).setText("张小三");
		((EditText) setting.findViewById(R.id.user_tel_Edittext)).setText("13900000009");
		((EditText) setting.findViewById(R.id.user_yh_Edittext)).setText("工商银行");
		((EditText) setting.findViewById(R.id.user_idcad_Edittext)).setText("6222000011112222");
		((EditText) setting.findViewById(R.id.user_sf_Edittext)).setText("110101199001011234");
		setting.findViewById(R.id.user_setting_submit).performClick();
		Shop.waitFor(setting::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The name is stored as realname on the user record.
		assertEquals("张小三", Shop.record("users", "uid", "1").get("realname").getAsString());

		// A new screen is built, so the values it shows can only come from a fresh load.
		UserSettingActivity again = Screens.fromMineTab(R.id.user_setting_rl, UserSettingActivity.class).get();
		Shop.waitFor(() -> text(again, R.id.user_tel_Edittext).equals("13900000009"));
		assertEquals("张小三", text(again, R.id.user_name_Edittext));
		assertEquals("工商银行", text(again, R.id.user_yh_Edittext));
		assertEquals("6222000011112222", text(again, R.id.user_idcad_Edittext));
		assertEquals("110101199001011234", text(again, R.id.user_sf_Edittext));
	}

	@Test
	public void theBalanceShowsWithItsRecordsNewestFirst() throws Exception {
		PersonalPropertyPriceActivity price = Screens.fromMineTab(R.id.yue_rl, PersonalPropertyPriceActivity.class).get();
		XListView list = price.findViewById(R.id.property_listview);
		// Two records: the newest, a -20.00 entry with its order number, comes first, then the
		// +120.00 one; together they come to the 100.00 shown.
		Shop.waitFor(() -> Screens.rows(list) == 2);
		assertEquals("￥100.00", text(price, R.id.yue_textview_number));
		assertTrue(Screens.texts(Screens.row(list, 0)).containsAll(java.util.Arrays.asList("2026010212000001", "-20.00")));
		assertTrue(Screens.texts(Screens.row(list, 1)).contains("+120.00"));
	}

	@Test
	public void thePointsShowWithTheirRecords() throws Exception {
		PersonalPropertyIntegralActivity points = Screens.fromMineTab(R.id.jf_rl, PersonalPropertyIntegralActivity.class).get();
		XListView list = points.findViewById(R.id.property_listview);
		Shop.waitFor(() -> Screens.rows(list) == 2);
		// The total is 50 points, and the second row is the +30 registration bonus.
		assertEquals("50", text(points, R.id.yue_textview_number));
		assertTrue(Screens.texts(Screens.row(list, 1)).containsAll(java.util.Arrays.asList("注册赠送", "+30")));
	}
}
