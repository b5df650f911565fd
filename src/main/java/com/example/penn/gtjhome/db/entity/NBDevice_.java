/*
 * Describes the NBDevice entity to the ObjectBox store. It holds one shared instance, one Property
 * per stored field, the array of all of them, and the methods the store calls to get the entity
 * class, properties, id property, id getter and cursor factory. Query code can also use these
 * Property objects as field handles. Static fields initialise in textual order, so __INSTANCE
 * comes first because every Property constructor receives it, and the properties precede the array
 * that collects them.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class NBDevice_ implements EntityInfo<NBDevice> {

    @SuppressWarnings("unchecked")
    public static final NBDevice_ __INSTANCE = new NBDevice_();

// Properties
    public static final Property<NBDevice> id = new Property<>(__INSTANCE, 0, 14, Long.class, "id", true, "id");
    /**
     * Each constructor takes the owning entity, the ordinal, the property id in the store model,
     * the Java type and the field name. Ordinals run 0 to 15 in declaration order while model ids
     * do not: id has ordinal 0 but model id 14, and appUserId has ordinal 1 and model id 12.
     */
    public static final Property<NBDevice> appUserId = new Property<>(__INSTANCE, 1, 12, long.class, "appUserId");
    public static final Property<NBDevice> operator = new Property<>(__INSTANCE, 2, 13, String.class, "operator");
    public static final Property<NBDevice> type = new Property<>(__INSTANCE, 3, 15, int.class, "type");
    public static final Property<NBDevice> deviceId = new Property<>(__INSTANCE, 4, 2, String.class, "deviceId");
    public static final Property<NBDevice> psk = new Property<>(__INSTANCE, 5, 3, String.class, "psk");
    public static final Property<NBDevice> nodeId = new Property<>(__INSTANCE, 6, 4, String.class, "nodeId");
    public static final Property<NBDevice> name = new Property<>(__INSTANCE, 7, 5, String.class, "name");
    public static final Property<NBDevice> imgUrl = new Property<>(__INSTANCE, 8, 6, String.class, "imgUrl");
    public static final Property<NBDevice> description = new Property<>(__INSTANCE, 9, 7, String.class, "description");
    public static final Property<NBDevice> region = new Property<>(__INSTANCE, 10, 8, String.class, "region");
    public static final Property<NBDevice> location = new Property<>(__INSTANCE, 11, 9, String.class, "location");
    public static final Property<NBDevice> status = new Property<>(__INSTANCE, 12, 10, String.class, "status");
    public static final Property<NBDevice> mute = new Property<>(__INSTANCE, 13, 11, String.class, "mute");
    public static final Property<NBDevice> modifyTime = new Property<>(__INSTANCE, 14, 16, long.class, "modifyTime");
    public static final Property<NBDevice> nbMeterAction = new Property<>(__INSTANCE, 15, 17, String.class, "nbMeterAction");
    /**
     * The position in this array equals each property's ordinal, so index 15 is nbMeterAction.
     * getAllProperties hands out this same static array, so callers must not modify it.
     */
    public static final Property<NBDevice>[] __ALL_PROPERTIES = new Property[]{
    id,
    appUserId,
    operator,
    type,
    deviceId,
    psk,
    nodeId,
    name,
    imgUrl,
    description,
    region,
    location,
    status,
    mute,
    modifyTime,
    nbMeterAction
    };
    public static final Property<NBDevice> __ID_PROPERTY = id;

    public static final String __DB_NAME = "NBDevice";
    /**
     * This is the entity id in the store model; __DB_NAME and __ENTITY_NAME both hold the class
     * name.
     */
    public static final int __ENTITY_ID = 14;
    public static final String __ENTITY_NAME = "NBDevice";

    public static final Class<NBDevice> __ENTITY_CLASS = NBDevice.class;

    /**
     * The store obtains NBDevice cursors from this factory whenever it opens a cursor for this
     * entity inside a transaction.
     */
    public static final CursorFactory<NBDevice> __CURSOR_FACTORY = new NBDeviceCursor.Factory();

    static final NBDeviceIdGetter __ID_GETTER = new NBDeviceIdGetter();

    @Override
    public Class<NBDevice> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<NBDevice>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<NBDevice> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<NBDevice> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<NBDevice> getCursorFactory() {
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
     * NBDevice keeps its id as a nullable Long, so this getter turns a missing id into the 0 that
     * ObjectBox uses for an object without an assigned id.
     */
    static final class NBDeviceIdGetter implements IdGetter<NBDevice> {
        @Override
        public long getId(NBDevice object) {
            Long id = object.getId();
            // A null id yields 0 and an id of 42 yields 42. Testing before unboxing avoids the
            // NullPointerException that unboxing a null Long would throw.
            return id != null ? id : 0;
        }
    }

}
