/*
 * Opens the market screen from the home tab with no user id set, then checks paging and the
 * logged-out cart path on the first goods page. Four extra goods, copied from the first goods, are
 * added to each of four sub-categories. The test reads the requests the app sent to ajax_get_goods
 * to see the page number rise while the category stays the same.
 */
package com.sq.sqb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.PullToRefreshView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import shopserver.ShopServer;

/** The home tab's market button -> category tabs and their goods pages. */
@RunWith(ShopTestRunner.class)
public class SaleTest {

    @Test
    public void goodsPagesLoadMoreAndAskToLogInForTheCart() throws Exception {
        ShopServer server = Shop.fresh();
        // Four more goods in every sub-category, so each has a second page.
        for (String cat : new String[] {"11", "12", "21", "22"}) {
            for (int i = 0; i < 4; i++) {
                JsonObject g = server.list("goods").get(0).getAsJsonObject().deepCopy();
                // Ids are "5" plus the category plus the index, for example 5110 to 5113 for
                // category 11.
                g.addProperty("goods_id", "5" + cat + i);
                g.addProperty("cat_id", cat);
                server.list("goods").add(g);
            }
        }
        // With UID null the add-to-cart tap below starts LandReminderActivity instead of adding.
        CommonStatic.UID = null;
        Intent intent = Tabs.opens(Tabs.open("1"), R.id.chaoshi_ll);
        SaleActivity screen = Robolectric.buildActivity(SaleActivity.class, intent).setup().get();

        // The fragment list can be empty, and the first fragment's view null, until the pager
        // attaches it.
        Shop.waitFor(() -> screen.getSupportFragmentManager().getFragments().size() > 0
                && screen.getSupportFragmentManager().getFragments().get(0).getView() != null);
        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        GridView goods = page.getView().findViewById(R.id.xGridview_happiness);
        Shop.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 4);
        List<Map<String, String>> asked = server.requests("ajax_get_goods");
        assertEquals("1", asked.get(0).get("page"));

        ((SaleFragment) page).onFooterRefresh((PullToRefreshView) page.getView().findViewById(R.id.main_pull_refresh_view));
        Shop.waitFor(() -> goods.getAdapter().getCount() > 4);
        Map<String, String> next = server.requests("ajax_get_goods").get(1);
        assertEquals("2", next.get("page"));
        // The second request keeps the first request's cat_id.
        assertEquals(asked.get(0).get("cat_id"), next.get("cat_id"));

        goods.getAdapter().getView(0, null, goods).findViewById(R.id.goods_money_aa_i).performClick();
        // The tap on a goods' add control starts the login reminder because no user is set.
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LandReminderActivity.class.getName(), login.getComponent().getClassName());
    }
}
