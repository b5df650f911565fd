/*
 * Describes the GateWay entity to ObjectBox: its names, entity id 10, one Property for each stored
 * field, and the id getter and cursor factory that GateWayCursor relies on. GateWayCursor copies
 * each Property's id into its static ints, so renumbering a property here changes where put stores
 * that value. The interface getters return the static constants unchanged.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "GateWay". Can be used for QueryBuilder and for referencing DB names.
 */
public final class GateWay_ implements EntityInfo<GateWay> {

    public static final String __DB_NAME = "GateWay";

    /**
     * Must stay above the Property constants, because static fields initialize in textual order
     * and each Property receives this instance as its owner.
     */
    public static final GateWay_ __INSTANCE = new GateWay_();

    public static final Class<GateWay> __ENTITY_CLASS = GateWay.class;

    public static final CursorFactory<GateWay> __CURSOR_FACTORY = new GateWayCursor.Factory();

     /**
      * Also read by GateWayCursor as its ID_GETTER, which is why it is package-private rather than
      * private.
      */
     static final GateWayIdGetter __ID_GETTER = new GateWayIdGetter();

    public static final String __ENTITY_NAME = "GateWay";

    /**
     * Entity id 10; Device_ uses 2.
     */
    public static final int __ENTITY_ID = 10;

// Properties
    public static final Property<GateWay> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Sits at position 1 but carries id 14, the number GateWayCursor passes with this value; the
     * stored name follows the Java field, not the "homeId" JSON key.
     */
    public static final Property<GateWay> homeIdX = new Property<>(__INSTANCE, 1, 14, int.class, "homeIdX");
    public static final Property<GateWay> zigbeeMac = new Property<>(__INSTANCE, 2, 2, String.class, "zigbeeMac");
    public static final Property<GateWay> wifiMac = new Property<>(__INSTANCE, 3, 3, String.class, "wifiMac");
    public static final Property<GateWay> wifiIp = new Property<>(__INSTANCE, 4, 4, String.class, "wifiIp");
    public static final Property<GateWay> name = new Property<>(__INSTANCE, 5, 5, String.class, "name");
    public static final Property<GateWay> zdrwbz = new Property<>(__INSTANCE, 6, 10, String.class, "zdrwbz");
    public static final Property<GateWay> createTime = new Property<>(__INSTANCE, 7, 6, long.class, "createTime");
    public static final Property<GateWay> modifyTime = new Property<>(__INSTANCE, 8, 7, long.class, "modifyTime");
    public static final Property<GateWay> defendStatus = new Property<>(__INSTANCE, 9, 11, String.class, "defendStatus");
    public static final Property<GateWay> alarmStatus = new Property<>(__INSTANCE, 10, 12, String.class, "alarmStatus");
    public static final Property<GateWay> imgUrl = new Property<>(__INSTANCE, 11, 13, String.class, "imgUrl");
    public static final Property<GateWay> nowTime = new Property<>(__INSTANCE, 12, 15, long.class, "nowTime");
    /**
     * switchTime's id 16 is the one GateWayCursor sends in its final, completing collect call.
     */
    public static final Property<GateWay> switchTime = new Property<>(__INSTANCE, 13, 16, long.class, "switchTime");
    public static final Property<GateWay> hardwareVersionNumber = new Property<>(__INSTANCE, 14, 17, String.class, "hardwareVersionNumber");
    public static final Property<GateWay> softwareVersionNumber = new Property<>(__INSTANCE, 15, 18, String.class, "softwareVersionNumber");
    public static final Property<GateWay> manufacturerCode = new Property<>(__INSTANCE, 16, 19, String.class, "manufacturerCode");

    /**
     * Order must match each descriptor's second argument, since that number is its index here: 17
     * entries, positions 0 through 16.
     */
    @SuppressWarnings("unchecked")
    public static final Property<GateWay>[] __ALL_PROPERTIES = new Property[]{
            id,
            homeIdX,
            zigbeeMac,
            wifiMac,
            wifiIp,
            name,
            zdrwbz,
            createTime,
            modifyTime,
            defendStatus,
            alarmStatus,
            imgUrl,
            nowTime,
            switchTime,
            hardwareVersionNumber,
            softwareVersionNumber,
            manufacturerCode
    };

    /**
     * Alias of id, so getIdProperty and queries on the key share one descriptor object.
     */
    public static final Property<GateWay> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<GateWay> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<GateWay>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<GateWay> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<GateWay> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<GateWay> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the public id field as it stands: the assigned key once put has run, or 0 for a bean
     * built with the no-arg constructor and not yet stored.
     */
    static final class GateWayIdGetter implements IdGetter<GateWay> {
        @Override
        public long getId(GateWay entity) {
            return entity.id;
        }
    }

}
