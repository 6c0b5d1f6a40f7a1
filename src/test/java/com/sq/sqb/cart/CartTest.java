/*
 * Exercises the shopping cart through its screens against the test store. Each test starts with
 * user 1 logged in and a cart of 301 twice and 302 once. It then works the cart tab or the goods
 * details' cart popup, and checks both the drawn totals and the counts read back through
 * SelectShopCart. cartTab, row and number are static so CheckoutTest and OrderTest reuse them.
 * Each check after a click polls with Shop.waitFor, because the cart redraws only after its server
 * call answers.
 */
package com.sq.sqb.cart;

import static com.sq.sqb.Shop.text;
import static org.junit.Assert.assertEquals;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sq.sqb.DetailsCommdoityActivity;
import com.sq.sqb.MainQKFrament;
import com.sq.sqb.R;
import com.sq.sqb.Shop;
import com.sq.sqb.ShopTestRunner;
import com.sq.sqb.Tabs;
import com.sq.sqb.ShoppingCartFrament;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.utilinterfaces.CommonStatic;



/** The cart tab and the cart popup, on user 1's cart (a member: vip prices). */
@RunWith(ShopTestRunner.class)
public class CartTest {
    /**
     * Every total asserted below derives from these two lines: crisps 301 at 5.22 and water 302 at
     * 1.42, the vip prices of rank "1".
     */
    @Before
    public void twoGoodsInTheCart() throws Exception {
        Shop.fresh();
        Shop.logIn("1", "1");
        // As the goods screens add: editcart with the quantity.
        Shop.call(l -> SQBProvider.getInst().UpdateShopCart("301", "", "edit", "2", "", "bj_wangjing", "1", l));
        // The edits pass uid "1" and store bj_wangjing explicitly, matching the user logged in
        // just before.
        Shop.call(l -> SQBProvider.getInst().UpdateShopCart("302", "", "edit", "1", "", "bj_wangjing", "1", l));
    }

