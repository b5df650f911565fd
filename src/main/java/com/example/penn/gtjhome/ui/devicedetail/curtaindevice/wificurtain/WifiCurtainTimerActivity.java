/*
 * Lets the user edit one curtain timer (days of the week, a time of day to the second, and a
 * target curtain position) and hands it back to the calling activity. The timer arrives as a
 * Parcelable extra named "timer". initView builds the hour, minute and second wheels, fills in
 * defaults when no day is set, and copies the bean into the seek bar, wheels and day icons. The
 * seek bar listener writes a snapped position into the bean, and the day rows only toggle their
 * icons. The title-bar confirm button rebuilds the day mask from those icons, reads the wheels and
 * returns the bean with RESULT_OK.
 */
package com.example.penn.gtjhome.ui.devicedetail.curtaindevice.wificurtain;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.mqtt.MqttWifiCurtain;
import com.example.penn.gtjhome.util.ToastUtils;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WifiCurtainTimerActivity extends BaseTitleActivity{

    @BindView(R.id.rl_monday)
    RelativeLayout rlMonday;
    @BindView(R.id.rl_tuesday)
    RelativeLayout rlTuesday;
    @BindView(R.id.rl_wednesday)
    RelativeLayout rlWednesday;
    @BindView(R.id.rl_thursday)
    RelativeLayout rlThursday;
    @BindView(R.id.rl_friday)
    RelativeLayout rlFriday;
    @BindView(R.id.rl_saturday)
    RelativeLayout rlSaturday;
    @BindView(R.id.rl_sunday)
    RelativeLayout rlSunday;
    @BindView(R.id.wv_hour)
    WheelView wvHour;
    @BindView(R.id.wv_minute)
    WheelView wvMinute;
    @BindView(R.id.wv_second)
    WheelView wvSecond;
    @BindView(R.id.bsb)
    BubbleSeekBar bsb;
    @BindView(R.id.iv_monday)
    ImageView ivMonday;
    @BindView(R.id.iv_tuesday)
    ImageView ivTuesday;
    @BindView(R.id.iv_wednesday)
    ImageView ivWednesday;
    @BindView(R.id.iv_thursday)
    ImageView ivThursday;
    @BindView(R.id.iv_friday)
    ImageView ivFriday;
    @BindView(R.id.iv_saturday)
    ImageView ivSaturday;
    @BindView(R.id.iv_sunday)
    ImageView ivSunday;

    /**
     * In each label list the index equals the number it shows, so the bean's hour, minute and
     * second pass straight into setCurrentItem and come back from getCurrentItem without
     * conversion.
     */
    private List<String> hours = new ArrayList<>();
    private List<String> minutes = new ArrayList<>();
    private List<String> seconds = new ArrayList<>();
    /**
     * The timer being edited and the only state sent back; both the seek bar and confirm handlers
     * write into it. Its week value holds one bit per day, from Monday 0x01 doubling up to Sunday
     * 0x40.
     */
    private MqttWifiCurtain.Timer.TimerBean.TimerArrayBean timerArrayBean;

    private ArrayWheelAdapter minuteAdapter;
    private ArrayWheelAdapter hourAdapter;
    private ArrayWheelAdapter secondAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_timer;
    }

    @Override
    protected void initView() {
        setTitleName("选择定时");
        setTitleTvRight(R.string.app_common_sure);

        // wheelview
        for (int i = 0; i < 24; i++) {
            // This builds 24 hour labels (0 to 23), and the loops below build 60 minute and 60
            // second labels (0 to 59); each label is a number followed by a unit suffix.
            hours.add(i + "时");
        }
        for (int j = 0; j < 60; j++) {
            minutes.add(j + "分");
        }
        for (int k = 0; k < 60; k++) {
            seconds.add(k + "秒");
        }

        minuteAdapter = new ArrayWheelAdapter(minutes);
        hourAdapter = new ArrayWheelAdapter(hours);
        secondAdapter = new ArrayWheelAdapter(seconds);

        wvMinute.setAdapter(minuteAdapter);
        wvHour.setAdapter(hourAdapter);
        wvSecond.setAdapter(secondAdapter);

        // Cyclic wheels wrap around, so scrolling past 59 minutes continues at 0.
        wvMinute.setCyclic(true);
        wvHour.setCyclic(true);
        wvSecond.setCyclic(true);

        // A missing extra is replaced by an empty bean, so nothing below dereferences null.
        timerArrayBean = (MqttWifiCurtain.Timer.TimerBean.TimerArrayBean) getIntent().getParcelableExtra("timer");
        if (timerArrayBean == null) {
            timerArrayBean = new MqttWifiCurtain.Timer.TimerBean.TimerArrayBean();
        }
        // A week value of zero or less means no day is chosen. The bean is then given defaults:
        // enabled, control type 0x02, state 100, Monday only, and the current time from the device
        // clock.
        if (timerArrayBean.getWeek() <= 0) {
            // 默认同步的数据
            timerArrayBean.setEnable(0x01);
            timerArrayBean.setControlType(0x02);
            timerArrayBean.setControlState(100);
            timerArrayBean.setWeek(1);
            ivMonday.setSelected(true);
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            timerArrayBean.setHour(hour);
            timerArrayBean.setMinute(minute);
            timerArrayBean.setSecond(second);
        }
        // 初始化数据
        bsb.setProgress(timerArrayBean.getControlState());
        // The wheel lists assume an hour of 0 to 23 and a minute and second of 0 to 59 in the
        // bean.
        wvHour.setCurrentItem(timerArrayBean.getHour());
        wvMinute.setCurrentItem(timerArrayBean.getMinute());
        wvSecond.setCurrentItem(timerArrayBean.getSecond());
        // Each test checks one day bit; for example, week 0x15 selects Monday, Wednesday and
        // Friday. Until confirm, the icons' selected state is the only record of the chosen days.
        if ((timerArrayBean.getWeek() & 0x01) == 0x01) {
            ivMonday.setSelected(true);
        }
        if ((timerArrayBean.getWeek() & 0x02) == 0x02) {
            ivTuesday.setSelected(true);
        }
        if ((timerArrayBean.getWeek() & 0x04) == 0x04) {
            ivWednesday.setSelected(true);
        }
        if ((timerArrayBean.getWeek() & 0x08) == 0x08) {
            ivThursday.setSelected(true);
        }
        if ((timerArrayBean.getWeek() & 0x10) == 0x10) {
            ivFriday.setSelected(true);
        }
        if ((timerArrayBean.getWeek() & 0x20) == 0x20) {
            ivSaturday.setSelected(true);
        }
        if ((timerArrayBean.getWeek() & 0x40) == 0x40) {
            ivSunday.setSelected(true);
        }
    }

    @Override
    protected void initData() {
        // Clears any default labels and puts five fixed ones at positions 0 to 4: an end label,
        // 25%, 50%, 75% and the opposite end label, matching the 0, 25, 50, 75 and 100 stops the
        // release handler snaps to.
        bsb.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
                array.clear();
                array.put(0, "合");
                array.put(1, "25%");
                array.put(2, "50%");
                array.put(3, "75%");
                array.put(4, "开");
                return array;
            }
        });
    }

    @Override
    protected void bindListener() {
        bsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                // Snaps the released progress to a multiple of 25, rounding up when the remainder
                // is above 12. For example, 38 leaves 13 and becomes 50, 37 leaves 12 and becomes
                // 25, and 88 becomes 100. Only the bean changes; the bar itself is not moved.
                int point = i % 25;
                int setPoint;
                if (point > 12) {
                    if (i < 25) {
                        setPoint = 25;
                    } else if (i >= 25 && i < 50) {
                        setPoint = 50;
                    } else if (i >= 50 && i < 75) {
                        setPoint = 75;
                    } else {
                        setPoint = 100;
                    }
                } else {
                    if (i < 25) {
                        setPoint = 0;
                    } else if (i >= 25 && i < 50) {
                        setPoint = 25;
                    } else if (i >= 50 && i < 75) {
                        setPoint = 50;
                    } else if (i < 100) {
                        setPoint = 75;
                    } else {
                        // Reached when the progress is 100 or more with a remainder of 0 to 12;
                        // this keeps a full 100 from dropping to 75.
                        setPoint = 100;
                    }
                }
                // Releasing the bar always sets control type 0x02 with the snapped position as the
                // state, the same pair the defaults use.
                timerArrayBean.setControlType(0x02);
                timerArrayBean.setControlState(setPoint);
            }
            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }
        });

        // Day rows only flip their icon's selected state; the bean's week value is left alone
        // until confirm.
        rlMonday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMonday.setSelected(!ivMonday.isSelected());
            }
        });
        rlTuesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivTuesday.setSelected(!ivTuesday.isSelected());
            }
        });
        rlWednesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivWednesday.setSelected(!ivWednesday.isSelected());
            }
        });
        rlThursday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivThursday.setSelected(!ivThursday.isSelected());
            }
        });
        rlFriday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivFriday.setSelected(!ivFriday.isSelected());
            }
        });
        rlSaturday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSaturday.setSelected(!ivSaturday.isSelected());
            }
        });
        rlSunday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSunday.setSelected(!ivSunday.isSelected());
            }
        });

        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the week value from zero, with each selected day adding its bit once,
                // so the sum equals a bitwise OR; for example, Monday and Sunday give 0x01 + 0x40
                // = 0x41.
                timerArrayBean.setWeek(0);
                if (ivMonday.isSelected()) {
                    timerArrayBean.setWeek(timerArrayBean.getWeek() + 0x01);
                }
                if (ivTuesday.isSelected()) {
                    timerArrayBean.setWeek(timerArrayBean.getWeek() + 0x02);
                }
                if (ivWednesday.isSelected()) {
                    timerArrayBean.setWeek(timerArrayBean.getWeek() + 0x04);
                }
                if (ivThursday.isSelected()) {
                    timerArrayBean.setWeek(timerArrayBean.getWeek() + 0x08);
                }
                if (ivFriday.isSelected()) {
                    timerArrayBean.setWeek(timerArrayBean.getWeek() + 0x10);
                }
                if (ivSaturday.isSelected()) {
                    timerArrayBean.setWeek(timerArrayBean.getWeek() + 0x20);
                }
                if (ivSunday.isSelected()) {
                    timerArrayBean.setWeek(timerArrayBean.getWeek() + 0x40);
                }
                // With no day selected, the screen shows a toast, stays open and sets no result;
                // the bean keeps week 0 while its time fields stay as they were.
                if (timerArrayBean.getWeek() <= 0) {
                    ToastUtils.showToast("请选择星期");
                    return;
                }
                timerArrayBean.setHour(wvHour.getCurrentItem());
                timerArrayBean.setMinute(wvMinute.getCurrentItem());
                timerArrayBean.setSecond(wvSecond.getCurrentItem());
                // 选择定时同步数据
                timerArrayBean.setEnable(0x01);
                Intent intent = new Intent();
                // The bean is returned under the same "timer" key it was read from. Leaving
                // without confirming sets no result, which Android reports as RESULT_CANCELED.
                intent.putExtra("timer", timerArrayBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
