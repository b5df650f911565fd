/*
 * Describes the AutoScene entity to ObjectBox with one Property per field, giving its ordinal,
 * model id, Java type and name. It also exposes the class, names, entity id, cursor factory and id
 * getter through EntityInfo. AutoSceneCursor reads its property ids from here, and the array order
 * follows the ordinals 0 to 13.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox Entity properties for {@link AutoScene}. Should not be needed by apps.
 */
public final class AutoScene_ implements EntityInfo<AutoScene> {
  public static final Class<AutoScene> __ENTITY_CLASS = AutoScene.class;
  public static final CursorFactory<AutoScene> __CURSOR_FACTORY = new AutoSceneCursor.Factory();
  @Internal
  static final AutoSceneIdGetter __ID_GETTER = new AutoSceneIdGetter();
  /**
   * Declared before the Property fields because static fields initialize in textual order; moving
   * it below them would hand each Property a null entity.
   */
  public final static AutoScene_ __INSTANCE = new AutoScene_();

  /**
   * The arguments are ordinal, model id, type and name. The extra true marks the id property, and
   * the last string is its database name.
   */
  public final static Property<AutoScene> id =
      new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * Ordinal 1 but model id 13, because model ids need not follow field order and the cursor writes
   * by model id.
   */
  public final static Property<AutoScene> homeIdX =
      new Property<>(__INSTANCE, 1, 13, int.class, "homeIdX");

  public final static Property<AutoScene> gatewayMac =
      new Property<>(__INSTANCE, 2, 2, String.class, "gatewayMac");

  public final static Property<AutoScene> name =
      new Property<>(__INSTANCE, 3, 3, String.class, "name");

  public final static Property<AutoScene> imgUrl =
      new Property<>(__INSTANCE, 4, 4, String.class, "imgUrl");

  public final static Property<AutoScene> code =
      new Property<>(__INSTANCE, 5, 5, int.class, "code");

  public final static Property<AutoScene> triggerDeviceState =
      new Property<>(__INSTANCE, 6, 6, String.class, "triggerDeviceState");

  public final static Property<AutoScene> executeDeviceState =
      new Property<>(__INSTANCE, 7, 7, String.class, "executeDeviceState");

  public final static Property<AutoScene> createTime =
      new Property<>(__INSTANCE, 8, 8, long.class, "createTime");

  public final static Property<AutoScene> modifyTime =
      new Property<>(__INSTANCE, 9, 9, long.class, "modifyTime");

  /**
   * Model id 10 is not used here; defendStatus takes 11 and triggerTime takes 12.
   */
  public final static Property<AutoScene> defendStatus =
      new Property<>(__INSTANCE, 10, 11, String.class, "defendStatus");

  public final static Property<AutoScene> triggerTime =
      new Property<>(__INSTANCE, 11, 12, String.class, "triggerTime");

  public final static Property<AutoScene> triggerType =
      new Property<>(__INSTANCE, 12, 14, int.class, "triggerType");

  public final static Property<AutoScene> automateType =
      new Property<>(__INSTANCE, 13, 15, int.class, "automateType");

  /**
   * Kept in ordinal order, so each property's ordinal is its index in this array.
   */
  public final static Property<AutoScene>[] __ALL_PROPERTIES = new Property[]{
          id,
          homeIdX,
          gatewayMac,
          name,
          imgUrl,
          code,
          triggerDeviceState,
          executeDeviceState,
          createTime,
          modifyTime,
          defendStatus,
          triggerTime,
          triggerType,
          automateType
  };
  public final static Property<AutoScene> __ID_PROPERTY = id;
  public static final String __DB_NAME = "AutoScene";

  /**
   * Entity id within the store's model, separate from the property ids above.
   */
  public static final int __ENTITY_ID = 11;

  public static final String __ENTITY_NAME = "AutoScene";

  @Override
  public Class<AutoScene> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Property<AutoScene> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<AutoScene>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory<AutoScene> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<AutoScene> getIdGetter() {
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

  @Internal
  static final class AutoSceneIdGetter implements IdGetter<AutoScene> {
    @Override
    public long getId(AutoScene object) {
      return object.id;
    }
  }
}
