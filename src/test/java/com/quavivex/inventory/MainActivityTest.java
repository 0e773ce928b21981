package com.quavivex.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lib.common.util.EventBusUtils;

import com.alibaba.fastjson.JSON;
import com.quavivex.inventory.activity.InventoryActivity;
import com.quavivex.inventory.activity.MainActivity;
import com.quavivex.inventory.database.DBHelper;
import com.quavivex.inventory.database.entity.TaskInfo;
import com.sun.net.httpserver.HttpServer;

import io.objectbox.Box;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import stub.server.InventoryServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * noTasksShowsTheTip sets this to null after it stops the server itself, so stopServer skips
     * it.
     */
    private InventoryServer server;
    private Box<TaskInfo> taskBox;

    @Before
    public void logIn() throws Exception {
        // On other architectures this skips the test before anything starts, and server stays null
        // for stopServer.
        TestSupport.assumeStoreAvailable();
        server = TestSupport.startServer();
        TestSupport.logIn();
        taskBox = DBHelper.get().getBox(TaskInfo.class);
        // Each test starts with no stored tasks, so any stored row comes only from what that test
        // puts.
        taskBox.removeAll();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static ViewGroup rows(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Gives the row's title and state joined by a bar, the form the assertions compare.
     */
    private static String row(MainActivity activity, int index) {
        ViewGroup row = (ViewGroup) rows(activity).getChildAt(index);
        return ((TextView) row.findViewById(R.id.tv_task)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_state)).getText();
    }

    private static MainActivity showTasks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server's reply fills the list only after setup returns, so this idles the looper
        // until a row shows, and fails after 10 s.
        TestSupport.waitFor(() -> rows(activity).getChildCount() > 0);
        return activity;
    }

    @Test
    public void listsServerTasksNotStoredFirstThenTheStoredOnes() {
        TaskInfo stored = new TaskInfo();
        stored.setId(2);
        stored.setTitle("门店货架抽盘");
        stored.setFinish(true);
        // This task is stored as finished, and the test expects it after the server's rows, with
        // its stored state.
        taskBox.put(stored);

        MainActivity activity = showTasks();

        assertEquals(3, rows(activity).getChildCount());
        assertEquals("一号仓库月度盘点|未完成", row(activity, 0));
        assertEquals("年终盘点（已完成）|已完成", row(activity, 1));
        assertEquals("门店货架抽盘|已完成", row(activity, 2));
        // While rows are shown, the empty-list tip stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_tip).getVisibility());
    }

    @Test
    public void tappingAnUnfinishedTaskOpensItsCountingAndAFinishedOneOnlyToasts() {
        MainActivity activity = showTasks();

        // Row 2 is expected to be a finished task: tapping it only shows a toast and starts no
        // activity.
        rows(activity).getChildAt(2).performClick();
        assertEquals("任务已完成，不能再次盘点！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        rows(activity).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InventoryActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped task reaches InventoryActivity as JSON in the extra named TaskInfo.
        TaskInfo task = JSON.parseObject(intent.getStringExtra("TaskInfo"), TaskInfo.class);
        assertEquals(1, task.getId());
        assertEquals("一号仓库月度盘点", task.getTitle());
    }

    @Test
    public void aPostedFinishedTaskUpdatesItsRowAndIsStored() {
        MainActivity activity = showTasks();
        TaskInfo finished = new TaskInfo();
        finished.setId(1);
        finished.setTitle("一号仓库月度盘点");
        finished.setFinish(true);

        // The test expects the activity to take this event from the bus and mark row 0 finished;
        // the row changes only as the looper runs, hence the wait.
        EventBusUtils.post(finished);
        TestSupport.waitFor(() -> row(activity, 0).endsWith("已完成"));

        // The finished state must also reach the store, under id 1.
        assertTrue(taskBox.get(1).isFinish());
    }

    @Test
    public void noTasksShowsTheTip() throws Exception {
        server.stop();
        HttpServer empty = TestSupport.startServerReplying("{\"code\":200,\"data\":{\"tasks\":[]}}");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.waitFor(() -> activity.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE);
            assertEquals(0, rows(activity).getChildCount());
        } finally {
            empty.stop(0);
            // That server was already stopped above, so stopServer must not stop it again.
            server = null;
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void theExitMenuEndsTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This stays -1 unless System.exit is reached, and the exit code lands here.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing keeps the JVM running, and the catch below takes the exception.
                throw new SecurityException("exit");
            }

            // This allows every other check, including the reset to null in finally, which the
            // default manager could refuse.
            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_exit));
        } catch (SecurityException expected) {
            // System.exit was called.
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
        assertEquals(0, status[0]);
    }
}
