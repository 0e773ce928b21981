package com.quavivex.inventory.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Metadata that ObjectBox uses to map ProductInfo: the entity name and ID, one Property per field,
 * the cursor factory and the ID getter. MyObjectBox registers __INSTANCE with the store builder.
 * ProductInfoCursor reads its property IDs from the Property fields here.
 */
public final class ProductInfo_ implements EntityInfo<ProductInfo> {
  public static final String __DB_NAME = "ProductInfo";

  /**
   * Must equal the entity ID 1 that MyObjectBox gives ProductInfo.
   */
  public static final int __ENTITY_ID = 1;

  public static final String __ENTITY_NAME = "ProductInfo";

  public static final Class<ProductInfo> __ENTITY_CLASS = ProductInfo.class;

  public static final CursorFactory<ProductInfo> __CURSOR_FACTORY = new ProductInfoCursor.Factory();

  static final ProductInfoIdGetter __ID_GETTER = new ProductInfoIdGetter();

  /**
   * Declared before the Property fields because static fields initialize in order and each
   * Property takes this instance; moving it lower would hand them null.
   */
  public static final ProductInfo_ __INSTANCE = new ProductInfo_();

  /**
   * The arguments are the owning entity, the ordinal position in __ALL_PROPERTIES, the property ID
   * from the model, the Java type and the name; the trailing true marks id as the ID property.
   */
  public static final Property<ProductInfo> id = new Property<ProductInfo>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<ProductInfo> barCode = new Property<ProductInfo>(__INSTANCE, 1, 2, String.class, "barCode");

  public static final Property<ProductInfo> pinyin = new Property<ProductInfo>(__INSTANCE, 2, 3, String.class, "pinyin");

  public static final Property<ProductInfo> title = new Property<ProductInfo>(__INSTANCE, 3, 4, String.class, "title");

  /**
   * The property ID jumps from 4 to 6 while the ordinal only moves from 3 to 4, matching the
   * model, where ID 5 is unused.
   */
  public static final Property<ProductInfo> stockServer = new Property<ProductInfo>(__INSTANCE, 4, 6, int.class, "stockServer");

  public static final Property<ProductInfo> stockClient = new Property<ProductInfo>(__INSTANCE, 5, 7, int.class, "stockClient");

  /**
   * Order follows the ordinals 0 to 5 given in the Property constructors.
   */
  @SuppressWarnings("unchecked")
  public static final Property<ProductInfo>[] __ALL_PROPERTIES = new Property[]{
      id,
      barCode,
      pinyin,
      title,
      stockServer,
      stockClient
  };

  public static final Property<ProductInfo> __ID_PROPERTY = id;

  @Override
  public Property<ProductInfo>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<ProductInfo> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<ProductInfo> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<ProductInfo> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<ProductInfo> getEntityClass() {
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

  static final class ProductInfoIdGetter implements IdGetter<ProductInfo> {
    @Override
    public long getId(ProductInfo object) {
      // Reads the ID straight from the entity, which is 0 for a product not yet stored.
      return object.getId();
    }
  }
}
