/*
 * Holds the live query of the current home's scenes for the activity and passes its save requests
 * to the scene repository. The query reads from the ObjectBox store taken in the constructor and
 * filters scenes by the home's id.
 */
package com.example.penn.gtjhome.ui.selectcommonscene;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.Scene_;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.repository.SceneRepository;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

import java.util.List;

public class SelectCommonSceneViewModel extends ViewModel {

    private SceneRepository mSceneRepository;

    private BoxStore boxStore;

    private ObjectBoxLiveData<Scene> sceneLiveData;

    public SelectCommonSceneViewModel(SceneRepository sceneRepository) {
        mSceneRepository = sceneRepository;
        boxStore = ObjectBox.get();

    }

    public Home getCurrentHome() {
        // Reads the home again on each call, so the activity's permission check sees the home
        // current at tap time.
        return HomeLocalDataSource.getInstance().getHome();
    }

    //查询当前家庭的场景
    public ObjectBoxLiveData<Scene> getSceneLiveData() {
        Home currentHome = HomeLocalDataSource.getInstance().getHome();
        // Builds the query only once; while no home exists it returns null, and a later call tries
        // again. Once built, it stays tied to the home that was current at that time.
        if (sceneLiveData == null && currentHome != null) {
            Query<Scene> query = boxStore.boxFor(Scene.class).query().equal(Scene_.homeIdX, currentHome.id).build();
            sceneLiveData = new ObjectBoxLiveData<>(query);
        }
        return sceneLiveData;
    }

    public void setCommonScene(List<Scene> scenes, CommonCallback commonCallback) {
        // Passes the call straight through; the callback's success or error decides whether the
        // activity closes.
        mSceneRepository.setCommonScene(scenes, commonCallback);
    }

}
