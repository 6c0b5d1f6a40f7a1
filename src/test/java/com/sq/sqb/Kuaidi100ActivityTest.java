/*
 * Opens the express tracking screen from the home tab's express button, checks that its WebView
 * loaded the server's express.html address, then checks that the back view finishes the activity.
 */
package com.sq.sqb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import shopserver.ShopServer;

/** The home tab's express button opens the tracking page that the setting names. */
@RunWith(ShopTestRunner.class)
public class Kuaidi100ActivityTest {

    @Test
    public void loadsTheExpressPageAndGoesBack() throws Exception {
        ShopServer server = Shop.fresh();
        Kuaidi100Activity screen = Robolectric.buildActivity(Kuaidi100Activity.class,
                Tabs.opens(Tabs.open("1"), R.id.search_se_ll)).setup().get();
        WebView page = screen.findViewById(R.id.webview);
        // The expected URL comes from server.file rather than a literal.
        assertEquals(server.file("express.html"), shadowOf(page).getLastLoadedUrl());

        screen.findViewById(R.id.kuaidi_back).performClick();
        // isFinishing is true once finish() has been called.
        assertTrue(screen.isFinishing());
    }
}
