/*
 * Lets the user pick one of three alarm sounds for a camera device and save the choice. initView
 * reads the device, the token and the current sound type from the launching intent and selects the
 * matching row. The three rows act as a radio group, with each click setting the type field and
 * selecting only its own row. The title bar's save button sends that type through the view model,
 * and on code 200 it returns the type to the caller as the result and finishes. The view model is
 * created in initViewModel and must exist before save is pressed.
 */
package com.example.penn.gtjhome.ui.video.alarmsound;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.ez.EzChildDeviceBean;
import com.example.penn.gtjhome.net.EzBaseResponse;
import com.example.penn.gtjhome.ui.video.EzOpenViewModel;
import com.example.penn.gtjhome.util.ToastUtils;

import io.reactivex.functions.Consumer;

public class AlarmSoundActivity extends BaseTitleActivity {

    @BindView(R.id.rl_alarm_long)
    RelativeLayout rlAlarmLong;
    @BindView(R.id.rl_alarm_short)
    RelativeLayout rlAlarmShort;
    @BindView(R.id.rl_alarm_none)
    RelativeLayout rlAlarmNone;

    private EzOpenViewModel viewModel;

    private EzChildDeviceBean deviceBean;
    private String token;
    // 0 短叫，1 长叫，2 静音
    private int type;

    @Override
    protected void initView() {
        setTitleName("选择声音");
        setTitleTvRight(R.string.app_common_save);

        deviceBean = (EzChildDeviceBean) getIntent().getSerializableExtra("camera_device");
        token = getIntent().getStringExtra("camera_device_d");
        // A missing "type" extra defaults to 0, so short ring is preselected. A value other than
        // 0, 1 or 2 leaves all rows unselected while the field keeps that value.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                rlAlarmShort.setSelected(false);
                rlAlarmLong.setSelected(true);
                rlAlarmNone.setSelected(false);
                break;
            case 0:
                rlAlarmShort.setSelected(true);
                rlAlarmLong.setSelected(false);
                rlAlarmNone.setSelected(false);
                break;
            case 2:
                rlAlarmShort.setSelected(false);
                rlAlarmLong.setSelected(false);
                rlAlarmNone.setSelected(true);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        this.viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(EzOpenViewModel.class);
    }

    @Override
    protected void bindListener() {
        // Every row listener sets type and the selection state of all three rows together, so type
        // always matches the row that was clicked.
        rlAlarmLong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                rlAlarmShort.setSelected(false);
                rlAlarmLong.setSelected(true);
                rlAlarmNone.setSelected(false);
            }
        });

        rlAlarmShort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 0;
                rlAlarmShort.setSelected(true);
                rlAlarmLong.setSelected(false);
                rlAlarmNone.setSelected(false);
            }
        });

        rlAlarmNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 2;
                rlAlarmShort.setSelected(false);
                rlAlarmLong.setSelected(false);
                rlAlarmNone.setSelected(true);
            }
        });

        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever type the latest row click or the intent left in the field.
                setAlarmSound(type);
            }
        });
    }


    /**
     * The server message is shown for every response, but only code 200 returns a result and
     * closes the screen. For any other code the user stays here and can retry.
     */
    private void setAlarmSound(int type) {
        viewModel
                .setAlarmSound(token, deviceBean.getDeviceSerial(), type)
                .subscribe(new Consumer<EzBaseResponse>() {
                    @Override
                    public void accept(EzBaseResponse response) throws Exception {
                        ToastUtils.showToast(mContext, response.getMsg());
                        if (response.getCode() == 200) {
                            Intent intent = new Intent();
                            // The caller reads the saved choice back from the "type" extra
                            // together with RESULT_OK.
                            intent.putExtra("type", type);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error, for example a network failure, only shows a toast and keeps
                        // the activity open.
                        ToastUtils.showToast(mContext, "设置失败");
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_sound;
    }
}
