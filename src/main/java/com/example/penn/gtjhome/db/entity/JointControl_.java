/*
 * JointControl_ is the ObjectBox metadata for JointControl: entity id and names, the ordered
 * property table, the id property and getter, and the cursor factory. JointControlCursor reads its
 * property ids from the Property constants here, and the same constants can be used in queries. It
 * declares no relations. The entity id appears in both __ENTITY_ID and getEntityId, and both must
 * stay 13.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "JointControl". Can be used for QueryBuilder and for referencing DB names.
 */
public final class JointControl_ implements EntityInfo<JointControl> {

    public static final String __DB_NAME = "JointControl";
    public static final int __ENTITY_ID = 13;
    public static final String __ENTITY_NAME = "JointControl";

    public static final Class<JointControl> __ENTITY_CLASS = JointControl.class;
    public static final CursorFactory<JointControl> __CURSOR_FACTORY = new JointControlCursor.Factory();

    /**
     * Static fields initialize in order, so __INSTANCE must come before the Property constants
     * that take it as their owner; otherwise they would receive null.
     */
    static final JointControlIdGetter __ID_GETTER = new JointControlIdGetter();
    public static final JointControl_ __INSTANCE = new JointControl_();

    /**
     * Arguments: owner, ordinal (index in __ALL_PROPERTIES), property id used by the cursor, type
     * and name, with the id flag set; ordinal 0, property id 1.
     */
    public static final Property<JointControl> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<JointControl> startDeviceId = new Property<>(__INSTANCE, 1, 2, int.class, "startDeviceId");
    public static final Property<JointControl> endDeviceId = new Property<>(__INSTANCE, 2, 3, int.class, "endDeviceId");
    /**
     * Example of ordinal and id diverging: startDeviceName is at position 3 but stored as property
     * 6, while createTime at position 5 is property 4.
     */
    public static final Property<JointControl> startDeviceName = new Property<>(__INSTANCE, 3, 6, String.class, "startDeviceName");
    public static final Property<JointControl> endDeviceName = new Property<>(__INSTANCE, 4, 7, String.class, "endDeviceName");
    public static final Property<JointControl> createTime = new Property<>(__INSTANCE, 5, 4, long.class, "createTime");
    public static final Property<JointControl> modifyTime = new Property<>(__INSTANCE, 6, 5, long.class, "modifyTime");
    /**
     * indexId is ordinal 7 but property id 8; renumbering it would change which stored value it
     * maps to.
     */
    public static final Property<JointControl> indexId = new Property<>(__INSTANCE, 7, 8, int.class, "indexId");
    public static final Property<JointControl> startDeviceMac = new Property<>(__INSTANCE, 8, 9, String.class, "startDeviceMac");
    public static final Property<JointControl> endDeviceMac = new Property<>(__INSTANCE, 9, 10, String.class, "endDeviceMac");
    public static final Property<JointControl> startDeviceNum = new Property<>(__INSTANCE, 10, 11, String.class, "startDeviceNum");
    public static final Property<JointControl> endDeviceNum = new Property<>(__INSTANCE, 11, 12, String.class, "endDeviceNum");

    @SuppressWarnings("unchecked")
    public static final Property<JointControl>[] __ALL_PROPERTIES = new Property[]{
            id,
            startDeviceId,
            endDeviceId,
            startDeviceName,
            endDeviceName,
            createTime,
            modifyTime,
            indexId,
            startDeviceMac,
            endDeviceMac,
            startDeviceNum,
            endDeviceNum
    };
    /**
     * The id property; JointControlIdGetter supplies its value for each entity.
     */
    public static final Property<JointControl> __ID_PROPERTY = id;

    @Override
    public Class<JointControl> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Same literal as __ENTITY_NAME and getDbName.
        return "JointControl";
    }

    @Override
    public String getDbName() {
        return "JointControl";
    }

    @Override
    public Property<JointControl>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<JointControl> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<JointControl> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<JointControl> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Must match __ENTITY_ID above.
        return 13;
    }

    /**
     * Reads the public id field directly; JointControlCursor.getId delegates here.
     */
    static final class JointControlIdGetter implements IdGetter<JointControl> {
        @Override
        public long getId(JointControl object) {
            return object.id;
        }
    }

}
