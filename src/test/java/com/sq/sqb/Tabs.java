package com.sq.sqb;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.sq.sqb.utilinterfaces.CommonStatic;

import shopserver.ShopServer;

/** Test helper: the main tabs as LoactionFirstActivity opens them for a circle of the stand-in. */
public final class Tabs {

    private Tabs() {
    }

    /**
     * Picks the circle (null: none near) as LoactionFirstActivity does and opens MainQKFrament with
     * its intent.
     */
    public static MainQKFrament open(String circleId) {
        JsonObject circle = circleId == null ? null : Shop.record("circles", "id", circleId);
        CommonStatic.Circle_id = circle == null ? "" : circleId;
        CommonStatic.Circle_name = circle == null ? "" : circle.get("name").getAsString();
        CommonStatic.Admin_id = circle == null ? "" : circle.get("admin_id").getAsString();
        CommonStatic.Sqb_mark = circle == null ? "" : circle.get("sqb_mark").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainQKFrament.class);
        if (circle == null) {
            intent.putExtra("First_Circle", CommonStatic.Address);
        } else {
            intent.putExtra("First_Circle", CommonStatic.Circle_name).putExtra("First_Admin_id", CommonStatic.Admin_id)
                    .putExtra("First_CircleChild_id", CommonStatic.Circle_id);
        }
        return start(intent);
    }

    /**
     * Starts the tabs with intent. MainVPFragment.onResume asks for the tabs' contents before its
     * ViewPager has attached them; on a phone the network's delay covers that, here the server
     * holds its answers until the tabs are laid out.
     */
    public static MainQKFrament start(Intent intent) {
        return setup(intent).get();
    }

    /** As start(intent), the controller of the tabs' screen (intent null: the plain screen). */
    public static ActivityController<MainQKFrament> setup(Intent intent) {
        ShopServer server;
        try {
            server = ShopServer.shared();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        synchronized (server) {
            return Robolectric.buildActivity(MainQKFrament.class, intent).setup();
        }
    }

    /** Taps the control id of the tabs' screen: the screen it starts. */
    public static Intent opens(Activity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
