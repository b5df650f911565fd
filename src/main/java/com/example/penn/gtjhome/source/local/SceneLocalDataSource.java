/*
 * Stores scenes per home, looks up devices by id or by zigbee MAC and product type, and keeps the
 * sort field that orders scenes. Scenes with isShow 1 form an ordered common list.
 * saveCommonScenes rebuilds their sort from the stored order and creation time. updateCommonScene
 * appends newly shown scenes after the highest sort and sets hidden ones to 0. saveScenes replaces
 * a home's scenes and carries over each kept scene's old sort. Every write except deleteScene runs
 * in one runInTx transaction, and the three save methods first check that the home row exists.
 */
package com.example.penn.gtjhome.source.local;

import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.Scene_;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.LocalDataSource;
import com.example.penn.gtjhome.util.BaseUtil;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SceneLocalDataSource extends LocalDataSource {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile SceneLocalDataSource INSTANCE;

    private Box<User> userBox;
    private Box<Home> homeBox;
    private Box<Scene> sceneBox;
    private Box<Device> deviceBox;


    private SceneLocalDataSource(BoxStore boxStore) {
        super(boxStore);
        this.userBox = boxStore.boxFor(User.class);
        this.homeBox = boxStore.boxFor(Home.class);
        this.sceneBox = boxStore.boxFor(Scene.class);
        this.deviceBox = boxStore.boxFor(Device.class);
    }

    /**
     * The first call fixes the store. Later calls return the same instance and ignore their
     * argument.
     */
    public static SceneLocalDataSource getInstance(BoxStore boxStore){
        if (INSTANCE == null) {
            synchronized (SceneLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SceneLocalDataSource(boxStore);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns null when no home is selected or no scene of that home has this name. If several
     * scenes share the name, the first match is returned.
     */
    public Scene getSceneByName(String name) {
        Home home = HomeLocalDataSource.getInstance().getHome();
        if (home == null) {
            return null;
        }
        return sceneBox.query()
                .equal(Scene_.homeIdX, home.id)
                .equal(Scene_.name, name)
                .build()
                .findFirst();
    }

    public Device getDevice(long id) {
        return deviceBox.get(id);
    }

    /**
     * Both zigbeeMac and productType must match; returns null when no device does.
     */
    public Device getDevice(String zigbeeMac, String productType) {
        return deviceBox.query()
                .equal(Device_.zigbeeMac, zigbeeMac)
                .equal(Device_.productType, productType)
                .build().findFirst();
    }

    public void saveCommonScenes(final long homeId, final List<Scene> scenes) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                // Returns without writing when the home is missing.
                Home home = homeBox.get(homeId);
                if (home == null) {
                    return;
                }

                /**
                 * 检测当前用户存储在数据库中的常用场景的显示顺序，
                 * 将新获取到的scenes按该顺序排列
                 */
                List<Scene> sortedScenes = sortData(scenes);
                // Stored common scenes of the home, in ascending sort.
                List<Scene> existScenes = sceneBox.query()
                        .equal(Scene_.homeIdX, homeId)
                        .equal(Scene_.isShow, 1)
                        .order(Scene_.sort)
                        .build().find();
                // Each stored common scene, taken in its stored order, hands the next index to the
                // incoming scene with the same id. For example, stored A (sort 0) and C (sort 1)
                // with incoming B, C, A in creation-time order gives A 0 and C 1.
                int lastIndex = 0;
                for (int i = 0; i < existScenes.size(); i++) {
                    Scene existScene = existScenes.get(i);
                    for (int j = 0; j < sortedScenes.size(); j++) {
                        Scene scene = sortedScenes.get(j);
                        if (existScene.id == scene.id) {
                            scene.setSort(lastIndex);
                            ++lastIndex;
                            break;
                        }
                    }
                }

                // Scenes still holding a negative sort get the next indexes in creation-time
                // order, so B above gets 2. A scene that arrived with a sort of zero or more and
                // matched nothing keeps its value.
                for (Scene scene: sortedScenes) {
                    if (scene.getSort() < 0) {
                        scene.setSort(lastIndex);
                        ++lastIndex;
                    }
                }

                sceneBox.put(sortedScenes);
            }
        });
    }

    public void saveScenes(final long homeId, final List<Scene> scenes) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                Home home = homeBox.get(homeId);
                if (home == null) {
                    return;
                }

                //归并场景之前存放的sort
                List<Scene> localScenes = sceneBox.query().equal(Scene_.homeIdX, homeId).build().find();
                // An incoming scene with a matching stored id takes the stored sort, overriding
                // whatever sort it arrived with.
                for (Scene oldScene: localScenes) {
                    for (Scene scene: scenes) {
                        if (oldScene.id == scene.id) {
                            scene.setSort(oldScene.getSort());
                            break;
                        }
                    }
                }

                // Removal comes before the put. Kept scenes share ids with removed rows, so the
                // put writes them back with the merged sort.
                sceneBox.remove(localScenes);
                sceneBox.put(scenes);

            }
        });
    }

    public void saveScene(final long homeId, final Scene scene) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                Home home = homeBox.get(homeId);
                if (home == null) {
                    return;
                }
                sceneBox.put(scene);
            }
        });
    }

    public void deleteScene(long sceneId) {
        sceneBox.remove(sceneId);
    }

    /**
     * Keeps the stored scene's sort and overwrites all other fields. The scene id must already be
     * stored, because oldScene is read without a null check.
     */
    public void updateScene(final Scene scene) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                Scene oldScene = sceneBox.get(scene.id);
                scene.setSort(oldScene.getSort());
                sceneBox.put(scene);
            }
        });

    }

    /**
     * 更新场景
     */
    public void updateCommonScene(final List<Scene> scenes) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                Home home = HomeLocalDataSource.getInstance().getHome();
                // The home is the selected one from HomeLocalDataSource, and its id is read
                // directly, so a home must be selected. Common scenes are listed in descending
                // sort, so the first holds the highest sort; with none stored, numbering starts at
                // 0 and the first shown scene gets 1.
                Query<Scene> query = sceneBox.query()
                        .equal(Scene_.homeIdX, home.id)
                        .equal(Scene_.isShow, 1)
                        .order(Scene_.sort, QueryBuilder.DESCENDING)
                        .build();
                List<Scene> existScenes = query.find();

                int startIndex = 0;
                if (existScenes.size() > 0) {
                    Scene firstScene = existScenes.get(0);
                    startIndex = firstScene.getSort();
                }

                // For example, a highest stored sort of 4 with incoming shown scenes P and Q gives
                // P 5 and Q 6, while a scene with any other isShow value gets sort 0. Each scene
                // is put on its own inside this transaction.
                for (Scene scene: scenes) {
                    if (scene.getIsShow() == 1) {
                        /**
                         * 仅添加常用场景，此时添加在数组的后面
                         */
                        ++startIndex;
                        scene.setSort(startIndex);
                    } else {
                        /**
                         * 添加非常用场景，即从常用场景中删除，也是 sort 为 0
                         */
                        scene.setSort(0);
                    }
                    sceneBox.put(scene);
                }

            }
        });
    }

    /**
     * 场景按创建时间排序
     */
    private List<Scene> sortData(List<Scene> devices){
        // Orders older createTime first via Date.compareTo; any pair where either time cannot be
        // parsed compares as -1. The passed list is sorted in place and also returned.
        Collections.sort(devices, new Comparator<Scene>() {
            @Override
            public int compare(Scene t1, Scene t2) {
                Date date1 = BaseUtil.transForDate(t1.getCreateTime());
                Date date2 = BaseUtil.transForDate(t2.getCreateTime());
                if(date1 != null && date2 != null){
                    return date1.compareTo(date2);
                }else{
                    return -1;
                }
            }
        });
        return devices;
    }

    /**
     * 更新场景的内部值，但不改变sort的值
     */
    public void updateSceneWithoutDeal(List<Scene> scenes) {
        // Puts each scene exactly as given, sort included, inside one transaction.
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                for (Scene scene: scenes) {
                    sceneBox.put(scene);
                }
            }
        });
    }
}
