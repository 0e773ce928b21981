/*
 * Metadata that ObjectBox uses to map TaskInfo: the name, entity ID 2, one Property per field with
 * model IDs 1 to 4, the cursor factory and the ID getter. MyObjectBox registers __INSTANCE, and
 * TaskInfoCursor takes its property IDs from here.
 */
package com.quavivex.inventory.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class TaskInfo_ implements EntityInfo<TaskInfo> {
  public static final String __DB_NAME = "TaskInfo";

  /**
   * Must match the entity ID that MyObjectBox gives TaskInfo, which is also the last entity ID
   * recorded there.
   */
  public static final int __ENTITY_ID = 2;

  public static final String __ENTITY_NAME = "TaskInfo";

  public static final Class<TaskInfo> __ENTITY_CLASS = TaskInfo.class;

  public static final CursorFactory<TaskInfo> __CURSOR_FACTORY = new TaskInfoCursor.Factory();

  static final TaskInfoIdGetter __ID_GETTER = new TaskInfoIdGetter();

  /**
   * Declared before the Property fields because each of them takes this instance, and static
   * fields are set in order.
   */
  public static final TaskInfo_ __INSTANCE = new TaskInfo_();

  /**
   * For every TaskInfo field the property ID is the ordinal plus one, because its IDs have no gap;
   * the true flag marks id as the ID property.
   */
  public static final Property<TaskInfo> id = new Property<TaskInfo>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<TaskInfo> title = new Property<TaskInfo>(__INSTANCE, 1, 2, String.class, "title");

  public static final Property<TaskInfo> createTime = new Property<TaskInfo>(__INSTANCE, 2, 3, long.class, "createTime");

  public static final Property<TaskInfo> isFinish = new Property<TaskInfo>(__INSTANCE, 3, 4, boolean.class, "isFinish");

  /**
   * Same order as the ordinals 0 to 3.
   */
  @SuppressWarnings("unchecked")
  public static final Property<TaskInfo>[] __ALL_PROPERTIES = new Property[]{
      id,
      title,
      createTime,
      isFinish
  };

  public static final Property<TaskInfo> __ID_PROPERTY = id;

  @Override
  public Property<TaskInfo>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<TaskInfo> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<TaskInfo> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<TaskInfo> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<TaskInfo> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  static final class TaskInfoIdGetter implements IdGetter<TaskInfo> {
    @Override
    public long getId(TaskInfo object) {
      // Zero for a task that has not been stored yet.
      return object.getId();
    }
  }
}
