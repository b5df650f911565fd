/*
 * Writes GateWay objects into the ObjectBox store. The property ids are copied once from GateWay_
 * into static ints. put then reads the entity through its getters and hands the values to the
 * native cursor in fixed-size batches, one collect call per batch, where each call's name gives
 * its slot counts. The first batch opens the object; the last completes it, returns the assigned
 * id and writes that id back into the entity.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "GateWay".
 */
public final class GateWayCursor extends Cursor<GateWay> {
    /**
     * Shared with GateWay_, so getId here and the store's own lookups read the same id field.
     */
    private final static GateWay_.GateWayIdGetter ID_GETTER = GateWay_.__ID_GETTER;

    /**
     * Cached property ids taken from the third argument of each descriptor in GateWay_; for
     * example homeIdX holds 14 and zigbeeMac holds 2.
     */
    private final static int __ID_homeIdX = GateWay_.homeIdX.id;
    private final static int __ID_zigbeeMac = GateWay_.zigbeeMac.id;
    private final static int __ID_wifiMac = GateWay_.wifiMac.id;
    private final static int __ID_wifiIp = GateWay_.wifiIp.id;
    private final static int __ID_name = GateWay_.name.id;
    private final static int __ID_zdrwbz = GateWay_.zdrwbz.id;
    private final static int __ID_createTime = GateWay_.createTime.id;
    private final static int __ID_modifyTime = GateWay_.modifyTime.id;
    private final static int __ID_defendStatus = GateWay_.defendStatus.id;
    private final static int __ID_alarmStatus = GateWay_.alarmStatus.id;
    private final static int __ID_imgUrl = GateWay_.imgUrl.id;
    private final static int __ID_nowTime = GateWay_.nowTime.id;
    private final static int __ID_switchTime = GateWay_.switchTime.id;
    private final static int __ID_hardwareVersionNumber = GateWay_.hardwareVersionNumber.id;
    private final static int __ID_softwareVersionNumber = GateWay_.softwareVersionNumber.id;
    private final static int __ID_manufacturerCode = GateWay_.manufacturerCode.id;

    /**
     * GateWay_ hands out one instance of this; the store calls createCursor with a transaction and
     * a native cursor handle.
     */
    static final class Factory implements CursorFactory<GateWay> {
        @Override
        public Cursor<GateWay> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new GateWayCursor(tx, cursor, boxStore);
        }
    }

    public GateWayCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GateWay_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(GateWay entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its Box.
     *
     * @return The ID of the object within its Box.
     */
    @Override
    public final long put(GateWay entity) {
        // Each string is paired with id 0 when it is null, which leaves that slot empty so no
        // value is stored for the property.
        String zigbeeMac = entity.getZigbeeMac();
        int __id2 = zigbeeMac != null ? __ID_zigbeeMac : 0;
        String wifiMac = entity.getWifiMac();
        int __id3 = wifiMac != null ? __ID_wifiMac : 0;
        String wifiIp = entity.getWifiIp();
        int __id4 = wifiIp != null ? __ID_wifiIp : 0;
        String name = entity.getName();
        int __id5 = name != null ? __ID_name : 0;

        // Flag 1 marks this as the object's first batch; the key argument is 0 because the id is
        // only passed in the final call.
        collect400000(cursor, 0, 1,
                __id2, zigbeeMac, __id3, wifiMac, __id4, wifiIp, __id5, name);

        String zdrwbz = entity.getZdrwbz();
        int __id6 = zdrwbz != null ? __ID_zdrwbz : 0;
        String defendStatus = entity.getDefendStatus();
        int __id9 = defendStatus != null ? __ID_defendStatus : 0;
        String alarmStatus = entity.getAlarmStatus();
        int __id10 = alarmStatus != null ? __ID_alarmStatus : 0;
        String imgUrl = entity.getImgUrl();
        int __id11 = imgUrl != null ? __ID_imgUrl : 0;

        collect400000(cursor, 0, 0,
                __id6, zdrwbz, __id9, defendStatus, __id10, alarmStatus, __id11, imgUrl);

        String hardwareVersionNumber = entity.getHardwareVersionNumber();
        int __id14 = hardwareVersionNumber != null ? __ID_hardwareVersionNumber : 0;
        String softwareVersionNumber = entity.getSoftwareVersionNumber();
        int __id15 = softwareVersionNumber != null ? __ID_softwareVersionNumber : 0;
        String manufacturerCode = entity.getManufacturerCode();
        int __id16 = manufacturerCode != null ? __ID_manufacturerCode : 0;

        // Carries the last three strings, an unused byte-array slot (0, null), three longs,
        // homeIdX in the first int slot, and unused float and double slots. The 11 strings need
        // three string batches (4 + 4 + 3), and the 4 longs overflow the three long slots here, so
        // switchTime is left for the final call.
        collect313311(cursor, 0, 0,
                __id14, hardwareVersionNumber, __id15, softwareVersionNumber, __id16, manufacturerCode, 0, null,
                __ID_createTime, entity.getCreateTime(), __ID_modifyTime, entity.getModifyTime(), __ID_nowTime, entity.getNowTime(), __ID_homeIdX, entity.getHomeIdX(), 0, 0, 0, 0,
                0, 0, 0, 0);

        // Flag 2 completes the object, and entity.id is passed as the key: an existing id updates
        // that row, while 0 lets the store pick a new one. The returned id is stored back into the
        // entity, so later puts of the same object update it rather than insert a copy.
        long __assignedId = collect004000(cursor, entity.id, 2, __ID_switchTime, entity.getSwitchTime(), 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }
}
