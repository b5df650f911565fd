/*
 * Writes AutoScene objects into an ObjectBox store. The Factory builds a cursor for a transaction.
 * put copies every field into two native collect calls and then stores the returned id back on the
 * object. Property ids are read once from AutoScene_ into static fields, so this cursor depends on
 * that metadata class matching the entity's fields.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor: AutoScene.
 */
public final class AutoSceneCursor extends Cursor<AutoScene> {
  /**
   * Shared with AutoScene_, so getId and the store read the same id field.
   */
  private final static AutoScene_.AutoSceneIdGetter ID_GETTER = AutoScene_.__ID_GETTER;

  /**
   * Each constant is the model property id (the third Property argument), not the ordinal: homeIdX
   * resolves to 13 even though it is the second property.
   */
  private final static int __ID_homeIdX = AutoScene_.homeIdX.id;
  private final static int __ID_gatewayMac = AutoScene_.gatewayMac.id;
  private final static int __ID_name = AutoScene_.name.id;
  private final static int __ID_imgUrl = AutoScene_.imgUrl.id;
  private final static int __ID_code = AutoScene_.code.id;
  private final static int __ID_triggerDeviceState = AutoScene_.triggerDeviceState.id;
  private final static int __ID_executeDeviceState = AutoScene_.executeDeviceState.id;
  private final static int __ID_createTime = AutoScene_.createTime.id;
  private final static int __ID_modifyTime = AutoScene_.modifyTime.id;
  private final static int __ID_defendStatus = AutoScene_.defendStatus.id;
  private final static int __ID_triggerTime = AutoScene_.triggerTime.id;
  private final static int __ID_triggerType = AutoScene_.triggerType.id;
  private final static int __ID_automateType = AutoScene_.automateType.id;

  public AutoSceneCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, AutoScene_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(AutoScene entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(AutoScene entity) {
    String gatewayMac = entity.getGatewayMac();
    // A null string gets slot id 0, which makes the native collect skip it, so a null gatewayMac
    // writes no value at all rather than an empty one.
    int __id2 = gatewayMac != null ? __ID_gatewayMac : 0;
    String name = entity.getName();
    int __id3 = name != null ? __ID_name : 0;
    String imgUrl = entity.getImgUrl();
    int __id4 = imgUrl != null ? __ID_imgUrl : 0;
    String triggerDeviceState = entity.getTriggerDeviceState();
    int __id6 = triggerDeviceState != null ? __ID_triggerDeviceState : 0;

    // The first batch carries PUT_FLAG_FIRST and key 0, and the object is not finished until the
    // call flagged PUT_FLAG_COMPLETE.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, gatewayMac, __id3, name, __id4, imgUrl, __id6, triggerDeviceState);

    String executeDeviceState = entity.getExecuteDeviceState();
    int __id7 = executeDeviceState != null ? __ID_executeDeviceState : 0;
    String defendStatus = entity.getDefendStatus();
    int __id11 = defendStatus != null ? __ID_defendStatus : 0;
    String triggerTime = entity.getTriggerTime();
    int __id12 = triggerTime != null ? __ID_triggerTime : 0;

    // The final batch fills three string slots and an unused byte-array slot. createTime,
    // modifyTime and homeIdX go in the long slots; code, triggerType and automateType go in the
    // int slots; the float and double slots stay empty. When entity.id is 0, the store picks a new
    // id.
    long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
            __id7, executeDeviceState, __id11, defendStatus, __id12, triggerTime,
            0, null, __ID_createTime, entity.getCreateTime(), __ID_modifyTime, entity.getModifyTime(), __ID_homeIdX, entity.getHomeIdX(), __ID_code, entity.getCode(), __ID_triggerType, entity.getTriggerType(), __ID_automateType, entity.getAutomateType(), 0, 0, 0, 0);
    entity.id = __assignedId;
    return __assignedId;
  }
  static final class Factory implements CursorFactory<AutoScene> {
    @Override
    public Cursor<AutoScene> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new AutoSceneCursor(tx, cursor, boxStore);
    }
  }
}
