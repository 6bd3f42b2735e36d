/*
 * Holds one test backend for the whole run; the first use of the class starts it from
 * stubs/backend and sets the rrt.server property, so a test must touch TestServer before Constant
 * is loaded.
 */
package com.ecom.renrentong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import backend.StubServer;

/**
 * The backend stand-in for tests, started once and set as the app's server before Constant loads.
 */
public final class TestServer {
    public static final StubServer SERVER = start();

    private static StubServer start() {
        try {
            StubServer server = new StubServer(new File("stubs/backend"));
            System.setProperty("rrt.server", server.url());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void await(BooleanSupplier done) {
        // Ten seconds of real time; the looper is idled every 10 ms so callbacks posted from
        // network threads run.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
