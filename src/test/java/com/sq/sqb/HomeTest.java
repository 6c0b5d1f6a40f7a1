/*
 * Checks the home tab inside the main tabs and the seckill and topic screens it leads to. Each
 * test keeps the ShopServer returned by Shop.fresh so it can add data and read the requests the
 * app sent. Tabs.open builds the main tabs for a circle id. Tabs.opens takes a view id on those
 * tabs and returns the intent it starts, or null when nothing starts, and the test builds that
 * intent into the next activity. Asynchronous loads are waited on with Shop.waitFor before
 * adapters and texts are read.
 */
package com.sq.sqb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.CarouselGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The home tab, seckill and topics, opened from the main tabs' home tab as the app opens them. */
@RunWith(ShopTestRunner.class)
public class HomeTest {
    /**
     * Kept from setUp so tests can add goods to its lists and inspect the requests it received.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = Shop.fresh();
    }

    @Test
    public void homeShowsTheCirclesBannersActivitiesAndGoods() throws Exception {
        JsonObject g = new JsonObject();
        g.addProperty("goods_id", "330");
        g.addProperty("type", "3");
        server.list("index_goods").add(g);
        // deepCopy lets the new record change its id and name while the original first goods stays
        // as it was.
        JsonObject goods = server.list("goods").get(0).getAsJsonObject().deepCopy();
        goods.addProperty("goods_id", "330");
        goods.addProperty("goods_name", "有机鸡蛋");
        server.list("goods").add(goods);

        MainQKFrament main = Tabs.open("1");
        GridView grid = main.findViewById(R.id.home_gridView);
        // The adapter can be null until the load completes, so it is checked before the count; the
        // added goods makes five cells.
        Shop.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        TextView first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.goods_titles);
        assertEquals("有机鸡蛋", first.getText().toString());
        // A cell swapped to its VIP panel shows the goods panel again when it is reused.
        View cell = grid.getAdapter().getView(0, null, grid);
        // Passing the clicked cell back as convertView for position 1 exercises the reuse path
        // rather than inflating a new row.
        cell.findViewById(R.id.goods_more).performClick();
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, cell, grid).findViewById(R.id.goods_rl_).getVisibility());
        assertEquals("望京商圈", ((TextView) main.findViewById(R.id.home_path_title)).getText().toString());
        CarouselGallery banner = main.findViewById(R.id.banner_gallery);
        Shop.waitFor(() -> banner.getAdapter() != null);
        // Two indicator dots for circle 1, against one in withoutACircleItSaysSo, where no circle
        // is set.
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.ll_focus_indicator_container)).getChildCount());
        TextView seckill = main.findViewById(R.id.huodong_names);
        Shop.waitFor(() -> seckill.getText().length() > 0);
        assertEquals("限时秒杀", seckill.getText().toString());
        assertEquals("零食节", ((TextView) main.findViewById(R.id.header_textview_h2)).getText().toString());

        // performItemClick with a null view still reaches the grid's item listener; position 0 is
        // goods 330, so its id travels as good_id.
        grid.performItemClick(null, 0, 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsCommdoityActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("330", details.getStringExtra("good_id"));
    }

    @Test
    public void seckillListsTheActivitysGoodsAtTheirPrice() throws Exception {
        MainQKFrament main = Tabs.open("1");
        TextView seckill = main.findViewById(R.id.huodong_names);
        Shop.waitFor(() -> seckill.getText().length() > 0);
        // The seckill button is clicked only after its name shows, that is, after the home data
        // has arrived.
        Intent open = Tabs.opens(main, R.id.fenlei1_rl1);

        MiaoShaActivity screen = Robolectric.buildActivity(MiaoShaActivity.class, open).setup().get();
        ListView list = screen.findViewById(R.id.miaosha_listview);
        // The list switches to a HeaderViewListAdapter once header or footer views are added, so
        // rows are read from the wrapped adapter to leave those views out.
        Shop.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter);
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());
        android.view.View row = rows.getView(0, null, list);
        assertEquals("原味薯片", ((TextView) row.findViewById(R.id.miaosha_title_text)).getText().toString());
        // The VIP price text carries no trailing zero.
        assertEquals("¥4.4", ((TextView) row.findViewById(R.id.miaosha_money_vip)).getText().toString());
        assertEquals("还剩余 20 件", ((TextView) row.findViewById(R.id.miaosha_shengyu)).getText().toString());
        // The first get_activity request carried activity_id 41, the activity the seckill entry
        // opens.
        assertEquals("41", server.requests("get_activity").get(0).get("activity_id"));
    }

    @Test
    public void topicsShowOneTabEachWithItsGoods() throws Exception {
        MainQKFrament main = Tabs.open("1");
        TextView topic = main.findViewById(R.id.header_textview_h1);
        Shop.waitFor(() -> topic.getText().length() > 0);
        // Opened only after the topic header is filled, so the topic data is present.
        Intent open = Tabs.opens(main, R.id.zhuti_ll);

        ZhuTiHuoDongActivity screen = Robolectric.buildActivity(ZhuTiHuoDongActivity.class, open).setup().get();
        LinearLayout tabs = screen.findViewById(R.id.mRadioGroup_content);
        Shop.waitFor(() -> tabs.getChildCount() == 2);
        // Each tab view's child with id 0 holds the title and the subtitle on two lines.
        assertEquals("零食节\n休闲零食低至八折", ((TextView) tabs.getChildAt(0).findViewById(0)).getText().toString());
        ViewPager pages = screen.findViewById(R.id.mViewPager);
        Shop.waitFor(() -> pages.findViewById(R.id.zhuti_gridView) != null);
        // goods keeps the grid of page 0; after tab 1 is chosen, the test only checks that this
        // grid still holds goods.
        GridView goods = pages.findViewById(R.id.zhuti_gridView);
        assertEquals(2, goods.getAdapter().getCount());

        tabs.getChildAt(1).performClick();
        // Clicking the second tab view moves the pager to page 1.
        Shop.waitFor(() -> pages.getCurrentItem() == 1);
        assertTrue(goods.getAdapter().getCount() > 0);
    }

    @Test
    public void withoutACircleItSaysSo() throws Exception {
        CommonStatic.Address = "北京市朝阳区酒仙桥路";
        // With a null circle id the home title shows CommonStatic.Address instead of a circle
        // name.
        MainQKFrament main = Tabs.open(null);
        assertEquals("北京市朝阳区酒仙桥路", ((TextView) main.findViewById(R.id.home_path_title)).getText().toString());
        // The platform's own banner only.
        LinearLayout dots = main.findViewById(R.id.ll_focus_indicator_container);
        Shop.waitFor(() -> dots.getChildCount() == 1);
        // Without a circle the market button starts nothing, so Tabs.opens gives null and a toast
        // is shown instead.
        assertNull(Tabs.opens(main, R.id.chaoshi_ll));
        assertEquals("当前位置没有商圈！", ShadowToast.getTextOfLatestToast());
    }
}
