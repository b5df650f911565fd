/*
 * JointControlCursor writes JointControl entities into ObjectBox. put passes four strings in a
 * first collect call and the rest, with the scalars, in a completing call. It then copies the
 * assigned id back to the entity. Property ids are cached from JointControl_, and Factory lets the
 * store create this cursor per transaction.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "JointControl".
 */
public final class JointControlCursor extends Cursor<JointControl> {

    /**
     * Shared getter from JointControl_ that reads the public id field.
     */
    private static final JointControl_.JointControlIdGetter ID_GETTER = JointControl_.__ID_GETTER;

    /**
     * Property ids, which differ from ordinals; for example startDeviceId has ordinal 1 but
     * property id 2, and that id is what collect receives.
     */
    private final static int __ID_startDeviceId = JointControl_.startDeviceId.id;
    private final static int __ID_endDeviceId = JointControl_.endDeviceId.id;
    private final static int __ID_startDeviceName = JointControl_.startDeviceName.id;
    private final static int __ID_endDeviceName = JointControl_.endDeviceName.id;
    private final static int __ID_createTime = JointControl_.createTime.id;
    private final static int __ID_modifyTime = JointControl_.modifyTime.id;
    private final static int __ID_startDeviceMac = JointControl_.startDeviceMac.id;
    private final static int __ID_endDeviceMac = JointControl_.endDeviceMac.id;
    private final static int __ID_indexId = JointControl_.indexId.id;
    private final static int __ID_startDeviceNum = JointControl_.startDeviceNum.id;
    private final static int __ID_endDeviceNum = JointControl_.endDeviceNum.id;

    public JointControlCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, JointControl_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(JointControl entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(JointControl entity) {
        String startDeviceName = entity.getStartDeviceName();
        // A null string gets property id 0, so collect skips it instead of storing a value.
        int __id3 = startDeviceName != null ? __ID_startDeviceName : 0;
        String endDeviceName = entity.getEndDeviceName();
        int __id4 = endDeviceName != null ? __ID_endDeviceName : 0;
        String startDeviceMac = entity.getStartDeviceMac();
        int __id8 = startDeviceMac != null ? __ID_startDeviceMac : 0;
        String endDeviceMac = entity.getEndDeviceMac();
        int __id9 = endDeviceMac != null ? __ID_endDeviceMac : 0;

        // Buffers the first four strings with PUT_FLAG_FIRST and id 0; this call can carry only
        // four strings.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, startDeviceName, __id4, endDeviceName, __id8, startDeviceMac, __id9, endDeviceMac);
        // The last two strings go into the string slots of the completing call.
        String startDeviceNum = entity.getStartDeviceNum();
        int __id10 = startDeviceNum != null ? __ID_startDeviceNum : 0;
        String endDeviceNum = entity.getEndDeviceNum();
        int __id11 = endDeviceNum != null ? __ID_endDeviceNum : 0;
        // Completing call: entity.id 0 asks for a new id. The long slots carry createTime,
        // modifyTime and startDeviceId, widened from int. The int slots carry endDeviceId and
        // indexId. Zero ids mark unused slots.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, __id10, startDeviceNum, __id11, endDeviceNum, 0, null, 0, null,
                __ID_createTime, entity.getCreateTime(), __ID_modifyTime, entity.getModifyTime(), __ID_startDeviceId, entity.getStartDeviceId(),
                __ID_endDeviceId, entity.getEndDeviceId(), __ID_indexId, entity.getIndexId(),
                0, 0, 0, 0.0F, 0, 0.0);
        // Writing the id back makes a later put of the same object update rather than insert;
        // there is no store field to attach.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * Registered in JointControl_.__CURSOR_FACTORY, which the store uses to open a cursor for a
     * transaction.
     */
    static final class Factory implements CursorFactory<JointControl> {
        @Override
        public Cursor<JointControl> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new JointControlCursor(tx, cursor, boxStore);
        }
    }
}
