/*
 * Writes Teacher objects into an ObjectBox store. Teacher_ supplies the property id and the id
 * getter, and the nested Factory builds a cursor for a transaction. put sends the id and name in
 * one native collect call and then stores the returned id back on the object.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor class for Teacher. Not meant to be used directly by apps.
 */
public final class TeacherCursor extends Cursor<Teacher> {
    static final class Factory implements CursorFactory<Teacher> {
        @Override
        public Cursor<Teacher> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TeacherCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final Teacher_.TeacherIdGetter ID_GETTER = Teacher_.__ID_GETTER;

    /**
     * Property id of name, copied from Teacher_; the name Property there is built with property id
     * 2.
     */
    private static final int __ID_name = Teacher_.name.id;

    public TeacherCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, Teacher_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(Teacher entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Teacher entity) {
        String name = entity.name;
        // A null name gets id 0, which leaves that slot unused, so no value is written for it.
        int __id1 = name != null ? __ID_name : 0;

        long __assignedId = collect313311(cursor,
                entity.id, 3, __id1, name, 0, null, 0, null,
                0, null, 0, 0L,
                0, 0L, 0, 0L, 0, 0,
                0, 0, 0, 0, 0,
                0.0F, 0, 0.0);
        // Writing the returned id back means a later put of the same object passes this id again
        // instead of its old value.
        entity.id = __assignedId;
        return __assignedId;
    }
}
