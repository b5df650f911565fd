package com.example.penn.gtjhome.ui.home.shareother;

import android.graphics.Bitmap;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.yzq.zxinglibrary.encode.CodeCreator;

/**
 * 我的小程序
 * Shows the code of the app's WeChat mini-program, so it can be scanned and opened. It is the
 * address the home-share QR codes use, without a share token.
 */
public class MiniProgramImgActivity extends BaseTitleActivity {

    private static final String MINI_PROGRAM_URL = "https://miniapp.vendor.example/smarthome-api-wx/miniprogram";

    @BindView(R.id.iv_mini_program)
    ImageView ivMiniProgram;

    @Override
    protected void initView() {
        setTitleName(R.string.mini_program_title);
    }

    @Override
    protected void initData() {
        // Posted so the code is drawn at the laid-out size of the image view.
        ivMiniProgram.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = CodeCreator.createQRCode(MINI_PROGRAM_URL, ivMiniProgram.getWidth(), ivMiniProgram.getHeight(), null);
                ivMiniProgram.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mini_program_img;
    }
}
