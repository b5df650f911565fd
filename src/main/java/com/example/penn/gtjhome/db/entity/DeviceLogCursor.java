/*
 * Writes DeviceLog objects into an ObjectBox store with a single native collect call, since its
 * three strings and two longs fit one call's slots. The Factory binds a new cursor to a
 * transaction.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor: DeviceLog.
 */
public final class DeviceLogCursor extends Cursor<DeviceLog> {
  private final static DeviceLog_.DeviceLogIdGetter ID_GETTER = DeviceLog_.__ID_GETTER;

  private final static int __ID_gatewayMac = DeviceLog_.gatewayMac.id;
  private final static int __ID_deviceMac = DeviceLog_.deviceMac.id;
  private final static int __ID_content = DeviceLog_.content.id;
  private final static int __ID_createTime = DeviceLog_.createTime.id;
  private final static int __ID_modifyTime = DeviceLog_.modifyTime.id;

  public DeviceLogCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, DeviceLog_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(DeviceLog entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(DeviceLog entity) {
    String gatewayMac = entity.getGatewayMac();
    int __id2 = gatewayMac != null ? __ID_gatewayMac : 0;
    String deviceMac = entity.getDeviceMac();
    int __id3 = deviceMac != null ? __ID_deviceMac : 0;
    String content = entity.getContent();
    int __id4 = content != null ? __ID_content : 0;

    // PUT_FLAG_FIRST | PUT_FLAG_COMPLETE opens and commits in one call. Null strings go with id 0
    // and are skipped, and createTime and modifyTime fill two of the three long slots.
    long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, gatewayMac, __id3, deviceMac, __id4, content, 0, null, __ID_createTime, entity.getCreateTime(), __ID_modifyTime, entity.getModifyTime(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // The store's id, newly assigned when entity.id was 0, is saved on the object so later puts
    // update the same row.
    entity.id = __assignedId;
    return __assignedId;
  }
  static final class Factory implements CursorFactory<DeviceLog> {
    @Override
    public Cursor<DeviceLog> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new DeviceLogCursor(tx, cursor, boxStore);
    }
  }
}
