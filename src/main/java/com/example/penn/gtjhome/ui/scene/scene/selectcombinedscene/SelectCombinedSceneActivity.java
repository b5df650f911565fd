/*
 * Lets the user pick scenes to add as scene-execution entries and hands them back to the caller as
 * JSON. preInitView reads the entries already chosen from the intent. initData loads the current
 * home's scenes from the view model, drops those already present and fills the adapter. Each item
 * click toggles a scene in the view model's LiveData list, and its observer refreshes the counter
 * text and the adapter's check marks. The complete button turns each selected scene into an empty
 * execute device carrying an execute-scene command for the gateway and returns them with
 * RESULT_OK.
 */
package com.example.penn.gtjhome.ui.scene.scene.selectcombinedscene;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.command.scene.SceneCommand;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectCombinedSceneActivity extends BaseTitleActivity {
    @BindView(R.id.rv_scene)
    RecyclerView rvScene;
    @BindView(R.id.tv_selected_scene_num)
    TextView tvSelectedSceneNum;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    private MutableLiveData<List<Scene>> sceneLiveData;
    private SelectCombinedSceneViewModel viewModel;
    private SelectCombinedSceneRVAdapter rvAdapter;
    private LoadingDailog loadingDailog;
    /**
     * Entries already chosen by the caller; stays null when the extra is missing or empty, and
     * then initData filters out nothing.
     */
    private List<SmartExecuteDeviceBean> executeDeviceBeans;
    /**
     * Filled by the complete handler, one entry per selected scene, then serialized into the
     * "devices" result extra.
     */
    private List<SmartExecuteDeviceBean> emptyExecuteDevices = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_combined;
    }

    @Override
    protected void preInitView() {
        setTitleName("选择场景");
        String executeInfo = getIntent().getStringExtra("scene_selected_device");
        if (!TextUtils.isEmpty(executeInfo)) {
            // The anonymous TypeToken keeps the generic element type, so Gson builds
            // SmartExecuteDeviceBean objects rather than maps.
            executeDeviceBeans = mGson.fromJson(executeInfo, new TypeToken<List<SmartExecuteDeviceBean>>() {
            }.getType());
        }
        // Neither the back key nor an outside touch can close this dialog, so only the complete
        // handler dismisses it.
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false).create();
    }

    @Override
    protected void initView() {
        rvScene.setLayoutManager(new LinearLayoutManager(mContext));
        rvScene.addItemDecoration(new DividerLinearItemDecoration(mContext, 8
                , R.color.divider_color));
        rvAdapter = new SelectCombinedSceneRVAdapter(mContext);
        rvScene.setAdapter(rvAdapter);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get
                (SelectCombinedSceneViewModel.class);
        sceneLiveData = viewModel.getSceneLiveData();
        sceneLiveData.observe(this, new Observer<List<Scene>>() {
            @Override
            public void onChanged(List<Scene> scenes) {
                // A null value is shown as an empty selection, so the counter reads 0 instead of
                // failing.
                if (scenes == null) {
                    scenes = new ArrayList<>();
                }
                tvSelectedSceneNum.setText(String.format(getString(R.string.scene_add_combined_scene),
                        scenes.size()));
                // The adapter keeps this same list reference and marks an item checked when the
                // list contains its scene.
                rvAdapter.setSelectedScenes(scenes);
                rvAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void initData() {
        // Relies on viewModel and rvAdapter already being set by initViewModel and initView.
        List<Scene> scenes = viewModel.getScenes();
        //去除已经添加过的场景
        if (scenes != null) {
            Iterator<Scene> iterator = scenes.iterator();
            while (iterator.hasNext()) {
                Scene scene = iterator.next();
                // With no existing entries there is nothing to exclude, so the loop stops and
                // every scene stays.
                if (executeDeviceBeans == null) {
                    break;
                }
                for (SmartExecuteDeviceBean bean : executeDeviceBeans) {
                    // Scenes and entries are matched by id as text, e.g. a scene with id 12 is
                    // dropped when an entry has device id "12".
                    if (TextUtils.equals(bean.getDeviceId(), String.valueOf(scene.id))) {
                        iterator.remove();
                    }
                }
            }
        }
        rvAdapter.addAll(scenes);
    }

    @Override
    protected void bindListener() {
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The LiveData list is the current selection; with nothing selected the button
                // does nothing.
                List<Scene> scenes = sceneLiveData.getValue();
                if (scenes == null || scenes.isEmpty()) {
                    return;
                }
                loadingDailog.show();
                boolean success = true;
                SceneCommand command = SceneCommand.getInstance();
                String gatewayMac = viewModel.getGatewayMac();
                for (Scene scene : scenes) {
                    SmartExecuteDeviceBean executeDevice = viewModel.getEmptyExecuteDevice(scene);
                    // A null entry means no gateway is stored; the loop stops and no result is
                    // returned, so the screen stays open.
                    if (executeDevice == null) {
                        ToastUtils.showToast("查找网关失败，请重试");
                        loadingDailog.dismiss();
                        success = false;
                        break;
                    }
                    // The command is built from the gateway's Zigbee MAC (empty when no gateway)
                    // and the scene's code.
                    executeDevice.setCmd(command.getExecuteSceneCmd(gatewayMac, scene.getCode()));
                    emptyExecuteDevices.add(executeDevice);
                }
                if (success) {
                    Intent intent = new Intent();
                    intent.putExtra("devices", mGson.toJson(emptyExecuteDevices));
                    setResult(RESULT_OK, intent);
                    loadingDailog.dismiss();
                    finish();
                }
            }
        });
        rvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Tapping a row toggles its scene in the shared list; setValue with the same list
                // instance still notifies the observer, which redraws the count and check marks.
                List<Scene> scenes = sceneLiveData.getValue();
                if (scenes == null) {
                    scenes = new ArrayList<>();
                }
                Scene scene = rvAdapter.getData(position);
                if (scenes.contains(scene)) {
                    scenes.remove(scene);
                } else {
                    scenes.add(scene);
                }
                sceneLiveData.setValue(scenes);
            }
        });
    }

}
