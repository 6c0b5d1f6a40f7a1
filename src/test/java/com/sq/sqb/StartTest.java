/*
 * Covers the app's start and the choice of its circle. SplashActivity loads the cities, then after
 * its delay opens GuideActivity on a first run or LoactionFirstActivity on a later one; the guide
 * leads on only from its last page. LoactionFirstActivity sets the CommonStatic circle fields from
 * the location in sqb.location. Each test resets the server and clears CommonStatic first, because
 * splash() waits on mCityList and would pass at once with cities left from an earlier test.
 */
package com.sq.sqb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.sq.sqb.utilinterfaces.CommonStatic;

import shopserver.ShopServer;

/** Start (splash, guide) and the nearby circle (LoactionFirstActivity). */
@RunWith(ShopTestRunner.class)
public class StartTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = Shop.fresh();
        // clearSession also empties mCityList, which splash() relies on to see this test's load.
        clearSession();
    }

    @After
    public void tearDown() {
        // The location setting is removed so that it cannot reach a later test that does not set
        // its own.
        System.clearProperty("sqb.location");
    }

    /** CommonStatic outlives a test: back to a new process's values. */
    static void clearSession() {
        CommonStatic.mCityList.clear();
        CommonStatic.mCityAreaList.clear();
        CommonStatic.Admin_id = "";
        CommonStatic.Sqb_mark = "";
        CommonStatic.Circle_name = "";
        CommonStatic.Circle_id = "";
        // UID goes back to null, not "", matching a process in which nobody has logged in.
        CommonStatic.UID = null;
    }

    /** Launches the splash as the launcher does; the screen it opens once the cities are in and its delay is over. */
    static Intent splash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The cities arrive on a worker thread. waitFor runs the main looper until they have been
        // stored.
        Shop.waitFor(() -> !CommonStatic.mCityList.isEmpty());
        // Moves the app's clock 1000 ms past the splash's delay, so it decides where to go and
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    static void notFirstRun() {
        // commit writes at once, so the next splash reads isFirstIn false and skips the guide.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstIn", false).commit();
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageLeadsOnAndLaterRunsSkipIt() {
        Intent next = splash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // every letter of get_city parsed: all cities and their districts
        assertEquals(server.list("cities").size(), CommonStatic.mCityList.size());
        assertEquals(server.list("districts").size(), CommonStatic.mCityAreaList.size());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        swipeLeft(pager); // not the last page: a drag that moves nothing leaves the guide where it is
        assertNull(shadowOf(guide).getNextStartedActivity());
        pager.setCurrentItem(2, false);
        // From the last page the same drag opens LoactionFirstActivity and finishes the guide.
        swipeLeft(pager);
        assertEquals(LoactionFirstActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // notFirstRun is not called here: the first run itself stored the flag, so this second
        // splash opens LoactionFirstActivity.
        clearSession();
        assertEquals(LoactionFirstActivity.class.getName(), splash().getComponent().getClassName());
    }

    private static void swipeLeft(ViewPager pager) {
        pager.beginFakeDrag();
        // A negative x drags the pages left, towards the next page, the way a user swipes on.
        pager.fakeDragBy(-40);
        pager.endFakeDrag();
        // Runs the work the drag posted, so any screen it starts is recorded before the assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailingCityLoadStillLeadsOnFromTheSplash() {
        // The get_city handler throws Refused with a message, so the city load fails.
        server.on("get_city", p -> {
            throw new ShopServer.Refused("城市数据暂不可用");
        });
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // splash() cannot be used because mCityList never fills. Each pass moves the clock 1000 ms
        // until the splash finishes.
        Shop.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            return splash.isFinishing();
        });
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Nothing was stored, yet the splash still opened the guide. The new application has no
        // first-run flag.
        assertTrue(CommonStatic.mCityList.isEmpty());
    }

    /** From the splash of a later run to the circle screen, located at the setting sqb.location. */
    private LoactionFirstActivity locateAt(String location) {
        // Set before the splash is built so that LoactionFirstActivity reads it when created. The
        // format is "lat,lng,city".
        System.setProperty("sqb.location", location);
        notFirstRun();
        return Robolectric.buildActivity(LoactionFirstActivity.class, splash()).setup().get();
    }

    @Test
    public void insideACircleItIsChosenAndTheMainTabsOpen() {
        LoactionFirstActivity screen = locateAt("39.9950,116.4700,北京市");
        // peek leaves the intent in place for the get on the next line.
        Shop.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainQKFrament.class.getName(), main.getComponent().getClassName());
        assertEquals("望京商圈", main.getStringExtra("First_Circle"));
        assertEquals("1", CommonStatic.Circle_id);
        assertEquals("望京商圈", CommonStatic.Circle_name);
        assertEquals("11", CommonStatic.Admin_id);
        assertEquals("bj_wangjing", CommonStatic.Sqb_mark);
        // The location text "39.9950" is sent as "39.995" and "116.4700" as "116.47", so the
        // coordinates are parsed as numbers before being sent.
        assertEquals("39.995", server.requests("get_circle").get(0).get("latitude"));
        assertEquals("116.47", server.requests("get_circle").get(0).get("longitude"));
    }

    @Test
    public void outsideEveryCircleNoneIsSetAndTheCityListIsTheWayOn() {
        // near Lujiazui (get_circle answers it) but outside its polygon
        LoactionFirstActivity screen = locateAt("31.2000,121.4500,上海市");
        Shop.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // With no circle matched, a toast tells the user. MainQKFrament still opens.
        assertEquals("当前位置没有商圈!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainQKFrament.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The empty strings are clearSession's values, left because no circle was chosen.
        assertEquals("", CommonStatic.Admin_id);
        assertEquals("", CommonStatic.Sqb_mark);

        // The location control is the way to pick a city by hand. It starts CityFrament.
        screen.findViewById(R.id.sd_location_circle).performClick();
        assertEquals(CityFrament.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
