/*
 * Supplies the activity with a live ObjectBox query of scenes whose homeIdX equals the current
 * home's id. The query is built once per view model and reused after that.
 */
package com.example.penn.gtjhome.ui.scene.selectscene;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.Scene_;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.repository.SceneRepository;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

public class SelectSceneViewModel extends ViewModel {
    private SceneRepository mSceneRepository;
    private ObjectBoxLiveData<Scene> sceneLiveData;
    private BoxStore boxStore;

    public SelectSceneViewModel(SceneRepository sceneRepository) {
        mSceneRepository = sceneRepository;
        boxStore = ObjectBox.get();
    }

    public ObjectBoxLiveData<Scene> getSceneLiveData() {
        Home home = HomeLocalDataSource.getInstance().getHome();
        // With no current home this returns null, and a later call tries again. Once built, the
        // query stays tied to the home read at that time, even if the home changes.
        if (sceneLiveData == null && home != null) {
            Query<Scene> sceneQuery = boxStore.boxFor(Scene.class).query().equal(Scene_.homeIdX, home.id).build();
            sceneLiveData = new ObjectBoxLiveData<>(sceneQuery);
        }
        return sceneLiveData;
    }


}
