/*
 * Describes the Teacher entity to ObjectBox: its names, entity id 9, its id and name properties,
 * and the objects that read ids and create TeacherCursor instances. The constants are built once
 * at class load around the singleton __INSTANCE, and each getter returns one of them or a matching
 * literal. TeacherCursor reads __ID_GETTER and the name property's id from here.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * All properties for {@link Teacher}.
 */
public final class Teacher_ implements EntityInfo<Teacher> {

    public static final String __DB_NAME = "Teacher";
    public static final int __ENTITY_ID = 9;
    public static final String __ENTITY_NAME = "Teacher";
    public static final Class<Teacher> __ENTITY_CLASS = Teacher.class;

    public final static CursorFactory<Teacher> __CURSOR_FACTORY = new TeacherCursor.Factory();

    static final TeacherIdGetter __ID_GETTER = new TeacherIdGetter();

    /**
     * Must be created before the Property constants below, which take it as their entity; declared
     * after them, they would receive null.
     */
    public final static Teacher_ __INSTANCE = new Teacher_();

    // Constants for easier and safe access in queries

    public static final Property<Teacher> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal 1 places it second in __ALL_PROPERTIES; property id 2 is what TeacherCursor sends
     * with a non-null name.
     */
    public static final Property<Teacher> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    @SuppressWarnings("unchecked")
    public final static Property<Teacher>[] __ALL_PROPERTIES = new Property[]{
            id,
            name
    };

    public final static Property<Teacher> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<Teacher> getIdProperty() {
        return __ID_PROPERTY;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Property<Teacher>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<Teacher> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "Teacher";
    }

    @Override
    public IdGetter<Teacher> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Teacher> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Keep this literal equal to __ENTITY_ID, just as the name getters match the string
        // constants.
        return 9;
    }

    @Override
    public String getDbName() {
        return "Teacher";
    }

    static final class TeacherIdGetter implements IdGetter<Teacher> {
        @Override
        public long getId(Teacher object) {
            return object.id;
        }
    }
}
