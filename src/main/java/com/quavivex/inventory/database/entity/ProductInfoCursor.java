/*
 * Writes ProductInfo objects into the store. ObjectBox creates this cursor through the nested
 * Factory, which ProductInfo_ exposes, and calls put for each entity inside a transaction. The
 * static property IDs are copied from ProductInfo_ once when the class loads, so they follow its
 * numbering; for example stockServer is 6 and stockClient is 7.
 */
package com.quavivex.inventory.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ProductInfoCursor extends Cursor<ProductInfo> {
  private static final ProductInfo_.ProductInfoIdGetter ID_GETTER = ProductInfo_.__ID_GETTER;

  private static final int __ID_barCode = ProductInfo_.barCode.id;

  private static final int __ID_pinyin = ProductInfo_.pinyin.id;

  private static final int __ID_title = ProductInfo_.title.id;

  private static final int __ID_stockServer = ProductInfo_.stockServer.id;

  private static final int __ID_stockClient = ProductInfo_.stockClient.id;

  public ProductInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ProductInfo_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(ProductInfo entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(ProductInfo entity) {
    String barCode = entity.getBarCode();
    // A property ID of 0 marks a slot as unused, so a null barCode, pinyin or title is left out of
    // the record rather than written.
    int __id1 = barCode != null ? __ID_barCode : 0;
    String pinyin = entity.getPinyin();
    int __id2 = pinyin != null ? __ID_pinyin : 0;
    String title = entity.getTitle();
    int __id3 = title != null ? __ID_title : 0;

    // All six fields go in one call, as the FIRST and COMPLETE flags state. The 0/null pair is an
    // unused byte-array slot, the two stock counts fill the next numeric slots, and the trailing
    // zeros leave the remaining slots empty.
    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, barCode, __id2, pinyin, __id3, title, 0, null, __ID_stockServer, entity.getStockServer(), __ID_stockClient, entity.getStockClient(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // Writing the returned ID back means a second put of the same object updates its record
    // instead of adding another.
    entity.setId(__assignedId);
    return __assignedId;
  }

  static final class Factory implements CursorFactory<ProductInfo> {
    @Override
    public Cursor<ProductInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new ProductInfoCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
