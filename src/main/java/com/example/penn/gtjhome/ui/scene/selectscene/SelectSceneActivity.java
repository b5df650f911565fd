/*
 * Shows the current home's scenes as a single-choice list and returns the chosen one to the
 * caller. The scene id arriving in the "select_scene" extra picks the row shown as checked. Scenes
 * come from the view model's LiveData, and each emission replaces the adapter's contents. The
 * title's right button sends the adapter's current selection back as the "scene" result extra.
 * When "NeedSelect" is true, confirming with nothing selected only shows a toast and the screen
 * stays open.
 */
package com.example.penn.gtjhome.ui.scene.selectscene;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.util.List;

public class SelectSceneActivity extends BaseTitleActivity {
    @BindView(R.id.rv_scene)
    RecyclerView rvScene;
    private SelectSceneViewModel viewModel;
    private SelectSceneRVAdapter rvAdapter;
    private long sceneId;
    private boolean needSelect = false;

    @Override
    protected void preInitView() {
        setTitleName(R.string.devicedetail_select_scene_title);
        setTitleTvRight(R.string.devicedetail_select_scene_sure);
        // A missing extra gives 0, which preselects nothing unless some scene has id 0.
        sceneId = getIntent().getLongExtra("select_scene", 0);
        // Defaults to false, so callers that omit the flag may confirm with no scene chosen.
        needSelect = getIntent().getBooleanExtra("NeedSelect", false);
    }

    @Override
    protected void initView() {
        rvScene.setLayoutManager(new LinearLayoutManager(mContext));
        rvScene.addItemDecoration(new DividerLinearItemDecoration(mContext, 8, R.color.divider_color));
        rvAdapter = new SelectSceneRVAdapter(mContext);
        rvScene.setAdapter(rvAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SelectSceneViewModel.class);
        viewModel.getSceneLiveData().observe(this, new Observer<List<Scene>>() {
            @Override
            public void onChanged(List<Scene> scenes) {
                //找到当前设备关联的场景,设置选中状态
                for (Scene scene : scenes) {
                    // This runs on every emission. A refreshed list therefore resets the choice to
                    // the intent's scene when that scene is present, and keeps the previous choice
                    // when it is absent.
                    if (scene.id == sceneId) {
                        rvAdapter.setSelectedScene(scene);
                        break;
                    }
                }
                // Clearing first makes each emission replace the list rather than append to it, so
                // rows are not duplicated.
                rvAdapter.clearAll();
                rvAdapter.addAll(scenes);
            }
        });
    }

    @Override
    protected void bindListener() {
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read from the adapter, because row taps change it there and not
                // in this activity.
                if (needSelect && rvAdapter.getSelectedScene() == null) {
                    ToastUtils.showToast(R.string.devicedetail_please_select_scene);
                } else {
                    Intent intent = new Intent();
                    // With needSelect false and no selection, the result is still RESULT_OK,
                    // carrying a null "scene" extra.
                    intent.putExtra("scene", rvAdapter.getSelectedScene());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_scene;
    }
}
