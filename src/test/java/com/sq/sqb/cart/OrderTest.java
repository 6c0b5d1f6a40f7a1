/*
 * Tests the order list and the screens its buttons open, on orders user 1 places directly through
 * SQBProvider rather than through checkout. Orders advance through the app's own buttons, except
 * shipping, which edits the store's record. Each step is checked both on the row's action button
 * text and on the order as selectOrder lists it.
 */
package com.sq.sqb.cart;

import static com.sq.sqb.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.sq.sqb.OrderManagementActivity;
import com.sq.sqb.OrderMyCmomentActivity;
import com.sq.sqb.OrderRefundActivity;
import com.sq.sqb.R;
import com.sq.sqb.SearchOrderDetailsActivity;
import com.sq.sqb.Shop;
import com.sq.sqb.ShopTestRunner;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.utilinterfaces.CommonStatic;

import shopserver.ShopServer;

/** The order list (OrderManagementActivity) and its actions, on orders user 1 placed. */
@RunWith(ShopTestRunner.class)
public class OrderTest {
    /**
     * Built by each test or by received and pay; orderRow, waitForRow and next read from it, so
     * they must run after it is set.
     */
    private Activity list;

    @Before
    public void login() throws Exception {
        Shop.fresh();
        Shop.logIn("1", "1");
    }

    /** Places an order of two crisps, paid by payId, delivered home, to user 1's address. */
    private static String placeOrder(String payId) throws Exception {
        // Two crisps at 5.22 are settled straight away, so each order's goods come to 10.44 and
        // with delivery to 15.44; the first order_sn of the answer is returned.
        Shop.call(l -> SQBProvider.getInst().UpdateShopCart("301", "", "edit", "2", "", "bj_wangjing", "1", l));
        String data = Shop.call(l -> SQBProvider.getInst().SelectOrderSettlement("1", "1", payId, "8", "1", "0", "", "0", "", l))
                .getData().toString();
        return new JSONObject(data).getJSONArray("order_sn").getString(0);
    }

    /** The order as getorder lists it (under "list" or "lists"), or null. */
    private static JSONObject listed(String sn) throws Exception {
        JSONObject orders = new JSONObject(Shop.call(l -> SQBProvider.getInst().selectOrder("1", l)).getData().toString());
        for (String part : new String[] {"list", "lists"}) {
            // Both keys must be in the answer, since getJSONArray throws when one is missing; an
            // order absent from both, as after a delete, yields null.
            JSONArray rows = orders.getJSONArray(part);
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).getString("order_sn").equals(sn)) {
                    return rows.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private View orderRow(String sn) {
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.order_listview);
        // Laying the list out at 480 × 4000 on every call turns its rows into children before
        // CartTest.row searches them, so orderRow can be polled.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        return CartTest.row(rows, R.id.order_number_textview, sn);
    }

    /** Waits for the row of sn to show action as its button. */
    private View waitForRow(String sn, String action) {
        // orderRow lays out again on each call, so the returned row is the one drawn after the
        // latest reload.
        Shop.waitFor(() -> orderRow(sn) != null && text(orderRow(sn), R.id.order_info_textview).equals(action));
        return orderRow(sn);
    }

