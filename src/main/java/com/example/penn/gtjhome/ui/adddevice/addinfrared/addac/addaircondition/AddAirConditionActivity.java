/*
 * Steps the user through a list of infrared air-conditioner codes to find the one their unit
 * answers to, then passes the device on to a save screen. The code list is built once from the
 * brand bean in preInitView. position indexes that list, and progress holds a two-stage state: 0
 * while matching codes, 1 while checking temperature. Holding the compare button drives a Handler
 * loop that sends one code every 2000 ms, and releasing it opens a yes/no dialog asking whether
 * the unit reacted. A yes at each stage leads to the save screen, and a success result from that
 * screen closes this one.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.addaircondition;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.AirConditionBrandBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.config.ResultCode;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.AddACViewModel;
import com.example.penn.gtjhome.ui.adddevice.savedevice.SaveDeviceActivity;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.view.dialog.ACResponseDialog;

import java.util.ArrayList;
import java.util.List;

public class AddAirConditionActivity extends BaseTitleActivity {

    @BindView(R.id.iv_compare_code)
    ImageView     ivCompareCode;
    @BindView(R.id.iv_add_temp)
    ImageView     ivAddTemp;
    @BindView(R.id.tv_progress)
    TextView      tvProgress;
    @BindView(R.id.ll_previous)
    LinearLayout  llPrevious;
    @BindView(R.id.ll_next)
    LinearLayout  llNext;
    @BindView(R.id.tv_hint)
    TextView      tvHint;

    private AddACViewModel viewModel;
    /**
     * Flat list of code numbers expanded from the bean's code string. It is filled once in
     * preInitView and not changed afterwards, so every use of position relies on its order.
     */
    private List<Integer> codes = new ArrayList<>();
    private Vibrator      vibrator;
    private Device        air;

    private ACResponseDialog acResponseDialog;
    /**
     * Used as the message what value for the send loop. STOP_COMPARE_CODE is used instead as the
     * request code for the save screen and is matched in onActivityResult.
     */
    public static final int START_COMPARE_CODE = 0;
    public static final int STOP_COMPARE_CODE  = 1;
    /**
     * Index into codes of the next code to send. Every change below keeps it within 0 to
     * codes.size() - 1.
     */
    private int  position = 0;
    /**
     * Stage of the match: 0 while codes are tested with the compare button, and 1 after the first
     * yes, when the temperature button is shown instead. Every path that leaves stage 1 resets it
     * to 0 with the same three view updates.
     */
    private int  progress = 0;

    @Override
    protected void preInitView() {
        setTitleName(R.string.add_aircondition_title);
        tvHint.setText(R.string.add_aircondition_hint1);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        Intent intent = getIntent();
        AirConditionBrandBean bean = (AirConditionBrandBean) intent
                .getSerializableExtra("bean");
        // Device being set up. Its Zigbee MAC addresses every send, and the same object is put
        // into the save screen's intent.
        air = intent.getParcelableExtra("device");
        // The code string is a comma-separated list of single numbers and inclusive ranges written
        // a-b; for example "3,5-7" expands to 3, 5, 6, 7. A range whose first number is larger
        // than the second adds nothing, and any part that is not a plain integer throws
        // NumberFormatException.
        String relationId = bean.getCode();
        String[] split = relationId.split(",");

        for (int i = 0; i < split.length; i++) {
            if (split[i].contains("-")) {
                String[] s = split[i].split("-");
                int num1 = Integer.parseInt(s[0]);
                int num2 = Integer.parseInt(s[1]);

                for (int j = num1; j <= num2; j++) {
                    codes.add(j);
                }
            } else {
                int num = Integer.parseInt(split[i]);
                codes.add(num);
            }
        }
    }

    @Override
    protected void initView() {
        // The shown count is one-based: position 0 of 12 codes is displayed as 1 and 12.
        tvProgress.setText(String.format(getString(R.string.add_aircondition_num), position + 1,
                codes.size()));
        acResponseDialog = ACResponseDialog.newInstance();
        acResponseDialog.setOnResponseListener(new ACResponseDialog.OnResponseListener() {
            @Override
            public void onResponseYes() {
                // A yes at stage 1 confirms the temperature check, so the device goes to the save
                // screen and the stage is reset in case the user returns here. A yes at stage 0
                // only moves to stage 1.
                if (progress == 1) {
                    Intent intent = new Intent(mContext, SaveDeviceActivity.class);
                    intent.putExtra("device", air);
                    startActivityForResult(intent, STOP_COMPARE_CODE);
                    progress = 0;
                    ivAddTemp.setVisibility(View.GONE);
                    ivCompareCode.setVisibility(View.VISIBLE);
                    tvHint.setText(R.string.add_aircondition_hint1);
                } else {
                    progress++;
                    ivAddTemp.setVisibility(View.VISIBLE);
                    ivCompareCode.setVisibility(View.GONE);
                    tvHint.setText(R.string.add_aircondition_hint2);
                }
            }

            @Override
            public void onResponseNo() {

                // A no at stage 0 changes nothing, so the user can hold the compare button again.
                // A no at stage 1 drops back to code matching.
                if (progress == 1) {
                    progress = 0;
                    ivAddTemp.setVisibility(View.GONE);
                    ivCompareCode.setVisibility(View.VISIBLE);
                    tvHint.setText(R.string.add_aircondition_hint1);
                }

            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance())
                .get(AddACViewModel.class);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        ivCompareCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Repeat index 0 loops the pattern until the cancel on ACTION_UP or ACTION_CANCEL.
                    long[] pattern = {800, 100, 800, 100};
                    vibrator.vibrate(pattern, 0);
                    // Sends the first tick at once; the handler then reschedules each following
                    // one itself.
                    handler.sendEmptyMessage(START_COMPARE_CODE);
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    vibrator.cancel();
                    // Asks the user whether the unit reacted to the codes that were sent while the
                    // button was held.
                    acResponseDialog.show(getSupportFragmentManager(), "response");
                    handler.removeMessages(START_COMPARE_CODE);
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture stops the loop without opening the dialog, so the stage
                    // stays as it is.
                    vibrator.cancel();
                    handler.removeMessages(START_COMPARE_CODE);
                    return true;
                }
                // Other actions, such as ACTION_MOVE, are not consumed.
                return false;
            }
        });

        ivAddTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the temperature command to the same device MAC. On success it reopens the
                // dialog, and the answer then decides between saving and returning to stage 0.
                viewModel.setACTemp(air.getZigbeeMac(), mProvider, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        acResponseDialog.show(getSupportFragmentManager(), "response");
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(mContext, msg);
                    }
                });
            }
        });

        llNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Manual stepping stops at the last code and does not wrap. Both step buttons also
                // leave stage 1, because a new code has to be tested first.
                if (position < codes.size() - 1) {
                    position++;
                }
                tvProgress.setText(String.format(getString(R.string.add_aircondition_num),
                        position + 1, codes.size()));
                if (progress == 1) {
                    progress = 0;
                    ivAddTemp.setVisibility(View.GONE);
                    ivCompareCode.setVisibility(View.VISIBLE);
                    tvHint.setText(R.string.add_aircondition_hint1);
                }
            }
        });

        llPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first code, with the same stage reset as the next button.
                if (position > 0) {
                    position--;
                }
                tvProgress.setText(String.format(getString(R.string.add_aircondition_num),
                        position + 1, codes.size()));
                if (progress == 1) {
                    progress = 0;
                    ivAddTemp.setVisibility(View.GONE);
                    ivCompareCode.setVisibility(View.VISIBLE);
                    tvHint.setText(R.string.add_aircondition_hint1);
                }
            }
        });
    }

    /**
     * Created as a field on the UI thread without an explicit looper, so compareCode and its view
     * updates run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick sends the current code and schedules the next one 2000 ms later. The loop
            // ends only when a pending message is removed, on release, cancel, error or destroy.
            if (msg.what == START_COMPARE_CODE) {
                compareCode();
                handler.sendEmptyMessageDelayed(START_COMPARE_CODE, 2000);
            }
        }
    };

    private void compareCode() {
        tvProgress.setText(String.format(getString(R.string.add_aircondition_num), position + 1,
                codes.size()));

        // position is read when the send starts and advanced only on success, and it stops at the
        // last code. For example, with 3 codes and position 2, a success leaves position at 2, so
        // holding the button past the end keeps resending the last code. An error shows a fixed
        // toast text and removes the pending tick.
        viewModel.acCompareCode(air.getZigbeeMac(), codes.get(position), new CommonCallback() {
            @Override
            public void success(String msg) {
                if (position < codes.size() - 1) {
                    position++;
                }
            }

            @Override
            public void error(String msg) {
                ToastUtils.showToast(mContext, "对码失败");
                handler.removeMessages(START_COMPARE_CODE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the loop stops sending codes and updating views once the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        vibrator.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result RESULT_SUCCESS from the save screen closes this screen and passes
        // RESULT_SUCCESS back. Any other result leaves the user here to keep matching.
        if (requestCode == STOP_COMPARE_CODE && resultCode == ResultCode.RESULT_SUCCESS) {
            setResult(ResultCode.RESULT_SUCCESS);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_air_condition;
    }
}
