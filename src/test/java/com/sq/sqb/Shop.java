package com.sq.sqb;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import android.os.Looper;
import android.os.SystemClock;

import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;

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
}