    /**
     * The cart tab as the logged-in user (Shop.logIn) reaches it: the app opens its tabs logged
     * out, he logs in, comes back to the tabs and taps the cart.
     */
    static View cartTab() throws Exception {
        // The current UID is saved and cleared so Tabs.setup builds the tabs logged out. It is
        // restored before the resume so the tabs come back logged in, as after a real login.
        String uid = CommonStatic.UID;
        CommonStatic.UID = null;
        ActivityController<MainQKFrament> tabs = Tabs.setup(null);
        CommonStatic.UID = uid;
        tabs.pause().resume();
        tabs.get().findViewById(R.id.shopping_cart_rl).performClick();
        // The cart is a child fragment of the fragment in main_frament_fl, so its view is found by
        // scanning that fragment's child manager. When no ShoppingCartFrament is there, the test
        // fails.
        Fragment pager = tabs.get().getSupportFragmentManager().findFragmentById(R.id.main_frament_fl);
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (page instanceof ShoppingCartFrament) {
                return page.getView();
            }
        }
        throw new AssertionError("no cart tab");
    }

    /** The shown row (of list) whose view titleId reads title. */
    static View row(ViewGroup list, int titleId, String title) {
        // Only children currently laid out are searched, so a row not yet drawn or off screen
        // reads as null and callers poll until it appears. With duplicate titles the first match
        // wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(titleId);
            if (t != null && t.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The number of goodsId in user 1's cart as getCartInfo answers, null when not there. */
    static String number(String goodsId) {
        try {
            // SelectShopCart answers the literal "[]" for an empty cart, or else an object of
            // groups each holding a child array whose entries nest the id as goods_id.goods_id.
            // The first match's number is returned as a string.
            String data = Shop.call(l -> SQBProvider.getInst().SelectShopCart("1", l)).getData().toString();
            if (data.equals("[]")) {
                return null;
            }
            JSONObject groups = new JSONObject(data);
            for (Iterator<String> it = groups.keys(); it.hasNext();) {
                JSONArray child = groups.getJSONObject(it.next()).getJSONArray("child");
                for (int i = 0; i < child.length(); i++) {
                    if (child.getJSONObject(i).getJSONObject("goods_id").getString("goods_id").equals(goodsId)) {
                        return child.getJSONObject(i).getString("number");
                    }
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void selectEditDeleteAndTheTotalFollows() throws Exception {
        View tab = cartTab();
        ViewGroup list = (ViewGroup) tab.findViewById(R.id.shoppingxListView);
        // The water row showing means the cart has loaded; only then is the empty-cart help
        // expected hidden.
        Shop.waitFor(() -> row(list, R.id.cart_sh_title_l, "矿泉水550ml") != null);
        assertEquals(View.GONE, tab.findViewById(R.id.shopping_title_help).getVisibility());

        // cart_click_ll toggles select-all; this first click ticks both lines.
        tab.findViewById(R.id.cart_click_ll).performClick();
        Shop.waitFor(() -> text(tab, R.id.shopping_cart_textview_moneyall).equals("￥11.86")); // 2 x 5.22 + 1.42

        // Edit the water to 3 in the quantity popup; the cart reloads with the server's count.
        row(list, R.id.cart_sh_title_l, "矿泉水550ml").findViewById(R.id.cart_shopping_edit_b).performClick();
        View spec = Shop.popup().getContentView();
        // Two taps on specrigications_money_aa_i take the water from 1 to 3, as number("302")
        // later confirms.
        spec.findViewById(R.id.specrigications_money_aa_i).performClick();
        spec.findViewById(R.id.specrigications_money_aa_i).performClick();
        spec.findViewById(R.id.specrigications_center_tt).performClick();
        // The server count alone does not show the list has redrawn, so the row's own quantity is
        // checked too.
        Shop.waitFor(() -> "3".equals(number("302")) && row(list, R.id.cart_sh_title_l, "矿泉水550ml") != null
                && text(row(list, R.id.cart_sh_title_l, "矿泉水550ml"), R.id.commodity_money_nu_i).equals("3"));
        // Select-all now gives the full total, 3 × 1.42 + 2 × 5.22 = 4.26 + 10.44 = 14.70; this
        // implies the reload left nothing ticked, since a click on a full selection clears it.
        tab.findViewById(R.id.cart_click_ll).performClick();
        Shop.waitFor(() -> text(tab, R.id.shopping_cart_textview_moneyall).equals("￥14.70"));

        // Select only the water and delete it.
        tab.findViewById(R.id.cart_click_ll).performClick();
        // The second click clears the selection. Ticking the water alone then totals 3 × 1.42 =
        // 4.26.
        Shop.waitFor(() -> text(tab, R.id.shopping_cart_textview_moneyall).equals("￥0.00"));
        row(list, R.id.cart_sh_title_l, "矿泉水550ml").findViewById(R.id.cart_view_radiob_i).performClick();
        Shop.waitFor(() -> text(tab, R.id.shopping_cart_textview_moneyall).equals("￥4.26"));
        // Delete acts on the ticked line only: 302 leaves the cart while 301 keeps 2, and
        // select-all then totals 2 × 5.22 = 10.44.
        tab.findViewById(R.id.cart_delete_ShopGoods).performClick();
        Shop.waitFor(() -> number("302") == null && row(list, R.id.cart_sh_title_l, "矿泉水550ml") == null);
        assertEquals("2", number("301"));
        tab.findViewById(R.id.cart_click_ll).performClick();
        Shop.waitFor(() -> text(tab, R.id.shopping_cart_textview_moneyall).equals("￥10.44"));
    }

    @Test
    public void popupAddsOneAndTakingTheLastOneOffDeletesTheLine() {
        // The goods details' cart button opens the popup; the badge shows the cart's count.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsCommdoityActivity.class)
                .putExtra("good_id", "301").putExtra("titles", "原味薯片").putExtra("sqb_mark", "bj_wangjing");
        DetailsCommdoityActivity details = Robolectric.buildActivity(DetailsCommdoityActivity.class, intent).setup().get();
        // The badge sums the line counts, 2 + 1 = 3.
        Shop.waitFor(() -> text(details, R.id.carts_textview_nu).equals("3"));
        details.findViewById(R.id.carts_rl).performClick();
        View pop = Shop.popup().getContentView();
        ListView list = (ListView) pop.findViewById(R.id.sliding_shopping_cart_header_listview);
        // A ListView makes its child rows only during layout, so each poll measures and lays out
        // the popup content at 480 × 800 before searching it.
        Shop.waitFor(() -> {
            pop.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            pop.layout(0, 0, 480, 800);
            return row(list, R.id.shopping_cart_textview_titles, "矿泉水550ml") != null;
        });

        // shopping_cart_image_aa on the crisps takes 301 from 2 to 3 and the badge from 3 to 4.
        row(list, R.id.shopping_cart_textview_titles, "原味薯片").findViewById(R.id.shopping_cart_image_aa).performClick();
        Shop.waitFor(() -> "3".equals(number("301")) && text(details, R.id.carts_textview_nu).equals("4"));

        // shopping_cart_image_jj on the water, which holds 1, removes the line rather than leaving
        // 0, so number("302") turns null and the badge drops back to 3.
        row(list, R.id.shopping_cart_textview_titles, "矿泉水550ml").findViewById(R.id.shopping_cart_image_jj).performClick();
        Shop.waitFor(() -> number("302") == null && text(details, R.id.carts_textview_nu).equals("3"));
    }

    @Test
    public void tickingOneOfTwoGoodsOfTheSameNameSelectsThatOneOnly() throws Exception {
        // Goods 309 shares the water's name but belongs to bj_guomao, so once added the cart holds
        // two same-named lines.
        Shop.add("goods", "{\"goods_id\":\"309\",\"goods_name\":\"矿泉水550ml\",\"goods_thumb\":\"goods.png\",\"shop_price\":\"2.10\","
                + "\"vip_price\":\"2.00\",\"cat_id\":\"12\",\"company\":\"203\",\"sqb_mark\":\"bj_guomao\",\"goods_number\":\"100\",\"is_on_sale\":\"1\"}");
        Shop.call(l -> SQBProvider.getInst().UpdateShopCart("309", "", "edit", "1", "", "bj_guomao", "1", l));
        View tab = cartTab();
        ViewGroup list = (ViewGroup) tab.findViewById(R.id.shoppingxListView);
        // Laying out at 480 × 2000 makes every line a child; the poll counts title matches until
        // both waters are drawn.
        Shop.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            int waters = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = (TextView) list.getChildAt(i).findViewById(R.id.cart_sh_title_l);
                waters += t != null && t.getText().toString().equals("矿泉水550ml") ? 1 : 0;
            }
            return waters == 2;
        });

        // row yields the first water drawn. The assert ties the tab total to that row's
        // cart_shopping_buttom text, which a selection of both waters would not match.
        View water = row(list, R.id.cart_sh_title_l, "矿泉水550ml");
        water.findViewById(R.id.cart_view_radiob_i).performClick();
        Shop.waitFor(() -> !text(tab, R.id.shopping_cart_textview_moneyall).equals("￥ 0.00"));
        assertEquals(text(water, R.id.cart_shopping_buttom), text(tab, R.id.shopping_cart_textview_moneyall));
    }
}
