/*
 * Describes DeviceSort to ObjectBox with its three properties, their ordinals, model ids and
 * types. It also gives the class, names, entity id, cursor factory and id getter that EntityInfo
 * exposes.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox Entity properties for {@link DeviceSort}. Should not be needed by apps.
 */
public final class DeviceSort_ implements EntityInfo<DeviceSort> {
  public static final Class<DeviceSort> __ENTITY_CLASS = DeviceSort.class;
  public static final CursorFactory<DeviceSort> __CURSOR_FACTORY = new DeviceSortCursor.Factory();
  @Internal
  static final DeviceSortIdGetter __ID_GETTER = new DeviceSortIdGetter();
  /**
   * Declared before the Property fields because they receive it during static initialization,
   * which runs in textual order.
   */
  public final static DeviceSort_ __INSTANCE = new DeviceSort_();

  /**
   * The true flag marks id as the id property, stored under the name id.
   */
  public final static Property<DeviceSort> id =
      new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public final static Property<DeviceSort> zigbeeMac =
      new Property<>(__INSTANCE, 1, 2, String.class, "zigbeeMac");

  /**
   * Model id 3; DeviceSortCursor writes sort by this id.
   */
  public final static Property<DeviceSort> sort =
      new Property<>(__INSTANCE, 2, 3, int.class, "sort");

  /**
   * Order matches the ordinals 0, 1 and 2.
   */
  public final static Property<DeviceSort>[] __ALL_PROPERTIES = new Property[]{
          id,
          zigbeeMac,
          sort
  };
  public final static Property<DeviceSort> __ID_PROPERTY = id;
  public static final String __DB_NAME = "DeviceSort";

  public static final int __ENTITY_ID = 7;

  public static final String __ENTITY_NAME = "DeviceSort";

  @Override
  public Class<DeviceSort> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Property<DeviceSort> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<DeviceSort>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory<DeviceSort> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<DeviceSort> getIdGetter() {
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
   * Returns the id field directly; DeviceSortCursor.put writes the assigned id there after each
   * save.
   */
  @Internal
  static final class DeviceSortIdGetter implements IdGetter<DeviceSort> {
    @Override
    public long getId(DeviceSort object) {
      return object.id;
    }
  }
}
