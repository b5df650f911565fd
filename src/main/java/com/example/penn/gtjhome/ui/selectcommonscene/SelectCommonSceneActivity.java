/*
 * Shows the current home's scenes as a checklist, lets the user switch each scene's common-scene
 * flag, and saves the net changes when the complete button is tapped. The view model's live query
 * fills the adapter and sets the shown-count label. Taps change isShow on the in-memory Scene
 * objects and record each change in two pending lists (selectedScenes, removedScenes) that cancel
 * each other out. On completion both lists go to the view model in one call, and the screen closes
 * on success. If the home has no scenes, the empty view opens scene creation for users with
 * permission.
 */
package com.example.penn.gtjhome.ui.selectcommonscene;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.ui.scene.scene.selectscenetype.SelectSceneTypeActivity;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import io.objectbox.android.ObjectBoxLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用场景管理
 */
public class SelectCommonSceneActivity extends BaseTitleActivity {

    @BindView(R.id.rv_scene)
    RecyclerView rvScene;
    @BindView(R.id.tv_selected_scene_num)
    TextView tvSelectedSceneNum;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Set in initViewModel before bindListener's handlers can run; the list fields below it hold
     * scenes switched on or off since the screen opened.
     */
    private SelectCommonSceneViewModel viewModel;

    //点亮场景
    private List<Scene> selectedScenes = new ArrayList<>();

    //取消场景
    private List<Scene> removedScenes = new ArrayList<>();


    //启用的场景
    private int isShowNum = 0;

    /**
     * Created in initView, so initViewModel's observer and bindListener depend on that method
     * running first.
     */
    private SelectCommonSceneRVAdapter rvAdapter;

    @Override
    protected void preInitView() {
        setTitleName(R.string.commonscene_manage_title);
    }


    @Override
    protected void initView() {
        rvScene.setLayoutManager(new LinearLayoutManager(mContext));
        rvScene.addItemDecoration(new DividerLinearItemDecoration(mContext, 8, R.color.divider_color));
        rvAdapter = new SelectCommonSceneRVAdapter(mContext);
        rvScene.setAdapter(rvAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SelectCommonSceneViewModel.class);
        ObjectBoxLiveData<Scene> sceneLiveData = viewModel.getSceneLiveData();
        // With no current home there is no query, so no observer is attached and the list and
        // count label are never filled.
        if (sceneLiveData == null) return;
        sceneLiveData.observe(this, new Observer<List<Scene>>() {
            @Override
            public void onChanged(List<Scene> scenes) {
                // Recounted from scratch on each emission, e.g. five scenes with two flagged 1
                // give a count of 2, which replaces any count changed by taps.
                isShowNum = 0;
                for (Scene s : scenes) {
                    if (s.getIsShow() == 1) {
                        isShowNum++;
                    }
                }
                // An empty result shows the empty view that leads to scene creation and hides the
                // list; any non-empty result does the reverse.
                llEmpty.setVisibility(scenes.size() == 0 ? View.VISIBLE : View.GONE);
                rvScene.setVisibility(scenes.size() == 0 ? View.GONE : View.VISIBLE);
                tvSelectedSceneNum.setText(String.format(getString(R.string.commondevice_selected_scene_num), isShowNum));
                // Replaces the adapter contents rather than merging, so the list always mirrors
                // the latest query result.
                rvAdapter.clearAll();
                rvAdapter.addAll(scenes);
            }
        });

    }

    @Override
    protected void bindListener() {
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends scenes switched on and scenes switched off together; each Scene already
                // carries its new isShow value from the tap handler.
                List<Scene> selected = new ArrayList<>();
                selected.addAll(selectedScenes);
                selected.addAll(removedScenes);
                // Nothing was changed, so the screen closes without calling the repository.
                if (selected.size() == 0) {
                    finish();
                } else {
                    viewModel.setCommonScene(selected, new CommonCallback() {
                        @Override
                        public void success(String desc) {
                            ToastUtils.showToast(mContext, R.string.commonscene_manage_success);
                            finish();
                        }

                        @Override
                        public void error(String desc) {
                            // On failure the screen stays open and the pending lists are kept, so
                            // tapping complete again resends the same changes.
                            ToastUtils.showToast(mContext, R.string.commonscene_manage_error);
                        }
                    });
                }
            }
        });

        rvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Scene scene = rvAdapter.getData(position);
                // Toggling undoes a pending change before adding a new one, e.g. a scene shown on
                // entry goes into removedScenes when tapped and leaves it on a second tap, so only
                // net changes are sent.
                if (scene.getIsShow() == 1) {
                    scene.setIsShow(0);
                    if (selectedScenes.contains(scene)) {
                        selectedScenes.remove(scene);
                    } else {
                        removedScenes.add(scene);
                    }
                    isShowNum--;
                } else {
                    scene.setIsShow(1);
                    if (removedScenes.contains(scene)) {
                        removedScenes.remove(scene);
                    } else {
                        selectedScenes.add(scene);
                    }
                    isShowNum++;
                }
                // Redraws every row so the tapped row's check icon follows the new isShow value.
                rvAdapter.notifyDataSetChanged();
                tvSelectedSceneNum.setText(String.format(getString(R.string.commondevice_selected_scene_num), isShowNum));
            }
        });

        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //权限判断
                Home home = viewModel.getCurrentHome();
                // A missing home or a relation value of 1 is treated as lacking permission to
                // create scenes.
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                    return;
                }
                Intent intent = new Intent(mContext, SelectSceneTypeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_common_scene;
    }


}