    private Activity next(Class<?> screen) {
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    /** The shop ships the order (its staff do; no screen of the app does it). */
    private static void ship(String sn) throws Exception {
        ShopServer server = ShopServer.shared();
        // The edit runs under the server's lock, so it does not interleave with other code that
        // synchronizes on the server.
        synchronized (server) {
            server.find("orders", "order_sn", sn).addProperty("shipping_status", "1");
        }
    }

    /** Ships the order and confirms it in the list: it is received, to be commented. */
    private void received(String sn) throws Exception {
        ship(sn);
        // A new list is built after shipping so it loads the shipped state and offers confirm
        // receipt.
        list = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        waitForRow(sn, "确认收货").findViewById(R.id.order_info_textview).performClick();
        waitForRow(sn, "退货申请");
        // Confirming receipt sets shipping_status to 2.
        assertEquals("2", listed(sn).getString("shipping_status"));
        assertEquals("receipt is no payment", "0", listed(sn).getString("pay_status"));
    }

    @Test
    public void listTabsCancelThenDelete() throws Exception {
        String sn = placeOrder("2");
        list = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        View row = waitForRow(sn, "取消订单");
        assertEquals("15.44", text(row, R.id.order_total_money)); // 2 x 5.22 + 5.00 delivery
        assertEquals("望京便利店", text(row, R.id.merchant_textview));

        // The unpaid order is absent under wait_Delivery and shows again under wait_Payment.
        list.findViewById(R.id.wait_Delivery).performClick();
        Shop.waitFor(() -> orderRow(sn) == null);
        list.findViewById(R.id.wait_Payment).performClick();
        waitForRow(sn, "取消订单").findViewById(R.id.order_info_textview).performClick();
        // After cancelling, the store's icon for the order turns to delete.
        Shop.waitFor(() -> ShadowToast.showedToast("订单已取消"));
        assertEquals("删除订单", listed(sn).getString("icon"));

        list.findViewById(R.id.order_all).performClick();
        // Deleting removes the row and the order from both parts of getorder.
        waitForRow(sn, "删除订单").findViewById(R.id.order_info_textview).performClick();
        Shop.waitFor(() -> orderRow(sn) == null);
        assertNull(listed(sn));
    }

    @Test
    public void refundNeedsAReason() throws Exception {
        String sn = placeOrder("1");
        received(sn);
        // After receipt the action button opens the refund screen, whose goods total excludes
        // delivery: 2 × 5.22 = 10.44.
        orderRow(sn).findViewById(R.id.order_info_textview).performClick();
        Shop.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity refund = next(OrderRefundActivity.class);
        assertEquals("10.44", text(refund.getWindow().getDecorView(), R.id.commdity_all_money_textview));

        // A submit without a reason only toasts and leaves the screen open; with a reason the
        // screen finishes and the order shows the refund-review icon.
        refund.findViewById(R.id.shencenter_textview).performClick();
        Shop.waitFor(() -> ShadowToast.showedToast("请填写退货理由"));
        assertFalse(refund.isFinishing());
        ((EditText) refund.findViewById(R.id.shenback_ly_edittext)).setText("包装破损");
        refund.findViewById(R.id.shencenter_textview).performClick();
        Shop.waitFor(refund::isFinishing);
        assertEquals("退货审核", listed(sn).getString("icon"));
    }

    @Test
    public void commentFinishesAReceivedOrder() throws Exception {
        String sn = placeOrder("1");
        received(sn);
        // order_info_tv, a separate view from the action button, opens the comment screen.
        orderRow(sn).findViewById(R.id.order_info_tv).performClick();
        Shop.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity comment = next(OrderMyCmomentActivity.class);
        assertEquals("望京便利店", text(comment.getWindow().getDecorView(), R.id.order_cmoment_shangjia));

        ((RatingBar) comment.findViewById(R.id.cmoment_order_ratingbar)).setRating(4);
        ((EditText) comment.findViewById(R.id.my_cmoment_info_textview)).setText("送货很快");
        comment.findViewById(R.id.my_cmoment_submit_textview).performClick();
        Shop.waitFor(() -> ShadowToast.showedToast("评价成功"));
        // A rating and text turn comment_action to finish and the icon to delete.
        assertEquals("finish", listed(sn).getString("comment_action"));
        assertEquals("删除订单", listed(sn).getString("icon"));
    }

    /** Opens the order's details from the list and taps pay. */
    private Activity pay(String sn) {
        list = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        // look_order_info_t on the still-unpaid row opens its details, which show the 15.44
        // payable before pay is tapped.
        waitForRow(sn, "取消订单").findViewById(R.id.look_order_info_t).performClick();
        Shop.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity details = next(SearchOrderDetailsActivity.class);
        assertEquals(sn, text(details.getWindow().getDecorView(), R.id.search_commdity_all_money_textview));
        assertEquals("￥15.44", text(details.getWindow().getDecorView(), R.id.accounts_payable_textview));
        details.findViewById(R.id.search_foots_order_ll2).performClick();
        return details;
    }

    @Test
    public void payingByAlipayEndsUnpaid() throws Exception {
        String sn = placeOrder("2");
        Activity details = pay(sn);
        // With pay id "2" the details screen finishes after the payment is cancelled, and the
        // order stays unpaid.
        Shop.waitFor(details::isFinishing);
        assertEquals("用户中途取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals("0", listed(sn).getString("pay_status"));
    }

    @Test
    public void payingByWechatEndsUnpaid() throws Exception {
        String sn = placeOrder("3");
        pay(sn);
        // With pay id "3" the cancel toast appears, the order stays unpaid and Pay_wx is expected
        // false.
        Shop.waitFor(() -> ShadowToast.showedToast("微信支付结果：用户取消支付"));
        assertEquals("0", listed(sn).getString("pay_status"));
        assertFalse(CommonStatic.Pay_wx);
    }
}
