/*
 * Each test starts the stub server, logs in, clears the product box and opens task 1, then waits
 * until the fetch has stored three products, so barcode lookups have data. The helpers act as a
 * user would: scan answers the scanner intent, input opens the barcode dialog and types into it,
 * and click drains the looper after each press. count writes a counted figure straight to the
 * store, bypassing the screen. Rows are compared through InventoryActivityTest.rows as name|count;
 * text.
 */
package com.quavivex.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.king.zxing.CaptureActivity;
import com.quavivex.inventory.activity.InventoryActivity;
import com.quavivex.inventory.database.DBHelper;
import com.quavivex.inventory.database.entity.ProductInfo;

import io.objectbox.Box;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.InventoryServer;

/** Counting on the counting screen: scan, typed barcode, a counted product's row, reset. */
@RunWith(RobolectricTestRunner.class)
public class CountingTest {
    /**
     * Stays null when setup ends before the server starts, which stopServer allows for.
     */
    private InventoryServer server;
    private Box<ProductInfo> productBox;
    private InventoryActivity activity;

    @Before
    public void openTaskOne() throws Exception {
        TestSupport.assumeStoreAvailable();
        server = TestSupport.startServer();
        TestSupport.logIn();
        productBox = DBHelper.get().getBox(ProductInfo.class);
        // Empties the store so that only task 1's fetch fills it.
        productBox.removeAll();
        activity = InventoryActivityTest.openTaskOne();
        // Waits for the asynchronous fetch; the tests that look up ids 101 or 102 need it.
        TestSupport.waitFor(() -> productBox.count() == 3);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private Dialog dialog(String tag) {
        // Drains the main looper first so that pending fragment transactions are committed;
        // returns null when no fragment has the tag, which tests use to check that a dialog
        // closed.
        shadowOf(activity.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    /** Butterknife's clicks are enabled again on the main looper after each click. */
    private static void click(View button) {
        button.performClick();
        shadowOf(button.getContext().getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the field's text listeners as typing would, and the barcode dialog looks names
     * up from those listeners.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private void scan(String barcode) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_scan));
        // menu_scan must have started the scanner for a result; the next line checks that it is
        // CaptureActivity.
        Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // Hands the barcode back under SCAN_RESULT with RESULT_OK, as a finished scan would.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", barcode));
    }

    private Dialog input(String barcode) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_input));
        Dialog dialog = dialog("ProductInputDialogFragment");
        type(dialog, R.id.et_barcode, barcode);
        return dialog;
    }

    /**
     * Works only for stored ids, because Box.get returns null for any other id.
     */
    private void count(long id, int counted) {
        ProductInfo product = productBox.get(id);
        product.setStockClient(counted);
        productBox.put(product);
    }

    @Test
    public void aScannedBarcodesCountIsAddedStoredAndListed() {
        // Presets 12 so the typed 5 shows up as an addition: 12 + 5 = 17.
        count(101, 12);
        scan("6901234567892");
        Dialog dialog = dialog("ProductDialogFragment");
        assertEquals("6901234567892", text(dialog, R.id.tv_barcode));
        assertEquals("矿泉水 550ml", text(dialog, R.id.tv_product_name));

        // No count has been typed yet, so OK is refused with a toast and the dialog stays open.
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals("请输入数量！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        type(dialog, R.id.et_count, "5");
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals(17, productBox.get(101).getStockClient());
        assertEquals("矿泉水 550ml|17;", InventoryActivityTest.rows(activity));
    }

    @Test
    public void anUnknownOrEmptyScannedBarcodeOnlyToasts() {
        // An unknown barcode and an empty scan give different toasts, and neither one opens the
        // stock dialog.
        scan("0000000000000");
        assertEquals("商品不存在！", ShadowToast.getTextOfLatestToast());
        scan("");
        assertEquals("扫码失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertNull(dialog("ProductDialogFragment"));
    }

    @Test
    public void aTypedBarcodeIsLookedUpFromSixCharactersAndItsCountAdded() {
        // Five characters, one short of the six the lookup needs, leave the name blank; the full
        // 13-digit barcode then shows product 102's name.
        Dialog dialog = input("69023");
        assertEquals("", text(dialog, R.id.tv_product_name));
        type(dialog, R.id.et_barcode, "6902345678901");
        assertEquals("绿茶 500ml", text(dialog, R.id.tv_product_name));

        type(dialog, R.id.et_count, "3");
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals(3, productBox.get(102).getStockClient());
        assertEquals("绿茶 500ml|3;", InventoryActivityTest.rows(activity));
    }

    @Test
    public void typedBarcodesRefuseAnEmptyCountAnUnknownBarcodeAndADuplicate() {
        Dialog dialog = input("6902345678901");
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals("请输入数量！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // An unmatched barcode is refused at OK even though a count has been typed.
        dialog = input("1234567");
        type(dialog, R.id.et_count, "3");
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals("请输入正确的商品条码！", ShadowToast.getTextOfLatestToast());

        // Stores product 104 under a barcode that the dialog then reports as duplicated; with that
        // barcode typed, OK is refused as well.
        productBox.put(InventoryActivityTest.product(104, "6903456789012", "苏打饼干（大）", 0));
        dialog = input("6902345678901");
        type(dialog, R.id.et_barcode, "6903456789012");
        assertEquals("输入的条码有重复，请确认！", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.et_count, "3");
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals("请输入正确的商品条码！", ShadowToast.getTextOfLatestToast());
        assertEquals("", InventoryActivityTest.rows(activity));
    }

    @Test
    public void aCountedRowShowsItsDetailsAndALongPressDeletesIt() {
        // 12 stored plus 1 typed gives the 13 that the info dialog shows.
        count(101, 12);
        scan("6901234567892");
        Dialog stock = dialog("ProductDialogFragment");
        type(stock, R.id.et_count, "1");
        click(stock.findViewById(R.id.btn_ok));
        ViewGroup list = activity.findViewById(R.id.recyclerView);

        // A tap on the row opens the info dialog, and Cancel closes it again.
        list.getChildAt(0).performClick();
        Dialog info = dialog("ProductInfoDialogFragment");
        assertEquals("6901234567892", text(info, R.id.tv_barcode));
        assertEquals("矿泉水 550ml", text(info, R.id.tv_product_name));
        assertEquals("13", text(info, R.id.et_count));
        click(info.findViewById(R.id.btn_cancel));
        assertNull(dialog("ProductInfoDialogFragment"));

        // A long press asks for confirmation through CommonDeleteDialog, naming the product; the
        // positive button removes the row.
        list.getChildAt(0).performLongClick();
        AlertDialog delete = (AlertDialog) dialog("CommonDeleteDialog");
        assertEquals("确认删除已经盘点过的商品：矿泉水 550ml？", shadowOf(delete).getMessage());
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("", InventoryActivityTest.rows(activity));
    }

    /** Shows the screen once its products are fetched and stored. */
    private void settle(ActivityController<InventoryActivity> screen) {
        // recreate gives the controller a new activity, so this field has to be refreshed each
        // time.
        activity = screen.get();
        // The loading dialog under the tag dialogFragment going away marks the fetch as done.
        TestSupport.waitFor(() -> activity.getFragmentManager().findFragmentByTag("dialogFragment") == null);
    }

    @Test
    public void theStockAndInfoDialogsKeepTheirProductWhenTheScreenIsRecreated() {
        // Uses a controller of its own so the test can recreate the screen; the screen opened in
        // setup is left alone.
        ActivityController<InventoryActivity> screen = InventoryActivityTest.taskOne().setup();
        settle(screen);
        scan("6901234567892");
        settle(screen.recreate());
        Dialog stock = dialog("ProductDialogFragment");
        assertEquals("6901234567892", text(stock, R.id.tv_barcode));
        type(stock, R.id.et_count, "5");
        click(stock.findViewById(R.id.btn_ok));
        // The product starts from zero here, so the stored count is just the 5 typed.
        assertEquals(5, productBox.get(101).getStockClient());

        ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The screen is recreated with the info dialog open, and the dialog still shows the count
        // 5.
        settle(screen.recreate());
        assertEquals("5", text(dialog("ProductInfoDialogFragment"), R.id.et_count));
    }

    @Test
    public void resetAfterConfirmZeroesTheListedCountsAndEmptiesTheList() {
        count(101, 12);
        count(102, 3);
        // Reopened because count wrote to the store behind the first screen's back; the new screen
        // lists both products.
        activity = InventoryActivityTest.openTaskOne();
        assertEquals("矿泉水 550ml|12;绿茶 500ml|3;", InventoryActivityTest.rows(activity));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_reset));
        // The confirmation is not a tagged fragment, so it is read as Robolectric's latest dialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Reset both empties the list and zeroes the stored count of each listed product.
        assertEquals("", InventoryActivityTest.rows(activity));
        assertEquals(0, productBox.get(101).getStockClient());
        assertEquals(0, productBox.get(102).getStockClient());
    }
}
