package com.sq.sqb;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import shopserver.ShopServer;

/**
 * The start command (README): the app as its user starts it, under Robolectric, against the
 * stand-ins. Launches SplashActivity, follows each screen the app opens (swiping through the guide
 * on a first run) until the main tabs, prints what each screen shows and writes the last one to
 * target/start-screen.png. Not a test: run it with {@code mvn -B test -Dtest=StartApp}.
 * Settings: sqb.location (where the device is, "lat,lng,city"); sqb.base_url and sqb.version_url
 * (another shop server than the stand-in started here).
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** ShopTestRunner, keeping a server address the user gave over the stand-in's. */
    public static class Runner extends ShopTestRunner {
        private static final String BASE_URL = System.getProperty("sqb.base_url");
        private static final String VERSION_URL = System.getProperty("sqb.version_url");

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            if (BASE_URL != null) {
                System.setProperty("sqb.base_url", BASE_URL);
            }
            if (VERSION_URL != null) {
                System.setProperty("sqb.version_url", VERSION_URL);
            }
        }
    }

    @Test
    public void start() throws Exception {
        // answers take a phone network's time: the screens are drawn before they arrive
        ShopServer.shared().latency = 1500;
        // Robolectric reports each inline colour it loads as "Invalid ID 0x00000000.": not shown
        System.setErr(new PrintStream(System.err) {
            @Override
            public PrintStream format(String format, Object... args) {
                return format.startsWith("Invalid ID") ? this : super.format(format, args);
            }
        });
        System.out.println("shop server: " + System.getProperty("sqb.base_url")
                + " (stand-in at " + ShopServer.shared().url("/") + ")");
        System.out.println("location: " + System.getProperty("sqb.location", "the stand-in's default"));
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (!(screen instanceof MainQKFrament)) {
            show(screen);
            if (screen instanceof GuideActivity) {
                // the user swipes to the last page and on past it
                ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                pager.beginFakeDrag();
                pager.fakeDragBy(-pager.getWidth() / 3f);
                pager.endFakeDrag();
            }
            Intent next = next(screen);
            if (next == null) {
                System.out.println("-- stays on " + screen.getClass().getSimpleName() + " (see the log above)");
                return;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        // the tabs load their contents from the server
        run(6000);
        show(screen);
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** The screen the app opens next from screen, waiting up to 20 s. */
    private static Intent next(Activity screen) {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            run(100);
        }
        return null;
    }

    /** Lets ms pass on the app's clock and the server's answers arrive. */
    private static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String toast;

    private static void show(Activity screen) {
        run(300);
        System.out.println("== " + screen.getClass().getSimpleName());
        texts(screen.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
            toast = ShadowToast.getTextOfLatestToast();
            System.out.println("  (toast) " + toast);
        }
    }

    /** Prints the texts on the screen, one view a line. */
    private static void texts(View view) {
        Rect seen = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(seen)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                System.out.println("  " + text.toString().replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
