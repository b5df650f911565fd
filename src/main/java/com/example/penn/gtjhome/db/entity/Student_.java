/*
 * Describes Student to the ObjectBox store with one shared instance, Property objects for id and
 * name, and accessor methods that return the static metadata. StudentCursor takes the name
 * property's model id from here when it writes.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Student_ implements EntityInfo<Student> {

    @SuppressWarnings("unchecked")
    public static final Student_ __INSTANCE = new Student_();

// Properties
    public static final Property<Student> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * name has ordinal 1 and model id 2, while the id property has ordinal 0 and model id 1.
     */
    public static final Property<Student> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    /**
     * The index matches the ordinal: id sits at 0 and name at 1. getAllProperties returns this
     * same array.
     */
    public static final Property<Student>[] __ALL_PROPERTIES = new Property[]{
    id,
    name
    };
    public static final Property<Student> __ID_PROPERTY = id;

    public static final String __DB_NAME = "Student";
    public static final int __ENTITY_ID = 8;
    public static final String __ENTITY_NAME = "Student";

    public static final Class<Student> __ENTITY_CLASS = Student.class;

    /**
     * The store builds StudentCursor instances, which perform puts, from this factory.
     */
    public static final CursorFactory<Student> __CURSOR_FACTORY = new StudentCursor.Factory();

    static final StudentIdGetter __ID_GETTER = new StudentIdGetter();

    @Override
    public Class<Student> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<Student>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Student> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Student> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Student> getCursorFactory() {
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
     * Reads the public primitive id directly, so a never-stored Student reports 0.
     */
    static final class StudentIdGetter implements IdGetter<Student> {
        @Override
        public long getId(Student object) {
            long __key = object.id;
            return __key;
        }
    }

}
