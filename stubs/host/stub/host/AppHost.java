// Stand-in for the Android host (no device here): Robolectric creates App from the manifest and
// launches the launcher activity, with the inventory server stand-in running on this machine. The
// host then prints what the screen in front shows and takes a user's steps, one a line, from
// standard input:
//   type <view id> <text>   click <view id or button text>   tap <row>   hold <row>
//   menu <item id>          scan <barcode>                   back        quit
// Started activities are launched in turn; the scanner (CaptureActivity) answers "scan".
package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.king.zxing.CaptureActivity;
import com.quavivex.inventory.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.InventoryServer;

/**
 * Drives the app from standard input instead of a device: Robolectric builds each started
 * activity, the builds form a stack in screens, and after each step the host idles the main looper
 * and prints the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private Intent pendingScan;
    private Toast lastToast;

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        try {
            InventoryServer.start(URI.create(baseUrl).getPort());
        } catch (BindException e) {
            System.out.println("(a server already listens at " + baseUrl + ")");
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(launch);
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                step(line.trim().split("\\s+", 3));
            } catch (RuntimeException e) {
                System.out.println("step failed: " + e);
            }
            settle();
            print();
        }
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    private void step(String[] words) {
        Activity top = top();
        switch (words[0]) {
            case "type":
                ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                find(words[1]).performClick();
                break;
            case "tap":
                list().getChildAt(Integer.parseInt(words[1])).performClick();
                break;
            case "hold":
                list().getChildAt(Integer.parseInt(words[1])).performLongClick();
                break;
            case "menu":
                int id = top.getResources().getIdentifier(words[1], "id", top.getPackageName());
                top.onOptionsItemSelected(new RoboMenuItem(id));
                break;
            case "scan":
                // No camera runs here: the scanner activity is never built, and the typed barcode
                // goes straight back to the activity that asked, as its result, where a device
                // would return what the camera read.
                shadowOf(top).receiveResult(pendingScan, Activity.RESULT_OK,
                        new Intent().putExtra("SCAN_RESULT", words.length > 1 ? words[1] : ""));
                pendingScan = null;
                break;
            case "back":
                Dialog dialog = frontDialog();
                if (dialog != null) {
                    dialog.cancel();
                } else {
                    top.onBackPressed();
                }
                break;
            default:
                System.out.println("unknown step: " + words[0]);
        }
    }

    private View root() {
        Dialog dialog = frontDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private static Dialog frontDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View find(String name) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        View view = id != 0 ? root().findViewById(id) : null;
        return view != null ? view : findByText(root(), name);
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private RecyclerView list() {
        return top().findViewById(R.id.recyclerView);
    }

    /** Lets the app run: the server's replies, timers, started and finished activities. */
    private void settle() {
        for (int round = 0; round < 3; round++) {
            long end = System.currentTimeMillis() + 600;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep();
            }
            // This moves the looper's clock on by 3 s without waiting, so delayed work runs much
            // sooner than on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent started;
            while ((started = shadowOf(top()).getNextStartedActivity()) != null) {
                if (started.getComponent().getClassName().equals(CaptureActivity.class.getName())) {
                    pendingScan = started;
                    System.out.println("(the scanner is open: answer with  scan <barcode>)");
                } else {
                    launch(started);
                }
            }
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).get().isFinishing()) {
                    // On Android the screen below comes back through restart and resume; the host
                    // does the same, but only when the removed screen was the top one.
                    screens.remove(i).pause().stop().destroy();
                    if (i == screens.size() && i > 0) {
                        screens.get(i - 1).restart().resume();
                    }
                }
            }
            if (screens.isEmpty()) {
                System.out.println("(the app has closed)");
                // Android keeps the process alive after its last activity finishes, but the host
                // ends the whole JVM here.
                System.exit(0);
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void print() {
        Activity top = top();
        System.out.println("== " + top.getClass().getSimpleName() + " ==");
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
            lastToast = toast;
        }
        RoboMenu menu = new RoboMenu(top);
        if (top.onCreateOptionsMenu(menu) && menu.size() > 0) {
            StringBuilder items = new StringBuilder("menu:");
            for (int i = 0; i < menu.size(); i++) {
                items.append(' ').append(top.getResources().getResourceEntryName(menu.getItem(i).getItemId()))
                        .append('(').append(menu.getItem(i).getTitle()).append(')');
            }
            System.out.println(items);
        }
        Dialog dialog = frontDialog();
        if (dialog != null) {
            System.out.println("-- dialog --");
        }
        show(root(), "");
    }

    private void show(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            ViewGroup rows = (ViewGroup) view;
            for (int i = 0; i < rows.getChildCount(); i++) {
                System.out.println(indent + "row " + i + ": " + texts(rows.getChildAt(i)));
            }
        } else if (view instanceof TextView) {
            String name = view.getId() > 0 && view.getId() >> 24 == 0x7f
                    ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0 || view instanceof EditText) {
                System.out.println(indent + name + (text.length() > 0 ? text : "(" + hint + ")"));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(all.length() > 0 ? " | " : "").append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
