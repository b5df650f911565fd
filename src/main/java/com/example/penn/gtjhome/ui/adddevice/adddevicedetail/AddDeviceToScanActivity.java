/*
 * Shows one device type taken from the launching intent, lets the user scan its QR or bar code,
 * and turns a valid scan into a Device that is handed to SaveDeviceActivity. preInitView reads the
 * DeviceBean that initView then uses for the title, hint and icon, so that order is required. The
 * Next button opens the scanner with request code 111. onActivityResult checks that code, splits
 * the scanned text on underscores, and either forwards the new device and closes this screen or
 * shows an error toast.
 */
package com.example.penn.gtjhome.ui.adddevice.adddevicedetail;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.adddevice.savedevice.SaveDeviceActivity;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

public class AddDeviceToScanActivity extends BaseTitleActivity {

    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_sch)
    ImageView ivSch;
    @BindView(R.id.tv_operation_title)
    TextView tvOperationTitle;
    @BindView(R.id.tv_operation_hint)
    TextView tvOperationHint;

    private DeviceCategoryBean.DeviceBean deviceBean;

    @Override
    protected void preInitView() {
        deviceBean=(DeviceCategoryBean.DeviceBean) getIntent().getSerializableExtra("device");
    }

    @Override
    protected void initView() {
        setTitleName(deviceBean.getDeviceName());
        tvOperationHint.setText(deviceBean.getDescription());
        // Only the part of the device code before the first slash names the icon. For example,
        // code "ab/1" with kind "x" gives "icon_ab_x", and with an empty kind it gives "icon_ab".
        String[] imgName=deviceBean.getDeviceCode().split("/");
        String imgNameIco= "icon_"+(TextUtils.isEmpty(deviceBean.getDeviceKind())?imgName[0]:imgName[0]+"_"+deviceBean.getDeviceKind());
        String imgNameUrl="icon_"+(!TextUtils.isEmpty(deviceBean.getDeviceKind())?imgName[0]+"_"+ deviceBean.getDeviceKind():imgName[0]);
        // Both names are looked up among the mipmap resources, and the two resulting ids are
        // passed together to ImageManager for ivSch.
        int resIco = ResUtil.getResourceID(mContext, "mipmap",imgNameIco);
        int resId = ResUtil.getResourceID(mContext, "mipmap",imgNameUrl);
        ImageManager.loadResImage(mContext,ivSch,resIco,resId);
    }

    @Override
    protected void bindListener() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(true);//是否播放扫描声音
                config.setShake(true);//是否震动
                config.setDecodeBarCode(true);//是否扫描条形码
                config.setReactColor(R.color.app_color);//设置扫描框四个角的颜色
                config.setFrameLineColor(R.color.app_color);//设置扫描框边框颜色
                config.setFullScreenScan(false);//是否全屏扫描
                Intent intent=new Intent(mContext, CaptureActivity.class);
                intent.putExtra("zxingConfig", config);
                // The request code 111 must match the check in onActivityResult, or the scan
                // result is ignored.
                startActivityForResult(intent,111);
            }
        });

    }

    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device_to_scan;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scanner result that came back with RESULT_OK is handled; a cancelled scan or any
        // other request code does nothing.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                Log.d("--JZHOME--", content);
                // The scanned text must split on underscores into at least three parts, and only
                // the second part is kept as the ZigBee MAC. For example, "a_b_c" gives MAC "b",
                // while "a_b" is rejected with the retry toast.
                String[] result=content.split("_");
                if (result.length>=3) {
                    Device device=new Device();
                    device.setZigbeeMac(result[1]);
                    device.setType(10);
                    device.setImgUrl(deviceBean.getDeviceCode());
                    device.setName(deviceBean.getDeviceName());
                    Intent intent=new Intent(mContext,SaveDeviceActivity.class);
                    intent.putExtra("device",device);
                    startActivity(intent);
                    // Closes this screen so it does not stay on the back stack beneath
                    // SaveDeviceActivity.
                    finish();
                } else {
                    ToastUtils.showToast("二维码扫描错误，请重新扫描");
                }
            }
        }
    }

}
