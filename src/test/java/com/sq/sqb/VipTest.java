/*
 * Drives the VIP centre's screens under Robolectric against a fresh ShopServer, checking what each
 * screen shows and what the server stores afterwards. Each test reaches its screen through enter,
 * which opens the centre, waits for the member's data, clicks one entry and builds whatever
 * activity that click started. The tests share static state in CommonStatic (UID, COOD, MSG, RANK
 * and the city lists), which the before and after methods reset so one test's leftovers cannot
 * satisfy another test's waits. Balances are read back from the server's users records, so each
 * test follows the money through withdrawal, transfer or gift payment.
 */
package com.sq.sqb;

import static com.sq.sqb.Shop.popup;
import static com.sq.sqb.Shop.text;
import static com.sq.sqb.Shop.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sq.sqb.model.CityEntity;
import com.sq.sqb.model.TwoCityEntity;
import com.sq.sqb.utilinterfaces.CommonStatic;

import shopserver.ShopServer;

/** The VIP centre's screens, each started as ExclusiveMembershipActivity starts it, member 1 logged in. */
@RunWith(ShopTestRunner.class)
public class VipTest {
    /**
     * Made fresh for each test by Shop.fresh, then read through find, list, file and requests to
     * check what the screens sent and stored.
     */
    private ShopServer server;

    @Before
    public void login() throws Exception {
        server = Shop.fresh();
        Shop.logIn("1", "0");
        // COOD and MSG are cleared because the withdrawal test waits for COOD to become "1001"; a
        // code left over from an earlier test would end that wait before the server had answered.
        CommonStatic.COOD = "";
        CommonStatic.MSG = "";
    }

    @After
    public void logout() {
        // UID and the two city lists are static, so they are reset after each test; the card test
        // fills the lists and the gift test switches UID to member 2.
        CommonStatic.UID = null;
        CommonStatic.mCityList.clear();
        CommonStatic.mCityAreaList.clear();
    }

    /**
     * The server's users record for uid, read after an action to see the stored balance, rank or
     * cash password; the gift test also writes to it to give member 2 more balance.
     */
    private JsonObject user(String uid) {
        return server.find("users", "uid", uid);
    }

