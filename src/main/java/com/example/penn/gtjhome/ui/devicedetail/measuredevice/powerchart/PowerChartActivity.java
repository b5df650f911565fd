/*
 * Shows one device's electric-quantity log for a single chosen day, both as a line chart and as a
 * list. initView reads the device MAC from the intent, builds the loading dialog, the list and the
 * date picker, and writes today's date into tvTime. initData requests the day shown in tvTime, so
 * it relies on initView having set that text and on initViewModel having created viewModel.
 * Choosing a date in the picker rewrites tvTime and sends the request again, and each success or
 * error closes the dialog and replaces both the chart points and the list rows.
 */
package com.example.penn.gtjhome.ui.devicedetail.measuredevice.powerchart;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.PowerChartBean;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.penn.chartview.LineChartView;
import com.penn.chartview.Point;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PowerChartActivity extends BaseTitleActivity {
    @BindView(R.id.lcv)
    LineChartView lcv;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_power)
    RecyclerView rvPower;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    /**
     * MAC sent with every log request. It is null if the intent carried no "device_mac" extra.
     */
    private String deviceMac;
    private DeviceDetailViewModel viewModel;
    private LoadingDailog loadingDailog;
    private PowerRvAdapter powerRvAdapter;
    private TimePickerView timePickerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_power_chart;
    }

    @Override
    protected void initView() {
        setTitleName(R.string.device_log_power_title);
        deviceMac = getIntent().getStringExtra("device_mac");
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false).create();
        rvPower.setLayoutManager(new LinearLayoutManager(mContext));
        rvPower.addItemDecoration(new DividerLinearItemDecoration(mContext, LinearLayout.VERTICAL, R.color.divider_gray));
        powerRvAdapter = new PowerRvAdapter(mContext);
        rvPower.setAdapter(powerRvAdapter);
        Calendar calendar = Calendar.getInstance();
        // The tag holds the selected day in milliseconds and is updated again in the picker
        // callback, but the requests read only the text of tvTime.
        tvTime.setTag(calendar.getTimeInMillis());
        // This yyyy-MM-dd text is exactly the day string later passed to the log request.
        String time = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        tvTime.setText(time);
        initTimePicker();
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
    }

    @Override
    protected void initData() {
        getMeasurePowerLog(deviceMac, tvTime.getText().toString());
    }

    @Override
    protected void bindListener() {
        llTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerView.show();
            }
        });
    }

    /**
     * The dialog opens before the call, and both callbacks close it, so it never stays up after a
     * response or an error.
     */
    private void getMeasurePowerLog(String deviceMac, String timeStr) {
        loadingDailog.show();
        viewModel.getMeasurePowerLog(deviceMac, timeStr, new DeviceRepository.LoadMeasurePowerLogListener() {
            @Override
            public void loadSuccess(List<PowerChartBean> measurePowerLog) {
                dismissDialog();
                setChartData(measurePowerLog);
                // Clearing before adding replaces the previous day's rows instead of appending to
                // them.
                powerRvAdapter.clearAll();
                powerRvAdapter.addAll(measurePowerLog);
            }

            @Override
            public void loadError() {
                dismissDialog();
                // An empty list gives the chart zero points, so the previous day's curve is not
                // left on screen after a failed request.
                setChartData(new ArrayList<>());
                powerRvAdapter.clearAll();
                // The list is cleared and redrawn so that the rows match the cleared chart.
                powerRvAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Turns each record into one chart point: x is the time of day in hours and y is the electric
     * quantity, then the label formatters and the axis spacing are set.
     */
    private void setChartData(List<PowerChartBean> measurePowerLogs) {
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < measurePowerLogs.size(); i++) {
            PowerChartBean powerChartBean = measurePowerLogs.get(i);
            String power = powerChartBean.getElectricQuantity();
            // A null or empty quantity is plotted as 0. A non-numeric string makes parseFloat
            // throw NumberFormatException.
            float httemp = 0;
            if (!TextUtils.isEmpty(power)) {
                httemp = Float.parseFloat(power);
            }
            long time = powerChartBean.getCreateTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            // Minutes are cast to float before dividing, so they are not cut to 0. A record at
            // 14:45 gives 14 + 45/60 = 14.75. Seconds are ignored, and the hour is read in the
            // device's default time zone.
            float x = calendar.get(Calendar.HOUR_OF_DAY) + (float) calendar.get(Calendar.MINUTE) / 60;
            points.add(new Point(x, httemp));
        }
        lcv.setXValueFormatter(new LineChartView.XValueFormatter() {
            @Override
            public String getFormattedValue(float xVal) {
                // Axis labels drop the fraction, so 14.75 is shown as "14时".
                return String.valueOf((int) xVal) + "时";
            }
        });
        lcv.setPointValueFormatter(new LineChartView.PointValueFormatter() {
            @Override
            public String getFormatterValue(float yVal) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // Whole values print without decimals and others print with two: 3.0 gives "3度"
                // and 3.5 gives "3.50度". For -2.5 the difference is -0.5, which is not above 0, so
                // it prints "-2度".
                if (yVal - (int) yVal > 0) {
                    return decimalFormat.format(yVal) + "度";
                } else {
                    return String.valueOf((int) yVal) + "度";
                }
            }
        });
        lcv.setYValueFormatter(new LineChartView.YValueFormatter() {
            @Override
            public String getFormatterValue(float yVal) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // Y-axis labels always show two decimals, for example 1 as "1.00度".
                return decimalFormat.format(yVal) + "度";
            }
        });
        lcv.setPoints(points);
        lcv.setYValueCount(3);
        lcv.setyAxisTextSpace(15);
        lcv.setxAxisTextSpace(20);
    }


    /**
     * Builds the date picker once. It opens on the current day, lets the user choose from the
     * start date set below up to the current moment, and reloads the log when a day is confirmed.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January.
        startDate.set(2016, 0, 1);
        timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The tag and the text are stored before the reload, because getMeasurePowerLog
                // reads the chosen day back from tvTime's text.
                tvTime.setTag(date.getTime());
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                tvTime.setText(time);
                getMeasurePowerLog(deviceMac, tvTime.getText().toString());
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.scene_select_time_cancel))//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(24)
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setSubmitColor(0xFF9646FD)//确定按钮文字颜色
                .setCancelColor(0xFF000000)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();    }

    /**
     * Called from the load callbacks. The isDestroyed check keeps a response that arrives after
     * the activity is gone from dismissing a dialog whose window is already destroyed.
     */
    private void dismissDialog() {
        if (!isDestroyed()) {
            if (loadingDailog.isShowing()) {
                loadingDailog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // isDestroyed() is already true inside onDestroy, so the dialog is closed here directly
        // when it was left open.
        if (loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
        super.onDestroy();
    }
}
