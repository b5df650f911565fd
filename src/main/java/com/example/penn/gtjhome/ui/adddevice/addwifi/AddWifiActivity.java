/*
 * First step of adding a Wi-Fi device: it keeps the category bean from the "device" extra and,
 * when Next is tapped, passes it on to SetWifiInfoActivity for a result. If that screen reports
 * ResultCode.RESULT_SUCCESS, this one finishes too. It sets no result of its own.
 */
package com.example.penn.gtjhome.ui.adddevice.addwifi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.config.ResultCode;

public class AddWifiActivity extends BaseTitleActivity{

    /**
     * Request code that onActivityResult checks to recognise the return from SetWifiInfoActivity.
     */
    public  final static int SET_WIFI_INFO = 1465;


    @BindView(R.id.tv_next)
    TextView tvNext;

    private DeviceCategoryBean.DeviceBean deviceBean;

    @Override
    protected void preInitView() {
        // The bean is null if the caller set no "device" extra, and it is then passed on to the
        // next screen as null.
        deviceBean = (DeviceCategoryBean.DeviceBean)getIntent().getSerializableExtra("device");
    }

    @Override
    protected void initView() {
        setTitleName(R.string.adddevice_add_wifi_title);
    }

    @Override
    protected void bindListener() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SetWifiInfoActivity.class);
                intent.putExtra("device",deviceBean);
                startActivityForResult(intent,SET_WIFI_INFO);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_wifi;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_WIFI_INFO)
        {
            // Only result code RESULT_SUCCESS closes this screen. Any other result, including
            // cancel, leaves the user here.
            if (resultCode == ResultCode.RESULT_SUCCESS){
                //添加成功
                finish();
            }
        }
    }
}
