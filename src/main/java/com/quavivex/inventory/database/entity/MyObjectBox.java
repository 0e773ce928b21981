package com.quavivex.inventory.database.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * Describes the schema for TaskInfo and ProductInfo and returns a BoxStoreBuilder that knows both
 * entities; DBHelper sets the context and name on that builder and builds the store. getModel
 * encodes each entity and each property as a local ID paired with a long UID. These IDs must agree
 * with the ones used in TaskInfo_ and ProductInfo_, otherwise stored values will not line up with
 * fields.
 */
public class MyObjectBox {
  public static BoxStoreBuilder builder() {
    // The serialized model goes in first, then each entity's metadata instance is registered, so
    // boxes for both classes can be opened from the built store.
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(TaskInfo_.__INSTANCE);
    builder.entity(ProductInfo_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // These markers record the highest IDs in use: entity 2 is TaskInfo, and the zeros mean no
    // indexes or relations exist.
    modelBuilder.lastEntityId(2, 8687796735535970561L);
    modelBuilder.lastIndexId(0, 0L);
    modelBuilder.lastRelationId(0, 0L);
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TaskInfo");
    entityBuilder.id(2, 8687796735535970561L);
    entityBuilder.lastPropertyId(4, 7928044452330999991L);
    entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
    ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", PropertyType.Long);
    propertyBuilder.id(1, 6335093812579935000L);
    propertyBuilder.flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
    propertyBuilder = entityBuilder.property("title", PropertyType.String);
    propertyBuilder.id(2, 4523012791062537772L);
    propertyBuilder = entityBuilder.property("createTime", PropertyType.Long);
    propertyBuilder.id(3, 6432151195113628822L);
    // NOT_NULL matches the primitive long and boolean types that TaskInfo_ declares for these
    // fields.
    propertyBuilder.flags(PropertyFlags.NOT_NULL);
    propertyBuilder = entityBuilder.property("isFinish", PropertyType.Bool);
    propertyBuilder.id(4, 7928044452330999991L);
    propertyBuilder.flags(PropertyFlags.NOT_NULL);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("ProductInfo");
    entityBuilder.id(1, 2268173647524185601L);
    entityBuilder.lastPropertyId(7, 7520928118032976686L);
    entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
    propertyBuilder = entityBuilder.property("id", PropertyType.Long);
    propertyBuilder.id(1, 1238621723468625918L);
    propertyBuilder.flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
    propertyBuilder = entityBuilder.property("barCode", PropertyType.String);
    propertyBuilder.id(2, 7042063646765259815L);
    propertyBuilder = entityBuilder.property("pinyin", PropertyType.String);
    propertyBuilder.id(3, 5438195428145477933L);
    propertyBuilder = entityBuilder.property("title", PropertyType.String);
    propertyBuilder.id(4, 422505218241169342L);
    // ProductInfo property IDs run 1, 2, 3, 4, 6, 7 with no 5, and lastPropertyId is 7 to match
    // stockClient, the highest one.
    propertyBuilder = entityBuilder.property("stockServer", PropertyType.Int);
    propertyBuilder.id(6, 4569862042228757447L);
    propertyBuilder.flags(PropertyFlags.NOT_NULL);
    propertyBuilder = entityBuilder.property("stockClient", PropertyType.Int);
    propertyBuilder.id(7, 7520928118032976686L);
    propertyBuilder.flags(PropertyFlags.NOT_NULL);
    entityBuilder.entityDone();
    return modelBuilder.build();
  }
}
