/*
 * Describes Scene to the ObjectBox store. It holds one shared instance, a Property for the id and
 * each of the ten other fields, the array of all of them, and the methods the store calls for
 * class, properties, id property, id getter and cursor factory. SceneCursor reads model ids from
 * these Property objects when it writes, and query code can use them as field handles. __INSTANCE
 * is declared first because each Property constructor receives it.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Scene_ implements EntityInfo<Scene> {

    @SuppressWarnings("unchecked")
    public static final Scene_ __INSTANCE = new Scene_();

// Properties
    public static final Property<Scene> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * The ordinal counts position in __ALL_PROPERTIES, while the next number is the model id.
     * homeIdX is ordinal 1 but model id 24, and name, ordinal 2, has model id 14, so the two
     * sequences must not be mixed up.
     */
    public static final Property<Scene> homeIdX = new Property<>(__INSTANCE, 1, 24, int.class, "homeIdX");
    public static final Property<Scene> name = new Property<>(__INSTANCE, 2, 14, String.class, "name");
    public static final Property<Scene> imgUrl = new Property<>(__INSTANCE, 3, 15, String.class, "imgUrl");
    public static final Property<Scene> code = new Property<>(__INSTANCE, 4, 16, int.class, "code");
    public static final Property<Scene> fixedTime = new Property<>(__INSTANCE, 5, 17, String.class, "fixedTime");
    public static final Property<Scene> executeDeviceState = new Property<>(__INSTANCE, 6, 18, String.class, "executeDeviceState");
    public static final Property<Scene> isShow = new Property<>(__INSTANCE, 7, 19, int.class, "isShow");
    public static final Property<Scene> sceneType = new Property<>(__INSTANCE, 8, 20, int.class, "sceneType");
    public static final Property<Scene> createTime = new Property<>(__INSTANCE, 9, 21, long.class, "createTime");
    public static final Property<Scene> sort = new Property<>(__INSTANCE, 10, 22, int.class, "sort");
    /**
     * The index equals the ordinal, so index 10 is sort. getAllProperties hands out this same
     * shared array.
     */
    public static final Property<Scene>[] __ALL_PROPERTIES = new Property[]{
    id,
    homeIdX,
    name,
    imgUrl,
    code,
    fixedTime,
    executeDeviceState,
    isShow,
    sceneType,
    createTime,
    sort
    };
    public static final Property<Scene> __ID_PROPERTY = id;

    public static final String __DB_NAME = "Scene";
    /**
     * This is the entity id in the store model; the two name constants both hold the class name.
     */
    public static final int __ENTITY_ID = 6;
    public static final String __ENTITY_NAME = "Scene";

    public static final Class<Scene> __ENTITY_CLASS = Scene.class;

    /**
     * The store builds SceneCursor instances from this factory, and those cursors perform the
     * two-step put of a Scene.
     */
    public static final CursorFactory<Scene> __CURSOR_FACTORY = new SceneCursor.Factory();

    static final SceneIdGetter __ID_GETTER = new SceneIdGetter();

    @Override
    public Class<Scene> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<Scene>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Scene> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Scene> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Scene> getCursorFactory() {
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
     * Returns the primitive id unchanged, so an unsaved Scene yields 0.
     */
    static final class SceneIdGetter implements IdGetter<Scene> {
        @Override
        public long getId(Scene object) {
            long __key = object.id;
            return __key;
        }
    }

}
