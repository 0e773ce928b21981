/*
 * Under Robolectric, checks that App acts as the default uncaught exception handler: a crash is
 * written to Inventory/inventory.log in external storage and then handed on.
 */
package com.quavivex.inventory;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void uncaughtExceptionIsLoggedToTheLogFileUnderExternalStorageAndPassedOn() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Robolectric already ran onCreate when it created the application, so App is installed
        // before the test begins.
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
        // The handler App replaces, as the system's is on a device, gets the crash after the log.
        Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
        // Running onCreate again makes App capture the recording handler as the one it passes
        // crashes on to.
        app.onCreate();

        IllegalStateException crash = new IllegalStateException("counting broke");
        app.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, passedOn[0]);

        File log = new File(Environment.getExternalStorageDirectory(), "Inventory/inventory.log");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The log text is used as the failure message, so a failing run shows what was written.
        assertTrue(text, text.contains("counting broke"));
    }
}
