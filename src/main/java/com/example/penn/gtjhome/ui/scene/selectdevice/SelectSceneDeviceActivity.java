/*
 * Hosts three pages of device choices for a scene and, on completion, passes the chosen devices on
 * to the switch-setting screen. The incoming selected-device string is read before the views are
 * built and handed to every page. The view model's selection list is read when Complete is tapped
 * and sent on as JSON. An accepted result from the switch screen is relayed back to whichever
 * screen started this activity.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.scene.selectdevice.executedeviceswitch.ExecuteDeviceSwitchActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.subdevice.SubDeviceFragment;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.widget.tablayout.WrapSlidingTabLayout;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class SelectSceneDeviceActivity extends BaseTitleActivity {

    @BindView(R.id.tl_device)
    WrapSlidingTabLayout tlDevice;
    @BindView(R.id.vp_device)
    ViewPager vpDevice;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    private SceneDeviceViewModel viewModel;
    /**
     * String extra from the caller, handed unchanged to each page; it is null if the extra is
     * absent.
     */
    private String selectedDevices;

    @Override
    protected void preInitView() {
        selectedDevices = getIntent().getStringExtra("scene_selected_device");
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SceneDeviceViewModel.class);
    }

    @Override
    protected void initView() {
        setTitleName(R.string.scene_select_execute_device_title);
        List<Fragment> fragments = new ArrayList<>();
        // Each page gets its own argument (0, 2, 3) and the same prior selection string; tab order
        // follows the order of this list.
        fragments.add(SubDeviceFragment.newInstance(0, selectedDevices));
        fragments.add(SubDeviceFragment.newInstance(2, selectedDevices));
        fragments.add(SubDeviceFragment.newInstance(3, selectedDevices));
        SceneDeviceVPAdapter taskVPAdapter = new SceneDeviceVPAdapter(mContext, getSupportFragmentManager(), fragments);
        vpDevice.setAdapter(taskVPAdapter);
        tlDevice.setViewPager(vpDevice);
    }


    @Override
    protected void bindListener() {


        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list starts empty in getSelectedDevices, so this check catches an empty
                // selection rather than a null one.
                List<Device> value = viewModel.getSelectedDevices().getValue();
                if (value.size() == 0) {
                    ToastUtils.showToast("请选择执行设备");
                    return;
                }
                // Only Device fields marked @Expose go into the JSON sent to the next screen.
                String s = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(value);
                Intent intent = new Intent(mContext, ExecuteDeviceSwitchActivity.class);
                intent.putExtra("devices", s);
                startActivityForResult(intent, Constant.RequestCode.SCENE_SELECTDEVICE_DEVICESWITCH);
            }
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_scene_device;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.RequestCode.SCENE_SELECTDEVICE_DEVICESWITCH) {
            // Only RESULT_OK or a result code of 100 closes this screen and forwards both code and
            // data to the caller; any other result, such as a cancel, leaves the user here to
            // change the selection.
            if (resultCode == Activity.RESULT_OK || resultCode == 100) {
                setResult(resultCode, data);
                finish();
            }
        }
    }
}
