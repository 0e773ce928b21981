package com.quavivex.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.lib.common.util.PreferenceUtils;

import com.quavivex.inventory.activity.LoadingActivity;
import com.quavivex.inventory.activity.LoginActivity;
import com.quavivex.inventory.activity.MainActivity;
import com.quavivex.inventory.database.DBHelper;
import com.quavivex.inventory.database.entity.TaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private LoadingActivity runSplash() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Advances the main looper's clock by three seconds so the splash screen's delayed step
        // runs.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_name).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.copy_right).getVisibility());
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void splashOpensLoginWithoutSavedAccount() {
        LoadingActivity activity = runSplash();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Counts the live threads across the JVM that carry the screen's thread name.
     */
    private static long screenThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().equals("LoadingActivity-Thread")).count();
    }

    @Test
    public void theScreensLooperThreadEndsWhenTheScreenIsDestroyed() {
        ActivityController<LoadingActivity> screen = Robolectric.buildActivity(LoadingActivity.class).setup();
        // Counted before destroy rather than assumed, so threads left by other tests do not upset
        // the check.
        long threads = screenThreads();
        screen.destroy();
        // The thread ends asynchronously, so the count is polled.
        TestSupport.waitFor(() -> screenThreads() == threads - 1);
    }

    @Test
    public void splashOpensMainOnTheAccountsStoreWhenAccountAndTokenAreSaved() {
        TestSupport.assumeStoreAvailable();
        PreferenceUtils.putString("account", "demo");
        PreferenceUtils.putString("token", "t-1");
        LoadingActivity activity = runSplash();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Touches a box so the store must be open before its directory is checked.
        DBHelper.get().getBox(TaskInfo.class).count();
        // The store directory is named after the saved account, here demo.
        File store = new File(RuntimeEnvironment.getApplication().getFilesDir(), "objectbox/inventory-demo");
        assertTrue(store.getPath(), store.isDirectory());
    }
}
