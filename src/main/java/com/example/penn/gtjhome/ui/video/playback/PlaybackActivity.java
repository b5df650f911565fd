/*
 * Plays back one camera's recordings for a single day, using either files stored on the device
 * (type 0) or cloud files (type 1), through an EZOpenSDK EZPlayer that draws on a SurfaceView.
 * initView reads the camera, the type and an optional start/end segment from the Intent, creates
 * the player and supplies a verify code when the device is encrypted. A query then runs for the
 * browsed day: it turns the day's files into RecordInfo ranges for the TimeRulerView and starts
 * one file. Player events arrive in mHandler, which moves the shared index position along the
 * current file list each time a file finishes. Meanwhile timeHandler moves the ruler to the
 * player's on-screen time once a second. The date arrows, the date picker and ruler drags all stop
 * playback and then query again or seek again, and the screenshot and local recording buttons
 * write to external storage.
 */
package com.example.penn.gtjhome.ui.video.playback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseNormalActivity;
import com.example.penn.gtjhome.bean.ez.EzChildDeviceBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.ui.video.EzOpenViewModel;
import com.example.penn.gtjhome.util.AESUtils;
import com.example.penn.gtjhome.util.EZOpenUtils;
import com.example.penn.gtjhome.util.ThreadPoolManager;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.BitmapUtil;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.view.dialog.VerifyCodeInput;
import com.example.widget.timeruler.RecordInfo;
import com.example.widget.timeruler.TimeRulerView;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PlaybackActivity extends BaseNormalActivity {

    public static final String DOMAIN_NAME = "open.ezviz.com";
    public static final String HEAD_AGREEMENT = "ezopen://";

    /**
     * Read once from the Intent extra "type" in initView. Every query and next-file branch
     * switches on it, and any value other than 0 or 1 loads no records at all.
     */
    private int type = 0; // 0:本地录像  1:云录像
    private EzChildDeviceBean cameraDevice;

    private EZPlayer mPlayer;
    private EzOpenViewModel viewModel;
    /**
     * Index of the playing file in ezDeviceRecordFiles or ezCloudRecordFiles, set by the queries
     * and the ruler drag and advanced by the play-finish event. Example: with three files and
     * position 2, the finish event makes it 3, which is not below size 3, so tvFinish is shown
     * instead of starting another file.
     */
    private int position = 0;
    private TimePickerView timePickerView;
    /**
     * The browsed day, changed in place by the arrows and the picker. The queries use only its
     * date: the device query builds a 00:00:01 to 23:59:59 window from it and the cloud query a
     * 00:00:00 to 23:59:59 window.
     */
    private Calendar currentCalendar;
    private List<EZCloudRecordFile> ezCloudRecordFiles;
    private List<EZDeviceRecordFile> ezDeviceRecordFiles;
    /**
     * Start and stop millis of the day's files, handed to the ruler by setCalstuff and searched by
     * the drag listener to find the file that covers a dropped time. Each query clears it before
     * searching, so it is empty while a query is pending.
     */
    private List<RecordInfo> recordInfos;
    /**
     * Local recording state: path names the .mp4 being written and is needed by stopRealPlayRecord
     * to notify the media scanner; recordingTime is the seconds counter that recordingHandler
     * shows.
     */
    private boolean isRecording = false;
    private String path;
    private int recordingTime = 0;

    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.tv_no_record)
    TextView tvNoRecord;
    @BindView(R.id.tv_finish)
    TextView tvFinish; //当前日期录像已经全部播放完毕
    @BindView(R.id.sv)
    SurfaceView sv;
    @BindView(R.id.iv_play_stop)
    ImageView ivPlayStop;
    @BindView(R.id.iv_screenshot)
    ImageView ivScreenshot;
    @BindView(R.id.iv_video_recording)
    ImageView ivVideoRecording;
    @BindView(R.id.iv_sound)
    ImageView ivSound;
    @BindView(R.id.tv_recording_time)
    TextView tvRecordingTime;
    @BindView(R.id.ll_recording)
    LinearLayout llRecording;
    @BindView(R.id.ll_video_control)
    LinearLayout llVideoControl;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.trv)
    TimeRulerView trv;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.iv_previous)
    ImageView ivPrevious;
    @BindView(R.id.iv_next)
    ImageView ivNext;

    /**
     * Receives the EZPlayer's playback messages, attached through setHandler in initView. An
     * ErrorInfo carried by any message is toasted first, whatever the message kind. Returning
     * false passes the message on to the Handler's own handleMessage, which is not overridden
     * here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.d("---VIDEO----", msg.toString());
            ErrorInfo errorInfo = null;
            if (msg.obj instanceof ErrorInfo) {
                errorInfo = (ErrorInfo) msg.obj;
                if (errorInfo.description != null)
                    ToastUtils.showToast(errorInfo.description);
            }

            switch (msg.what) {
                case EZConstants.EZRealPlayConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCUSS:    //播放成功
                    setPlayStatus(true);
                    // Starts the once-a-second ruler sync. timeHandler keeps re-posting only while
                    // ivPlayStop is selected, which setPlayStatus(true) has just ensured.
                    timeHandler.sendEmptyMessageDelayed(1, 1000);
                    mPlayer.openSound();
                    setVoiceStatus(true);
                    llLoading.setVisibility(View.GONE);

                    break;
                case EZConstants.EZRealPlayConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL:     //播放失败
                    setPlayStatus(false);
                    int errorCode = errorInfo.errorCode;
                    Log.d("EZ", "Code:" + errorInfo.moduleCode + " description:" + errorInfo.description + " sulution:" + errorInfo.sulution);
                    // Only the listed codes get extra handling; for any other code only the
                    // description toast above is shown and the player is left as it is.
                    switch (errorCode) {
                        case 400901:
                            ToastUtils.showToast(R.string.video_fail_device_not_exist);
                            mPlayer.stopPlayback();
                            break;

                        case 400034:
                            ToastUtils.showToast(R.string.video_fail_connect_device);
                            mPlayer.stopPlayback();
                            break;
                        case 400035: //设备验证码缺失或错误
                        case 400036: {
                            mPlayer.stopPlayback();
                            // Overwrites this serial's stored code with an empty string, which the
                            // isEmpty check in initView treats as no code, so a later start
                            // fetches it from the view model instead of reusing the rejected one.
                            SPUtil.putString(cameraDevice.getDeviceSerial(), "");

                            VerifyCodeInput.VerifyCodeInputDialog(mContext, new VerifyCodeInput.VerifyCodeInputListener() {
                                @Override
                                public void onInputVerifyCode(String code) {
                                    // The typed code is stored AES-encrypted under the device
                                    // serial, the same form that initView decrypts, and the
                                    // encrypted form is also sent through the view model. The
                                    // player itself gets the plain code.
                                    String encryption = AESUtils.encrypt(code);
                                    SPUtil.putString(cameraDevice.getDeviceSerial(), encryption);
                                    viewModel.updateVideoCode(cameraDevice.getDeviceSerial(), encryption, new CommonCallback() {
                                        @Override
                                        public void success(String result) {

                                        }

                                        @Override
                                        public void error(String msg) {

                                        }
                                    });

                                    // The same player instance is given the code and resumed,
                                    // without querying the file list again.
                                    mPlayer.setPlayVerifyCode(code);
                                    mPlayer.resumePlayback();
                                }
                            }).show();

                            break;
                        }
                        default:
                            break;
                    }
                    break;
                case EZConstants.EZRealPlayConstants.MSG_REMOTEPLAYBACK_PLAY_FINISH:     //播放完成
                    setPlayStatus(false);
                    // Advances to the next file of the current type's list. Once the index runs
                    // past the end, the whole day has been played and tvFinish is shown instead.
                    position++;
                    tvFinish.setVisibility(View.GONE);

                    if (type == 0) {
                        if (position >= ezDeviceRecordFiles.size()) {
                            tvFinish.setVisibility(View.VISIBLE);
                        } else {
                            mPlayer.startPlayback(ezDeviceRecordFiles.get(position));
                        }
                    } else if (type == 1) {
                        if (position >= ezCloudRecordFiles.size()) {
                            tvFinish.setVisibility(View.VISIBLE);
                        } else {
                            mPlayer.startPlayback(ezCloudRecordFiles.get(position));
                        }
                    }
                    break;
                case EZConstants.EZRealPlayConstants.MSG_REMOTEPLAYBACK_STOP_SUCCESS:    //播放停止
                    setPlayStatus(false);
                    break;

                case EZConstants.EZRealPlayConstants.MSG_REMOTEPLAYBACK_RECORD_SUCCESS: //开启录像
                    Log.d("EZ", "录像成功");
                    break;

                case EZConstants.EZRealPlayConstants.MSG_REMOTEPLAYBACK_RECORD_FAIL: //开启录像
                    Log.d("EZ", "录像失败");
                    break;
            }
            return false;
        }
    });

    /**
     * Syncs the time ruler to the player's on-screen-display time. A what=1 message moves the
     * ruler, and the loop re-posts itself only while ivPlayStop is selected. Pausing therefore
     * stops it after the next tick, and the next PLAY_SUCCESS message starts it again.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Calendar osdCalendar = mPlayer.getOSDTime();

                Calendar start0 = Calendar.getInstance();
                start0.setTimeInMillis(currentCalendar.getTimeInMillis());
                start0.set(Calendar.HOUR_OF_DAY, 0);
                start0.set(Calendar.MINUTE, 1);
                start0.set(Calendar.SECOND, 20);

                Calendar start1 = Calendar.getInstance();
                start1.setTimeInMillis(currentCalendar.getTimeInMillis());
                start1.set(Calendar.HOUR_OF_DAY, 23);
                start1.set(Calendar.MINUTE, 59);
                start1.set(Calendar.SECOND, 59);

                // A null time leaves the ruler where it is for this tick.
                if (osdCalendar != null) {
                    trv.moveTodate(osdCalendar.getTimeInMillis());
                }
            }

            if (ivPlayStop.isSelected())
                timeHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * Counts recording seconds. Each what=1 message first shows the count, then increments it and
     * re-posts itself a second later, so the display starts at 0. It runs until stopRealPlayRecord
     * removes the pending what=1 messages.
     */
    private Handler recordingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tvRecordingTime.setText(String.valueOf(recordingTime));
                recordingTime++;
                recordingHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Builds the player, the surface hookup and the date picker from the Intent extras. It uses
     * viewModel for encrypted devices, so initViewModel must already have run. It also sets type,
     * which initData reads.
     */
    @Override
    protected void initView() {
        currentCalendar = Calendar.getInstance();
        // The ruler's day is set from this calendar before a nonzero "start" extra moves it to the
        // day of that instant.
        trv.setCurrentDay(currentCalendar);
        long start = getIntent().getLongExtra("start", 0);
        if (start != 0) {
            currentCalendar.setTimeInMillis(start);
        }
        // Year/month/day with Chinese unit characters; the picker and the arrow handlers format
        // the same way.
        SimpleDateFormat dateNow = new SimpleDateFormat("yyyy年MM月dd日");
        String date = dateNow.format(currentCalendar.getTime());
        tvData.setText(date);

        // 如果当前时间是今天则禁用NEXT
        Calendar today = Calendar.getInstance();
        // Next is enabled for any day except today, so the arrows never move the browsed day past
        // the current date.
        ivNext.setEnabled(today.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR) ||
                today.get(Calendar.DAY_OF_YEAR) != currentCalendar.get(Calendar.DAY_OF_YEAR));

        recordInfos = new ArrayList<>();

        // The "camera" extra must be present, because its serial and channel are used right away
        // to create the player.
        cameraDevice = (EzChildDeviceBean) getIntent().getSerializableExtra("camera");
        type = getIntent().getIntExtra("type", 0);

        // One player for the activity's lifetime, bound to this serial and channel. It posts its
        // events to mHandler and is released in onDestroy.
        mPlayer = EZOpenSDK.getInstance().createPlayer(cameraDevice.getDeviceSerial(), cameraDevice.getChannelNo());
        mPlayer.setHandler(mHandler);
        // The player holds a surface only while the SurfaceView's surface exists, and it is handed
        // null when that surface is destroyed.
        sv.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mPlayer != null) {
                    mPlayer.setSurfaceHold(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mPlayer != null) {
                    mPlayer.setSurfaceHold(null);
                }
            }
        });

        // 视频加解密
        if (cameraDevice.getIsEncrypt() == 1) {
            // The code is kept encrypted under the device serial. When nothing is stored, it is
            // fetched through viewModel. The fetched value is stored exactly as received and
            // decrypted for the player, so it is treated as being in the same encrypted form.
            String code = SPUtil.getString(cameraDevice.getDeviceSerial());
            if (TextUtils.isEmpty(code)) {
                viewModel.getVideoCode(cameraDevice.getDeviceSerial(), new CommonCallback() {
                    @Override
                    public void success(String s) {
                        SPUtil.putString(cameraDevice.getDeviceSerial(), s);
                        String decryption = AESUtils.decrypt(s);
                        mPlayer.setPlayVerifyCode(decryption);
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
            } else {
                String decryption = AESUtils.decrypt(code);
                Log.d("--VIDEO--", "解密后");
                mPlayer.setPlayVerifyCode(decryption);
            }
        }

        // Picker range is from three years before now up to now, so a future date cannot be
        // chosen.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -3);

        // Choosing a date stops playback, shows the loading view and queries that day again. The
        // picker shows only year, month and day (setType), so only the date of the selection
        // reaches the query.
        timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mPlayer.stopPlayback();
                tvFinish.setVisibility(View.GONE);
                tvNoRecord.setVisibility(View.GONE);
                llLoading.setVisibility(View.VISIBLE);
                currentCalendar.setTime(date);
                SimpleDateFormat dateNow = new SimpleDateFormat("yyyy年MM月dd日");
                String date1 = dateNow.format(date);
                tvData.setText(date1);

                switch (type) {
                    case 0:
                        getLocalRecord();
                        break;
                    case 1:
                        getCloudRecord();
                        break;
                }

                // Next is disabled only when the chosen day is today; any earlier pick can still
                // step forward.
                Calendar calendar = Calendar.getInstance();
                if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                        calendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH) &&
                        calendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
                    ivNext.setEnabled(false);
                } else {
                    ivNext.setEnabled(true);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.scene_select_time_cancel))
                .setSubmitText("确定")
                .setContentTextSize(24)
                .setTitleSize(20)
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setSubmitColor(0xff9646fd)
                .setCancelColor(0xff000000)
                .setTitleBgColor(0xffffffff)
                .setBgColor(0xffffffff)
                .setDate(currentCalendar)
                .setRangDate(startDate, Calendar.getInstance())
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .build();
    }

    @Override
    protected void initViewModel() {
        // Must run before initView, which calls viewModel to fetch a verify code for encrypted
        // devices.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(EzOpenViewModel.class);
    }

    @Override
    protected void initData() {
        // Initial query for the browsed day. It depends on type having been read from the Intent
        // in initView.
        switch (type) {
            case 0:
                getLocalRecord();
                break;
            case 1:
                getCloudRecord();
                break;
        }
    }

    @Override
    protected void bindListener() {
        // The selected state of ivPlayStop is the play flag: selected means playing, so a click
        // pauses; otherwise it resumes. The same flag also decides whether timeHandler keeps
        // ticking.
        ivPlayStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivPlayStop.isSelected()) {
                    setPlayStatus(false);
                    mPlayer.pausePlayback();
                } else {
                    setPlayStatus(true);
                    mPlayer.resumePlayback();
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means sound on, so a click closes the sound and clears the flag;
                // otherwise it opens the sound and sets the flag.
                if (ivSound.isSelected()) {
                    mPlayer.closeSound();
                    setVoiceStatus(false);
                    ToastUtils.showToast(R.string.video_sound_close);
                } else {
                    mPlayer.openSound();
                    setVoiceStatus(true);
                    ToastUtils.showToast(R.string.video_sound_open);
                }
            }
        });

        // TrV 拖动监听
        trv.setListener(new TimeRulerView.OnMoveListener() {
            @Override
            public void moveFinish(long time) { // 拖动完成监听 直接回播
                // With no ranges for the day there is nothing to seek into, so the current
                // playback is left alone and only a toast is shown.
                if (recordInfos == null || recordInfos.size() == 0) {
                    llLoading.setVisibility(View.GONE);
                    ToastUtils.showToast("该日没有录像，请选择其他日期");
                    return;
                }

                mPlayer.stopPlayback(); // 停止回放
                llLoading.setVisibility(View.VISIBLE);
                tvFinish.setVisibility(View.GONE); // 隐藏播放结束的View
                tvNoRecord.setVisibility(View.GONE);    //隐藏无录像View

                Calendar osdCalendar = Calendar.getInstance();
                boolean found = false;
                // Takes the first range whose start and end both enclose the dropped time,
                // inclusive at both ends, starts that file and seeks to the exact time. Example:
                // with ranges 10:00–10:30 and 11:00–11:20, a drop at 11:05 selects index 1 and
                // seeks to 11:05; a drop at 10:45 matches nothing and the toast below is shown.
                for (RecordInfo info : recordInfos) {

                    if (time < info.getStartTime() || time > info.getEndTime()) {
                        continue;
                    }

                    // The range's index in recordInfos is used directly as the index into the
                    // current file list.
                    position = recordInfos.indexOf(info);
                    if (position >= recordInfos.size()) {
                        return;
                    }

                    tvFinish.setVisibility(View.GONE); // 隐藏播放结束的View

                    if (type == 0) {
                        mPlayer.startPlayback(ezDeviceRecordFiles.get(position));
                    } else if (type == 1) {
                        mPlayer.startPlayback(ezCloudRecordFiles.get(position));
                    }

                    osdCalendar.setTimeInMillis(time);
                    mPlayer.seekPlayback(osdCalendar);
                    found = true;
                    break;
                }
                if (!found) {
                    llLoading.setVisibility(View.GONE);
                    ToastUtils.showToast("该时间段没有录像");
                }
            }
        });

        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 停止当前播放
                mPlayer.stopPlayback();

                // 重置View
                tvFinish.setVisibility(View.GONE); // 隐藏播放结束的View
                tvNoRecord.setVisibility(View.GONE);    //隐藏无录像View
                llLoading.setVisibility(View.VISIBLE);

                // Moves the browsed day back by one. Calendar.add on DAY_OF_YEAR rolls across
                // months and years, so 1 January becomes 31 December of the year before.
                currentCalendar.add(Calendar.DAY_OF_YEAR, -1);
                SimpleDateFormat dateNow = new SimpleDateFormat("yyyy年MM月dd日");
                String date = dateNow.format(currentCalendar.getTime());
                tvData.setText(date);

                switch (type) {
                    case 0:
                        getLocalRecord();
                        break;
                    case 1:
                        getCloudRecord();
                        break;
                }

                // Stepping back always leaves a later day to return to, so Next is enabled again.
                ivNext.setEnabled(true);

            }
        });

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 停止当前播放
                mPlayer.stopPlayback();

                // 重置View
                tvFinish.setVisibility(View.GONE); // 隐藏播放结束的View
                tvNoRecord.setVisibility(View.GONE);    //隐藏无录像View
                llLoading.setVisibility(View.VISIBLE);

                // Moves one day forward. The check below disables Next once the browsed day
                // reaches today; it never enables Next, which was already enabled for this click
                // to happen.
                currentCalendar.add(Calendar.DAY_OF_YEAR, 1);

                SimpleDateFormat dateNow = new SimpleDateFormat("yyyy年MM月dd日");
                String date = dateNow.format(currentCalendar.getTime());
                tvData.setText(date);

                switch (type) {
                    case 0:
                        getLocalRecord();
                        break;
                    case 1:
                        getCloudRecord();
                        break;
                }

                // 如果当前时间是今天则禁用NEXT
                Calendar calendar = Calendar.getInstance();
                if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                        calendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH) &&
                        calendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
                    ivNext.setEnabled(false);
                }
            }
        });

        tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker built in initView, which starts on the date currentCalendar
                // held when it was built.
                timePickerView.show();
            }
        });

        ivScreenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCapturePicBtnClick();
            }
        });

        ivVideoRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecordBtnClick();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the pause in onStop, so playback resumes whenever the activity returns to the
        // foreground.
        mPlayer.resumePlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPlayer.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        // Ends any local recording first so its file is passed to the media scanner. It then
        // clears pending ticks from all three handlers so none of them reach the player after
        // release(), which comes last.
        super.onDestroy();

        stopRealPlayRecord();
        timeHandler.removeCallbacksAndMessages(null);
        recordingHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        mPlayer.release();
    }

    // 获取本地录像
    private void getLocalRecord() {
        // Snapshot of the requested day. accept drops the result if the browsed day has changed
        // since then, so a slow query cannot replace the list of a newer one.
        final Calendar queryDay = (Calendar) currentCalendar.clone();
        // Cleared at once so the ruler and the drag search show no ranges while the query runs.
        recordInfos.clear();
        trv.clearVideoInfos();
        // The search runs in subscribe, and its result reaches accept through
        // RxTransformer.observeOnToMain. The subscription is tied to the activity lifecycle
        // through mProvider.
        Observable.create(new ObservableOnSubscribe<List<EZDeviceRecordFile>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EZDeviceRecordFile>> emitter) throws Exception {
                // 开始时间计算
                Calendar start0 = Calendar.getInstance();
                start0.setTimeInMillis(currentCalendar.getTimeInMillis());
                start0.set(Calendar.HOUR_OF_DAY, 0);
                start0.set(Calendar.MINUTE, 0);
                start0.set(Calendar.SECOND, 1);

                Calendar start1 = Calendar.getInstance();
                start1.setTimeInMillis(currentCalendar.getTimeInMillis());
                start1.set(Calendar.HOUR_OF_DAY, 23);
                start1.set(Calendar.MINUTE, 59);
                start1.set(Calendar.SECOND, 59);
                try {
                    List<EZDeviceRecordFile> files = EZOpenSDK.getInstance().searchRecordFileFromDevice(
                            cameraDevice.getDeviceSerial(), cameraDevice.getChannelNo(), start0, start1);

                    // Removes files that end at or before the window start or begin at or after
                    // its end, so that only files overlapping the day remain. Example: a file from
                    // 23:50 the day before to 00:10 is kept, because it ends after 00:00:01.
                    if (files != null) {
                        List<EZDeviceRecordFile> list = files;
                        Iterator<EZDeviceRecordFile> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            EZDeviceRecordFile next = iterator.next();
                            if (next.getStopTime().getTimeInMillis() <= start0.getTimeInMillis()) {
                                iterator.remove();
                            }
                            if (next.getStartTime().getTimeInMillis() >= start1.getTimeInMillis()) {
                                iterator.remove();
                            }
                        }
                    }
                    // The emitted list is stored in ezDeviceRecordFiles in accept, so indexes taken
                    // there match the ones the play-finished handler uses.
                    emitter.onNext(files);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).compose(RxTransformer.observeOnToMain())
                .compose(mProvider.bindToLifecycle())
                .subscribe(new Consumer<List<EZDeviceRecordFile>>() {
                    @Override
                    public void accept(List<EZDeviceRecordFile> list) throws Exception {
                        // Example: a query for the 3rd is still running when the user taps
                        // Previous. Now queryDay is the 3rd and currentCalendar is the 2nd, so
                        // this result is discarded and the query for the 2nd fills the views.
                        if (queryDay.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR) ||
                                queryDay.get(Calendar.DAY_OF_YEAR) != currentCalendar.get(Calendar.DAY_OF_YEAR)) {
                            return;
                        }
                        // Stored before the empty check, so the finish handler and the drag
                        // listener always index this day's list.
                        ezDeviceRecordFiles = list;
                        recordInfos.clear();
                        trv.clearVideoInfos();
                        Calendar now = Calendar.getInstance(); // 获取当前时间

                        tvFinish.setVisibility(View.GONE); // 隐藏播放结束的View

                        // A null or empty result shows the no-record view and leaves the ruler
                        // cleared.
                        if (list == null || list.size() == 0) {
                            llLoading.setVisibility(View.GONE);
                            tvNoRecord.setVisibility(View.VISIBLE);
                            return;
                        }

                        // Same 00:00:01 to 23:59:59 bounds as the query, rebuilt here because the
                        // query's calendars are local to subscribe.
                        Calendar todayStartCalendar = Calendar.getInstance();
                        todayStartCalendar.setTimeInMillis(currentCalendar.getTimeInMillis());
                        todayStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
                        todayStartCalendar.set(Calendar.MINUTE, 0);
                        todayStartCalendar.set(Calendar.SECOND, 1);

                        Calendar todayEndCalendar = Calendar.getInstance();
                        todayEndCalendar.setTimeInMillis(currentCalendar.getTimeInMillis());
                        todayEndCalendar.set(Calendar.HOUR_OF_DAY, 23);
                        todayEndCalendar.set(Calendar.MINUTE, 59);
                        todayEndCalendar.set(Calendar.SECOND, 59);

                        // The "start" and "end" extras ask for a specific segment. They apply only
                        // while the browsed day is the day of "start"; on any other day both
                        // become 0 and playback is chosen from the file list.
                        long start = getIntent().getLongExtra("start", 0);
                        long end = getIntent().getLongExtra("end", 0);
                        Calendar rangeCalendar = Calendar.getInstance();
                        rangeCalendar.setTimeInMillis(start);
                        if (rangeCalendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR) ||
                                rangeCalendar.get(Calendar.DAY_OF_YEAR) != currentCalendar.get(Calendar.DAY_OF_YEAR)) {
                            start = 0;
                            end = 0;
                        }

                        // 查询时间为今天
                        if (now.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                                now.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
                            // For today, every overlapping file becomes a ruler range. With a
                            // segment, it is started once, isPlayer guards against starting it
                            // again, and the ruler moves to its start. Without a segment, a file
                            // whose span covers the present moment is started. If neither happens,
                            // the last file is played after the loop.
                            boolean isPlayer = false;
                            for (EZDeviceRecordFile file : list) {

                                // 去除不合法时间
                                if (file.getStopTime().getTimeInMillis() <= todayStartCalendar.getTimeInMillis() ||
                                        file.getStartTime().getTimeInMillis() >= todayEndCalendar.getTimeInMillis()) {
                                    continue;
                                }

                                recordInfos.add(new RecordInfo(file.getStartTime().getTimeInMillis(), file.getStopTime().getTimeInMillis()));

                                if (start != 0 && end != 0) {
                                    Calendar startCalendar = Calendar.getInstance();
                                    startCalendar.setTimeInMillis(start);

                                    Calendar endCalendar = Calendar.getInstance();
                                    endCalendar.setTimeInMillis(end);

                                    if (!isPlayer) mPlayer.startPlayback(startCalendar, endCalendar);
                                    trv.moveTodate(start);
                                    isPlayer = true;
                                    continue;
                                }

                                // Picks the file being recorded right now, for example a file from
                                // 14:00 to 14:30 when the clock reads 14:10. position is its index
                                // in the full list, which is the list stored in
                                // ezDeviceRecordFiles.
                                if (System.currentTimeMillis() > file.getStartTime().getTimeInMillis() &&
                                        System.currentTimeMillis() < file.getStopTime().getTimeInMillis()) {
                                    position = list.indexOf(file);
                                    mPlayer.startPlayback(file);
                                    trv.moveTodate(file.getStartTime().getTimeInMillis());
                                    isPlayer = true;
                                }
                            }

                            // No file covers the present moment, so the latest file, which is last
                            // in the list, is played and position points at it for the finish
                            // handler.
                            if (!isPlayer) {
                                position = list.size() - 1;
                                EZDeviceRecordFile last = list.get(list.size() - 1);

                                // 上次播放时间
                                if (last.getStartTime().getTimeInMillis() < todayStartCalendar.getTimeInMillis()) {
                                    mPlayer.startPlayback(last);
                                    mPlayer.seekPlayback(todayStartCalendar);
                                    trv.moveTodate(todayStartCalendar.getTimeInMillis());
                                } else {
                                    mPlayer.startPlayback(last);
                                    trv.moveTodate(list.get(list.size() - 1).getStartTime().getTimeInMillis());
                                }
                            }

                        } else {
                            // 非今天时间
                            for (EZDeviceRecordFile file : list) {

                                // 去除不合法时间
                                if (file.getStopTime().getTimeInMillis() <= todayStartCalendar.getTimeInMillis() ||
                                        file.getStartTime().getTimeInMillis() >= todayEndCalendar.getTimeInMillis()) {
                                    continue;
                                }

                                recordInfos.add(new RecordInfo(file.getStartTime().getTimeInMillis(), file.getStopTime().getTimeInMillis()));
                            }

                            // A segment from the Intent takes priority over the file list; in that
                            // case position keeps its previous value.
                            if (start != 0 && end != 0) {
                                Calendar startCalendar = Calendar.getInstance();
                                startCalendar.setTimeInMillis(start);

                                Calendar endCalendar = Calendar.getInstance();
                                endCalendar.setTimeInMillis(end);

                                mPlayer.startPlayback(startCalendar, endCalendar);
                                trv.moveTodate(start);
                            } else {
                                // 从头播放
                                position = 0;

                                // The first file is played. If it began at or before 00:00:01, it
                                // is sought forward to the start of the day, in the same way as
                                // today's last file.
                                EZDeviceRecordFile first = list.get(0);

                                // 上次播放时间
                                if (first.getStartTime().getTimeInMillis() <= todayStartCalendar.getTimeInMillis()) {
                                    mPlayer.startPlayback(first);
                                    mPlayer.seekPlayback(todayStartCalendar);
                                    trv.moveTodate(todayStartCalendar.getTimeInMillis());
                                } else {
                                    mPlayer.startPlayback(first);
                                    trv.moveTodate(list.get(0).getStartTime().getTimeInMillis());
                                }
                            }
                        }
                        // Hands the collected ranges to the ruler once per successful query.
                        trv.setCalstuff(recordInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("EzPlayback", "11111");
                        llLoading.setVisibility(View.GONE);
                        // Any exception from the device search ends here and is shown as no record
                        // for the day.
                        tvNoRecord.setVisibility(View.VISIBLE);
                    }
                });
    }

    // 获取云录像
    private void getCloudRecord() {
        // Same flow as getLocalRecord: clear the ranges, search in subscribe, then build the
        // ranges and start a file in accept.
        recordInfos.clear();
        trv.clearVideoInfos();
        Observable.create(new ObservableOnSubscribe<List<EZCloudRecordFile>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EZCloudRecordFile>> emitter) throws Exception {
                // Clones are used so the 00:00:00 to 23:59:59 window does not change
                // currentCalendar.
                Calendar start = (Calendar) currentCalendar.clone();
                start.set(Calendar.HOUR_OF_DAY, 0);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.SECOND, 0);

                Calendar end = (Calendar) currentCalendar.clone();
                end.set(Calendar.HOUR_OF_DAY, 23);
                end.set(Calendar.MINUTE, 59);
                end.set(Calendar.SECOND, 59);

                // The result is assigned to ezCloudRecordFiles and the same list is emitted, so
                // indexes taken in accept match the list the finish handler reads.
                ezCloudRecordFiles = EZOpenSDK.getInstance().searchRecordFileFromCloud(
                        cameraDevice.getDeviceSerial(), cameraDevice.getChannelNo(), start, end);
                emitter.onNext(ezCloudRecordFiles);
            }
        }).compose(RxTransformer.observeOnToMain())
                .compose(mProvider.bindToLifecycle())
                .subscribe(new Consumer<List<EZCloudRecordFile>>() {
                    @Override
                    public void accept(List<EZCloudRecordFile> list) throws Exception {
                        tvFinish.setVisibility(View.GONE); // 隐藏播放结束的View
                        if (list == null || list.size() == 0) {
                            llLoading.setVisibility(View.GONE);
                            tvNoRecord.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Cloud files are not trimmed to the day bounds; every returned file
                        // becomes a ruler range.
                        Calendar calendar = Calendar.getInstance();
                        if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                                calendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
                            // 今天
                            boolean isPlayee = false;
                            // For today, the file whose span covers the present moment is started;
                            // otherwise the last file is started and the ruler moves to its start.
                            // When a covering file is found the ruler is not moved here;
                            // timeHandler moves it once PLAY_SUCCESS arrives.
                            for (EZCloudRecordFile file : list) {
                                recordInfos.add(new RecordInfo(file.getStartTime().getTimeInMillis(), file.getStopTime().getTimeInMillis()));

                                if (System.currentTimeMillis() > file.getStartTime().getTimeInMillis() &&
                                        System.currentTimeMillis() < file.getStopTime().getTimeInMillis()) {
                                    position = list.indexOf(file);
                                    mPlayer.startPlayback(file);
                                    isPlayee = true;
                                }
                            }
                            if (!isPlayee) {
                                position = list.size() - 1;

                                mPlayer.startPlayback(list.get(list.size() - 1));
                                trv.moveTodate(list.get(list.size() - 1).getStartTime().getTimeInMillis());
                            }
                        } else {
                            // 非今天
                            for (EZCloudRecordFile file : list) {
                                recordInfos.add(new RecordInfo(file.getStartTime().getTimeInMillis(), file.getStopTime().getTimeInMillis()));
                            }

                            // On other days playback starts from the first file, at index 0.
                            position = 0;
                            mPlayer.startPlayback(list.get(0));
                            trv.moveTodate(list.get(0).getStartTime().getTimeInMillis());
                        }
                        trv.setCalstuff(recordInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        llLoading.setVisibility(View.GONE);
                        tvNoRecord.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 修改为播放状态
     */
    private void setPlayStatus(boolean status) {
        // The only play flag: the play/stop button reads it to choose between pause and resume,
        // and timeHandler reads it to decide whether to keep ticking.
        ivPlayStop.setSelected(status);
    }

    /**
     * 修改为声音状态
     */
    private void setVoiceStatus(boolean status) {
        // Selected means sound on, and the sound button reads it to choose between closeSound and
        // openSound.
        ivSound.setSelected(status);
    }

    /**
     * 截屏方法
     */
    private void onCapturePicBtnClick() {

        // 获取SDCard状态
        if (!EZOpenUtils.isSDCardUseable()) {
            ToastUtils.showToast(R.string.video_SDCard_disable_use);
            return;
        }

        // SDCard不存在或者存储空间不足
        if (EZOpenUtils.getSDCardRemainSize() < 10 * 1024 * 1024) {
            ToastUtils.showToast(R.string.video_record_fail_for_memory);
            return;
        }
        if (null != mPlayer) {
            // 截图需要耗时，新开线程去执行截图操作
            ThreadPoolManager.instance().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the pool thread, and only the toasts are posted back to the UI
                    // thread. The bitmap is recycled in finally whether saving succeeded or threw,
                    // so it must not be used after this block.
                    Bitmap bmp = mPlayer.capturePicture();
                    try {
                        if (null != bmp) {
                            // Saved under EZOpenSDK/CapturePicture/ on external storage;
                            // BitmapUtil chooses the file name.
                            final String directoryPath = Environment.getExternalStorageDirectory().getPath() + "/EZOpenSDK/CapturePicture/";
                            BitmapUtil.saveCapturePictrue(mContext, directoryPath, bmp);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(R.string.video_already_saved);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(e.getMessage());
                            }
                        });
                    } finally {
                        if (null != bmp) {
                            bmp.recycle();
                        }
                    }

                }
            });
        }
    }

    /**
     * 录像方法
     */
    private void onRecordBtnClick() {
        // Reset on both branches, so each new recording's counter starts at 0.
        recordingTime = 0;
        // 判断当前是否在录像
        if (isRecording) {// 录像状态
            stopRealPlayRecord();

        } else {    // 录像未开始
            if (!EZOpenUtils.isSDCardUseable()) {
                ToastUtils.showToast(R.string.video_SDCard_disable_use);
                return;
            }
            // SDCard不存在或者存储空间不足
            if (EZOpenUtils.getSDCardRemainSize() < 10 * 1024 * 1024) {
                ToastUtils.showToast(R.string.video_record_fail_for_memory);
                return;
            }
            if (null != mPlayer) {

                Date data = new Date();
                String directoryPath = Environment.getExternalStorageDirectory().getPath() + "/EZOpenSDK/Records/";

                // Creates the records directory, including any missing parents, the first time it
                // is needed.
                File file = new File(directoryPath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // 使用监控点对象录像
                path = directoryPath + System.currentTimeMillis() + ".mp4";

                // State changes only when the player reports that recording started; then the
                // overlay is shown and the seconds counter begins.
                if (mPlayer.startLocalRecordWithFile(path)) {
                    isRecording = true;
                    llRecording.setVisibility(View.VISIBLE);
                    recordingHandler.sendEmptyMessage(1);
                } else {
                    ToastUtils.showToast(R.string.video_record_fail);
                }
            }
        }

    }

    /**
     * 停止录像操作
     */
    private void stopRealPlayRecord() {
        // Does nothing unless a recording is in progress, so onDestroy can call it every time.
        // After stopping, the saved file's URI is broadcast to the media scanner so that media
        // listings include it.
        if (null != mPlayer) {
            if (isRecording) {
                ToastUtils.showToast(R.string.video_already_saved);
                mPlayer.stopLocalRecord();
                recordingTime = 0;
                isRecording = false; // 状态存储
                llRecording.setVisibility(View.GONE);
                recordingHandler.removeMessages(1);
                Uri uri = Uri.fromFile(new File(path));
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            }
        }
    }
}
