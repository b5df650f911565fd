/*
 * Adds an NB device by scanning a code: the category bean from the "device" extra is combined with
 * the scanned text into a Device, which is handed to the save screen. A tap on the scan row opens
 * the ZXing capture screen, and its result returns through onActivityResult. toAddNBDevice then
 * builds the Device and starts the save screen, and a successful return from that screen closes
 * this one. The two steps use different request codes so their results can be told apart.
 */
package com.example.penn.gtjhome.ui.adddevice.addnb;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.adddevice.savedevice.SaveDeviceActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

public class AddNBDeviceMethodActivity extends BaseTitleActivity {

    private DeviceCategoryBean.DeviceBean deviceBean;

    @BindView(R.id.rl_scan_method)
    RelativeLayout rlScanMethod;

    /**
     * Must differ from REQUEST_SAVE_DEVICE, because onActivityResult branches on the request code.
     */
    private static final int REQUEST_CODE_SCAN_NB = 1000;

    private static final int REQUEST_SAVE_DEVICE = 10014;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_add_nbdevice_method;
    }

    @Override
    protected void initView()
    {
        // The bean must be present before a scan returns, since toAddNBDevice reads its name,
        // code, type and kind.
        deviceBean = (DeviceCategoryBean.DeviceBean)getIntent().getSerializableExtra("device");
        setTitleName("添加方式");
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void bindListener()
    {
        rlScanMethod.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The config travels to the scanner as the "zxingConfig" extra, with colours
                // passed as resource ids.
                Intent intent = new Intent(mContext, CaptureActivity.class);
                /*ZxingConfig是配置类*/
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(true);//是否播放扫描声音
                config.setShake(true);//是否震动
                config.setDecodeBarCode(true);//是否扫描条形码
                config.setReactColor(R.color.app_color);

                config.setFrameLineColor(R.color.app_color);
                config.setFullScreenScan(false);//设为false则只会在扫描框中扫描
                intent.putExtra("zxingConfig", config);
                startActivityForResult(intent, REQUEST_CODE_SCAN_NB);

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens unless the result is RESULT_OK, so a cancelled scan or save leaves this
        // screen open; a scan result without data is also ignored.
        if (resultCode == RESULT_OK)
        {
            //处理扫描结果
            if (requestCode == REQUEST_CODE_SCAN_NB)
            {
                if (null != data)
                {
                    // Read from the "codedContent" extra; getStringExtra gives null if the scanner
                    // did not set it.
                    String result = data.getStringExtra("codedContent");
                    //跳转到添加NB设备界面
                    toAddNBDevice(result);
                }
            } else if (requestCode == REQUEST_SAVE_DEVICE)
            {
                finish();
            }
        }
    }

    /**
     * The category code becomes the image key, type is fixed at 9, and the scanned text is stored
     * as the ZigBee MAC. For the exact lowercase code "0fbe4002", the od index, device type and
     * product type are then overwritten. For example, such a bean always ends with deviceType "40"
     * and productType "02", whatever the bean held, because the override comes after the bean
     * values are copied.
     */
    private void toAddNBDevice(String result)
    {
        Device device = new Device();
        device.setName(deviceBean.getDeviceName());
        device.setImgUrl(deviceBean.getDeviceCode());
        device.setType(9);
        device.setDeviceType(deviceBean.getDeviceType());
        device.setProductType(deviceBean.getDeviceKind());
        device.setZigbeeMac(result);
        if (TextUtils.equals("0fbe4002",deviceBean.getDeviceCode())){
            device.setOdIndex("0FBE");
            device.setDeviceType("40");
            device.setProductType("02");
        }

        // Started for a result so that a RESULT_OK from the save screen also finishes this screen.
        Intent intent = new Intent(mContext, SaveDeviceActivity.class);
        intent.putExtra("device", device);
        startActivityForResult(intent, REQUEST_SAVE_DEVICE);
    }
}
