/*
 * Lists stocktaking tasks. On start it registers for event-bus updates and fetches tasks from the
 * server, merging them with the tasks stored in the account's ObjectBox store. The list refreshes
 * when another screen posts an updated task. The box and token are read when the activity is
 * constructed, so the account database must already be open. Registering in initListeners is
 * paired with unregistering in onDestroy.
 */
package com.quavivex.inventory.activity;

import app.lib.common.util.EventBusUtils;
import app.lib.common.util.PreferenceUtils;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavivex.app.common.base.BaseActivity;
import com.quavivex.http.Result;
import com.quavivex.inventory.R;
import com.quavivex.inventory.adapter.TaskInfoAdapter;
import com.quavivex.inventory.database.DBHelper;
import com.quavivex.inventory.database.entity.TaskInfo;
import com.quavivex.inventory.http.BaseObserver;
import com.quavivex.inventory.http.HttpHelper;

import io.objectbox.Box;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private final Logger logger = Logger.getLogger(MainActivity.class);

    private final Box<TaskInfo> taskBox = DBHelper.get().getBox(TaskInfo.class);

    private final String token = PreferenceUtils.getString("token");

    @BindView(R.id.recyclerView)
    RecyclerView taskRecyclerView;

    @BindView(R.id.tv_tip)
    TextView tipView;

    private TaskInfoAdapter taskAdapter;

    private List<TaskInfo> tasks;

    public MainActivity() {
        tasks = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Runs on the main thread. A task equal to one in the list replaces it and is persisted; a
     * task with no match is dropped, but the adapter is refreshed either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTaskInfo(TaskInfo taskInfo) {
        int index = tasks.indexOf(taskInfo);
        if (index != -1) {
            tasks.set(index, taskInfo);
            // The fetch below never writes tasks, so this put is where a task known only from the
            // server first reaches the store.
            taskBox.put(taskInfo);
        }
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        if (menuId == R.id.menu_exit) {
            finish();
            // finish() alone would close only this screen; System.exit(0) then ends the whole
            // process.
            System.exit(0);
        }
        return true;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        taskRecyclerView.setLayoutManager(linearLayoutManager);
        taskRecyclerView.setItemAnimator(new DefaultItemAnimator());
        taskRecyclerView.setHasFixedSize(true);
        taskAdapter = new TaskInfoAdapter(this, tasks);
        taskRecyclerView.setAdapter(taskAdapter);
    }

    @Override
    protected void initListeners() {
        EventBusUtils.register(this);

        HttpHelper.tasks(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this, "正在查询盘点任务...") {
                    @Override
                    protected void onSuccess(Result result) {
                        logger.debug(result);
                        JSONObject jsonObject = JSON.parseObject(result.getData());
                        JSONArray jsonArray = jsonObject.getJSONArray("tasks");
                        // An empty array only shows the tip and leaves the current list unchanged.
                        if (!jsonArray.isEmpty()) {
                            tipView.setVisibility(View.INVISIBLE);
                            // Cleared before the merge so that a repeated fetch does not duplicate
                            // entries.
                            tasks.clear();
                            // Server tasks not yet stored locally come first, followed by the stored ones
                            List<TaskInfo> localTasks = taskBox.getAll();
                            List<TaskInfo> serverList = jsonArray.toJavaList(TaskInfo.class);
                            // removeAll compares by equals: server [A, B, C] and stored [B, D]
                            // give [A, C] here and a final list of [A, C, B, D], keeping the
                            // stored copy of B.
                            serverList.removeAll(localTasks);
                            if (!serverList.isEmpty()) {
                                tasks.addAll(serverList);
                            }
                            tasks.addAll(localTasks);
                            taskAdapter.notifyDataSetChanged();
                        } else {
                            tipView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

}
