/*
 * HomeCursor writes Home entities into ObjectBox. put first saves a pending User target, then
 * passes the string properties and the scalar properties through two native collect calls. It then
 * stores the assigned id on the entity and attaches the store. Property ids are cached from Home_,
 * and Factory lets the store build one of these cursors per transaction.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor implementation for "Home".
 */
public final class HomeCursor extends Cursor<Home> {

    private static final Home_.HomeIdGetter ID_GETTER = Home_.__ID_GETTER;

    /**
     * Property ids copied once from Home_; the collect calls identify each value by these ids, not
     * by field order.
     */
    private final static int __ID_name = Home_.name.id;
    private final static int __ID_imgUrl = Home_.imgUrl.id;
    private final static int __ID_createTime = Home_.createTime.id;
    private final static int __ID_modifyTime = Home_.modifyTime.id;
    private final static int __ID_appUserHomeRelation = Home_.appUserHomeRelation.id;
    private final static int __ID_isArming = Home_.isArming.id;
    private final static int __ID_ezAccountId = Home_.ezAccountId.id;
    private final static int __ID_ezAccountToken = Home_.ezAccountToken.id;
    private final static int __ID_userId = Home_.userId.id;

    public HomeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Home_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Home entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Home entity) {
        ToOne<User> user = entity.user;
        // If the ToOne holds a User that has not yet been put, it is written through a separate
        // User cursor, closed in finally even on failure, so its id exists before userId is read
        // below.
        if (user != null && user.internalRequiresPutTarget()) {
            Cursor<User> targetCursor = getRelationTargetCursor(User.class);
            try {
                user.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String name = entity.getName();
        // A null string is passed with property id 0, which tells collect to skip that property
        // rather than store a value.
        int __id1 = name != null ? __ID_name : 0;
        String imgUrl = entity.getImgUrl();
        int __id2 = imgUrl != null ? __ID_imgUrl : 0;
        String ezAccountId = entity.getEzAccountId();
        int __id10 = ezAccountId != null ? __ID_ezAccountId : 0;
        String ezAccountToken = entity.getEzAccountToken();
        int __id11 = ezAccountToken != null ? __ID_ezAccountToken : 0;

        // First of two calls: PUT_FLAG_FIRST with id 0 buffers the four strings, and nothing is
        // written until the PUT_FLAG_COMPLETE call that follows.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1,
                name, __id2, imgUrl, __id10,
                ezAccountId, __id11, ezAccountToken);
        // Completing call: entity.id 0 asks for a new id, otherwise the record is updated; the
        // three long slots carry createTime, modifyTime and userId (the ToOne target id, 0 if
        // none), the int slots carry the relation code and isArming as 1 or 0, and zero ids mark
        // unused slots.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, 0, (String) null,
                0, (String) null, 0, (String) null, 0, null,
                __ID_createTime, entity.getCreateTime(), __ID_modifyTime, entity.getModifyTime(),
                __ID_userId, entity.user.getTargetId(), __ID_appUserHomeRelation, entity.getAppUserHomeRelation(),
                __ID_isArming, entity.isArming() ? 1 : 0, 0, 0, 0, 0.0F,0, 0.0);

        // Writing the id back makes a later put of the same instance update this record instead of
        // inserting another.
        entity.id = __assignedId;
        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(Home entity) {
        // Gives the entity the store, held by the base cursor, that its relation reads through.
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Registered in Home_.__CURSOR_FACTORY; the store calls it to open a cursor for a transaction.
     */
    static final class Factory implements CursorFactory<Home> {
        @Override
        public Cursor<Home> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HomeCursor(tx, cursor, boxStore);
        }
    }
}
