/*
 * Gives two ways into camera setup and chains their results. Scanning opens the zxing
 * CaptureActivity with a ZxingConfig that beeps, vibrates, uses the app colour for the frame and
 * does not scan full screen; the scanned text is split on carriage returns and the second piece
 * goes to SearchCameraActivity as the serial. Manual entry opens CameraSerailActivity instead.
 * Only the scanner uses REQUEST_CODE_SCAN; both follow-up screens use ADD_EZ_DEVICE, so a success
 * from either one closes this screen with RESULT_OK.
 */
package com.example.penn.gtjhome.ui.video.addcamera;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.config.Constant;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

/**
 * Offers QR scanning or manual serial entry. When a follow-up screen returns RESULT_OK under
 * request code ADD_EZ_DEVICE, this screen also returns RESULT_OK and closes.
 */
public class AddCameraMethodActivity extends BaseTitleActivity {
    @BindView(R.id.rl_scan_method)
    RelativeLayout rlScanMethod;
    @BindView(R.id.rl_serial_method)
    RelativeLayout rlSerialMethod;


    /**
     * Request code for the scanner only. The serial-entry and search screens share ADD_EZ_DEVICE.
     */
    private int REQUEST_CODE_SCAN=111;


    @Override
    protected void initData() {

    }

    @Override
    protected void preInitView() {
        setTitleName(R.string.add_camera_method_add_title);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindListener() {
        rlScanMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                ZxingConfig config=new ZxingConfig();
                config.setPlayBeep(true);
                config.setShake(true);
                // Bar-code decoding is switched off in the scanner config passed below.
                config.setDecodeBarCode(false);
                config.setReactColor(R.color.app_color);
                config.setFrameLineColor(R.color.app_color);
                config.setFullScreenScan(false);
                // The scanner reads its settings from the "zxingConfig" extra, so this key has to
                // stay as written.
                intent.putExtra("zxingConfig",config);
                startActivityForResult(intent,REQUEST_CODE_SCAN);
            }
        });
        rlSerialMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,CameraSerailActivity.class);
                startActivityForResult(intent,Constant.RequestCode.ADD_EZ_DEVICE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_camera_method;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the user backing out of a child screen, is ignored and
        // leaves this screen open.
        if (resultCode==RESULT_OK) {
            if (requestCode==REQUEST_CODE_SCAN) {
                if (data != null) {
                    String ScanResult = data.getStringExtra("codedContent");
                    // Example: "ABC\r123456789\rXYZ" splits into three parts and yields serial
                    // "123456789". Text with no carriage return, or one only at the end ("ABC\r"
                    // splits to a single part because trailing empty strings are dropped), is
                    // ignored with no message.
                    if (ScanResult.contains("\r") && ScanResult.split("\r").length>1){
                        // the serial is the second line of the scanned content
                        String serial=ScanResult.split("\r")[1];
                        Log.d("CAMERA_SCAN",serial);
                        Intent intent=new Intent(mContext,SearchCameraActivity.class);
                        // The same extra key that the camera screens in this package read the
                        // serial from.
                        intent.putExtra("camera_device_serial",serial);
                        startActivityForResult(intent,Constant.RequestCode.ADD_EZ_DEVICE);

                    }
                }
            }else if (requestCode==Constant.RequestCode.ADD_EZ_DEVICE) {
                // Request ADD_EZ_DEVICE covers both the serial-entry and search paths, so success
                // from either one ends this screen.
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
