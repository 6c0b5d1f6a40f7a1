/*
 * Robolectric tests that go from the city list through a city's circles and the keyword search to
 * the main tabs, against the fake ShopServer. setUp clears the session, fixes the location through
 * the sqb.location system property (cleared again in tearDown) and runs the splash, so city data
 * is loaded before any screen starts. The helpers find shown rows by their text and click them
 * through the list's item-click path. They idle the main looper, so the started activity and any
 * changed views can then be checked.
 */
package com.sq.sqb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.BladeView;

import shopserver.ShopServer;

/** The city list (CityFrament), a city's circles (DistrictCityActivity), the search (CircleSearchActivity). */
@RunWith(ShopTestRunner.class)
public class CityTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = Shop.fresh();
        StartTest.clearSession();
        // A fixed location read in place of a real one; it is set before splash, which starts the
        // location.
        System.setProperty("sqb.location", "31.2000,121.4500,上海市");
        StartTest.notFirstRun();
        StartTest.splash(); // the cities the splash loads, the location it starts
    }

    @After
    public void tearDown() {
        // Cleared after each test, so the property does not carry over into other test classes.
        System.clearProperty("sqb.location");
    }

    @Test
    public void aLetterAndACityListThatCitysCirclesAndChoosingOneOpensTheMainTabs() {
        Activity cities = Robolectric.buildActivity(CityFrament.class).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.citys_list);
        GridView hot = (GridView) list.findViewById(R.id.hot_circle_gridview);
        Shop.waitFor(() -> hot.getAdapter() != null);
        assertEquals(2, hot.getAdapter().getCount()); // the cities that hold circles
        // Rows exist only after a layout pass, so row can find the city in the grid only after
        // this.
        layout();
        click(hot, row(hot, "北京市"));
        Intent beijing = shadowOf(cities).getNextStartedActivity();
        // The hot city's id travels as the City_ID extra to its circles screen.
        assertEquals("101", beijing.getStringExtra("City_ID"));
        Activity itsCircles = Robolectric.buildActivity(DistrictCityActivity.class, beijing).setup().get();
        ListView circlesOfBeijing = (ListView) itsCircles.findViewById(R.id.district_list_circleChild);
        Shop.waitFor(() -> circlesOfBeijing.getAdapter() != null);
        assertEquals(2, circlesOfBeijing.getAdapter().getCount()); // Wangjing and Guomao

        // A letter brings its first city to the top, below the hot cities' header row.
        BladeView blade = (BladeView) cities.findViewById(R.id.citys_bladeview);
        letter(blade, 'N');
        layout();
        assertTrue(holds(list.getChildAt(0), "南京市"));
        letter(blade, 'S');
        layout();
        click(list, row(list, "上海市"));
        layout();
        // Tapping a city row unfolds its districts grid inside that row.
        GridView districts = (GridView) row(list, "上海市").findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, districts.getVisibility());
        click(districts, row(districts, "浦东新区"));

        Intent next = shadowOf(cities).getNextStartedActivity();
        assertEquals(DistrictCityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1004", next.getStringExtra("City_ID"));
        click(list, row(list, "上海市")); // tapped again, its districts fold
        layout();
        assertEquals(View.GONE, ((GridView) row(list, "上海市").findViewById(R.id.gridView)).getVisibility());
        Activity circles = Robolectric.buildActivity(DistrictCityActivity.class, next).setup().get();
        // Rows of the chosen district's circles; the district list itself is a separate list on
        // the same screen.
        ListView children = (ListView) circles.findViewById(R.id.district_list_circleChild);
        Shop.waitFor(() -> children.getAdapter() != null);
        layout();
        assertEquals("浦东新区", text(row((ListView) circles.findViewById(R.id.district_list_circle), "浦东新区"), R.id.commodity_item));
        View lujiazui = row(children, "陆家嘴商圈");
        assertEquals("6.9", text(lujiazui, R.id.circle_item_km_text)); // km from the located point
        click(children, lujiazui);

        Intent main = shadowOf(circles).getNextStartedActivity();
        assertEquals(MainQKFrament.class.getName(), main.getComponent().getClassName());
        // Choosing a circle finishes the circles screen and stores the circle's id, name, admin id
        // and mark in CommonStatic for the main tabs.
        assertTrue(circles.isFinishing());
        assertEquals("3", CommonStatic.Circle_id);
        assertEquals("陆家嘴商圈", CommonStatic.Circle_name);
        assertEquals("13", CommonStatic.Admin_id);
        assertEquals("sh_lujiazui", CommonStatic.Sqb_mark);

        // the home tab loads the chosen circle's goods and names it
        Activity tabs = Tabs.start(main);
        Shop.waitFor(() -> !server.requests("get_index_goods").isEmpty());
        // The home tab's goods request carries the mark stored when the circle was chosen.
        assertEquals("sh_lujiazui", server.requests("get_index_goods").get(0).get("sqb_mark"));
        assertEquals("陆家嘴商圈", Shop.text(tabs, R.id.home_path_title));
    }

    @Test
    public void aKeywordFindsTheCityAndTheCircleAndOneMatchingNothingShowsTheEmptyState() {
        Activity cities = Robolectric.buildActivity(CityFrament.class).setup().get();
        cities.findViewById(R.id.search_edit).performClick();
        Intent cityMode = shadowOf(cities).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(CircleSearchActivity.class, cityMode).setup().get();
        ListView results = (ListView) search.findViewById(R.id.district_list_circleChild);
        // A keyword matching no city brings a toast, and the results list is hidden.
        type(search, "无此地");
        Shop.waitFor(() -> "没有找到相关城市".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, results.getVisibility());

        type(search, "浦东");
        Shop.waitFor(() -> results.getVisibility() == View.VISIBLE);
        layout();
        click(results, row(results, "上海市>>浦东新区"));
        Intent district = shadowOf(search).getNextStartedActivity();
        assertEquals(DistrictCityActivity.class.getName(), district.getComponent().getClassName());
        assertEquals("1004", district.getStringExtra("City_ID"));

        Activity circles = Robolectric.buildActivity(DistrictCityActivity.class, district).setup().get();
        circles.findViewById(R.id.search_edit).performClick();
        Intent circleMode = shadowOf(circles).getNextStartedActivity();
        search = Robolectric.buildActivity(CircleSearchActivity.class, circleMode).setup().get();
        ListView found = (ListView) search.findViewById(R.id.district_list_circleChild);
        type(search, "陆家嘴");
        Shop.waitFor(() -> found.getAdapter() != null);
        // After a search that found rows, a miss hides them again.
        type(search, "无此商圈");
        Shop.waitFor(() -> "没有找到相关商圈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, found.getVisibility()); // no old rows left to tap
        type(search, "陆家嘴");
        Shop.waitFor(() -> found.getVisibility() == View.VISIBLE);
        layout();
        click(found, row(found, "浦东新区>>陆家嘴商圈"));
        assertEquals(MainQKFrament.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertEquals("sh_lujiazui", CommonStatic.Sqb_mark);
    }

    /**
     * Only sets the text; the tests wait for results right after with no other action, so the
     * search follows from the text change.
     */
    private static void type(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.search_edit)).setText(keyword);
    }

    /**
     * Maps a letter to the middle of its slot among 26 equal slots down the blade, e.g. 'N' is
     * slot 13, so y = height × 13.5 / 26. Only a down event is sent.
     */
    private static void letter(BladeView blade, char letter) {
        float y = blade.getHeight() * (letter - 'A' + 0.5f) / 26;
        blade.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
    }

    /**
     * A real sleep plus advancing the main looper's clock by 100 ms lets posted layout and delayed
     * work run before rows are read.
     */
    private static void layout() {
        SystemClock.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown row of list that holds a text. */
    private static View row(AbsListView list, String text) {
        // Only children now attached to the list are searched, so layout must run first; the first
        // match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Matches a TextView's whole text and recurses through groups, but not into nested lists, so a
     * city row is not matched by a name inside its districts grid.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && !(view instanceof AbsListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void click(AbsListView list, View row) {
        // Clicks with the row's own adapter position and id, then idles the looper so the activity
        // it starts is recorded.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Text of the TextView with that id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
