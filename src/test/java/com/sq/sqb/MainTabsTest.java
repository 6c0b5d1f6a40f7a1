/*
 * Tests the main tab screen, built from an intent that carries the circle chosen earlier, with the
 * shop reset and the session cleared before each test. openTabs copies CommonStatic's circle
 * fields into the First_* extras the screen reads, then settles so delayed main-looper work runs.
 * The first test walks the four tabs, checking the pager position, the label colours and the
 * logged-out cart and mine behaviour. The second checks that the update dialog shows only after
 * the server's version data names a newer version.
 */
package com.sq.sqb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sq.sqb.utilinterfaces.CommonStatic;

import shopserver.ShopServer;

/** The main tabs (MainQKFrament, MainVPFragment) and the version check. */
@RunWith(ShopTestRunner.class)
public class MainTabsTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = Shop.fresh();
        // Clearing the session makes the cart and mine tabs take their logged-out paths.
        StartTest.clearSession();
        // the circle LoactionFirstActivity chose
        CommonStatic.Circle_id = "1";
        CommonStatic.Circle_name = "望京商圈";
        CommonStatic.Admin_id = "11";
        CommonStatic.Sqb_mark = "bj_wangjing";
    }

    private static Activity openTabs() {
        // The extras repeat the CommonStatic fields set in setUp, so the screen sees the same
        // circle whichever source it reads.
        Intent intent = new Intent().putExtra("First_Circle", CommonStatic.Circle_name)
                .putExtra("First_Admin_id", CommonStatic.Admin_id).putExtra("First_CircleChild_id", CommonStatic.Circle_id);
        Activity main = Tabs.start(intent);
        settle();
        return main;
    }

    private static void settle() {
        // Sleeps 100 ms of real time for background work, then advances the paused main looper by
        // 100 ms so posted and delayed tasks run.
        SystemClock.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int colour(Activity main, int id) {
        // getCurrentTextColor reads the colour the tab code last set, which marks the chosen tab.
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsSwitchWithTheirColoursAndLoggedOutTheCartIsEmptyAndMineAsksForTheLogin() {
        Activity main = openTabs();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pagerview_layout);
        // The chosen colour is compared against each tab label as the selection moves; every other
        // label must show the other colour.
        int chosen = main.getResources().getColor(R.color.commodity_car_color);
        int other = main.getResources().getColor(R.color.guess_like_list_text_item_color);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(chosen, colour(main, R.id.home_text));

        main.findViewById(R.id.fujin_rll).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(chosen, colour(main, R.id.fujin_text));
        assertEquals(other, colour(main, R.id.home_text));

        main.findViewById(R.id.shopping_cart_rl).performClick();
        // Settled before the asserts, as the cart tab's toast and help view come from looper work.
        settle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(chosen, colour(main, R.id.shopping_cart_text));
        assertEquals(other, colour(main, R.id.fujin_text));
        assertEquals("你还没登陆！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.shopping_title_help).getVisibility());
        // Null means the cart tab started no login screen, unlike the mine tab below.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.my_rll).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(chosen, colour(main, R.id.my_text));
        assertEquals(LandReminderActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVersionDialogOpensOnlyForANewerVersionThanTheApps() {
        openTabs(); // the stand-in's version file names 1.0, the app's versionName
        // 1.5 s of real time passes with the server's default version data, so a delayed check
        // would have run and no dialog may be present.
        long until = System.currentTimeMillis() + 1500;
        Shop.waitFor(() -> System.currentTimeMillis() > until);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Putting a newer version into the server's data and opening the tabs again brings up the
        // dialog, whose message is the description element.
        server.data.addProperty("version",
                "<info><version>1.1</version><url>http://127.0.0.1/sqb-1.1.apk</url><description>1.1 版新增商圈搜索</description></info>");
        openTabs();
        Shop.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.1 版新增商圈搜索", shadowOf(dialog).getMessage().toString());
    }
}
