/*
 * Describes the Test entity to ObjectBox: its names, entity id 5, the id and name properties, and
 * the objects that read ids and create TestCursor instances. The constants are built once at class
 * load around the singleton __INSTANCE, and each getter returns one of them or a matching literal.
 * TestCursor reads __ID_GETTER and the name property's id from here.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * All properties for {@link Test}.
 */
public final class Test_ implements EntityInfo<Test> {

    public static final String __DB_NAME = "Test";
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "Test";
    public static final Class<Test> __ENTITY_CLASS = Test.class;

    public final static CursorFactory<Test> __CURSOR_FACTORY = new TestCursor.Factory();

    static final TestIdGetter __ID_GETTER = new TestIdGetter();

    /**
     * Created before the Property constants below that take it as their entity, so they never get
     * null.
     */
    public final static Test_ __INSTANCE = new Test_();

    // Constants for easier and safe access in queries

    public static final Property<Test> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal 1 places it second in __ALL_PROPERTIES; property id 2 is what TestCursor sends with
     * a non-null name.
     */
    public static final Property<Test> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    @SuppressWarnings("unchecked")
    public final static Property<Test>[] __ALL_PROPERTIES = new Property[]{
            id,
            name
    };

    public final static Property<Test> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<Test> getIdProperty() {
        return __ID_PROPERTY;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Property<Test>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<Test> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "Test";
    }

    @Override
    public IdGetter<Test> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Test> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Keep this literal equal to __ENTITY_ID.
        return 5;
    }

    @Override
    public String getDbName() {
        return "Test";
    }

    static final class TestIdGetter implements IdGetter<Test> {
        @Override
        public long getId(Test object) {
            return object.id;
        }
    }
}
