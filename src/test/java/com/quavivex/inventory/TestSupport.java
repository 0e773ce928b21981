package com.quavivex.inventory;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Assume;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import stub.server.InventoryServer;

/** Shared steps of the tests: the store's availability and waiting for the server's reply. */
final class TestSupport {

    private TestSupport() {
    }

    /** ObjectBox's native store is served for Linux x86-64 only. */
    static void assumeStoreAvailable() {
        String arch = System.getProperty("os.arch");
        Assume.assumeTrue("ObjectBox's native store is served for Linux x86-64 only, not " + arch,
                arch.equals("amd64") || arch.equals("x86_64"));
    }

    /** The server stand-in at the address of the app's base_url setting. */
    static InventoryServer startServer() throws IOException {
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        return InventoryServer.start(URI.create(baseUrl).getPort());
    }

    /** Idles the main looper until the condition holds, for up to 10 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("timed out waiting");
    }
}
