/*
 * Drives the goods details screens under Robolectric, each test starting from Shop.fresh with user
 * "1" logged in. The private open helper builds a details activity from an intent that carries the
 * same extras a goods list sends. It then waits until the title shows the goods name, so later
 * assertions see loaded data. Tests click views, read texts, and inspect started intents, pop-ups
 * and the shop's stored lists to check favourites, buy now, the specs pop-up, the picture-and-text
 * page, the other goods and the more pop-up.
 */
package com.sq.sqb;

import static com.sq.sqb.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Goods details (shop, favourite, specs and cart, buy now, picture-and-text, other goods). */
@RunWith(ShopTestRunner.class)
public class GoodsDetailsTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test so each test starts from the same shop data, with the login made
        // after the reset.
        Shop.fresh();
        Shop.logIn("1", "0");
    }

    /** Opens a goods as the goods lists do. */
    private static <T extends Activity> T open(Class<T> screen, String goodsId, String name) {
        // Generic over the screen class so the same extras open both DetailsCommdoityActivity and
        // DetailsCommdoitySendActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("good_id", goodsId).putExtra("titles", name).putExtra("sqb_mark", "bj_wangjing");
        // setup() takes the activity through create, start and resume, so its loading has begun
        // before the wait below.
        T details = Robolectric.buildActivity(screen, intent).setup().get();
        // The test cannot move on until the title equals the passed name, which shows that the
        // goods data has arrived.
        Shop.waitFor(() -> text(details, R.id.title_t).equals(name));
        return details;
    }

    @Test
    public void goodsShowsItsShopAndIsKeptAndLetGo() throws Exception {
        // Goods 301 from the shop data: the shop name, the price text (with a space after the
        // currency sign) and the not-yet-kept label are checked before any click.
        DetailsCommdoityActivity screen = open(DetailsCommdoityActivity.class, "301", "原味薯片");
        assertEquals("望京便利店", text(screen, R.id.commodity_chaoshi_name_textview));
        assertEquals("￥ 5.22", text(screen, R.id.commodity_jiage_textview));
        assertEquals("收藏", text(screen, R.id.shoucang_textview));

        // The first click adds an entry with id 301 and type 1 to the favourites list, and the
        // second click on the same view removes it, leaving an empty JSON array.
        screen.findViewById(R.id.shoucang_ll).performClick();
        Shop.waitFor(() -> text(screen, R.id.shoucang_textview).equals("已收藏"));
        assertTrue(Shop.list("favourites").toString().contains("\"id\":\"301\",\"type\":\"1\""));
        screen.findViewById(R.id.shoucang_ll).performClick();
        Shop.waitFor(() -> text(screen, R.id.shoucang_textview).equals("收藏"));
        assertEquals("[]", Shop.list("favourites").toString());
    }

    @Test
    public void specsAddToCartBuyNowPictureTextAndOtherGoods() throws Exception {
        DetailsCommdoityActivity screen = open(DetailsCommdoityActivity.class, "301", "原味薯片");

        // Buy now puts one in the cart and goes to settlement.
        screen.findViewById(R.id.set_order_textview).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it; the wait covers the start happening after a reply.
        Shop.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent settle = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderSettlementActivity.class.getName(), settle.getComponent().getClassName());
        // The settlement intent uses the key Goods_id, while the details screens are opened with
        // good_id.
        assertEquals("301", settle.getStringExtra("Goods_id"));

        // The specs pop-up sets the quantity to two.
        screen.findViewById(R.id.center_tt).performClick();
        // getLatestPopupWindow returns the last pop-up the app showed, here the specs one opened
        // by center_tt.
        PopupWindow specs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        specs.getContentView().findViewById(R.id.specrigications_money_aa_i).performClick();
        // The total is read from the pop-up's own content view, because the pop-up is a separate
        // window from the screen.
        assertEquals("￥11.00", ((TextView) specs.getContentView().findViewById(R.id.heji_textview)).getText().toString());
        specs.getContentView().findViewById(R.id.specrigications_center_tt).performClick();
        // The cart count badge on the details screen is updated after the pop-up's confirm, so it
        // is waited on.
        Shop.waitFor(() -> text(screen, R.id.carts_textview_nu).equals("2"));

        screen.findViewById(R.id.details_graphic_rl).performClick();
        Intent graphic = shadowOf(screen).getNextStartedActivity();
        // The picture-and-text intent is built into a real activity so that its WebView content
        // can be checked.
        DetailsGraphicActivity page = Robolectric.buildActivity(DetailsGraphicActivity.class, graphic).setup().get();
        WebView web = page.findViewById(R.id.evaluation_webview);
        // The page is filled through loadDataWithBaseURL, so the shadow's last data string holds
        // the goods description.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("原味薯片，社区直送"));

        // The shop's other goods open in the second details screen.
        ListView others = screen.findViewById(R.id.details_commdoity_listView);
        assertEquals(3, others.getAdapter().getCount());
        // The row is built by calling the adapter directly with no convert view, which gives a row
        // whose click listener can be fired.
        View row = others.getAdapter().getView(1, null, others);
        row.findViewById(R.id.to_goods_details).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailsCommdoitySendActivity.class.getName(), next.getComponent().getClassName());
        // The Send screen is then opened with the intent's own goods id and title, checking that
        // it loads the chosen goods.
        open(DetailsCommdoitySendActivity.class, next.getStringExtra("good_id"), next.getStringExtra("titles"));
    }

    @Test
    public void theMorePopupOpensTheChosenMainTab() {
        DetailsCommdoityActivity screen = open(DetailsCommdoityActivity.class, "301", "原味薯片");
        screen.findViewById(R.id.more_popup_go).performClick();
        // Shop.popup returns the pop-up that the more button showed, and its nearby row is
        // clicked.
        Shop.popup().getContentView().findViewById(R.id.nearby_rl).performClick();
        Intent tabs = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainQKFrament.class.getName(), tabs.getComponent().getClassName());
        MainQKFrament main = Tabs.start(tabs);
        // The nearby row selects pager page 1, the second tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pagerview_layout)).getCurrentItem());
    }
}
