/*
 * Writes DeviceSort objects into an ObjectBox store with one collect call; the Factory creates the
 * cursor for a transaction.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor: DeviceSort.
 */
public final class DeviceSortCursor extends Cursor<DeviceSort> {
  private final static DeviceSort_.DeviceSortIdGetter ID_GETTER = DeviceSort_.__ID_GETTER;

  private final static int __ID_zigbeeMac = DeviceSort_.zigbeeMac.id;
  private final static int __ID_sort = DeviceSort_.sort.id;

  public DeviceSortCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, DeviceSort_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(DeviceSort entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(DeviceSort entity) {
    String zigbeeMac = entity.getZigbeeMac();
    int __id2 = zigbeeMac != null ? __ID_zigbeeMac : 0;

    // One call is flagged both first and complete. zigbeeMac takes the first string slot, with id
    // 0 and so skipped when null. sort goes into the first long slot, widened from int, and the
    // other slots are left 0.
    long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, zigbeeMac, 0, null, 0, null, 0, null, __ID_sort, entity.getSort(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // Keeps the assigned id so the next put updates this row.
    entity.id = __assignedId;
    return __assignedId;
  }
  static final class Factory implements CursorFactory<DeviceSort> {
    @Override
    public Cursor<DeviceSort> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new DeviceSortCursor(tx, cursor, boxStore);
    }
  }
}
