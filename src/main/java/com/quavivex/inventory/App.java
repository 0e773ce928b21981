/*
 * Sets up process-wide services when the application starts and installs itself as the default
 * handler for uncaught exceptions. A crash on any thread is logged, then passed on to whichever
 * handler was the default before. Logging is configured to write under a folder on external
 * storage.
 */
package com.quavivex.inventory;

import app.lib.common.util.AppUtils;
import app.lib.common.util.ContextUtils;
import app.lib.common.util.PreferenceUtils;
import app.lib.common.util.ToastUtils;
import app.lib.logging.config.LogConfigurator;

import android.app.Application;
import android.os.Environment;

import org.apache.log4j.Logger;

public final class App extends Application implements Thread.UncaughtExceptionHandler {
    private static final Logger logger = Logger.getLogger(App.class);

    /**
     * Resolved once at class load; with an external root of /storage/emulated/0 it becomes
     * /storage/emulated/0/Inventory/.
     */
    private static final String storageDir = Environment.getExternalStorageDirectory() + "/Inventory/";

    private Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Read before installing this object; in the reverse order the saved handler would be this
        // object itself, and the chained call would recurse forever.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        AppUtils.init("Inventory");
        LogConfigurator.configure(storageDir, false);
        ContextUtils.init(this);
        ToastUtils.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        ToastUtils.setTextColor(getResources().getColor(R.color.white));
        PreferenceUtils.init("Inventory");
        AppUtils.execute(() -> {

        });
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        logger.error("叮当盘点应用崩溃了~~", e);
        // The system's handler ends the process after the crash is logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
