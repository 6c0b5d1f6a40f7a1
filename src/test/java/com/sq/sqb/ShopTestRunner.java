package com.sq.sqb;

import java.io.IOException;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import shopserver.ShopServer;

/**
 * Robolectric with the stand-in shop server: one server for the whole run (its package, and gson
 * whose records tests place on it, are loaded outside the sandboxes, so every test sees the same
 * one), started before any app code reads the sqb.base_url setting.
 */
public class ShopTestRunner extends RobolectricTestRunner {

    public ShopTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            ShopServer.shared();
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    /**
     * Lets the app's own worker threads (its requests and the version check) end before the
     * application is torn down, so that what they post is dropped with this test's looper instead
     * of running in the next test's setup.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        long end = System.currentTimeMillis() + 5000;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t != Thread.currentThread() && t.getClass().getName().startsWith("com.sq.sqb.")) {
                try {
                    t.join(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        super.afterTest(method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("shopserver")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
