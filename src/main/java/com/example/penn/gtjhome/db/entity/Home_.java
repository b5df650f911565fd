/*
 * Home_ is the metadata ObjectBox uses for Home: entity id and names, the property table, the id
 * property and getter, the cursor factory, and the user relation. HomeCursor takes its property
 * ids from the Property constants here, and query code can use the same constants. The entity id
 * appears twice, in __ENTITY_ID and getEntityId, and both must stay 3.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity "Home". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Home_ implements EntityInfo<Home> {

    public static final String __DB_NAME = "Home";
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "Home";

    public static final Class<Home> __ENTITY_CLASS = Home.class;
    public static final CursorFactory<Home> __CURSOR_FACTORY = new HomeCursor.Factory();

    /**
     * Static fields initialize top to bottom, so __INSTANCE must exist before the Property
     * constants below that receive it; moved lower, they would get null.
     */
    static final HomeIdGetter __ID_GETTER = new HomeIdGetter();
    public static final Home_ __INSTANCE = new Home_();

    /**
     * Arguments: owning info, ordinal (position in __ALL_PROPERTIES), property id (the number
     * HomeCursor passes to collect), type and name; here ordinal 0, id 1.
     */
    public static final Property<Home> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinal and property id differ: name sits at position 1 but is stored under property id 3.
     */
    public static final Property<Home> name = new Property<>(__INSTANCE, 1, 3, String.class, "name");
    public static final Property<Home> imgUrl = new Property<>(__INSTANCE, 2, 4, String.class, "imgUrl");
    public static final Property<Home> createTime = new Property<>(__INSTANCE, 3, 5, long.class, "createTime");
    public static final Property<Home> modifyTime = new Property<>(__INSTANCE, 4, 6, long.class, "modifyTime");
    public static final Property<Home> appUserHomeRelation = new Property<>(__INSTANCE, 5, 7, int.class, "appUserHomeRelation");
    public static final Property<Home> isArming = new Property<>(__INSTANCE, 6, 9, boolean.class, "isArming");
    public static final Property<Home> ezAccountId = new Property<>(__INSTANCE, 7, 11, String.class, "ezAccountId");
    public static final Property<Home> ezAccountToken = new Property<>(__INSTANCE, 8, 12, String.class, "ezAccountToken");
    /**
     * Has no field in Home; HomeCursor fills it from user.getTargetId(), and it is stored under
     * property id 2 although it sits last in the array.
     */
    public static final Property<Home> userId = new Property<>(__INSTANCE, 9, 2, long.class, "userId", true);

    @SuppressWarnings("unchecked")
    public static final Property<Home>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            imgUrl,
            createTime,
            modifyTime,
            appUserHomeRelation,
            isArming,
            ezAccountId,
            ezAccountToken,
            userId
    };
    public static final Property<Home> __ID_PROPERTY = id;

    /**
     * Ties Home to User through the userId property; the getter hands ObjectBox the entity's ToOne
     * so it can read or set the target.
     */
    public static final RelationInfo<Home, User> user = new RelationInfo<>(__INSTANCE, User_.__INSTANCE,
            userId,
            new ToOneGetter<Home>() {
                @Override
                public ToOne<User> getToOne(Home entity) {
                    return entity.user;
                }
            });

    @Override
    public Class<Home> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Returns the same literal as __ENTITY_NAME and getDbName.
        return "Home";
    }

    @Override
    public String getDbName() {
        return "Home";
    }

    @Override
    public Property<Home>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Home> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Home> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Home> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID above.
        return 3;
    }

    /**
     * Reads the public id field directly; HomeCursor.getId goes through this.
     */
    static final class HomeIdGetter implements IdGetter<Home> {
        @Override
        public long getId(Home object) {
            return object.id;
        }
    }

}
