/*
 * Writes TaskInfo objects into the store. ObjectBox obtains this cursor from the nested Factory
 * that TaskInfo_ exposes and calls put for each entity. Property IDs are copied from TaskInfo_
 * when the class loads.
 */
package com.quavivex.inventory.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class TaskInfoCursor extends Cursor<TaskInfo> {
  private static final TaskInfo_.TaskInfoIdGetter ID_GETTER = TaskInfo_.__ID_GETTER;

  private static final int __ID_title = TaskInfo_.title.id;

  private static final int __ID_createTime = TaskInfo_.createTime.id;

  private static final int __ID_isFinish = TaskInfo_.isFinish.id;

  public TaskInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, TaskInfo_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(TaskInfo entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(TaskInfo entity) {
    String title = entity.getTitle();
    // An ID of 0 leaves a null title out of the record.
    int __id1 = title != null ? __ID_title : 0;

    // title is the only string, so the other string slots and the byte-array slot are 0/null.
    // createTime and isFinish fill numeric slots, with the boolean encoded as 1 or 0.
    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, title, 0, null, 0, null, 0, null, __ID_createTime, entity.getCreateTime(), __ID_isFinish, entity.isFinish() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // The assigned ID goes back into the entity, so later puts update the same record.
    entity.setId(__assignedId);
    return __assignedId;
  }

  static final class Factory implements CursorFactory<TaskInfo> {
    @Override
    public Cursor<TaskInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new TaskInfoCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
