/*
 * Drives the counting screen for task 1 against the stub server. The list shows only products with
 * a counted figure, the fetched products land in the store, the tip appears when the server has
 * none, and the toolbar's back button closes the screen. Submitting uploads the counts and posts
 * the finished task. The static helpers here are shared with CountingTest.
 */
package com.quavivex.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.lib.common.util.EventBusUtils;
import app.lib.common.util.PreferenceUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavivex.inventory.activity.InventoryActivity;
import com.quavivex.inventory.database.DBHelper;
import com.quavivex.inventory.database.entity.ProductInfo;
import com.quavivex.inventory.database.entity.TaskInfo;
import com.quavivex.inventory.http.HttpHelper;
import com.sun.net.httpserver.HttpServer;

import io.objectbox.Box;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stub.server.InventoryServer;

@RunWith(RobolectricTestRunner.class)
public class InventoryActivityTest {
    /**
     * Null when noProductsShowsTheTip stops the server early, so stopServer skips it.
     */
    private InventoryServer server;
    private Box<ProductInfo> productBox;

    @Before
    public void logIn() throws Exception {
        TestSupport.assumeStoreAvailable();
        server = TestSupport.startServer();
        TestSupport.logIn();
        productBox = DBHelper.get().getBox(ProductInfo.class);
        productBox.removeAll();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Builds an unsaved entity with only the id, barcode, title and counted figure set.
     */
    static ProductInfo product(long id, String barCode, String title, int counted) {
        ProductInfo product = new ProductInfo();
        product.setId(id);
        product.setBarCode(barCode);
        product.setTitle(title);
        product.setStockClient(counted);
        return product;
    }

    static InventoryActivity openTaskOne() {
        // setup takes the screen through create, start and resume, so it is showing when this
        // returns.
        return taskOne().setup().get();
    }

    /**
     * Returns the controller unstarted so callers can set it up and later recreate it.
     */
    static ActivityController<InventoryActivity> taskOne() {
        TaskInfo task = new TaskInfo();
        task.setId(1);
        task.setTitle("一号仓库月度盘点");
        // The screen receives its task as JSON text under the TaskInfo extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InventoryActivity.class)
                .putExtra("TaskInfo", JSON.toJSONString(task));
        return Robolectric.buildActivity(InventoryActivity.class, intent);
    }

    /**
     * Reads only the rows the RecyclerView currently has as children, as name|count; for each row,
     * for example 矿泉水 550ml|4;, and returns an empty string when the list is empty.
     */
    static String rows(InventoryActivity activity) {
        ViewGroup list = activity.findViewById(R.id.recyclerView);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_product_name)).getText()).append('|')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.tv_count)).getText()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void listsTheCountedProductsAndStoresTheTasksProducts() {
        productBox.put(product(101, "6901234567892", "矿泉水 550ml", 4));
        productBox.put(product(102, "6902345678901", "绿茶 500ml", 0));

        InventoryActivity activity = openTaskOne();
        // Checked right after opening, so the list comes from the stored products; product 102,
        // counted 0, is left out.
        assertEquals("矿泉水 550ml|4;", rows(activity));

        TestSupport.waitFor(() -> productBox.count() == 3);
        // The test never put product 103, so its title came from the server.
        assertEquals("苏打饼干", productBox.get(103).getTitle());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_tip).getVisibility());
    }

    @Test
    public void noProductsShowsTheTip() throws Exception {
        // Cleared so that stopServer does not stop the server a second time.
        server.stop();
        server = null;
        // A server whose reply carries an empty product list; stop(0) in the finally block shuts
        // it down without waiting.
        HttpServer empty = TestSupport.startServerReplying("{\"code\":200,\"data\":{\"products\":[]}}");
        try {
            InventoryActivity activity = openTaskOne();
            TestSupport.waitFor(() -> activity.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE);
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void theToolbarsBackClosesTheScreen() {
        InventoryActivity activity = openTaskOne();
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks each ImageButton in the toolbar, which holds its navigation button.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    public static class TaskListener {
        TaskInfo received;

        @Subscribe
        public void onTask(TaskInfo task) {
            received = task;
        }
    }

    @Test
    public void submitSendsTheCountsMarksTheTaskFinishedPostsItAndCloses() {
        productBox.put(product(101, "6901234567892", "矿泉水 550ml", 4));
        productBox.put(product(103, "6903456789012", "苏打饼干", 7));
        InventoryActivity activity = openTaskOne();
        // Lets the fetch store all three products before the test submits.
        TestSupport.waitFor(() -> productBox.count() == 3);
        TaskListener listener = new TaskListener();
        EventBusUtils.register(listener);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ok));
        // Submission is asynchronous, and the screen finishing marks its end.
        TestSupport.waitFor(activity::isFinishing);

        assertEquals("盘点数据提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, listener.received.getId());
        assertTrue(listener.received.isFinish());
        String token = PreferenceUtils.getString("token");
        // Asks the server directly with the saved token; blockingFirst waits for the reply on the
        // test thread.
        JSONObject task = JSON.parseObject(HttpHelper.tasks(token).blockingFirst().getData()).getJSONArray("tasks").getJSONObject(0);
        assertTrue(task.getBooleanValue("finish"));
        JSONObject products = JSON.parseObject(HttpHelper.products(token, 1).blockingFirst().getData());
        // Index 0 carries product 101's 4 and index 2 carries product 103's 7, matching the stub's
        // product order.
        assertEquals(4, products.getJSONArray("products").getJSONObject(0).getIntValue("stock_of_take"));
        assertEquals(7, products.getJSONArray("products").getJSONObject(2).getIntValue("stock_of_take"));
        EventBusUtils.unregister(listener);
    }
}
