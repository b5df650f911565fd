/*
 * Describes Room to the ObjectBox store with one shared instance, a Property for the id and each
 * of five scalar fields, and accessor methods that return these statics. RoomCursor reads the
 * property ids from these Property objects when writing. deviceList and infraredDeviceList have no
 * Property here, so the store never sees them.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Room_ implements EntityInfo<Room> {

    @SuppressWarnings("unchecked")
    public static final Room_ __INSTANCE = new Room_();

// Properties
    public static final Property<Room> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinals follow declaration order while model ids do not: homeIdX is ordinal 1 with model id
     * 7, and name is ordinal 2 with model id 3.
     */
    public static final Property<Room> homeIdX = new Property<>(__INSTANCE, 1, 7, int.class, "homeIdX");
    public static final Property<Room> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public static final Property<Room> imgUrl = new Property<>(__INSTANCE, 3, 4, String.class, "imgUrl");
    public static final Property<Room> createTime = new Property<>(__INSTANCE, 4, 5, long.class, "createTime");
    public static final Property<Room> modifyTime = new Property<>(__INSTANCE, 5, 6, long.class, "modifyTime");
    /**
     * The index equals the ordinal, so index 5 is modifyTime. getAllProperties returns this same
     * shared array.
     */
    public static final Property<Room>[] __ALL_PROPERTIES = new Property[]{
    id,
    homeIdX,
    name,
    imgUrl,
    createTime,
    modifyTime
    };
    public static final Property<Room> __ID_PROPERTY = id;

    public static final String __DB_NAME = "Room";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "Room";

    public static final Class<Room> __ENTITY_CLASS = Room.class;

    /**
     * The store builds RoomCursor instances from this factory, and those cursors perform every put
     * of a Room.
     */
    public static final CursorFactory<Room> __CURSOR_FACTORY = new RoomCursor.Factory();

    static final RoomIdGetter __ID_GETTER = new RoomIdGetter();

    @Override
    public Class<Room> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<Room>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Room> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Room> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Room> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Room keeps a primitive long id, so no null check is needed and an unsaved Room reports 0.
     */
    static final class RoomIdGetter implements IdGetter<Room> {
        @Override
        public long getId(Room object) {
            long __key = object.id;
            return __key;
        }
    }

}
