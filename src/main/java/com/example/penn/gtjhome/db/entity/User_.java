/*
 * Describes the User entity to ObjectBox: its names, entity id 1, fourteen properties and the
 * homes relation to Home. The static constants are built once at class load around the singleton
 * __INSTANCE, and each getter returns one of them or a matching literal. UserCursor copies each
 * property's id from here. The homes RelationInfo tells the store how to read User.homes and, from
 * the Home side, Home.user through Home_.userId.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * All properties for {@link User}.
 */
public final class User_ implements EntityInfo<User> {

    public static final String __DB_NAME = "User";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "User";
    public static final Class<User> __ENTITY_CLASS = User.class;

    public final static CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();

    static final UserIdGetter __ID_GETTER = new UserIdGetter();

    /**
     * Created before the Property and RelationInfo constants that take it; moving it below them
     * would hand them null.
     */
    public final static User_ __INSTANCE = new User_();

    // Constants for easier and safe access in queries

    public static final Property<User> id = new Property<>(__INSTANCE, 0, 13, long.class, "id", true, "id");

    public static final Property<User> companyUserId = new Property<>(__INSTANCE, 1, 3, int.class, "companyUserId");

    public static final Property<User> account = new Property<>(__INSTANCE, 2, 4, String.class, "account");

    public static final Property<User> password = new Property<>(__INSTANCE, 3, 5, String.class, "password");

    public static final Property<User> nickName = new Property<>(__INSTANCE, 4, 6, String.class, "nickName");

    public static final Property<User> imgUrl = new Property<>(__INSTANCE, 5, 7, String.class, "imgUrl");

    public static final Property<User> token = new Property<>(__INSTANCE, 6, 8, String.class, "token");

    public static final Property<User> sourceType = new Property<>(__INSTANCE, 7, 9, int.class, "sourceType");

    public static final Property<User> sourceId = new Property<>(__INSTANCE, 8, 10, String.class, "sourceId");

    public static final Property<User> createTime = new Property<>(__INSTANCE, 9, 11, long.class, "createTime");

    public static final Property<User> modifyTime = new Property<>(__INSTANCE, 10, 12, long.class, "modifyTime");

    /**
     * Property ids do not follow ordinal order: openidWeiXin and openidQQ take 17 and 18, while
     * selectedHomeId, which comes later at ordinal 13, takes 14.
     */
    public static final Property<User> openidWeiXin = new Property<>(__INSTANCE, 11, 17, String.class, "openidWeiXin");

    public static final Property<User> openidQQ = new Property<>(__INSTANCE, 12, 18, String.class, "openidQQ");

    public static final Property<User> selectedHomeId = new Property<>(__INSTANCE, 13, 14, long.class, "selectedHomeId");

    /**
     * Listed in ordinal order, so each property sits at the index given as its second constructor
     * argument.
     */
    @SuppressWarnings("unchecked")
    public final static Property<User>[] __ALL_PROPERTIES = new Property[]{
            id,
            companyUserId,
            account,
            password,
            nickName,
            imgUrl,
            token,
            sourceType,
            sourceId,
            createTime,
            modifyTime,
            openidWeiXin,
            openidQQ,
            selectedHomeId
    };

    @SuppressWarnings("unchecked")
    public final static Property<User> __ID_PROPERTY = id;

    /**
     * Links User.homes to Home through Home_.userId: the first getter reads the user's list of
     * homes, and the second reads the ToOne user field on each Home.
     */
    public static final RelationInfo<User, Home> homes = new RelationInfo<>(__INSTANCE, Home_.__INSTANCE, new ToManyGetter<User>() {
        @Override
        public List<Home> getToMany(User entity) {
            return entity.homes;
        }
    }, Home_.userId, new ToOneGetter<Home>() {
        @Override
        public ToOne<User> getToOne(Home entity) {
            return entity.user;
        }
    });

    @SuppressWarnings("unchecked")
    @Override
    public Property<User> getIdProperty() {
        return __ID_PROPERTY;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Property<User>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<User> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "User";
    }

    @Override
    public IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Keep equal to __ENTITY_ID.
        return 1;
    }

    @Override
    public String getDbName() {
        return "User";
    }

    static final class UserIdGetter implements IdGetter<User> {
        @Override
        public long getId(User object) {
            return object.id;
        }
    }
}
