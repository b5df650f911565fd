/*
 * Writes a Student's name into the ObjectBox store in one native collect call. The id the store
 * returns is written back onto the object.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class StudentCursor extends Cursor<Student> {
    private final static Student_.StudentIdGetter ID_GETTER = Student_.__ID_GETTER;

    private final static int __ID_name = Student_.name.id;

    @Override
    public final long getId(Student entity) {
        return ID_GETTER.getId(entity);
    }

    public StudentCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Student_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(Student entity) {
        String name = entity.name;
        // A null name is sent with property id 0, so the slot is skipped.
        int __id3 = name != null ? __ID_name : 0;
        long __id = entity.id;
        // Only the first string slot is used and every other slot carries id 0. The current id is
        // the key, which is 0 for a Student never stored.
        long returnValue = this.collect313311(this.cursor, __id, 3, __id3, name, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        return entity.id = returnValue;
    }

    static final class Factory implements CursorFactory<Student> {
        @Override
        public Cursor<Student> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new StudentCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