    /**
     * String.valueOf turns a missing toast into the text "null", so comparisons inside waits never
     * throw before any toast has shown.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The screen the VIP centre's entry opens for the logged-in member, once the centre has their data. */
    static Activity enter(int entry) throws ClassNotFoundException {
        Activity centre = Robolectric.buildActivity(ExclusiveMembershipActivity.class).setup().get();
        // A one-element array lets the lambda keep the started intent between polls, since a
        // lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        Shop.waitFor(() -> {
            // The cid number field fills only once the centre has loaded the member, so the entry
            // is not clicked before then and the poll keeps returning false; clicking stops as
            // soon as a started intent has been caught.
            if (!text(centre, R.id.exclusive_cid_number).isEmpty()) {
                centre.findViewById(entry).performClick();
                next[0] = shadowOf(centre).getNextStartedActivity();
            }
            return next[0] != null;
        });
        // The class named in the intent is loaded and narrowed to Activity, then built with that
        // same intent so the screen gets whatever extras the centre put in it; a class that is not
        // an activity would throw ClassCastException here.
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class),
                next[0]).setup().get();
    }

    @Test
    public void withdrawalChecksAmountAndCashPasswordThenTakesTheBalance() throws Exception {
        Activity a = enter(R.id.exclusive_yuetixian);
        // The card number comes from the member's data, so waiting for it means the form has
        // loaded before anything is typed.
        Shop.waitFor(() -> text(a, R.id.balances_name_edit).equals("6222020000000001"));
        type(a, R.id.balances_area_edit, "张三");
        EditText amount = (EditText) a.findViewById(R.id.balances_jine_textview);
        amount.requestFocus();
        amount.setText("10000000000"); // past an int: not a multiple of 100, and no crash
        // Moving focus to the password field is what runs the amount check; the help text shows
        // its verdict.
        a.findViewById(R.id.balances_password_textview).requestFocus();
        assertEquals("金额须为100的整数倍！", text(a, R.id.balances_jine_help_textview));
        amount.requestFocus();
        amount.setText("200");
        a.findViewById(R.id.balances_password_textview).requestFocus();
        // 200 is a multiple of 100, but member 1 holds only 100.00, so the server answers with
        // code 1001 and the screen toasts that the amount exceeds the withdrawable balance.
        Shop.waitFor(() -> "1001".equals(CommonStatic.COOD));
        assertEquals("提现金额超出可提余额！", toast());
        // After a failed check, submitting is refused with the amount-incorrect toast.
        a.findViewById(R.id.balances_center).performClick();
        assertEquals("金额填写不正确！", toast());

        amount.requestFocus();
        amount.setText("100");
        a.findViewById(R.id.balances_password_textview).requestFocus();
        Shop.waitFor(() -> text(a, R.id.balances_jine_help_textview).equals("金额正确"));
        // An amount changed after the check is not submitted.
        amount.setText("300");
        // The last toast already has the text asserted below, so it is reset first; otherwise the
        // assertion could pass on the old toast.
        ShadowToast.reset();
        a.findViewById(R.id.balances_center).performClick();
        assertEquals("金额填写不正确！", toast());
        // Back to 100, the value that passed the check, without moving focus again, so the submits
        // below go ahead on that earlier verdict.
        amount.setText("100");
        type(a, R.id.balances_password_textview, "000000");
        a.findViewById(R.id.balances_center).performClick();
        // Submitting opens a confirm popup, and its submit button is what sends the withdrawal.
        popup().getContentView().findViewById(R.id.submit_text).performClick();
        Shop.waitFor(() -> toast().equals("支付密码错误！"));
        // A wrong cash password leaves member 1's balance untouched at 100.00.
        assertEquals("100.00", user("1").get("balance").getAsString());

        type(a, R.id.balances_password_textview, "123456");
        a.findViewById(R.id.balances_center).performClick();
        popup().getContentView().findViewById(R.id.submit_text).performClick();
        // With 123456 the withdrawal goes through: one withdrawals record carrying a 10.00
        // poundage, the balance at 100.00 - 100 = 0.00, and a balance log of -100.00.
        Shop.waitFor(() -> server.list("withdrawals").size() == 1);
        assertEquals("0.00", user("1").get("balance").getAsString());
        assertEquals("10.00", server.list("withdrawals").get(0).getAsJsonObject().get("poundage").getAsString());
        assertEquals("-100.00", Shop.record("balance_logs", "order_sn", "余额提现").get("amount").getAsString());

        // The withdrawal record screen, opened from the centre again, lists that single
        // withdrawal.
        Activity record = enter(R.id.exclusive_tixian);
        Shop.waitFor(() -> rows(record) == 1);
        assertEquals("1", text(record, R.id.customer_yaoqingma));
    }

    @Test
    public void transferRefusesAnUnknownCardThenMovesTheBalance() throws Exception {
        Activity a = enter(R.id.exclusive_yuesend);
        // 999999 matches no member; leaving the field looks the card up, and the name line reports
        // that the member does not exist.
        type(a, R.id.accounts_name_edit, "999999");
        a.findViewById(R.id.accounts_tel_edit).requestFocus();
        Shop.waitFor(() -> text(a, R.id.accounts_name_textview).equals("会员不存在!"));
        type(a, R.id.accounts_tel_edit, "30");
        type(a, R.id.accounts_area_edit, "123456");
        // With the card unresolved, submitting shows a popup asking to check the card number
        // instead of transferring.
        a.findViewById(R.id.accounts_center).performClick();
        assertEquals("请检查对方卡号是否正确！", text(popup().getContentView(), R.id.pop_nav_textview));
        popup().dismiss();

        // Focus goes back to the card field first so that leaving it again after typing runs a new
        // lookup.
        a.findViewById(R.id.accounts_name_edit).requestFocus();
        type(a, R.id.accounts_name_edit, "880002");
        a.findViewById(R.id.accounts_tel_edit).requestFocus();
        // 880002 resolves to member 2, whose name then shows; the amount 30 and the password typed
        // earlier stay in their fields.
        Shop.waitFor(() -> text(a, R.id.accounts_name_textview).equals("李四"));
        a.findViewById(R.id.accounts_center).performClick();
        Shop.waitFor(() -> server.list("transfers").size() == 1);
        // 30 moves from member 1 to member 2: 100.00 - 30 = 70.00, and member 2's 20.00 + 30 =
        // 50.00.
        assertEquals("70.00", user("1").get("balance").getAsString());
        assertEquals("50.00", user("2").get("balance").getAsString());
        Shop.waitFor(() -> "转账成功！".equals(text(popup().getContentView(), R.id.pop_nav_textview)));
        // Confirming the success popup finishes the transfer screen.
        popup().getContentView().findViewById(R.id.submit_text).performClick();
        Shop.waitFor(a::isFinishing);

        Activity details = enter(R.id.exclusive_mingxi);
        Shop.waitFor(() -> text(details, R.id.customer_yaoqingma).equals("2"));
        Activity clients = enter(R.id.exclusive_minekehu);
        Shop.waitFor(() -> rows(clients) == 1);
        assertEquals("1", text(clients, R.id.customer_yaoqingma));
    }

    /** Rows of a list screen's XListView, without its header and footer views. */
    private static int rows(Activity a) {
        // The XListView wraps its adapter in a HeaderViewListAdapter for its header and footer
        // views, so the row count is taken from the wrapped adapter; a list without header or
        // footer views would fail this cast.
        ListView list = (ListView) a.findViewById(R.id.customer_listview);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void cashPasswordChangesOnlyWithTheOldOneAndResetsByPhone() throws Exception {
        Activity a = enter(R.id.exclusive_paypass);
        // A wrong old password, 111111, with the new password 888888 typed twice.
        type(a, R.id.password_name_edit, "111111");
        type(a, R.id.password_tel_edit, "888888");
        type(a, R.id.password_area_edit, "888888");
        a.findViewById(R.id.password_center).performClick();
        Shop.waitFor(() -> popup() != null && "支付密码错误！".equals(text(popup().getContentView(), R.id.pop_nav_textview)));
        // Dismissing the error popup leaves the screen open for another try.
        popup().getContentView().findViewById(R.id.submit_text).performClick();
        assertFalse(a.isFinishing());

        // With the right old password the server stores 888888 as the cash password and the popup
        // reports success; confirming it finishes the screen.
        type(a, R.id.password_name_edit, "123456");
        a.findViewById(R.id.password_center).performClick();
        Shop.waitFor(() -> user("1").get("cash_password").getAsString().equals("888888"));
        Shop.waitFor(() -> "修改成功".equals(text(popup().getContentView(), R.id.pop_nav_textview)));
        popup().getContentView().findViewById(R.id.submit_text).performClick();
        Shop.waitFor(a::isFinishing);

        // The finished screen's views still respond, so its reset link is clicked here to start
        // the phone reset screen.
        a.findViewById(R.id.password_name_textview).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangePasswordTelActivity.class.getName(), next.getComponent().getClassName());
        Activity tel = Robolectric.buildActivity(ChangePasswordTelActivity.class, next).setup().get();
        type(tel, R.id.password_tel_name_edit, "13800000001");
        tel.findViewById(R.id.password_tel_center).performClick();
        // The reset sends one text message, which ends with the member's current cash password,
        // 888888 after the change above.
        Shop.waitFor(() -> server.list("sms").size() == 1);
        assertTrue(server.list("sms").get(0).getAsJsonObject().get("text").getAsString()
                .endsWith(user("1").get("cash_password").getAsString()));
    }

    @Test
    public void agentPageOpensTheMembersUrl() throws Exception {
        Activity a = enter(R.id.exclusive_guanli);
        // The web view must have loaded the file the server serves as oshang.html.
        assertEquals(server.file("oshang.html"),
                shadowOf((WebView) a.findViewById(R.id.evaluation_webview)).getLastLoadedUrl());
    }

    @Test
    public void giftBoughtWithBalanceMakesAnOFanElseWaitsForPayment() throws Exception {
        // UID is switched before entering so that the centre and the gift screen load member 2,
        // who holds 20.00.
        CommonStatic.UID = "2";
        Activity a = enter(R.id.exclusive_ljgoumai);
        Shop.waitFor(() -> text(a, R.id.vip_unit_price_textview).equals("99.00元"));
        // One more unit doubles the price, 2 × 99.00 = 198.00; checking the balance box then takes
        // member 2's 20.00 off, leaving 178.00 to pay.
        a.findViewById(R.id.vip_add_num_ii).performClick();
        assertEquals("198.00元", text(a, R.id.zhif_money_textview));
        ((CheckBox) a.findViewById(R.id.vip_yue_util_check)).setChecked(true);
        assertEquals("178.00元", text(a, R.id.zhif_money_textview));
        a.findViewById(R.id.vip_pay_center).performClick();
        // Alipay's stand-in answers unpaid: the order waits, nothing is taken
        Shop.waitFor(() -> toast().equals("用户中途取消支付"));
        // Index 1 is the order this payment made, after the one already at index 0; it stays
        // unpaid at 178.00, and neither balance nor rank changes.
        JsonObject order = server.list("gift_orders").get(1).getAsJsonObject();
        assertEquals("0", order.get("paid").getAsString());
        assertEquals("178.00", order.get("amount").getAsString());
        assertEquals("20.00", user("2").get("balance").getAsString());
        assertEquals("0", user("2").get("rank").getAsString());

        // The server record is edited directly to give member 2 enough balance to pay a whole
        // order from it.
        user("2").addProperty("balance", "300.00");
        Activity b = enter(R.id.exclusive_ljgoumai);
        Shop.waitFor(() -> text(b, R.id.vip_yue_util_textview).equals("可用余额300.00元"));
        ((CheckBox) b.findViewById(R.id.vip_yue_util_check)).setChecked(true);
        // The new screen starts at one unit, so 300.00 covers 99.00 and nothing is left to pay.
        assertEquals("0.00元", text(b, R.id.zhif_money_textview));
        b.findViewById(R.id.vip_pay_center).performClick();
        Shop.waitFor(b::isFinishing);
        // Paying from balance takes 99.00, so 300.00 - 99.00 = 201.00; the rank becomes 1 and the
        // new order at index 2 is marked paid.
        assertEquals("201.00", user("2").get("balance").getAsString());
        assertEquals("1", CommonStatic.RANK);
        assertEquals("1", server.list("gift_orders").get(2).getAsJsonObject().get("paid").getAsString());
    }

    @Test
    public void cardIsAppliedForWithAFullAddressThenReceived() throws Exception {
        // One city and one area under it (both keyed by 106) go into the static lists, which
        // logout empties again; the stored address below is built from these entries.
        CommonStatic.mCityList.add(new CityEntity("106", "广州市", "1", "2", "G"));
        CommonStatic.mCityAreaList.add(new TwoCityEntity("1000", "天河区", "106", "3", "T", "106"));
        Activity a = enter(R.id.exclusive_cards);
        View form = a.findViewById(R.id.select_city_ll);
        Shop.waitFor(() -> form.getVisibility() == View.VISIBLE);
        type(a, R.id.city_username_Edittext, "张三");
        type(a, R.id.city_tel_Edittext, "12345");
        type(a, R.id.et_detailAddre, "天河路1号");
        a.findViewById(R.id.btn_select).performClick();
        // 12345 is not a valid mobile number, so applying is refused at once with a toast and the
        // screen stays.
        assertEquals("请输入正确的手机号码！", toast());
        type(a, R.id.city_tel_Edittext, "13800000001");
        a.findViewById(R.id.btn_select).performClick();
        Shop.waitFor(a::isFinishing);
        // A successful application finishes with RESULT_OK and stores one vip_cards record whose
        // four address parts join into the full address, with province and city both holding the
        // city entry's name.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject card = server.list("vip_cards").get(0).getAsJsonObject();
        assertEquals("广州市广州市天河区天河路1号", card.get("province").getAsString() + card.get("city").getAsString()
                + card.get("district").getAsString() + card.get("addr").getAsString());

        card.addProperty("status", "1");// the shop mails it
        Activity b = enter(R.id.exclusive_cards);
        ListView cards = (ListView) b.findViewById(R.id.select_listview);
        // Reopened, the screen lists the one card, toasts that a card was already applied for and
        // hides the application form.
        Shop.waitFor(() -> cards.getAdapter().getCount() == 1 && toast().equals("您已申请过实物卡！"));
        assertEquals(View.GONE, b.findViewById(R.id.select_city_ll).getVisibility());
        // getView with no recycled view builds a fresh row from the adapter's current data, which
        // is why the wait below calls it again to see the updated status.
        View row = cards.getAdapter().getView(0, null, cards);
        assertEquals("确定收卡", text(row, R.id.shiwucard_stats));
        // Confirming receipt moves the card's status from 1 to 2 and changes the row's label to
        // received.
        row.findViewById(R.id.get_cards).performClick();
        Shop.waitFor(() -> "已收卡".equals(text(cards.getAdapter().getView(0, null, cards), R.id.shiwucard_stats)));
        assertEquals("2", card.get("status").getAsString());
    }
}
