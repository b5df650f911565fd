/*
 * Registers an NB meter. The meter type and operator arrive as intent extras and index the label
 * arrays for the title and default name. The IMEI can be typed or scanned with the zxing
 * CaptureActivity, whose result arrives in onActivityResult. Province and city are prefilled from
 * HomeFragment's static fields. Save checks each field in turn, builds an NBMeter and passes it to
 * the view model. On success it returns RESULT_OK and finishes.
 */
package com.example.penn.gtjhome.ui.nbdevice;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.param.NBMeter;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.ui.index.home.HomeFragment;
import com.example.penn.gtjhome.util.ToastUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

public class AddNBDeviceActivity extends BaseTitleActivity {
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.et_device_imei)
    EditText etDeviceImei;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.et_device_name)
    EditText etDeviceName;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.et_detail_addr)
    EditText etDetailAddr;
    @BindView(R.id.et_province)
    EditText etProvince;
    @BindView(R.id.et_city)
    EditText etCity;
    // 规格型号
    private String[] types = {"电表", "水表", "燃气表"};
    //设备来源
    private String[] operators = {"电信", "移动", "联通"};

    /**
     * Defaults to 0 when the extra is missing, and is sent unchanged in NBMeter.setType.
     */
    private int type;
    private int operator;

    /**
     * Public because AddNBDeviceTypeActivity compares results against it.
     */
    public static final int SCAN_NB_IMEI = 1111;

    /**
     * Set in initViewModel through JZViewModelFactory, and used only by the save button.
     */
    private NBDeviceViewModel viewModel;

    @Override
    protected void preInitView() {
        Intent intent = getIntent();
        // Read before initView, which uses both values to pick labels.
        type = intent.getIntExtra("type", 0);
        operator = intent.getIntExtra("operator", 0);
    }

    @Override
    protected void initView() {
        // For example, type 1 and operator 2 give the title "添加水表(联通)".
        setTitleName("添加" + types[type] + "(" + operators[operator] + ")");
        // Filled only when non-empty, so the field's hint shows otherwise.
        if (!TextUtils.isEmpty(HomeFragment.province)) {
            etProvince.setText(HomeFragment.province);
        }
        if (!TextUtils.isEmpty(HomeFragment.city)) {
            etCity.setText(HomeFragment.city);
        }
        // The type label serves as the editable default name.
        etDeviceName.setText(types[type]);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(NBDeviceViewModel.class);
    }

    @Override
    protected void bindListener() {
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(true);//是否播放扫描声音
                config.setShake(true);//是否震动
                config.setDecodeBarCode(true);//是否扫描条形码
                config.setReactColor(R.color.app_color);//设置扫描框四个角的颜色
                config.setFrameLineColor(R.color.app_color);//设置扫描框边框颜色
                config.setFullScreenScan(false);//是否全屏扫描

                intent.putExtra("zxingConfig", config);
                // The decoded text comes back to onActivityResult under request code SCAN_NB_IMEI.
                startActivityForResult(intent, SCAN_NB_IMEI);
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is trimmed and checked in screen order. The first empty one shows its
                // toast and stops the save.
                String deviceImei = etDeviceImei.getText().toString().trim();
                if (TextUtils.isEmpty(deviceImei)) {
                    ToastUtils.showToast("请扫码或者手动填写设备识别码");
                    return;
                }
                String deviceName = etDeviceName.getText().toString().trim();
                if (TextUtils.isEmpty(deviceName)) {
                    ToastUtils.showToast("请填写设备名称");
                    return;
                }
                String area = etArea.getText().toString().trim();
                if (TextUtils.isEmpty(area)) {
                    ToastUtils.showToast("请填写设备区域信息");
                    return;
                }
                String detailAddr = etDetailAddr.getText().toString().trim();
                if (TextUtils.isEmpty(detailAddr)) {
                    ToastUtils.showToast("请填写设备详细地址");
                    return;
                }

                String province = etProvince.getText().toString().trim();
                if (TextUtils.isEmpty(province)) {
                    ToastUtils.showToast("请填写省份信息");
                    return;
                }

                String city = etCity.getText().toString().trim();
                if (TextUtils.isEmpty(city)) {
                    ToastUtils.showToast("请填写城市信息");
                    return;
                }

                NBMeter nbMeter = new NBMeter();
                // A fixed value, not taken from any input.
                nbMeter.setImgUrl("1");
                nbMeter.setImei(deviceImei);
                nbMeter.setName(deviceName);
                // Joins with "-". For example, area "A" and address "B" give region "A-B", and
                // location joins province and city the same way.
                nbMeter.setRegion(area + "-" + detailAddr);
                nbMeter.setLocation(province + "-" + city);
                nbMeter.setOperator(operator);
                nbMeter.setType(type);
                viewModel.nbMeterRegister(nbMeter, new CommonCallback() {
                    @Override
                    public void success(String data) {
                        ToastUtils.showToast("添加成功");
                        // Tells the starting activity the meter was added. On error only the
                        // message is shown and the form stays open.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful scans for this request code. The decoded text in "codedContent"
        // replaces whatever IMEI was typed.
        if (resultCode == Activity.RESULT_OK && requestCode == SCAN_NB_IMEI) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                etDeviceImei.setText(content);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_nbdevice;
    }
}
