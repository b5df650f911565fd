/*
 * Writes Device objects into an ObjectBox store. put splits the 29 non-id fields over six native
 * collect calls, because each call takes a fixed number of string and numeric slots. Property ids
 * come from Device_ static fields, and the Factory creates one cursor per transaction. The last
 * call returns the stored id, which is written back to the entity.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor: Device.
 */
public final class DeviceCursor extends Cursor<Device> {
  private final static Device_.DeviceIdGetter ID_GETTER = Device_.__ID_GETTER;

  /**
   * Model property ids from Device_; each field is sent with its id, not by its position in the
   * object.
   */
  private final static int __ID_gatewayIdX = Device_.gatewayIdX.id;
  private final static int __ID_roomIdX = Device_.roomIdX.id;
  private final static int __ID_homeId = Device_.homeId.id;
  private final static int __ID_zigbeeMac = Device_.zigbeeMac.id;
  private final static int __ID_odIndex = Device_.odIndex.id;
  private final static int __ID_deviceType = Device_.deviceType.id;
  private final static int __ID_productType = Device_.productType.id;
  private final static int __ID_wifiMac = Device_.wifiMac.id;
  private final static int __ID_wifiIp = Device_.wifiIp.id;
  private final static int __ID_name = Device_.name.id;
  private final static int __ID_imgUrl = Device_.imgUrl.id;
  private final static int __ID_type = Device_.type.id;
  private final static int __ID_createTime = Device_.createTime.id;
  private final static int __ID_modifyTime = Device_.modifyTime.id;
  private final static int __ID_roomName = Device_.roomName.id;
  private final static int __ID_switchState = Device_.switchState.id;
  private final static int __ID_nowTime = Device_.nowTime.id;
  private final static int __ID_switchTime = Device_.switchTime.id;
  private final static int __ID_actions = Device_.actions.id;
  private final static int __ID_lwbz = Device_.lwbz.id;
  private final static int __ID_pushType = Device_.pushType.id;
  private final static int __ID_deviceId = Device_.deviceId.id;
  private final static int __ID_centralAcCode = Device_.centralAcCode.id;
  private final static int __ID_sort2 = Device_.sort2.id;
  private final static int __ID_infraredBtns = Device_.infraredBtns.id;
  private final static int __ID_airCondition = Device_.airCondition.id;
  private final static int __ID_fingerprints = Device_.fingerprints.id;
  private final static int __ID_musicRoomId = Device_.musicRoomId.id;
  private final static int __ID_spreadingType = Device_.spreadingType.id;

  public DeviceCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Device_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(Device entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(Device entity) {
    String zigbeeMac = entity.getZigbeeMac();
    // A null string maps to slot id 0, so the native side skips it rather than storing a value.
    int __id4 = zigbeeMac != null ? __ID_zigbeeMac : 0;
    String odIndex = entity.getOdIndex();
    int __id5 = odIndex != null ? __ID_odIndex : 0;
    String deviceType = entity.getDeviceType();
    int __id6 = deviceType != null ? __ID_deviceType : 0;
    String productType = entity.getProductType();
    int __id7 = productType != null ? __ID_productType : 0;

    // Opens the write with PUT_FLAG_FIRST and key 0; each collect400000 call carries up to four
    // strings.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id4, zigbeeMac, __id5, odIndex, __id6, deviceType, __id7, productType);

    String wifiMac = entity.getWifiMac();
    int __id8 = wifiMac != null ? __ID_wifiMac : 0;
    String wifiIp = entity.getWifiIp();
    int __id9 = wifiIp != null ? __ID_wifiIp : 0;
    String name = entity.getName();
    int __id10 = name != null ? __ID_name : 0;
    String imgUrl = entity.getImgUrl();
    int __id11 = imgUrl != null ? __ID_imgUrl : 0;

    // The middle batches pass flag 0 and key 0, adding values to the same pending object; only the
    // first call and the last call carry flags.
    collect400000(cursor, 0, 0, __id8, wifiMac, __id9, wifiIp, __id10, name, __id11, imgUrl);

    String roomName = entity.getRoomName();
    int __id12 = roomName != null ? __ID_roomName : 0;
    String switchState = entity.getSwitchState();
    int __id13 = switchState != null ? __ID_switchState : 0;
    String actions = entity.getActions();
    int __id14 = actions != null ? __ID_actions : 0;
    String centralAcCode = entity.getCentralAcCode();
    int __id15 = centralAcCode != null ? __ID_centralAcCode : 0;

    collect400000(cursor, 0, 0, __id12, roomName, __id13, switchState, __id14, actions, __id15, centralAcCode);

    String infraredBtns = entity.getInfraredBtns();
    int __id16 = infraredBtns != null ? __ID_infraredBtns : 0;
    String airCondition = entity.getAirCondition();
    int __id17 = airCondition != null ? __ID_airCondition : 0;
    String fingerprints = entity.getFingerprints();
    int __id18 = fingerprints != null ? __ID_fingerprints : 0;
    String musicRoomId = entity.getMusicRoomId();
    int __id19 = musicRoomId != null ? __ID_musicRoomId : 0;

    collect400000(cursor, 0, 0, __id16, infraredBtns, __id17, airCondition, __id18, fingerprints, __id19, musicRoomId);

    String spreadingType = entity.getSpreadingType();
    int __id20 = spreadingType != null ? __ID_spreadingType : 0;

    // Fills the string slots with spreadingType plus three empty slots and leaves the byte-array
    // slot empty. homeId, createTime and modifyTime go in the longs, and gatewayIdX, roomIdX and
    // type in the ints. sort2 goes in the float slot. The flag is still 0, so nothing is committed
    // yet.
    collect313311(cursor, 0, 0, __id20, spreadingType, 0, null, 0, null, 0, null,
            __ID_homeId, entity.getHomeId(), __ID_createTime, entity.getCreateTime(), __ID_modifyTime, entity.getModifyTime(), __ID_gatewayIdX, entity.getGatewayIdX(), __ID_roomIdX, entity.getRoomIdX(), __ID_type, entity.getType(), __ID_sort2, entity.getSort2(), 0, 0);

    // PUT_FLAG_COMPLETE with entity.id finishes the object. nowTime, switchTime and lwbz fill the
    // long slots, and pushType and deviceId fill two int slots. An id of 0 makes the store assign
    // a new one, which is returned.
    long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
            __ID_nowTime, entity.getNowTime(), __ID_switchTime, entity.getSwitchTime(), __ID_lwbz, entity.getLwbz(), __ID_pushType, entity.getPushType(), __ID_deviceId, entity.getDeviceId(), 0, 0, 0, 0, 0, 0);
    // Writing the id back makes a later put of the same object update it instead of inserting a
    // copy.
    entity.id = __assignedId;
    return __assignedId;
  }
  static final class Factory implements CursorFactory<Device> {
    @Override
    public Cursor<Device> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new DeviceCursor(tx, cursor, boxStore);
    }
  }
}
