/*
 * Lets the user enter a verification code for a camera whose serial arrives in the launching
 * intent, then asks the shared EzOpenViewModel to add that device. The save click depends on
 * viewModel having been set in initViewModel and on serial having been read in preInitView. If the
 * add succeeds, the screen shows the returned message, reports RESULT_OK to whichever screen
 * started it and closes. If it fails, the screen only shows the message and stays open, so the
 * user can correct the code and tap save again.
 */
package com.example.penn.gtjhome.ui.video.addcamera;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.ui.video.EzOpenViewModel;
import com.example.penn.gtjhome.util.ToastUtils;

public class AddCameraActivity extends BaseTitleActivity {
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.tv_save)
    TextView tvSave;

    private String serial;
    private EzOpenViewModel viewModel;

    @Override
    protected void preInitView() {
        // May be null if the extra was not supplied; it is passed unchanged to addEzDevice.
        serial=getIntent().getStringExtra("camera_device_serial");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitleName(R.string.add_camera_save_device_title);
    }

    @Override
    protected void initViewModel() {
        // Scoped to this activity through ViewModelProviders.of(this), so the same instance
        // survives configuration changes while the screen lives.
        viewModel= ViewModelProviders.of(this,JZViewModelFactory.getInstance()).get(EzOpenViewModel.class);
    }

    @Override
    protected void bindListener() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a code made only of spaces counts as empty and no request is
                // sent.
                String verification=etVerification.getText().toString().trim();
                if (TextUtils.isEmpty(verification)) {
                    ToastUtils.showToast(mContext,R.string.add_camera_verify_code);
                }else {
                    viewModel.addEzDevice(serial, verification, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            ToastUtils.showToast(mContext,msg);
                            // RESULT_OK is the signal the launching screen waits for before it
                            // closes in turn.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void error(String msg) {
                            ToastUtils.showToast(mContext,msg);
                        }
                    });
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_camera;
    }
}
