/*
 * Reads a typed serial and opens SearchCameraActivity with it, using request code ADD_EZ_DEVICE.
 * When that screen returns RESULT_OK, this screen passes RESULT_OK on and closes, so success
 * reaches AddCameraMethodActivity, which started it under the same code.
 */
package com.example.penn.gtjhome.ui.video.addcamera;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.config.Constant;

public class CameraSerailActivity extends BaseTitleActivity {
  @BindView(R.id.et_serial)
  EditText etSerial;
  @BindView(R.id.tv_next)
  TextView tvNext;

  @Override
  protected void initData() {

  }

  @Override
  protected void initView() {
    setTitleName(R.string.add_camera_add_device_title);
  }

  @Override
  protected void bindListener() {
    tvNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only trimmed; whatever remains, including an empty string, is forwarded as the serial.
        String serial = etSerial.getText().toString().trim();
        Intent intent = new Intent(mContext, SearchCameraActivity.class);
        intent.putExtra("camera_device_serial", serial);
        startActivityForResult(intent, Constant.RequestCode.ADD_EZ_DEVICE);
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_camera_serail;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      if (requestCode == Constant.RequestCode.ADD_EZ_DEVICE) {
        // Passing RESULT_OK on is what lets the caller finish too, closing the whole chain.
        setResult(RESULT_OK);
        finish();
      }
    }
  }
}
