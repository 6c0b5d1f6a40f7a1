/*
 * Robolectric tests of the categories screen and a category's goods list, run against the fake
 * ShopServer that Shop.fresh starts, after Shop.logIn. pickCategory goes from the home tab to
 * ClassIficationActivity and taps a sub-category by its shown name, returning the intent it
 * started. The tests then build CommodityFrament from that intent and wait for its XListView to
 * fill. They sort by price, load a second page, add to the cart and go on to settlement, checking
 * both the rows shown and the parameters the server received.
 */
package com.sq.sqb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.sq.sqb.sharedpreferences.SharedPreferencesUtils;
import com.sq.sqb.views.XListView;

import shopserver.ShopServer;

/** The categories screen, a category's goods (sort, pages, add to cart) and on to settlement. */
@RunWith(ShopTestRunner.class)
public class CategoriesTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = Shop.fresh();
        Shop.logIn("1", "0");
    }

    /**
     * Opens the categories from the home tab of the circle circleId and taps the sub-category named
     * name: the intent it starts.
     */
    private Intent pickCategory(String circleId, String name) {
        Intent open = Tabs.opens(Tabs.open(circleId), R.id.fenlei_ll);
        ClassIficationActivity screen = Robolectric.buildActivity(ClassIficationActivity.class, open).setup().get();
        ListView right = screen.findViewById(R.id.classification_list_twotname);
        // Rows load asynchronously; the wait ends once the right-hand list has an adapter and at
        // least one row laid out.
        Shop.waitFor(() -> right.getAdapter() != null && right.getChildCount() > 0);
        // Walks each shown sub-category group and asks its grid's adapter for every cell, so cells
        // off screen are matched too. The first cell whose text equals name is clicked, and the
        // activity it started is returned.
        for (int row = 0; row < right.getChildCount(); row++) {
            GridView grid = right.getChildAt(row).findViewById(R.id.classif_gridview);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View cell = grid.getAdapter().getView(i, null, grid);
                if (((TextView) cell.findViewById(R.id.classIf_Gridview_textview)).getText().toString().equals(name)) {
                    grid.performItemClick(cell, i, i);
                    return shadowOf(screen).getNextStartedActivity();
                }
            }
        }
        // No cell in any shown group carried that name.
        throw new AssertionError("no category " + name);
    }

    /**
     * Title of the index-th goods row, read from a row view newly made by the adapter rather than
     * from the screen.
     */
    private static String name(XListView list, int index) {
        // The list's first row is its pull-to-refresh header.
        View row = list.getAdapter().getView(index + 1, null, list);
        return ((TextView) row.findViewById(R.id.commodity_title_text)).getText().toString();
    }

    @Test
    public void categoryGoodsSortAddToCartAndSettle() throws Exception {
        Intent intent = pickCategory("1", "酒水饮料");
        assertEquals(CommodityFrament.class.getName(), intent.getComponent().getClassName());
        new SharedPreferencesUtils(org.robolectric.RuntimeEnvironment.getApplication()).setbaiduSharedPreferences("39.9950", "116.4700");
        CommodityFrament screen = Robolectric.buildActivity(CommodityFrament.class, intent).setup().get();
        XListView list = screen.findViewById(R.id.mommodity_xListView);
        // getCount includes the header and footer rows, so 4 means two goods; name(list, 1) below
        // reads the second.
        Shop.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("食品饮料", ((TextView) screen.findViewById(R.id.commodity_title_tx)).getText().toString());
        // The first goods request carries the tapped sub-category's id as cat3.
        assertEquals("12", server.requests("product_newlist").get(0).get("cat3"));

        // Price, highest first: the red wine of the other circle is not listed.
        screen.findViewById(R.id.jiage).performClick();
        Shop.waitFor(() -> name(list, 0).equals("鲜榨橙汁"));
        assertEquals("矿泉水550ml", name(list, 1));

        // Add the orange juice to the cart, and the footer counts it.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.commodity_add_ll).performClick();
        TextView count = screen.findViewById(R.id.cat_nu_shuliang);
        Shop.waitFor(() -> count.getText().toString().equals("1"));
        // The add reaches the server: its carts list now holds goods 303.
        assertTrue(Shop.list("carts").toString().contains("\"goods_id\":\"303\""));

        screen.findViewById(R.id.cart_to_order_ll).performClick();
        assertEquals(OrderSettlementActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadingMoreAfterASortAsksForTheNextPageInThatOrderAndAppends() {
        Intent intent = pickCategory("3", "休闲零食");
        CommodityFrament screen = Robolectric.buildActivity(CommodityFrament.class, intent).setup().get();
        XListView list = screen.findViewById(R.id.mommodity_xListView);
        // A full page of ten, then the two left.
        Shop.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
        screen.findViewById(R.id.jiage).performClick(); // price, highest first
        Shop.waitFor(() -> name(list, 0).equals("奶片"));
        // Calls the listener method directly rather than pulling or tapping the footer.
        screen.onLoadMore();
        // Two more goods appended: 12 goods plus header and footer.
        Shop.waitFor(() -> list.getAdapter().getCount() == 14);
        List<Map<String, String>> asked = server.requests("product_newlist");
        // The last request asks for page 2 and keeps the price order chosen before.
        assertEquals("2", asked.get(asked.size() - 1).get("page"));
        assertEquals("price", asked.get(asked.size() - 1).get("type"));
        // Appended goods follow the first page's ten, at goods indexes 10 and 11.
        assertEquals("牛肉干", name(list, 10));
        assertEquals("海苔脆片", name(list, 11));
    }
}
