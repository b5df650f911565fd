/*
 * Describes the Device entity to ObjectBox: its names, its numeric entity id, one Property
 * descriptor for each stored field, and the helpers the store uses to read ids and open cursors.
 * One shared instance is handed to every Property, so each descriptor points back to this entity.
 * The interface getters return the static constants unchanged, and queries can name fields through
 * the public Property constants. Only the id descriptor is flagged as the key, and the IdGetter
 * reads that value straight from the entity's field.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Device_ implements EntityInfo<Device> {

    public static final String __DB_NAME = "Device";

    /**
     * Must stay above the Property constants: static fields initialize in textual order, so moving
     * this below them would pass null as the owning entity to every Property.
     */
    public static final Device_ __INSTANCE = new Device_();

    public static final Class<Device> __ENTITY_CLASS = Device.class;

    /**
     * The store asks getCursorFactory for this factory whenever it needs a cursor over Device rows
     * inside a transaction.
     */
    public static final CursorFactory<Device> __CURSOR_FACTORY = new DeviceCursor.Factory();

     /**
      * Package-private, so cursor code in this package can share the same getter instead of
      * building its own.
      */
     static final DeviceIdGetter __ID_GETTER = new DeviceIdGetter();

    public static final String __ENTITY_NAME = "Device";

    /**
     * Each entity class carries its own number here; GateWay_ uses 10.
     */
    public static final int __ENTITY_ID = 2;

// Properties
    public static final Property<Device> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * In each descriptor the second argument is the position in __ALL_PROPERTIES (0 to 29 here),
     * and the third is the property id that cursors write values under. The two need not match:
     * gatewayIdX sits at position 1 but has id 26.
     */
    public static final Property<Device> gatewayIdX = new Property<>(__INSTANCE, 1, 26, int.class, "gatewayIdX");
    public static final Property<Device> roomIdX = new Property<>(__INSTANCE, 2, 17, int.class, "roomIdX");
    public static final Property<Device> homeId = new Property<>(__INSTANCE, 3, 34, long.class, "homeId");
    public static final Property<Device> zigbeeMac = new Property<>(__INSTANCE, 4, 3, String.class, "zigbeeMac");
    public static final Property<Device> odIndex = new Property<>(__INSTANCE, 5, 4, String.class, "odIndex");
    public static final Property<Device> deviceType = new Property<>(__INSTANCE, 6, 5, String.class, "deviceType");
    public static final Property<Device> productType = new Property<>(__INSTANCE, 7, 6, String.class, "productType");
    public static final Property<Device> wifiMac = new Property<>(__INSTANCE, 8, 7, String.class, "wifiMac");
    public static final Property<Device> wifiIp = new Property<>(__INSTANCE, 9, 8, String.class, "wifiIp");
    public static final Property<Device> name = new Property<>(__INSTANCE, 10, 9, String.class, "name");
    public static final Property<Device> imgUrl = new Property<>(__INSTANCE, 11, 10, String.class, "imgUrl");
    public static final Property<Device> type = new Property<>(__INSTANCE, 12, 11, int.class, "type");
    public static final Property<Device> createTime = new Property<>(__INSTANCE, 13, 12, long.class, "createTime");
    public static final Property<Device> modifyTime = new Property<>(__INSTANCE, 14, 13, long.class, "modifyTime");
    public static final Property<Device> roomName = new Property<>(__INSTANCE, 15, 18, String.class, "roomName");
    public static final Property<Device> switchState = new Property<>(__INSTANCE, 16, 19, String.class, "switchState");
    public static final Property<Device> nowTime = new Property<>(__INSTANCE, 17, 22, long.class, "nowTime");
    public static final Property<Device> switchTime = new Property<>(__INSTANCE, 18, 23, long.class, "switchTime");
    public static final Property<Device> actions = new Property<>(__INSTANCE, 19, 20, String.class, "actions");
    public static final Property<Device> lwbz = new Property<>(__INSTANCE, 20, 24, int.class, "lwbz");
    public static final Property<Device> pushType = new Property<>(__INSTANCE, 21, 29, int.class, "pushType");
    public static final Property<Device> deviceId = new Property<>(__INSTANCE, 22, 30, int.class, "deviceId");
    public static final Property<Device> centralAcCode = new Property<>(__INSTANCE, 23, 31, String.class, "centralAcCode");
    /**
     * sort2 is the only float property, and its id of 36 is the highest in the entity although its
     * position is 24, so ids do not follow declaration order.
     */
    public static final Property<Device> sort2 = new Property<>(__INSTANCE, 24, 36, float.class, "sort2");
    public static final Property<Device> infraredBtns = new Property<>(__INSTANCE, 25, 25, String.class, "infraredBtns");
    public static final Property<Device> airCondition = new Property<>(__INSTANCE, 26, 28, String.class, "airCondition");
    public static final Property<Device> fingerprints = new Property<>(__INSTANCE, 27, 27, String.class, "fingerprints");
    public static final Property<Device> musicRoomId = new Property<>(__INSTANCE, 28, 33, String.class, "musicRoomId");
    public static final Property<Device> spreadingType = new Property<>(__INSTANCE, 29, 35, String.class, "spreadingType");

    /**
     * The array order must match each descriptor's second argument, because that number is its
     * index here: 30 entries, positions 0 through 29.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Device>[] __ALL_PROPERTIES = new Property[]{
            id,
            gatewayIdX,
            roomIdX,
            homeId,
            zigbeeMac,
            odIndex,
            deviceType,
            productType,
            wifiMac,
            wifiIp,
            name,
            imgUrl,
            type,
            createTime,
            modifyTime,
            roomName,
            switchState,
            nowTime,
            switchTime,
            actions,
            lwbz,
            pushType,
            deviceId,
            centralAcCode,
            sort2,
            infraredBtns,
            airCondition,
            fingerprints,
            musicRoomId,
            spreadingType
    };

    /**
     * Alias of id, so getIdProperty and queries on the key share one descriptor object.
     */
    public static final Property<Device> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Device> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<Device>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Device> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Device> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Device> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id field without a getter, so that field must stay accessible from this package
     * for this class to compile.
     */
    static final class DeviceIdGetter implements IdGetter<Device> {
        @Override
        public long getId(Device entity) {
            return entity.id;
        }
    }

}
