/*
 * Places orders through the checkout screen reached from the cart tab, using CartTest's helpers.
 * It checks the amounts shown, the orders the store holds afterwards, and the refusal when the
 * buyer has no address. checkout logs a user in, fills the cart, ticks every line and builds
 * OrderSettlementActivity from the settle button's Intent. Each test then submits and reads orders
 * back with selectOrder.
 */
package com.sq.sqb.cart;

import static com.sq.sqb.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.sq.sqb.OrderManagementActivity;
import com.sq.sqb.OrderSettlementActivity;
import com.sq.sqb.R;
import com.sq.sqb.Shop;
import com.sq.sqb.ShopTestRunner;
import com.sq.sqb.net.SQBProvider;

/** Checkout (OrderSettlementActivity) from the cart tab. */
@RunWith(ShopTestRunner.class)
public class CheckoutTest {

    @Before
    public void fresh() throws Exception {
        Shop.fresh();
    }

    /**
     * Logs uid in, puts goods in the cart (goods id, number, ...; the water 302 among them) and
     * opens checkout from the cart tab.
     */
    private OrderSettlementActivity checkout(String uid, String rank, String... goods) throws Exception {
        Shop.logIn(uid, rank);
        // goods is read as id, number pairs, so an odd length throws on its last id; each pair
        // goes into the bj_wangjing store for uid.
        for (int i = 0; i < goods.length; i += 2) {
            String id = goods[i], number = goods[i + 1];
            Shop.call(l -> SQBProvider.getInst().UpdateShopCart(id, "", "edit", number, "", "bj_wangjing", uid, l));
        }
        View tab = CartTest.cartTab();
        ViewGroup list = (ViewGroup) tab.findViewById(R.id.shoppingxListView);
        Shop.waitFor(() -> CartTest.row(list, R.id.cart_sh_title_l, "矿泉水550ml") != null);
        tab.findViewById(R.id.cart_click_ll).performClick();
        // One select-all click and a non-zero total mean settlement starts with every line ticked.
        Shop.waitFor(() -> !text(tab, R.id.shopping_cart_textview_moneyall).endsWith("0.00"));
        tab.findViewById(R.id.center_tt).performClick();
        // The settle button starts the screen from the activity that owns the cart view, so the
        // Intent comes from that activity's shadow.
        Intent intent = shadowOf((android.app.Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(OrderSettlementActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderSettlementActivity.class, intent).setup().get();
    }

    @Test
    public void checkoutTurnsTheCartLinesIntoOneOrder() throws Exception {
        OrderSettlementActivity screen = checkout("1", "1", "301", "2", "302", "1");
        View root = screen.getWindow().getDecorView();
        // Address, delivery at home (5.00 under 39.00) and the total.
        Shop.waitFor(() -> text(root, R.id.recipients_text).startsWith("张三") && text(root, R.id.total_textview).equals("￥16.86"));
        // Goods 2 × 5.22 + 1.42 = 11.86, plus 5.00 delivery, give 16.86.
        assertEquals("￥11.86", text(root, R.id.shangpinfeiyong_textview));
        assertEquals("￥5.00", text(root, R.id.yunfei_textview));

        root.findViewById(R.id.payment_ll_2).performClick(); // 微信支付
        // Submitting finishes the screen and opens the order list. The store then holds one order
        // with both goods lines, showing cancel, and the cart is empty.
        root.findViewById(R.id.settlement_foots_text).performClick();
        Shop.waitFor(() -> screen.isFinishing());
        assertEquals(OrderManagementActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        JSONObject orders = new JSONObject(Shop.call(l -> SQBProvider.getInst().selectOrder("1", l)).getData().toString());
        JSONArray list = orders.getJSONArray("list");
        assertEquals(1, list.length());
        JSONObject order = list.getJSONObject(0);
        assertEquals("16.86", order.getString("order_amount"));
        assertEquals("3", order.getString("pay_id"));
        assertEquals(2, order.getJSONArray("goods").length());
        assertEquals("取消订单", order.getString("icon"));
        assertNull(CartTest.number("301"));
        assertNull(CartTest.number("302"));
    }

    @Test
    public void aCartOfTwoShopsGivesAnOrderEachThatTogetherChargeTheTotalShown() throws Exception {
        OrderSettlementActivity screen = checkout("1", "1", "302", "1", "304", "1"); // shops 201 and 202
        View root = screen.getWindow().getDecorView();
        // 1.42 + 28.40 in one community: one delivery fee (5.00 under 39.00).
        Shop.waitFor(() -> text(root, R.id.recipients_text).startsWith("张三") && text(root, R.id.yunfei_textview).equals("￥5.00"));
        // 1.42 + 28.40 = 29.82 plus the single 5.00 fee gives 34.82.
        assertEquals("￥34.82", text(root, R.id.total_textview));
        root.findViewById(R.id.settlement_foots_text).performClick();
        Shop.waitFor(() -> screen.isFinishing());

        JSONArray list = new JSONObject(Shop.call(l -> SQBProvider.getInst().selectOrder("1", l)).getData().toString())
                .getJSONArray("list");
        // One order per shop: distinct order numbers, one goods line each, and amounts that sum to
        // the shown 34.82 within 0.001, so the fee is counted once across the pair.
        assertEquals(2, list.length());
        JSONObject one = list.getJSONObject(0), other = list.getJSONObject(1);
        assertNotEquals(one.getString("order_sn"), other.getString("order_sn"));
        assertEquals(1, one.getJSONArray("goods").length());
        assertEquals(1, other.getJSONArray("goods").length());
        assertEquals(34.82, one.getDouble("order_amount") + other.getDouble("order_amount"), 0.001);
    }

    @Test
    public void checkoutWithNoAddressIsRefusedOnTheScreen() throws Exception {
        // Rank "0" pays the non-member prices 5.50 and 1.50 rather than 5.22 and 1.42.
        OrderSettlementActivity screen = checkout("2", "0", "301", "2", "302", "1"); // user 2 has no address
        View root = screen.getWindow().getDecorView();
        Shop.waitFor(() -> text(root, R.id.total_textview).equals("￥17.50")); // 2 x 5.50 + 1.50 + 5.00
        assertEquals(View.VISIBLE, root.findViewById(R.id.address_no_textview).getVisibility());

        // Besides the toast, the empty settlement request log shows the screen refused without
        // calling the store.
        root.findViewById(R.id.settlement_foots_text).performClick();
        assertEquals("请先添加收货地址！", ShadowToast.getTextOfLatestToast());
        assertTrue(shopserver.ShopServer.shared().requests("settlement").isEmpty());
    }
}
