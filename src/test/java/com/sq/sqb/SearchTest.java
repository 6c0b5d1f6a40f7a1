/*
 * Drives the search screens with a location saved in preferences by setUp. cloudTags opens
 * CloudTagsActivity from the home tab's search field. search types a keyword and clicks a
 * suggestion row, whose position picks goods or shops. Tests read the results through goodsName or
 * the row views, and check the sqb_search requests the server recorded, including keyword, order
 * and level.
 */
package com.sq.sqb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sq.sqb.searchtags.CloudTagsActivity;
import com.sq.sqb.searchtags.KeywordsFlow;
import com.sq.sqb.sharedpreferences.SharedPreferencesUtils;

import shopserver.ShopServer;

/** The search screens (floating words, goods or shops, sort, no match, no keyword). */
@RunWith(ShopTestRunner.class)
public class SearchTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = Shop.fresh();
        // Saves latitude 39.9950 and longitude 116.4700 as the Baidu location before each test.
        new SharedPreferencesUtils(RuntimeEnvironment.getApplication()).setbaiduSharedPreferences("39.9950", "116.4700");
    }

    /** The search screen as the home tab's search field opens it. */
    private static CloudTagsActivity cloudTags() {
        return Robolectric.buildActivity(CloudTagsActivity.class, Tabs.opens(Tabs.open("1"), R.id.home_search_ed)).setup().get();
    }

    /** Types keyword and taps suggestion row (0 goods, 1 shops). */
    private static void search(Activity screen, String keyword, int row) {
        ((EditText) screen.findViewById(R.id.Edit_Keywords)).setText(keyword);
        ListView list = screen.findViewById(R.id.search_listview);
        // The row view is built with the adapter and passed to performItemClick, so listeners that
        // read the clicked view get one.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static String goodsName(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.commodity_title_text)).getText().toString();
    }

    @Test
    public void floatingWordsThenGoodsSortedByPrice() {
        CloudTagsActivity screen = cloudTags();
        KeywordsFlow words = screen.findViewById(R.id.keywordsflow);
        Shop.waitFor(() -> words.getChildCount() > 0);
        TextView word = (TextView) words.getChildAt(0);
        // Tapping a floating word copies it into the keyword field and hides the word cloud.
        word.performClick();
        assertEquals(word.getText().toString(), ((EditText) screen.findViewById(R.id.Edit_Keywords)).getText().toString());
        assertEquals(View.GONE, words.getVisibility());

        search(screen, "水", 0);
        ListView list = screen.findViewById(R.id.search_listview);
        // The sort bar search_fenlei becomes visible once results arrive; two goods match the
        // keyword.
        Shop.waitFor(() -> screen.findViewById(R.id.search_fenlei).getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getCount());

        // The price sort sends the search again with order price, after which 洗发水400ml comes
        // first.
        screen.findViewById(R.id.search_fenlei_jiage).performClick();
        Shop.waitFor(() -> goodsName(list, 0).equals("洗发水400ml"));
        List<Map<String, String>> asked = server.requests("sqb_search");
        // The last request is the one checked, since earlier ones come from the typed search.
        assertEquals("水", asked.get(asked.size() - 1).get("keyword"));
        assertEquals("price", asked.get(asked.size() - 1).get("order"));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyNotice() {
        CloudTagsActivity screen = cloudTags();
        search(screen, "电视机", 0);
        Shop.waitFor(() -> "没有搜索到相关数据".equals(ShadowToast.getTextOfLatestToast()));
        // A search with no match leaves the sort bar hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.search_fenlei).getVisibility());
    }

    @Test
    public void saleSearchRefusesNoKeywordThenFindsShops() {
        // HappinessSearchActivity is built without an intent.
        HappinessSearchActivity screen = Robolectric.buildActivity(HappinessSearchActivity.class).setup().get();
        // A sort button before any search sends no keyword, which the server refuses.
        screen.findViewById(R.id.search_fenlei_zonghe).performClick();
        Shop.waitFor(() -> "请求服务器出现错误".equals(ShadowToast.getTextOfLatestToast()));

        // Row 1 searches shops; shop rows use the shangpu_ views, so the wait also checks the row
        // type.
        search(screen, "望京", 1);
        ListView list = screen.findViewById(R.id.search_listview);
        Shop.waitFor(() -> list.getAdapter().getCount() == 2
                && list.getAdapter().getView(0, null, list).findViewById(R.id.shangpu_commodity_title_text) != null);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("望京便利店", ((TextView) first.findViewById(R.id.shangpu_commodity_title_text)).getText().toString());
        first.findViewById(R.id.commodity_top_ll).performClick();
        // The shop row's click passes Sqb_mark 201 in the started intent.
        assertEquals("201", shadowOf(screen).getNextStartedActivity().getStringExtra("Sqb_mark"));
        // The second sqb_search request, the shop search, carries level 1.
        assertTrue(server.requests("sqb_search").get(1).get("level").equals("1"));
    }
}
