/*
 * Shows the picture and description of a gateway device passed in as the "device" extra. It then
 * sends the user to Wi-Fi setup for that device. The device kind picks the picture name, whether
 * the diagram image is shown, and which setup screen opens. This screen closes when setup started
 * with ADDGATEWAY_CONFIGWIFI returns RESULT_OK.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

/**
 * 添加网关
 */
public class AddGatewayActivity extends BaseTitleActivity {

    @BindView(R.id.iv_sch_pic)
    ImageView ivSchPic;
    @BindView(R.id.iv_true_pic)
    ImageView ivTruePic;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private DeviceCategoryBean.DeviceBean deviceBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_gateway;
    }

    @Override
    protected void preInitView() {
        // The "device" extra must be present, because the title, initView and the next button all
        // read deviceBean.
        deviceBean = (DeviceCategoryBean.DeviceBean) getIntent().getSerializableExtra("device");
        setTitleName(deviceBean.getDeviceName());
    }

    @Override
    protected void initView() {
        tvDescription.setText(deviceBean.getDescription());
        String deviceCode = deviceBean.getDeviceCode();
        if (!TextUtils.isEmpty(deviceBean.getDeviceKind())) {
            // The picture name is built from the code and the kind. For example, code "gw" with
            // kind "mini" gives "icon_gw_mini", which is then looked up among the mipmap
            // resources.
            deviceCode += "_" + deviceBean.getDeviceKind();
        }
        // 拼写PNG的名字
        String picName = "icon_" + deviceCode;
        int resourceID = ResUtil.getResourceID(mContext, "mipmap", picName);
        ImageManager.loadResImage(mContext, ivTruePic, resourceID);

        // The kind must not be null when it reaches this switch. Kinds other than "voice" and
        // "mini" keep the diagram's visibility from the layout.
        switch (deviceBean.getDeviceKind()) {
            case "voice":
                ivSchPic.setVisibility(View.VISIBLE);
                break;
            case "mini":
                ivSchPic.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void bindListener() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "bojin" opens ConfigWifi2Activity without the device and without waiting for a
                // result. Other kinds pass the device and wait for request code
                // ADDGATEWAY_CONFIGWIFI.
                if (TextUtils.equals(deviceBean.getDeviceKind(), "bojin")) {
                    Intent intent = new Intent(mContext, ConfigWifi2Activity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ConfigWiFiActivity.class);
                    intent.putExtra("device", deviceBean);
                    startActivityForResult(intent, Constant.RequestCode.ADDGATEWAY_CONFIGWIFI);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the setup request closes this screen; backing out of setup
        // leaves it open.
        if (requestCode == Constant.RequestCode.ADDGATEWAY_CONFIGWIFI && resultCode == RESULT_OK) {
            finish();
        }
    }
}
