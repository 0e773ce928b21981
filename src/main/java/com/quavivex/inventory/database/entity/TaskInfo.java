package com.quavivex.inventory.database.entity;

import io.objectbox.annotation.Entity;

import java.util.Objects;

/**
 * A counting task, stored and filled from JSON. Its id comes from the server.
 */
@Entity
public class TaskInfo {

    private long id;
    private String title;
    private long createTime;
    private boolean isFinish;

    /**
     * Identity is the id alone, so a server task and its stored copy are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TaskInfo.class != o.getClass()) return false;
        TaskInfo that = (TaskInfo) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        this.isFinish = finish;
    }

    @Override
    public String toString() {
        return "TaskInfo(id=" + this.getId() + ", title=" + this.getTitle() + ", createTime=" + this.getCreateTime() + ", isFinish=" + this.isFinish() + ")";
    }
}
