/*
 * Gives the auto-scene list its data and actions. It builds an ObjectBox query for one home's
 * scenes, wraps it in LiveData, and triggers a repository load for that home. Running and deleting
 * are forwarded to the repository. The current home is read from the local home data source.
 */
package com.example.penn.gtjhome.ui.index.smart.autoscene;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.AutoScene;
import com.example.penn.gtjhome.db.entity.AutoScene_;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.repository.AutoSceneRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

public class AutoSceneViewModel extends ViewModel {

    private AutoSceneRepository mAutoSceneRepository;

    /**
     * The ObjectBox store is taken once at construction and used for every query.
     */
    private BoxStore boxStore;

    /**
     * Replaced on each getAutoSceneLiveData call; only the latest one is held here.
     */
    private ObjectBoxLiveData<AutoScene> autoSceneLiveData;

    public AutoSceneViewModel(AutoSceneRepository autoSceneRepository) {
        this.mAutoSceneRepository = autoSceneRepository;
        boxStore = ObjectBox.get();
    }

    public Home getCurrentHome() {
        return HomeLocalDataSource.getInstance().getHome();
    }

    /**
     * Each call builds a new query filtered on homeIdX and a new LiveData, then starts the load,
     * so callers must drop their observer on the previous LiveData themselves.
     */
    public ObjectBoxLiveData<AutoScene> getAutoSceneLiveData(long homeId) {
        Query<AutoScene> query = boxStore.boxFor(AutoScene.class).query().equal(AutoScene_.homeIdX, homeId).build();

        autoSceneLiveData = new ObjectBoxLiveData<>(query);
        loadScenes(homeId);
        return autoSceneLiveData;
    }

    private void loadScenes(long homeId) {
        // The repository takes an int, so the long home id is narrowed with a cast.
        mAutoSceneRepository.loadAutoScenes((int) homeId);
    }

    /**
     * 执行自动化
     */
    public void executeAuto(int code, LifecycleProvider<FragmentEvent> provider) {
        mAutoSceneRepository.executeAuto(code, provider);
    }

    /**
     * Overload used for combined automations: takes the automation id and reports through the
     * callback instead of the lifecycle provider.
     */
    public void executeAuto(long automateId, CommonCallback commonCallback) {
        mAutoSceneRepository.executeAuto(automateId, commonCallback);
    }

    /**
     * The fragment passes the automation's id here.
     */
    public void deleteAuto(long roomId, LifecycleProvider<FragmentEvent> provider, CommonCallback callback) {
        mAutoSceneRepository.deleteAuto(roomId, provider, callback);
    }
}
