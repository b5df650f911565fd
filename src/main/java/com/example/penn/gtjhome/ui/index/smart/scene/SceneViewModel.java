/*
 * Gives the scene screen a live local query of a home's scenes, and forwards execute and delete
 * requests to the scene repository. The current home is read from the local home source on each
 * call.
 */
package com.example.penn.gtjhome.ui.index.smart.scene;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.Scene_;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.repository.SceneRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

public class SceneViewModel extends ViewModel {
    private SceneRepository mSceneRepository;
    private BoxStore boxStore;
    /**
     * Holds the query from the latest getLocalSceneLiveData call, and each call replaces it.
     */
    private ObjectBoxLiveData<Scene> sceneLiveData;

    public SceneViewModel(SceneRepository sceneRepository) {
        this.mSceneRepository = sceneRepository;
        this.boxStore = ObjectBox.get();
    }

    public ObjectBoxLiveData<Scene> getLocalSceneLiveData(long homeId) {
        // Matches scenes whose homeIdX equals the given id. The LiveData emits the whole result
        // again whenever Scene data in the box changes.
        Query<Scene> query = boxStore.boxFor(Scene.class).query()
                .equal(Scene_.homeIdX, homeId)
                .build();
        sceneLiveData = new ObjectBoxLiveData<>(query);
        return sceneLiveData;
    }

    private void loadScenes(long homeId) {
        mSceneRepository.loadScenes((int) homeId);
    }

    public Home getCurrentHome() {
        // Not cached, so callers get the home that is current at the moment they ask.
        return HomeLocalDataSource.getInstance().getHome();
    }

    public void executeScene(int code, CommonCallback commonCallback) {
        mSceneRepository.executeScene(code, commonCallback);
    }

    public void deleteScene(Scene scene, LifecycleProvider<FragmentEvent> provider, CommonCallback commonCallback) {
        mSceneRepository.deleteScene(scene, provider, commonCallback);
    }
}
