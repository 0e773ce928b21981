package com.quavivex.inventory;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.lib.common.util.PreferenceUtils;
import app.lib.common.util.crypto.HashUtils;

import com.alibaba.fastjson.JSON;
import com.quavivex.inventory.database.DBHelper;
import com.quavivex.inventory.http.HttpHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Assume;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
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

    private static int port() {
        return URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
    }

    /** The server stand-in at the address of the app's base_url setting. */
    static InventoryServer startServer() throws IOException {
        return InventoryServer.start(port());
    }

    /** A server at the app's address that answers every call with the same reply. */
    static HttpServer startServerReplying(String reply) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port()), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /** Logs "demo" in as LoginActivity does: the token saved, the account's store open. */
    static void logIn() {
        String data = HttpHelper.login("demo", HashUtils.hash("123456")).blockingFirst().getData();
        PreferenceUtils.putString("account", "demo");
        PreferenceUtils.putString("token", JSON.parseObject(data).getString("token"));
        DBHelper.get().init(RuntimeEnvironment.getApplication(), "demo");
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
