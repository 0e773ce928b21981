/*
 * Checks the login screen against the stub server. A good login saves the account, password and
 * token, opens that account's store, logs the success and moves to main. A wrong password toasts
 * the server's message, and an empty password is stopped before any request. Saved details fill
 * the form, and an unreachable server is logged and the loading dialog removed.
 */
package com.quavivex.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.lib.common.util.PreferenceUtils;

import com.quavivex.inventory.activity.LoginActivity;
import com.quavivex.inventory.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.server.InventoryServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The log file App writes, read back to check what was logged.
     */
    private static final File log = new File(Environment.getExternalStorageDirectory(), "Inventory/inventory.log");
    /**
     * Left null by tests that need no server; the last test relies on none running.
     */
    private InventoryServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Fills both fields and presses login; the request runs asynchronously, so callers wait for
     * its effects.
     */
    private LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private static Fragment loadingDialog(LoginActivity activity) {
        // The loading dialog is registered under the tag dialogFragment.
        return activity.getFragmentManager().findFragmentByTag("dialogFragment");
    }

    /**
     * Wraps IOException in AssertionError so the read can sit inside waitFor lambdas.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void goodLoginSavesAccountAndTokenOpensTheStoreAndShowsTheTaskList() throws Exception {
        TestSupport.assumeStoreAvailable();
        server = TestSupport.startServer();
        LoginActivity activity = login("demo", "123456");

        // peek leaves the started intent in place for the get on the next line.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("demo", PreferenceUtils.getString("account"));
        assertEquals("123456", PreferenceUtils.getString("password"));
        assertNotNull(PreferenceUtils.getString("token"));
        // The store directory is named after the account, here demo.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "objectbox/inventory-demo").isDirectory());
        TestSupport.waitFor(activity::isFinishing);
        String mainThread = Looper.getMainLooper().getThread().getName();
        // Log lines carry the thread name in brackets before the class name; the success line is
        // written on the main thread.
        assertTrue(read(log).contains("[" + mainThread + "] LoginActivity - 登录成功..."));
    }

    @Test
    public void anotherAccountsLoginOpensThatAccountsStore() throws Exception {
        TestSupport.assumeStoreAvailable();
        server = TestSupport.startServer();
        // The second login, as clerk, must open clerk's store rather than keep demo's.
        for (String[] user : new String[][] {{"demo", "123456"}, {"clerk", "stock2026"}}) {
            LoginActivity activity = login(user[0], user[1]);
            TestSupport.waitFor(activity::isFinishing);
        }
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "objectbox/inventory-clerk").isDirectory());
    }

    @Test
    public void savedAccountAndPasswordFillTheForm() {
        PreferenceUtils.putString("account", "clerk");
        PreferenceUtils.putString("password", "stock2026");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("clerk", ((EditText) activity.findViewById(R.id.et_account)).getText().toString());
        assertEquals("stock2026", ((EditText) activity.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void keyboardDoneWithEmptyPasswordShowsTheHintAndSendsNothing() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText("demo");
        ((EditText) activity.findViewById(R.id.et_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入用户名或密码！", ShadowToast.getTextOfLatestToast());
        // No loading dialog means that no request was started.
        assertNull(loadingDialog(activity));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        server = TestSupport.startServer();
        LoginActivity activity = login("demo", "wrong");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // No token is saved after a refused login.
        assertNull(PreferenceUtils.getString("token"));
    }

    @Test
    public void unreachableServerIsLoggedAndTheLoadingDialogGoesAway() throws Exception {
        // No server was started here, so the connection fails.
        LoginActivity activity = login("demo", "123456");
        // Polled because the failure arrives asynchronously.
        TestSupport.waitFor(() -> read(log).contains("网络连接失败,请检查网络"));
        TestSupport.waitFor(() -> loadingDialog(activity) == null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
