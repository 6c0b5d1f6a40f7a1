/*
 * Tests the top-up screen that the home tab's recharge button opens. choose opens the amount
 * pop-up of a given row and clicks a position, building that row view itself so performItemClick
 * gets a view. Tests enter a phone number and wait for the carrier text that a lookup fills. They
 * then pick an amount and check the shown prices, the top-up record on the server and the saved
 * preference, and check that invalid input sends no request.
 */
package com.sq.sqb;

import static com.sq.sqb.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Top-up from the home tab's recharge button. */
@RunWith(ShopTestRunner.class)
public class PayMentFramentTelTest {

    /** The top-up screen as the home tab's recharge button opens it. */
    private static PayMentFramentTel open() {
        return Robolectric.buildActivity(PayMentFramentTel.class, Tabs.opens(Tabs.open("1"), R.id.recharge_ll)).setup().get();
    }

    /** Opens the amounts of the open tab and chooses the one at position. */
    private static void choose(PayMentFramentTel screen, int row, int position) {
        screen.findViewById(row).performClick();
        ListView amounts = Shop.popup().getContentView().findViewById(R.id.un_list);
        // The position is passed as both the position and the id.
        amounts.performItemClick(amounts.getAdapter().getView(position, null, amounts), position, position);
    }

    @Test
    public void billTopUpIsRecordedThenPaidUnpaid() throws Exception {
        ShopServer server = Shop.fresh();
        PayMentFramentTel screen = open();
        ((EditText) screen.findViewById(R.id.tel_number_e)).setText("18912345678");
        Shop.waitFor(() -> text(screen, R.id.city_tal_numbers).equals("北京电信"));

        // Position 1 of the bill amounts is 50 yuan, shown with its pay price of 49.75.
        choose(screen, R.id.tel_money_tal_number_rl, 1);
        assertEquals("50元", text(screen, R.id.money_tal_number));
        assertEquals("49.75元", text(screen, R.id.pay_discount_talnumber2));

        screen.findViewById(R.id.immediaterecharge).performClick();
        // The payment ends with the cancel toast, yet the top-up is already stored unpaid: payid
        // 2, pay_status 0.
        Shop.waitFor(() -> "用户中途取消支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject topup = server.list("topups").get(0).getAsJsonObject();
        assertEquals("18912345678", topup.get("phone").getAsString());
        assertEquals("50", topup.get("amount").getAsString());
        assertEquals("2", topup.get("payid").getAsString());
        assertEquals("0", topup.get("pay_status").getAsString());
        // The saved preference holds the id of that top-up record.
        assertEquals(topup.get("id").getAsString(),
                new com.sq.sqb.sharedpreferences.SharedPreferencesUtils(screen).get007kaSharedPreferences());
    }

    @Test
    public void dataTabListsMegabytesAtTheirPrice() throws Exception {
        ShopServer server = Shop.fresh();
        PayMentFramentTel screen = open();
        // Switches to the data tab, whose amounts come from getFlowAddressAndList called with the
        // entered phone.
        screen.findViewById(R.id.payment_title_gb_t).performClick();
        ((EditText) screen.findViewById(R.id.tel_number_e)).setText("13800000001");
        Shop.waitFor(() -> text(screen, R.id.city_tal_numbers).equals("北京移动"));

        choose(screen, R.id.gb_money_tal_number_rl, 2);
        assertEquals("1.024G", text(screen, R.id.mianzhi_tal_numbers));
        assertEquals("50.0元", text(screen, R.id.pay_discount_talnumber2));
        // The first getFlowAddressAndList request carried the typed number.
        assertEquals("13800000001", server.requests("getFlowAddressAndList").get(0).get("phone"));
    }

    @Test
    public void refusesAnEmptyNumberOrNoAmount() throws Exception {
        ShopServer server = Shop.fresh();
        PayMentFramentTel screen = open();
        // With no number the first check fires; with a number but no amount the second one fires,
        // and neither sends beforeBillRecharge.
        screen.findViewById(R.id.immediaterecharge).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.tel_number_e)).setText("13800000001");
        screen.findViewById(R.id.immediaterecharge).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("beforeBillRecharge").isEmpty());
    }
}
