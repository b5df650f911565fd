/*
 * Writes User objects into an ObjectBox store. put splits the fields over three native collect
 * calls on the same cursor: two carry four strings each, and the last carries the id and the long
 * and int values and returns the assigned id. It then links the object to the store and writes
 * pending changes of its homes relation. The property ids come from User_, and the nested Factory
 * builds the cursor for a transaction.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor class for User. Not meant to be used directly by apps.
 */
public final class UserCursor extends Cursor<User> {
    static final class Factory implements CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;

    /**
     * Each constant copies a property id from User_; for example, account is 4 and selectedHomeId
     * is 14.
     */
    private static final int __ID_companyUserId = User_.companyUserId.id;
    private static final int __ID_account = User_.account.id;
    private static final int __ID_password = User_.password.id;
    private static final int __ID_nickName = User_.nickName.id;
    private static final int __ID_imgUrl = User_.imgUrl.id;
    private static final int __ID_token = User_.token.id;
    private static final int __ID_sourceType = User_.sourceType.id;
    private static final int __ID_sourceId = User_.sourceId.id;
    private static final int __ID_createTime = User_.createTime.id;
    private static final int __ID_modifyTime = User_.modifyTime.id;
    private static final int __ID_openidWeiXin = User_.openidWeiXin.id;
    private static final int __ID_openidQQ = User_.openidQQ.id;
    private static final int __ID_selectedHomeId = User_.selectedHomeId.id;

    public UserCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, User_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(User entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(User entity) {
        String account = entity.getAccount();
        // Each null string gets id 0, which leaves its slot unused, so nothing is written for it.
        int __id1 = account != null ? __ID_account : 0;
        String password = entity.getPassword();
        int __id2 = password != null ? __ID_password : 0;
        String nickName = entity.getNickName();
        int __id3 = nickName != null ? __ID_nickName : 0;
        String imgUrl = entity.getImgUrl();
        int __id4 = imgUrl != null ? __ID_imgUrl : 0;

        // The first two calls pass 0L as the key; only the last passes entity.id and returns the
        // id.
        collect400000(cursor, 0L, 1,
                __id1, account, __id2, password,
                __id3, nickName, __id4, imgUrl);

        String token = entity.getToken();
        int __id5 = token != null ? __ID_token : 0;
        String sourceId = entity.getSourceId();
        int __id6 = sourceId != null ? __ID_sourceId : 0;
        String openidWeiXin = entity.getOpenidWeiXin();
        int __id7 = openidWeiXin != null ? __ID_openidWeiXin : 0;
        String openidQQ = entity.getOpenidQQ();
        int __id8 = openidQQ != null ? __ID_openidQQ : 0;

        collect400000(cursor, 0L, 0,
                __id5, token, __id6, sourceId,
                __id7, openidWeiXin, __id8, openidQQ);

        // Numeric fields are always passed with their real ids, so a 0 value is stored rather than
        // skipped; the two spare int slots and the float and double slots stay unused.
        long __assignedId = collect313311(cursor,
                entity.id, 2, 0, null, 0, null,
                0, null, 0, null,
                __ID_createTime, entity.getCreateTime(),
                __ID_modifyTime, entity.getModifyTime(),
                __ID_selectedHomeId, entity.getSelectedHomeId(),
                __ID_companyUserId, entity.getCompanyUserId(),
                __ID_sourceType, entity.getSourceType(),
                0, 0, 0, 0.0F,
                0, 0.0);
        entity.id = __assignedId;

        // Gives the object this store so its relation fields can reach the store later.
        attachEntity(entity);
        // Runs after the id is set, since each Home links back to this user through its userId.
        checkApplyToManyToDb(entity.homes, Home.class);

        return __assignedId;
    }

    private void attachEntity(User entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
