/*
 * Writes a Room into the ObjectBox store in one native collect call. It sends the model ids copied
 * from Room_ alongside the values, then hands back the id the store assigns.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class RoomCursor extends Cursor<Room> {
    private final static Room_.RoomIdGetter ID_GETTER = Room_.__ID_GETTER;

    private final static int __ID_homeIdX = Room_.homeIdX.id;
    private final static int __ID_name = Room_.name.id;
    private final static int __ID_imgUrl = Room_.imgUrl.id;
    private final static int __ID_createTime = Room_.createTime.id;
    private final static int __ID_modifyTime = Room_.modifyTime.id;

    @Override
    public final long getId(Room entity) {
        return ID_GETTER.getId(entity);
    }

    public RoomCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Room_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(Room entity) {
        String name = entity.getName();
        // A null string is sent with property id 0, so its slot is skipped; a Room without imgUrl
        // sends 0 and null in the second string slot.
        int __id3 = name != null ? __ID_name : 0;
        String imgUrl = entity.getImgUrl();
        int __id4 = imgUrl != null ? __ID_imgUrl : 0;
        long __id5 = entity.id;

        // Two of the three string slots are filled and the byte-array slot stays empty. All three
        // long slots carry createTime, modifyTime and homeIdX, the int widened to long. The int,
        // float and double slots carry id 0, and the entity's current id is the key.
        long _returnValue = collect313311(this.cursor, __id5, 3, __id3, name, __id4, imgUrl, 0, null, 0, null, __ID_createTime, entity.getCreateTime(), __ID_modifyTime, entity.getModifyTime(), __ID_homeIdX, entity.getHomeIdX(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The returned id replaces entity.id, so a new Room put with id 0 afterwards holds its
        // assigned id.
        return entity.id = _returnValue;
    }

    static final class Factory implements CursorFactory<Room> {
        @Override
        public Cursor<Room> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RoomCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
