/*
 * Runs the main tabs' nearby list and one shop's page against the shared ShopServer, which is
 * reset before each test with member "1" logged in and a saved position. nearbyTab opens the tabs
 * for circle 1 and waits until the nearby list is filled; both tests start from it and then click
 * rows. They check the started intents, the parameters the server logged for each request and,
 * through Shop.list, the server's favourites list, which is read as a copy taken under the
 * server's lock.
 */
package com.sq.sqb;

import static com.sq.sqb.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.sq.sqb.sharedpreferences.SharedPreferencesUtils;
import com.sq.sqb.views.XListView;

import shopserver.ShopServer;

/** The main tabs' nearby tab and a shop's page (its goods, search, follow and unfollow). */
@RunWith(ShopTestRunner.class)
public class ShopsTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // Resets the shared server to its data file, so the request logs and favourites left by
        // earlier tests are gone; the field is kept for reading requests(...).
        server = Shop.fresh();
        Shop.logIn("1", "0");
        new SharedPreferencesUtils(RuntimeEnvironment.getApplication()).setbaiduSharedPreferences("39.9950", "116.4700");
    }

    /** The main tabs on the nearby tab, once its shops are listed. */
    private static MainQKFrament nearbyTab() {
        // Sets the CommonStatic circle fields from circle record "1" and starts MainQKFrament
        // while holding the server's lock.
        MainQKFrament host = Tabs.open("1");
        host.findViewById(R.id.fujin_rll).performClick();
        XListView list = host.findViewById(R.id.nearby_listview);
        // Header, two shops, footer.
        Shop.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return host;
    }

    @Test
    public void nearbyTabListsTheCircleShopsAndOpensOne() {
        MainQKFrament host = nearbyTab();
        XListView list = host.findViewById(R.id.nearby_listview);
        // The page is read last to first, so the farther shop comes first.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("望京生活超市", text(first, R.id.nearby_items_supermarket));
        assertTrue(text(first, R.id.nearby_distance).endsWith("km"));
        assertEquals("nearbyProductList asks by position", "116.4700", server.requests("product_list").get(0).get("longitude"));

        list.performItemClick(first, 1, 1);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ShopProfileActivity.class.getName(), open.getComponent().getClassName());
        // The started intent carries the clicked shop's Sqb_mark, "202" for this row.
        assertEquals("202", open.getStringExtra("Sqb_mark"));
    }

    @Test
    public void shopPageSearchesItsGoodsAndIsFollowedAndUnfollowed() throws Exception {
        MainQKFrament host = nearbyTab();
        XListView shops = host.findViewById(R.id.nearby_listview);
        // Index 2 is the second shop row, the nearer shop. Its page is what the rest of this test
        // works on.
        shops.performItemClick(shops.getAdapter().getView(2, null, shops), 2, 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ShopProfileActivity screen = Robolectric.buildActivity(ShopProfileActivity.class, intent).setup().get();
        XListView list = screen.findViewById(R.id.shop_profile_listview);
        // List header, shop header, three goods, footer.
        Shop.waitFor(() -> list.getAdapter().getCount() == 6
                && text(screen.getWindow().getDecorView(), R.id.yingyedizhi_help).equals("北京市朝阳区望京街1号"));
        assertEquals("08:00-22:00", text(screen.getWindow().getDecorView(), R.id.yingyeshijian_textview));
        // onLoadMore asks for page 2. The wait below counts the second ajax_product_list request,
        // which proves the request was sent.
        screen.onLoadMore(); // page 2 is empty; the search starts again at page 1
        Shop.waitFor(() -> server.requests("ajax_product_list").size() == 2);

        ((EditText) screen.findViewById(R.id.shop_profile_search_ed)).setText("橙汁");
        screen.findViewById(R.id.shop_profile_search_ll).performClick();
        // A count of 4 is both headers, one matching good and the footer, so index 2 on the next
        // line is that good.
        Shop.waitFor(() -> list.getAdapter().getCount() == 4);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("303", shadowOf(screen).getNextStartedActivity().getStringExtra("good_id"));

        screen.findViewById(R.id.collection_image).performClick();
        // The first tap follows the shop. The wait needs both the default_collect request and a
        // favourites record with id 201, because the request is logged before the list has
        // changed.
        Shop.waitFor(() -> server.requests("default_collect").size() == 1 && state().contains("\"id\":\"201\""));
        assertTrue(state().contains("\"type\":\"2\""));
        screen.findViewById(R.id.collection_image).performClick();
        // The second tap unfollows. A second default_collect request and no record with id 201
        // show the record was removed, not only marked.
        Shop.waitFor(() -> server.requests("default_collect").size() == 2 && !state().contains("\"id\":\"201\""));
        assertFalse(state().contains("\"uid\":\"1\""));
    }

    /**
     * Serialises a copy of favourites. The contains checks above match gson's compact output, e.g.
     * "id":"201" with no spaces.
     */
    private String state() {
        return Shop.list("favourites").toString();
    }
}
