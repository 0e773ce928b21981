// Stand-in for the maker's app utility library (not served): the app's name and a background
// executor.
package app.lib.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppUtils {
    private static String appName;
    private static ExecutorService executor;

    private AppUtils() {
    }

    public static void init(String name) {
        appName = name;
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, appName + "-background");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
