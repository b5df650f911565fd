/*
 * Shows one NB electricity meter's details. initView takes the NBDevice passed in the launching
 * Intent under "nb_device". initViewModel asks NBDeviceViewModel for live data keyed by that
 * device's id. initData fills in the node id, name, region and modify time, then parses the
 * device's meter action JSON into NBElectricityMeterAction to show the current, start and end
 * readings, the multiplier and the quantity. initViewModel and initData both read the nbDevice
 * field, so initView must run before them and the extra must be present.
 */
package com.example.penn.gtjhome.ui.nbdevice;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.nb.NBElectricityMeterAction;
import com.example.penn.gtjhome.db.entity.NBDevice;

import io.objectbox.android.ObjectBoxLiveData;

import java.util.List;

public class NBElectricityMeterDetailActivity extends BaseTitleActivity {

    //展示电子表和抄表
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.iv_to_set_name)
    ImageView ivToSetName;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.tv_area_name)
    TextView tvAreaName;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.tv_imei)
    TextView tvImei;
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    @BindView(R.id.rl_last_report_time)
    RelativeLayout rlLastReportTime;
    @BindView(R.id.ll_electricity_query_header)
    LinearLayout llElectricityQueryHeader;
    @BindView(R.id.tv_start_number)
    TextView tvStartNumber;
    @BindView(R.id.tv_end_number)
    TextView tvEndNumber;
    @BindView(R.id.tv_magnification)
    TextView tvMagnification;
    @BindView(R.id.tv_electricity)
    TextView tvElectricity;
    @BindView(R.id.tv_real_time_electricity)
    TextView tvRealTimeElectricity;
    @BindView(R.id.tv_real_time)
    TextView tvRealTime;

    private NBDeviceViewModel viewModel;
    /**
     * Device as received from the Intent; every text view on this screen is filled from this
     * object, not from the observed live data.
     */
    private NBDevice nbDevice;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Null if the launching Intent carried no "nb_device" extra, which would make the later
        // calls on nbDevice fail.
        nbDevice = intent.getParcelableExtra("nb_device");

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(NBDeviceViewModel.class);
        // Looked up by the device's id; a null result means no live data is available, and
        // observation is skipped.
        ObjectBoxLiveData<NBDevice> nbDeviceLiveData = viewModel.getNBDeviceLiveData(nbDevice.getId());
        if (nbDeviceLiveData == null) {
            return;
        }
        nbDeviceLiveData.observe(this, new Observer<List<NBDevice>>() {
            @Override
            public void onChanged(List<NBDevice> nbDevices) {
            }
        });

    }

    @Override
    protected void initData() {
        tvImei.setText(nbDevice.getNodeId());
        tvDeviceName.setText(nbDevice.getName());
        tvAreaName.setText(nbDevice.getRegion());
        // String concatenation turns the modify time into text whatever its type, which setText
        // needs.
        tvRealTime.setText("" + nbDevice.getModifyTime());
        //解析actionJson - nbMeterAction
        if (nbDevice.getNbMeterAction() == null) {
            // Returning here leaves every meter reading view below untouched, so they keep
            // whatever text they already had.
            return;
        }
        // mGson is inherited from the base class; the next line stops if parsing yields null.
        NBElectricityMeterAction action = mGson.fromJson(nbDevice.getNbMeterAction(), NBElectricityMeterAction.class);
        if (action == null) return;
        //nowElectricQuantity:当前电量  为零时，显示未知
        double nowElectricQuantity = action.getNowElectricQuantity();
        // Only the current quantity treats zero as "no reading": 0.0 shows 未知 (unknown), 12.5
        // shows "12.5". The other values are shown even when they are zero.
        tvRealTimeElectricity.setText(nowElectricQuantity == 0 ? "未知" : String.valueOf(nowElectricQuantity));
        //startCode:起始量
        double startCode = action.getStartCode();
        tvStartNumber.setText(String.valueOf(startCode));
        //endCode:终止量
        double endCode = action.getEndCode();
        tvEndNumber.setText(String.valueOf(endCode));
        //multiplyingPower：倍率
        int multiplyingPower = action.getMultiplyingPower();
        // The multiplier is an int, so 2 shows as "2", while the double values show a decimal
        // part, for example 100 as "100.0".
        tvMagnification.setText(String.valueOf(multiplyingPower));
        //electricQuantity：电量
        double electricQuantity = action.getElectricQuantity();
        tvElectricity.setText(String.valueOf(electricQuantity));
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public int getLayoutId() {
        // Layout that must contain every view id bound to the @BindView fields above.
        return R.layout.activity_nbelectricity_meter_detail;
    }

}
