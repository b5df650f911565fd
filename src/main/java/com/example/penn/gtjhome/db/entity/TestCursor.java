package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor class for Test. Not meant to be used directly by apps.
 */
public final class TestCursor extends Cursor<Test> {
    static final class Factory implements CursorFactory<Test> {
        @Override
        public Cursor<Test> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TestCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final Test_.TestIdGetter ID_GETTER = Test_.__ID_GETTER;

    private static final int __ID_name = Test_.name.id;

    public TestCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, Test_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(Test entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Test entity) {
        String name = entity.name;
        // A null name is passed with property id 0, so no value is stored for it.
        int __id1 = name != null ? __ID_name : 0;

        // Flag 3 makes this single call both the start and the end of the put. All other slots are
        // unused.
        long __assignedId = collect313311(cursor,
                entity.id, 3, __id1, name, 0, null, 0, null,
                0, null, 0, 0L,
                0, 0L, 0, 0L, 0, 0,
                0, 0, 0, 0, 0,
                0.0F, 0, 0.0);
        // The id assigned by the store is copied onto the entity and then returned.
        entity.id = __assignedId;
        return __assignedId;
    }
}
