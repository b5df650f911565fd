/*
 * Lists DeviceLog's six properties for ObjectBox with their ordinals, model ids and types. It
 * hands out the entity class, names, entity id, cursor factory and id getter through EntityInfo,
 * and DeviceLogCursor reads its property ids from here.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox Entity properties for {@link DeviceLog}. Should not be needed by apps.
 */
public final class DeviceLog_ implements EntityInfo<DeviceLog> {
  public static final Class<DeviceLog> __ENTITY_CLASS = DeviceLog.class;
  public static final CursorFactory<DeviceLog> __CURSOR_FACTORY = new DeviceLogCursor.Factory();
  @Internal
  static final DeviceLogIdGetter __ID_GETTER = new DeviceLogIdGetter();
  /**
   * Must stay above the Property fields, which receive it during static initialization, and that
   * runs in textual order.
   */
  public final static DeviceLog_ __INSTANCE = new DeviceLog_();

  public final static Property<DeviceLog> id =
      new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public final static Property<DeviceLog> gatewayMac =
      new Property<>(__INSTANCE, 1, 2, String.class, "gatewayMac");

  public final static Property<DeviceLog> deviceMac =
      new Property<>(__INSTANCE, 2, 3, String.class, "deviceMac");

  public final static Property<DeviceLog> content =
      new Property<>(__INSTANCE, 3, 4, String.class, "content");

  /**
   * Model ids 5 and 6 are unused; createTime is ordinal 4 but id 7, and modifyTime is id 8.
   */
  public final static Property<DeviceLog> createTime =
      new Property<>(__INSTANCE, 4, 7, long.class, "createTime");

  public final static Property<DeviceLog> modifyTime =
      new Property<>(__INSTANCE, 5, 8, long.class, "modifyTime");

  /**
   * Each property's index in this array equals its ordinal.
   */
  public final static Property<DeviceLog>[] __ALL_PROPERTIES = new Property[]{
          id,
          gatewayMac,
          deviceMac,
          content,
          createTime,
          modifyTime
  };
  /**
   * This property and the id getter both refer to the same long id field.
   */
  public final static Property<DeviceLog> __ID_PROPERTY = id;
  public static final String __DB_NAME = "DeviceLog";

  /**
   * Entity id within the store's model, separate from the property ids above.
   */
  public static final int __ENTITY_ID = 12;

  public static final String __ENTITY_NAME = "DeviceLog";

  @Override
  public Class<DeviceLog> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Property<DeviceLog> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<DeviceLog>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory<DeviceLog> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<DeviceLog> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  /**
   * Reads the public id field directly; DeviceLogCursor.put writes the assigned id there after
   * each save, so it is 0 before the first put.
   */
  @Internal
  static final class DeviceLogIdGetter implements IdGetter<DeviceLog> {
    @Override
    public long getId(DeviceLog object) {
      return object.id;
    }
  }
}
