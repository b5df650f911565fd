/*
 * Shows how many messages one device has logged, both as a list of entries and as a line chart of
 * counts per month. The month range defaults to the first of January of the current year up to
 * now. preInitView reads the intent and sets the range, initView builds the widgets that read it,
 * and initViewModel runs the first query, so they must run in that order. Picking a new start
 * month, end month or device calls getTimeRangeRecord, which swaps the observed query; each result
 * refills the list and redraws the chart through setChartData.
 */
package com.example.penn.gtjhome.ui.messagerecord;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.MessageChartBean;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.DeviceLog;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.gtjhome.view.dialog.MessageRecordTimeDialog;
import com.example.penn.gtjhome.view.popupwindow.selectdevicelog.SelectDeviceLogPopupWindow;
import com.penn.chartview.LineChartView;
import com.penn.chartview.Point;

import io.objectbox.android.ObjectBoxLiveData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * startTime, endTime and device are the shared query state: the dialogs and the device popup
 * change them, and getTimeRangeRecord and setChartData read them.
 */
public class MessageRecordActivity extends BaseTitleActivity {

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.lcv)
    LineChartView lcv;

    @BindView(R.id.rv_message)
    RecyclerView rvMessage;

    @BindView(R.id.tv_device)
    TextView tvDevice;

    @BindView(R.id.ll_select_device)
    LinearLayout llSelectDevice;

    private MessageRecordViewModel viewModel;

    private MessageRecordRVAdapter rvAdapter;

    /**
     * The query currently observed, kept only so the next call to getTimeRangeRecord can detach
     * this screen's observers from it before observing a new one.
     */
    private ObjectBoxLiveData<DeviceLog> deviceObjectBoxLiveData;

    /**
     * Range bounds in milliseconds; the confirm callbacks refuse any pick that would put startTime
     * after endTime.
     */
    private long startTime;

    private long endTime;

    /**
     * Null when the intent carried no device and none has been picked yet; then neither the list
     * nor the chart is loaded.
     */
    private Device device;

    private SelectDeviceLogPopupWindow selectDeviceLogPopupWindow;

    /**
     * One entry per month of the range, in order, so a chart x value is also an index into this
     * list; the x-axis formatter reads it to label months.
     */
    private List<MessageChartBean> messageChartBeans = new ArrayList<>();

    /**是否关闭APP后，接收到消息，点击打开本界面*/
    private boolean isCloseMessage;

    @Override
    protected void preInitView() {
        setTitleName(R.string.device_log_title);
        // When true, closing this screen opens the home or login screen, see onDestroy.
        isCloseMessage = getIntent().getBooleanExtra("isCloseMessage", false);
        device = getIntent().getParcelableExtra("device");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        // 默认为今年1月至今
        endTime = calendar.getTimeInMillis();
        // Moves the calendar to midnight on the first of January of the current year; the end
        // bound was read first, before this set overwrote the time.
        calendar.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        startTime = calendar.getTimeInMillis();
    }

    @Override
    protected void initView() {
        // With no device extra the label keeps its layout text until one is picked.
        if (device != null) tvDevice.setText(device.getName());
        // Created here because bindListener and initData both use it, so initView must run before
        // them.
        selectDeviceLogPopupWindow = new SelectDeviceLogPopupWindow(mContext);
        // Only year and month are shown because the range is chosen a whole month at a time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        tvStartTime.setText(sdf.format(new Date(startTime)));
        tvEndTime.setText(sdf.format(new Date(endTime)));
        rvMessage.setLayoutManager(new LinearLayoutManager(mContext));
        rvMessage.addItemDecoration(new DividerLinearItemDecoration(mContext, LinearLayoutManager.VERTICAL,
                R.color.divider_gray));
        rvAdapter = new MessageRecordRVAdapter(mContext);
        rvMessage.setAdapter(rvAdapter);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(MessageRecordViewModel.class);
        // Needs viewModel, so it runs here rather than in initView; with no device it only
        // returns.
        getTimeRangeRecord();
    }

    @Override
    protected void initData() {
        // The returned value is already set, so the popup receives the device list once this
        // screen is started.
        viewModel.getSensorDevice().observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                selectDeviceLogPopupWindow.setDevices(devices);
            }
        });
    }

    @Override
    protected void bindListener() {

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(startTime);
                // Calendar months start at 0, so 1 is added before handing the month to the
                // dialog; the last argument marks this dialog as the start picker.
                MessageRecordTimeDialog dialog = MessageRecordTimeDialog.newInstance(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH)+1, true);
                dialog.setConfirmCallback(new MessageRecordTimeDialog.ConfirmCallback() {
                    @Override
                    public void confirm(long time) {
                        // A start later than the end is rejected with a toast and changes nothing.
                        if (time > endTime) {
                            ToastUtils.showToast(R.string.device_log_start_must_bigger_than_end);
                        } else {
                            startTime = time;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
                            tvStartTime.setText(sdf.format(new Date(startTime)));
                            // Redraws the chart for the new range straight away from
                            // getDeviceLogs; the new query's observer then refills the list and
                            // draws it again.
                            setChartData();
                            getTimeRangeRecord();
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "start");

            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(endTime);
                MessageRecordTimeDialog dialog = MessageRecordTimeDialog.newInstance(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH)+1, false);
                dialog.setConfirmCallback(new MessageRecordTimeDialog.ConfirmCallback() {
                    @Override
                    public void confirm(long time) {

                        // Mirror of the start check: an end earlier than the start is rejected and
                        // changes nothing.
                        if (time < startTime) {
                            ToastUtils.showToast(R.string.device_log_start_must_bigger_than_end);
                        } else {
                            endTime = time;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
                            tvEndTime.setText(sdf.format(new Date(endTime)));
                            setChartData();
                            getTimeRangeRecord();
                        }

                    }
                });
                dialog.show(getSupportFragmentManager(), "end");

            }
        });

        llSelectDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectDeviceLogPopupWindow.show(v);
            }
        });

        selectDeviceLogPopupWindow.setListener(new SelectDeviceLogPopupWindow.OnSelectedDeviceListener() {
            @Override
            public void onSelectedDevice(Device device) {

                // Assigns the outer field, since the parameter of the same name hides it, so the
                // next query uses the picked device.
                MessageRecordActivity.this.device = device;
                tvDevice.setText(device.getName());
                getTimeRangeRecord();
            }
        });
    }

    private void getTimeRangeRecord() {
        // Observers of the old query are removed first so results for an old range or device
        // cannot overwrite the list; this runs even when device is null.
        if (deviceObjectBoxLiveData != null) deviceObjectBoxLiveData.removeObservers(this);
        if (device == null) return;
        // The view model turns the millisecond bounds into seconds; it can hand back null, in
        // which case nothing is observed.
        deviceObjectBoxLiveData = viewModel.getDeviceLogLiveDataPaged(device.getGatewayIdX(),
                device.getZigbeeMac(), startTime, endTime, mProvider);
        if (deviceObjectBoxLiveData == null) return;
        deviceObjectBoxLiveData.observe(this, new Observer<List<DeviceLog>>() {
            @Override
            public void onChanged(List<DeviceLog> deviceLogList) {
                // Each emission carries the full result, so the list is rebuilt rather than
                // appended to.
                rvAdapter.clearAll();
                rvAdapter.addAll(deviceLogList);
                setChartData();
            }
        });
    }

    /**
     * Counts the logs of each calendar month from the start month to the end month, both included,
     * and plots count against month.
     */
    private void setChartData() {
        if (device == null) return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        int start_year = calendar.get(Calendar.YEAR);
        int start_month = calendar.get(Calendar.MONTH)+1;
        calendar.setTimeInMillis(endTime);
        int end_year = calendar.get(Calendar.YEAR);
        int end_month = calendar.get(Calendar.MONTH)+1;
        messageChartBeans.clear();
        // Starts at midnight on the first day of the start month; each pass steps one month, so a
        // bucket covers its month start up to the next month's start.
        calendar.set(start_year, start_month-1, 1, 0, 0, 0);
        // The month difference plus one gives the bucket count: a start in November and an end in
        // February of the next year gives 1*12 + (2-11) = 3, so i runs 0 to 3 and yields November,
        // December, January, February.
        for (int i = 0; i <= ((end_year-start_year)*12+(end_month-start_month)); i++) {
            MessageChartBean messageChartBean = new MessageChartBean();
            messageChartBean.setMonth(calendar.get(Calendar.MONTH)+1);
            long month_start_time = calendar.getTimeInMillis();
            calendar.add(Calendar.MONTH, 1);
            long month_end_time = calendar.getTimeInMillis();
            List<DeviceLog> deviceLogs = viewModel.getDeviceLogs(device.getZigbeeMac(),
                    month_start_time, month_end_time);
            // A null result counts as zero.
            messageChartBean.setNum(deviceLogs == null ? 0 : deviceLogs.size());
            messageChartBeans.add(messageChartBean);
        }
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < messageChartBeans.size(); i++) {
            // x is the bucket index and y the count, so the formatter below can map x back to a
            // month.
            points.add(i, new Point(i, messageChartBeans.get(i).getNum()));
        }

        lcv.setXValueFormatter(new LineChartView.XValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int intValue = (int)value;
                // Indexes past the bucket list fall back to printing the raw value.
                if (intValue < messageChartBeans.size()) {
                    return String.valueOf(messageChartBeans.get(intValue).getMonth()) + "月";
                } else {
                    return String.valueOf(intValue) + "月";
                }
            }
        });
        lcv.setYValueShowInteger(true);
        lcv.setYValueFormatter(new LineChartView.YValueFormatter() {
            @Override
            public String getFormatterValue(float value) {
                // Counts are whole, so the value is truncated and given the unit suffix.
                return String.valueOf((int)value) + "次";
            }
        });
        lcv.setPointValueFormatter(new LineChartView.PointValueFormatter() {
            @Override
            public String getFormatterValue(float value) {
                return String.valueOf((int)value) + "次";
            }
        });
        lcv.setPoints(points);
        lcv.setSinglePointSize(5f);
        lcv.setyAxisTextSpace(15f);
        lcv.setxAxisTextSpace(20f);
        // Forces a redraw with the new points and formatters.
        lcv.invalidate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_record;
    }

    @Override
    protected void onDestroy() {
        // Only when opened from a message after the app was closed, and not for a configuration
        // change such as rotation, where the activity is recreated.
        if (isCloseMessage && !isChangingConfigurations()) {
            Log.d("--PUSH--", "关闭app打开页面");
            Home home = HomeLocalDataSource.getInstance().getHome();
            Intent intent = null;
            // With a stored home the user returns to the home screen for it; otherwise a toast
            // asks them to log in again and the login screen opens.
            if (home != null) {
                intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("selected_home", home);
            } else {
                ToastUtils.showToast("查询家庭失败，请重新登录");
                intent = new Intent(mContext, LoginActivity.class);
            }
            startActivity(intent);
        }
        super.onDestroy();
    }
}
