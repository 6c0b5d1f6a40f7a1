package com.sq.sqb;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.utilinterfaces.CommonStatic;

import shopserver.ShopServer;

/** Test helpers around the stand-in shop server. */
public final class Shop {

    private Shop() {
    }

    /** The shared server, back to its data file. */
    public static ShopServer fresh() throws IOException {
        ShopServer server = ShopServer.shared();
        server.reset();
        return server;
    }

    /** Member uid of rank ("0" ordinary, "1" VIP) is logged in, as the screens read it. */
    public static void logIn(String uid, String rank) {
        CommonStatic.UID = uid;
        CommonStatic.RANK = rank;
    }

    /** A copy of the server's list name, taken while no answer is being made. */
    public static JsonArray list(String name) {
        ShopServer server = server();
        synchronized (server) {
            return server.list(name).deepCopy();
        }
    }

    /** The record of the server's list whose field equals value (a copy), or null. */
    public static JsonObject record(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Adds a record (JSON text) to the server's list name. */
    public static void add(String list, String record) {
        ShopServer server = server();
        synchronized (server) {
            server.list(list).add(JsonParser.parseString(record));
        }
    }

    private static ShopServer server() {
        try {
            return ShopServer.shared();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes one SQBProvider call and waits for what its listener is given (null on failure). */
    public static SQBResponse call(Consumer<SQBResponseListener> request) throws InterruptedException {
        final SQBResponse[] got = new SQBResponse[1];
        final CountDownLatch done = new CountDownLatch(1);
        request.accept(response -> {
            got[0] = response;
            done.countDown();
        });
        if (!done.await(20, TimeUnit.SECONDS)) {
            throw new AssertionError("no answer");
        }
        return got[0];
    }

    /**
     * Runs the main looper until condition holds: the screens' answers arrive on worker threads
     * and are posted to the UI thread.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the TextView id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's TextView id. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Types text into the screen's field id. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
