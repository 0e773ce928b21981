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
    public void uncaughtExceptionIsLoggedToTheLogFileUnderExternalStorage() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());

        app.uncaughtException(Thread.currentThread(), new IllegalStateException("counting broke"));

        File log = new File(Environment.getExternalStorageDirectory(), "Inventory/inventory.log");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("counting broke"));
    }
}
