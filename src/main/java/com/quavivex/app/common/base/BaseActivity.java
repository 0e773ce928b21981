/*
 * Base screen that keeps the display on, hides the navigation bar in immersive mode, and runs a
 * fixed startup sequence for subclasses. onCreate calls initView, then initListeners, then adjusts
 * and installs the toolbar if a subclass assigned it, and finally initData. A handler created on
 * the onCreate thread routes messages to handleMessage. A background HandlerThread is started on
 * create and quit on destroy.
 */
package com.quavivex.app.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class BaseActivity extends AppCompatActivity implements Handler.Callback {
    protected Context context;
    protected Toolbar toolbar;
    protected Handler handler;
    private HandlerThread handlerThread;

    public abstract void initView();

    public abstract void initData();

    protected void initListeners() {
    }

    public void setupToolbar() {
        setSupportActionBar(this.toolbar);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.context = this;
        // The Handler uses this activity as its callback and the looper of the thread running
        // onCreate, so posted messages reach handleMessage on that thread.
        this.handler = new Handler(this);
        handlerThread = new HandlerThread(this.getClass().getSimpleName() + "-Thread");
        handlerThread.start();
        this.initView();
        this.initListeners();
        // The toolbar is only configured if initView assigned it; left null, no support action bar
        // is installed.
        if (null != toolbar) {
            toolbar.setContentInsetStartWithNavigation(0);
            toolbar.setContentInsetEndWithActions(0);
            toolbar.setPadding(0, 0, 0, 0);
            setupToolbar();
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        // quitSafely lets messages that are already due finish before the background looper stops.
        handlerThread.quitSafely();
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Returning false lets the Handler fall through to its own handleMessage; subclasses
        // override this to consume messages.
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus gain because a swipe that reveals the bars clears these flags.
        if (hasFocus) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(UiOptions);
        }
    }

    /**
     * Hides the navigation bar; IMMERSIVE keeps it hidden while the user interacts with the
     * screen, until a swipe from the edge brings it back.
     */
    static final int UiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE;
}
