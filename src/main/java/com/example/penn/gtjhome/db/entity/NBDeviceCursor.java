/*
 * Writes NBDevice objects into an ObjectBox store through a native cursor, pairing each field with
 * the property id the model gives it. The nested Factory lets the store create this cursor inside
 * a transaction. getId reads an object's id through the generated getter. put streams the fields
 * in several native calls and writes the id the store assigns back onto the object.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class NBDeviceCursor extends Cursor<NBDevice> {

    /**
     * Property ids are copied from NBDevice_ once, when the class loads, so put does no lookups on
     * each call.
     */
    private static final int __ID_appUserId = NBDevice_.appUserId.id;
    private static final int __ID_operator = NBDevice_.operator.id;
    private static final int __ID_type = NBDevice_.type.id;
    private static final int __ID_deviceId = NBDevice_.deviceId.id;
    private static final int __ID_psk = NBDevice_.psk.id;
    private static final int __ID_nodeId = NBDevice_.nodeId.id;
    private static final int __ID_name = NBDevice_.name.id;
    private static final int __ID_imgUrl = NBDevice_.imgUrl.id;
    private static final int __ID_description = NBDevice_.description.id;
    private static final int __ID_region = NBDevice_.region.id;
    private static final int __ID_location = NBDevice_.location.id;
    private static final int __ID_status = NBDevice_.status.id;
    private static final int __ID_mute = NBDevice_.mute.id;
    private static final int __ID_modifyTime = NBDevice_.modifyTime.id;
    private static final int __ID_nbMeterAction = NBDevice_.nbMeterAction.id;

    /**
     * Creates one cursor per request, bound to the given transaction, native handle and store.
     */
    static final class Factory implements CursorFactory<NBDevice> {
        @Override
        public Cursor<NBDevice> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new NBDeviceCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final NBDevice_.NBDeviceIdGetter ID_GETTER = NBDevice_.__ID_GETTER;


    public NBDeviceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NBDevice_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NBDevice entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入数据
     */
    @Override
    public final long put(NBDevice entity) {
        // Each string is paired with its property id, or with 0 when it is null. A 0 id leaves
        // that slot out, so null fields are not written.
        String operator = entity.getOperator();
        int __id3 = operator != null ? __ID_operator : 0;
        String deviceId = entity.getDeviceId();
        int __id4 = deviceId != null ? __ID_deviceId : 0;
        String psk = entity.getPsk();
        int __id5 = psk != null ? __ID_psk : 0;
        String nodeId = entity.getNodeId();
        int __id6 = nodeId != null ? __ID_nodeId : 0;
        // Strings are sent four per call. The first call passes 1 and the final numeric call
        // passes 2, with 0 in between, so the store treats all four calls as a single put.
        collect400000(cursor, 0, 1, __id3, operator, __id4, deviceId, __id5, psk, __id6, nodeId);
        String name = entity.getName();
        int __id7 = name != null ? __ID_name : 0;
        String imgUrl = entity.getImgUrl();
        int __id8 = imgUrl != null ? __ID_imgUrl : 0;
        String description = entity.getDescription();
        int __id9 = description != null ? __ID_description : 0;
        String region = entity.getRegion();
        int __id10 = region != null ? __ID_region : 0;
        collect400000(cursor, 0, 0, __id7, name, __id8, imgUrl, __id9, description, __id10, region);
        String location = entity.getLocation();
        int __id11 = location != null ? __ID_location : 0;
        String status = entity.getStatus();
        int __id12 = status != null ? __ID_status : 0;
        String mute = entity.getMute();
        int __id13 = mute != null ? __ID_mute : 0;
        String nbMeterAction = entity.getNbMeterAction();
        int __id14 = nbMeterAction != null ? __ID_nbMeterAction : 0;
        collect400000(cursor, 0, 0, __id11, location, __id12, status, __id13, mute, __id14, nbMeterAction);

        Long id = entity.getId();
        // A null id is sent as 0, which lets the store pick a new id. The three numeric fields go
        // in this final call, and its trailing 0, 0 pair fills an unused slot.
        long __assignedId1 = collect004000(cursor, id != null ? id.longValue() : 0, 2, __ID_appUserId, entity.getAppUserId(), __ID_modifyTime,
                entity.getModifyTime(), __ID_type, entity.getType(), 0, 0);
        // Writing the returned id back means a later put of the same object updates its record
        // instead of adding another one.
        entity.setId(__assignedId1);
        return __assignedId1;
    }
}
