package com.sq.sqb.cart;

import static com.sq.sqb.Shop.text;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.Shop;
import com.sq.sqb.ShopTestRunner;
import com.sq.sqb.ShoppingCartFrament;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.views.SlidingShoppingCartPopWindowsView;


/** The cart tab and the cart popup, on user 1's cart (a member: vip prices). */
@RunWith(ShopTestRunner.class)
public class CartTest {
    @Before
    public void twoGoodsInTheCart() throws Exception {
        Shop.fresh();
        Shop.logIn("1", "1");
        // As the goods screens add: editcart with the quantity.
        Shop.call(l -> SQBProvider.getInst().UpdateShopCart("301", "", "edit", "2", "", "bj_wangjing", "1", l));
        Shop.call(l -> SQBProvider.getInst().UpdateShopCart("302", "", "edit", "1", "", "bj_wangjing", "1", l));
    }

    /** The cart tab as MainVPFragment shows it: the fragment, then its cart query. */
    static View cartTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShoppingCartFrament cart = new ShoppingCartFrament(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cart).commitNow();
        cart.SelectShopCart();
        return cart.getView();
    }

    /** The shown row (of list) whose view titleId reads title. */
    static View row(ViewGroup list, int titleId, String title) {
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
    public void selectEditDeleteAndTheTotalFollows() {
        View tab = cartTab();
        ViewGroup list = (ViewGroup) tab.findViewById(R.id.shoppingxListView);
        Shop.waitFor(() -> row(list, R.id.cart_sh_title_l, "矿泉水550ml") != null);
        assertEquals(View.GONE, tab.findViewById(R.id.shopping_title_help).getVisibility());

        tab.findViewById(R.id.cart_click_ll).performClick();
        Shop.waitFor(() -> text(tab, R.id.shopping_cart_textview_moneyall).equals("￥11.86")); // 2 x 5.22 + 1.42

        // Edit the water to 3 in the quantity popup; the cart reloads with the server's count.
        row(list, R.id.cart_sh_title_l, "矿泉水550ml").findViewById(R.id.cart_shopping_edit_b).performClick();
        PopupWindow spec = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        spec.getContentView().findViewById(R.id.specrigications_money_aa_i).performClick();
        spec.getContentView().findViewById(R.id.specrigications_money_aa_i).performClick();
        spec.getContentView().findViewById(R.id.specrigications_center_tt).performClick();
        Shop.waitFor(() -> "3".equals(number("302")) && row(list, R.id.cart_sh_title_l, "矿泉水550ml") != null
                && text(row(list, R.id.cart_sh_title_l, "矿泉水550ml"), R.id.commodity_money_nu_i).equals("3"));
        tab.findViewById(R.id.cart_click_ll).performClick();
        Shop.waitFor(() -> text(tab, R.id.shopping_cart_textview_moneyall).equals("￥14.70"));

        // Select only the water and delete it.
        tab.findViewById(R.id.cart_click_ll).performClick();
        Shop.waitFor(() -> text(tab, R.id.shopping_cart_textview_moneyall).equals("￥0.00"));
        row(list, R.id.cart_sh_title_l, "矿泉水550ml").findViewById(R.id.cart_view_radiob_i).performClick();
        Shop.waitFor(() -> text(tab, R.id.shopping_cart_textview_moneyall).equals("￥4.26"));
        tab.findViewById(R.id.cart_delete_ShopGoods).performClick();
        Shop.waitFor(() -> number("302") == null && row(list, R.id.cart_sh_title_l, "矿泉水550ml") == null);
        assertEquals("2", number("301"));
        tab.findViewById(R.id.cart_click_ll).performClick();
        Shop.waitFor(() -> text(tab, R.id.shopping_cart_textview_moneyall).equals("￥10.44"));
    }

    @Test
    public void popupAddsOneAndTakingTheLastOneOffDeletesTheLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        List<Integer> counts = new ArrayList<>();
        SlidingShoppingCartPopWindowsView pop = new SlidingShoppingCartPopWindowsView(activity, new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 20151216) {
                    counts.add(msg.arg1); // the goods count the opening screen shows
                }
            }
        });
        pop.showPopupWindow(anchor);
        ListView list = (ListView) pop.getContentView().findViewById(R.id.sliding_shopping_cart_header_listview);
        Shop.waitFor(() -> {
            pop.getContentView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            pop.getContentView().layout(0, 0, 480, 800);
            return row(list, R.id.shopping_cart_textview_titles, "矿泉水550ml") != null;
        });

        row(list, R.id.shopping_cart_textview_titles, "原味薯片").findViewById(R.id.shopping_cart_image_aa).performClick();
        Shop.waitFor(() -> "3".equals(number("301")) && counts.contains(4));

        row(list, R.id.shopping_cart_textview_titles, "矿泉水550ml").findViewById(R.id.shopping_cart_image_jj).performClick();
        Shop.waitFor(() -> number("302") == null && counts.contains(3));
    }
}
