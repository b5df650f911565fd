/*
 * Writes a Scene into the ObjectBox store in two native collect calls, because Scene has four
 * string fields, one more than collect313311 has string slots. The first call sends the strings,
 * the second sends the numbers with the entity id. The id returned by the second call is written
 * back to the entity.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SceneCursor extends Cursor<Scene> {
    private final static Scene_.SceneIdGetter ID_GETTER = Scene_.__ID_GETTER;

    private final static int __ID_homeIdX = Scene_.homeIdX.id;
    private final static int __ID_name = Scene_.name.id;
    private final static int __ID_imgUrl = Scene_.imgUrl.id;
    private final static int __ID_code = Scene_.code.id;
    private final static int __ID_fixedTime = Scene_.fixedTime.id;
    private final static int __ID_executeDeviceState = Scene_.executeDeviceState.id;
    private final static int __ID_isShow = Scene_.isShow.id;
    private final static int __ID_sceneType = Scene_.sceneType.id;
    private final static int __ID_createTime = Scene_.createTime.id;
    private final static int __ID_sort = Scene_.sort.id;

    @Override
    public final long getId(Scene entity) {
        return ID_GETTER.getId(entity);
    }

    public SceneCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Scene_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(Scene entity) {
        String name = entity.getName();
        // A null string goes out with property id 0 so its slot is skipped; a Scene without
        // fixedTime sends 0 and null in the third slot.
        int __id3 = name != null ? __ID_name : 0;
        String imgUrl = entity.getImgUrl();
        int __id4 = imgUrl != null ? __ID_imgUrl : 0;
        String fixedTime = entity.getFixedTime();
        int __id6 = fixedTime != null ? __ID_fixedTime : 0;
        String executeDeviceState = entity.getExecuteDeviceState();
        int __id7 = executeDeviceState != null ? __ID_executeDeviceState : 0;

        // The first call uses key 0 and flag 1, fills or skips four string slots, and returns
        // nothing. It must precede the collect313311 call, whose result is the stored id.
        this.collect400000(this.cursor, 0, 1, __id3, name, __id4, imgUrl, __id6, fixedTime, __id7, executeDeviceState);
        // The second call uses flag 2 and the entity id as key, and leaves all string and
        // byte-array slots at id 0. createTime, homeIdX and code fill the three long slots, and
        // isShow, sceneType and sort fill the three int slots; the float and double slots are
        // unused.
        long _returnValue = this.collect313311(this.cursor, entity.id, 2, 0, null, 0, null, 0, null, 0, null, __ID_createTime, entity.getCreateTime(), __ID_homeIdX, entity.getHomeIdX(), __ID_code, entity.getCode(), __ID_isShow, entity.getIsShow(), __ID_sceneType, entity.getSceneType(), __ID_sort, entity.getSort(), 0, 0, 0, 0);
        // The returned id replaces entity.id, so a new Scene put with id 0 comes back holding its
        // assigned id.
        return entity.id = _returnValue;
    }

    static final class Factory implements CursorFactory<Scene> {
        @Override
        public Cursor<Scene> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SceneCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
