/*
 * Binds each TaskInfo to a row showing its title and a finished or unfinished label. A tap opens
 * InventoryActivity for that task, unless the task is already finished. The task is passed to the
 * activity as a fastjson string under the "TaskInfo" extra, so the receiving side must parse it
 * back from that same key.
 */
package com.quavivex.inventory.adapter;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.quavivex.app.common.base.BaseRecyclerAdapter;
import com.quavivex.app.common.base.BaseViewHolder;
import com.quavivex.inventory.R;
import com.quavivex.inventory.activity.InventoryActivity;
import com.quavivex.inventory.database.entity.TaskInfo;

import java.util.List;

import app.lib.common.util.ToastUtils;

import org.apache.log4j.Logger;

public class TaskInfoAdapter extends BaseRecyclerAdapter<TaskInfo> {

    private final Logger logger = Logger.getLogger(TaskInfoAdapter.class);

    public TaskInfoAdapter(Context context, List<TaskInfo> list) {
        super(context, list, R.layout.layout_task_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskInfo taskInfo) {
        logger.debug("taskInfo = " + taskInfo);
        holder.setText(R.id.tv_task, taskInfo.getTitle());
        holder.setText(R.id.tv_state, taskInfo.isFinish() ? "已完成" : "未完成");

        holder.itemView.setOnClickListener(view -> {
            // A finished task only shows a toast and the method returns, so no activity starts.
            if (taskInfo.isFinish()) {
                ToastUtils.show("任务已完成，不能再次盘点！");
                return;
            }
            Intent intent = new Intent(context, InventoryActivity.class);
            // The whole object is serialized, not just its ID, so the activity gets the task's
            // current field values.
            intent.putExtra("TaskInfo", JSON.toJSONString(taskInfo));
            context.startActivity(intent);
        });
    }
}
