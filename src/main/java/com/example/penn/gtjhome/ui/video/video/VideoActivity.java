/*
 * Plays the live stream of one camera channel through an EZOpenSDK player, with controls for
 * play/stop, sound, picture quality, full screen, two-way talk, snapshots, local recording, image
 * flip, pan/tilt and a floating window. The camera bean and a token come from the launching
 * Intent, and initView creates the player, binds it to the SurfaceView and to mHandler, and starts
 * playback. For encrypted devices, the verify code is taken from local storage, fetched from the
 * server, or typed into a dialog. Player events come back on mHandler, which updates the play and
 * sound button states, reacts to code-related failures and syncs a typed code to the server.
 * onResume starts playback, onPause stops it, and onDestroy ends any recording before releasing
 * the player.
 */
package com.example.penn.gtjhome.ui.video.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseNormalActivity;
import com.example.penn.gtjhome.bean.ez.EzChildDeviceBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.ui.video.EzOpenViewModel;
import com.example.penn.gtjhome.ui.video.floating.FloatingService;
import com.example.penn.gtjhome.ui.video.playback.PlaybackActivity;
import com.example.penn.gtjhome.util.AESUtils;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ServiceUtil;
import com.example.penn.gtjhome.util.ThreadPoolManager;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.BitmapUtil;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.view.dialog.VerifyCodeInput;
import com.example.penn.gtjhome.view.popupwindow.selectvideolevel.SelectVideoLevelWindow;
import com.example.widget.circledirection.CircleDirection2View;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.SDCardUtil;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.Date;

/**
 * Screen for one camera. The fields below hold the player, the recording state and the verify-code
 * flow that the click listeners, mHandler and the lifecycle callbacks all share.
 */
public class VideoActivity extends BaseNormalActivity {
    @BindView(R.id.sv)
    SurfaceView sv;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.iv_play_stop)
    ImageView ivPlayStop;
    @BindView(R.id.iv_sound)
    ImageView ivSound;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.quality_line)
    View qualityLine;
    @BindView(R.id.iv_full_screen)
    ImageView ivFullScreen;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;
    @BindView(R.id.rl_talk)
    RelativeLayout rlTalk;
    @BindView(R.id.iv_talk)
    ImageView ivTalk;
    @BindView(R.id.iv_screenshot)
    ImageView ivScreenshot;
    @BindView(R.id.tv_recording_time)
    TextView tvRecordingTime;
    @BindView(R.id.ll_recording)
    LinearLayout llRecording;
    @BindView(R.id.iv_video_recording)
    ImageView ivVideoRecording;
    @BindView(R.id.iv_overturn)
    ImageView ivOverTurn;
    @BindView(R.id.iv_floating)
    ImageView ivFloating;
    @BindView(R.id.iv_playback)
    ImageView ivPlayback;
    @BindView(R.id.ll_functions)
    LinearLayout llFunctions;
    @BindView(R.id.sound_line)
    View soundLine;
    @BindView(R.id.ll_video_control)
    LinearLayout llVideoControl;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.cd2v)
    CircleDirection2View cd2v;
    @BindView(R.id.ll_cancel_talk)
    LinearLayout llCancelTalk;

    /**
     * Source of the server calls: fetching and updating the verify code, and the flip request.
     */
    private EzOpenViewModel viewModel;
    /**
     * Camera taken from the "camera" extra. Almost every method dereferences it, so the Intent
     * must carry it.
     */
    private EzChildDeviceBean cameraDevice;
    private SelectVideoLevelWindow selectVideoLevelWindow;
    /**
     * Created once in initView and released in onDestroy. Every listener and handler branch calls
     * it directly.
     */
    private EZPlayer player;
    /**
     * True between a successful startLocalRecordWithFile and stopRealPlayRecord. The record button
     * uses it as a toggle.
     */
    private boolean isRecording = false;
    /**
     * Seconds shown next to the recording indicator. recordingHandler advances it, and it is reset
     * to 0 whenever the record button is pressed or recording stops.
     */
    private int recordingTime = 0;

    /**
     * Read from the "camera_device_d" extra. It is used only as the first argument of the flip
     * request.
     */
    private String token;
    /**
     * Full file path of the current recording. stopRealPlayRecord reuses it to tell the media
     * scanner about the finished file.
     */
    private String path;
    /**
     * Shared drawing options that every guide highlight reuses, built once in initView.
     */
    private HighlightOptions highlightOptions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initViewModel() {
        // The factory singleton supplies the dependencies of EzOpenViewModel.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(EzOpenViewModel.class);
    }

    @Override
    protected void preInitView() {
        // The token is not checked here. A missing extra leaves it null.
        token = getIntent().getStringExtra("camera_device_d");
        // Unchecked cast. A missing extra leaves cameraDevice null, and later calls such as
        // cameraDevice.getDeviceSerial() would throw.
        cameraDevice = (EzChildDeviceBean) getIntent().getSerializableExtra("camera");

        //动态申请录音权限
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.RECORD_AUDIO)
                .onGranted(data -> {
                })
                .onDenied(data -> {
                })
                .start();
        // The dialog is only built here. The listener uses player, which is assigned in initView,
        // so it relies on initView having run before a code is submitted.
        verifyCodeInputDialog = VerifyCodeInput.VerifyCodeInputDialog(mContext, new VerifyCodeInput.VerifyCodeInputListener() {
            @Override
            public void onInputVerifyCode(String verify) {
                //本地保存加密后的验证码，播放成功后同步到服务器
                String encryptCode = AESUtils.encrypt(verify);
                // Stored under the device serial, the same key that initView, onResume and the
                // play-fail branch read or clear.
                SPUtil.putString(cameraDevice.getDeviceSerial(), encryptCode);
                // Setting the field makes the play-success branch (MSG_REALPLAY_PLAY_SUCCESS) send
                // this encrypted code to the server through updateVideoCode.
                encryptVerifyCode = encryptCode;
                // The player receives the plain code, while storage and the server receive only
                // the encrypted form.
                player.setPlayVerifyCode(verify);
                player.startRealPlay();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isInitBar() {
        // Tells the base class to skip its own status-bar setup for this screen.
        return false;
    }

    @Override
    protected void initView() {
        // Stops any floating-window playback before this screen creates its own player for the
        // camera.
        stopService(new Intent(mContext, FloatingService.class));
        //高亮圆形边框
        highlightOptions = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        // A new Paint is made on each draw. The dashed white outline is 4 px wide.
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(4f);
                        // Dash pattern of 30 px drawn then 10 px skipped, starting at phase 0.
                        PathEffect effect = new DashPathEffect(new float[]{30, 10}, 0);
                        paint.setPathEffect(effect);
                        // The radius is half the highlight's width plus 15. For a 120 px wide rect
                        // that gives a circle of radius 75 drawn just outside the highlighted
                        // view.
                        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2 + 15, paint);
                    }
                })
                .build();
        // The popup offers the quality levels. Its listener is attached in bindListener.
        selectVideoLevelWindow = new SelectVideoLevelWindow(mContext);
        // One player per device serial and channel. All playback, sound, talk, capture and
        // recording calls go through it.
        player = EZOpenSDK.getInstance().createPlayer(cameraDevice.getDeviceSerial(), cameraDevice.getChannelNo());
        // The SDK posts play, record and talk results to mHandler, which drives the button states.
        player.setHandler(mHandler);
        // The surface can be created or destroyed separately from playback, so the holder is
        // attached and detached in these callbacks rather than once.
        sv.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                if (null != player) {
                    // Hands the new surface to the player so decoded video has somewhere to
                    // render.
                    player.setSurfaceHold(surfaceHolder);
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                if (null != player) {
                    // Detaches the destroyed surface from the player.
                    player.setSurfaceHold(null);
                }
            }
        });
        //之前设置过设备加密
        if (cameraDevice.getIsEncrypt() == 1) {
            // This local shadows the field of the same name. A code loaded here never sets the
            // field, so it is not re-sent by the play-success branch.
            String encryptVerifyCode = SPUtil.getString(cameraDevice.getDeviceSerial());
            if (TextUtils.isEmpty(encryptVerifyCode)) {
                // The server's code is stored as received, already encrypted, and is decrypted
                // only to hand the plain code to the player. On error, the user is asked for the code.
                viewModel.getVideoCode(cameraDevice.getDeviceSerial(), new CommonCallback() {
                    @Override
                    public void success(String verifyCode) {
                        //本地保存
                        SPUtil.putString(cameraDevice.getDeviceSerial(), verifyCode);
                        // The stored code is the encrypted one, so it must be decrypted before the
                        // player can use it.
                        String decryptCode = AESUtils.decrypt(verifyCode);
                        player.setPlayVerifyCode(decryptCode);
                        player.startRealPlay();
                    }

                    @Override
                    public void error(String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                        llLoading.setVisibility(View.GONE);
                        // Without the server's code the user can still type it in.
                        if (!isDestroyed() && !verifyCodeInputDialog.isShowing())
                            verifyCodeInputDialog.show();
                    }
                });
            } else {
                // Local copy found: decrypt it and play without a server round trip.
                String decryptCode = AESUtils.decrypt(encryptVerifyCode);
                player.setPlayVerifyCode(decryptCode);
                player.startRealPlay();
            }
        } else {
            // Unencrypted devices need no verify code.
            player.startRealPlay();
        }

    }

    @Override
    protected void bindListener() {
        // Toggles live playback. The visible state follows the player's events rather than the
        // tap.
        ivPlayStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ServiceUtil.isServiceRunning(mContext, "com.example.penn.jzhome.ui.video.floating.FloatingService")) {
                    ToastUtils.showToast(R.string.video_floating_permission_close_first);
                    return;
                }
                // The selected state means playing. It is set only by setPlayStatus from the
                // handler (MSG_REALPLAY_PLAY_SUCCESS sets it, MSG_REALPLAY_PLAY_FAIL and
                // MSG_REALPLAY_STOP_SUCCESS clear it), not by this click.
                if (ivPlayStop.isSelected()) {
                    // The button stays selected until MSG_REALPLAY_STOP_SUCCESS arrives.
                    player.stopRealPlay();
                } else {
                    // Shows the loading overlay while connecting. Only the play-success branch
                    // hides it.
                    llLoading.setVisibility(View.VISIBLE);
                    player.startRealPlay();
                }
            }
        });
        // Toggles stream audio. The selected state means sound is on.
        ivSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ServiceUtil.isServiceRunning(mContext, "com.example.penn.jzhome.ui.video.floating.FloatingService")) {
                    ToastUtils.showToast(R.string.video_floating_permission_close_first);
                    return;
                }
                // The play-success branch also sets this state to on, so each new stream starts
                // unmuted.
                if (ivSound.isSelected()) {
                    player.closeSound();
                    setVoiceStatus(false);
                    ToastUtils.showToast(R.string.video_sound_close);
                } else {
                    player.openSound();
                    setVoiceStatus(true);
                    ToastUtils.showToast(R.string.video_sound_open);
                }
            }
        });
        // Quality changes are refused while the service check reports the floating window as
        // running, like the other guarded controls.
        tvQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ServiceUtil.isServiceRunning(mContext, "com.example.penn.jzhome.ui.video.floating.FloatingService")) {
                    ToastUtils.showToast(R.string.video_floating_permission_close_first);
                    return;
                }
                selectVideoLevelWindow.show(view);
            }
        });
        // Levels 0, 1 and 2 map to the three label strings. Any other level is still sent to the
        // SDK, but the label stays unchanged.
        selectVideoLevelWindow.setListener(new SelectVideoLevelWindow.OnSelectedVideoLevelListener() {
            @Override
            public void onSelectedVideoLevel(int level) {
                //修改视频清晰度
                ThreadPoolManager.instance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a pool thread. Views are touched only through runOnUiThread.
                        try {
                            EZOpenSDK.getInstance().setVideoLevel(cameraDevice.getDeviceSerial(), cameraDevice.getChannelNo(), level);
                            //重连生效
                            //关闭,启动视频
                            player.stopRealPlay();
                            // The stop-then-start sequence happens on the pool thread, so mHandler
                            // receives a stop event and then a start result.
                            player.startRealPlay();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The label is updated only after setVideoLevel returned
                                    // without throwing.
                                    switch (level) {
                                        case 0:
                                            tvQuality.setText(R.string.video_level_0);
                                            break;
                                        case 1:
                                            tvQuality.setText(R.string.video_level_1);
                                            break;
                                        case 2:
                                            tvQuality.setText(R.string.video_level_2);
                                            break;
                                    }
                                }
                            });
                        } catch (BaseException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(R.string.video_level_failed);
                                }
                            });
                        }
                    }
                });
            }
        });
        // Full screen is marked by the landscape requested orientation, which ivBack and
        // onBackPressed test to decide whether to leave full screen or close the screen.
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //悬浮窗开启，不能更改为全屏
                if (ServiceUtil.isServiceRunning(mContext, "com.example.penn.jzhome.ui.video.floating.FloatingService")) {
                    ToastUtils.showToast(R.string.video_floating_permission_close_first);
                    return;
                }
                //隐藏状态栏
                ivBack.setVisibility(View.VISIBLE);
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The surface's layout params are changed in place to fill the window.
                // quitFullScreen restores a fixed height.
                ViewGroup.LayoutParams params = sv.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                sv.setLayoutParams(params);
                // Rotates to landscape after the layout change.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        // In landscape the arrow exits full screen. Otherwise it closes the activity.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    quitFullScreen();
                } else {
                    finish();
                }
            }
        });
        // Opens a talk session and shows the talk panel. Talk status starts false, and the
        // hold-to-speak button below switches it true only while pressed.
        ivTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开始对讲
                player.startVoiceTalk();
                player.setVoiceTalkStatus(false);
                rlTalk.setVisibility(View.VISIBLE);
            }
        });
        // Ends the talk session and hides the panel. The result toast comes from mHandler.
        llCancelTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //停止对讲
                player.stopVoiceTalk();
                rlTalk.setVisibility(View.GONE);
            }
        });
        // Hold-to-speak: pressing mutes the stream audio and enables talk, and releasing reverses
        // both. ivSound's selected state is not changed here.
        ivVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    //按下说话
                    case MotionEvent.ACTION_DOWN:
                        player.closeSound();
                        player.setVoiceTalkStatus(true);
                        ivVolume.setVisibility(View.VISIBLE);
                        return true;
                    //松开说话
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        player.openSound();
                        player.setVoiceTalkStatus(false);
                        ivVolume.setVisibility(View.INVISIBLE);
                        return true;
                    // Other actions, such as moves, are not consumed.
                    default:
                        break;
                }
                return false;
            }
        });
        ivScreenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 抓拍
                onCapturePicBtnClick();
            }
        });
        ivVideoRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //录像
                onRecordBtnClick();
            }
        });
        // The flip is done by the server through the view model, not by the local player.
        ivOverTurn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //翻转，走后台接口调用
                ivOverTurn.setClickable(false);
                viewModel.setEzDeviceFlip(token, cameraDevice.getDeviceSerial(), cameraDevice.getChannelNo(), new CommonCallback() {
                    @Override
                    public void success(String success) {
                        ToastUtils.showToast(success);
                        ivOverTurn.setClickable(true);
                    }

                    @Override
                    public void error(String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                        ivOverTurn.setClickable(true);
                    }
                });
            }
        });
        // Hands playback to the floating-window service, asking for overlay permission first where
        // the platform requires it.
        ivFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断有没有浮窗权限
                if (Build.VERSION.SDK_INT >= 23) {
                    // From API 23 on, drawing over other apps needs the user to grant it in system
                    // settings.
                    if (!Settings.canDrawOverlays(mContext)) {
                        ToastUtils.showToast(R.string.video_no_floating_permission);
                        //跳转到权限设置页面
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        // Request code 0x73 is matched in onActivityResult, which opens the
                        // floating window once permission is granted.
                        startActivityForResult(intent, 0x73);
                    } else {
                        openFloatingVideo();
                    }
                } else {
                    //6.0以下无需申请浮窗权限
                    openFloatingVideo();
                }
            }
        });
        ivPlayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the recorded-video screen for the same camera. Its "type" value is read by
                // that activity.
                Intent intent = new Intent(mContext, PlaybackActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("camera", cameraDevice);
                startActivity(intent);
            }
        });
        ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a one-page guide each time the icon is tapped (alwaysShow). It circles the
                // six controls with the dashed outline from highlightOptions and closes through
                // R.id.tv_ok in its layout, since tapping elsewhere is disabled.
                NewbieGuide.with(VideoActivity.this)
                        .setLabel("1")
                        .alwaysShow(true)
                        .addGuidePage(GuidePage
                                .newInstance()
                                .setEverywhereCancelable(false)
                                .addHighLightWithOptions(ivTalk, HighLight.Shape.CIRCLE, highlightOptions)
                                .addHighLightWithOptions(ivScreenshot, HighLight.Shape.CIRCLE, highlightOptions)
                                .addHighLightWithOptions(ivVideoRecording, HighLight.Shape.CIRCLE, highlightOptions)
                                .addHighLightWithOptions(ivOverTurn, HighLight.Shape.CIRCLE, highlightOptions)
                                .addHighLightWithOptions(ivFloating, HighLight.Shape.CIRCLE, highlightOptions)
                                .addHighLightWithOptions(cd2v, HighLight.Shape.CIRCLE, highlightOptions)
                                .setLayoutRes(R.layout.layout_video_guide, R.id.tv_ok)
                        )
                        .build()
                        .show();
            }
        });
        // Pan/tilt runs only while a direction is held. Each press starts motion, and the matching
        // release listener below stops the same command.
        cd2v.setOnDirectionClickDownListener(new CircleDirection2View.OnDirectionClickDownListener() {
            @Override
            public void onTopClickDown(View view) {
                ptzOptionStart(EZConstants.EZPTZCommand.EZPTZCommandUp);
            }

            @Override
            public void onBottomClickDown(View view) {
                ptzOptionStart(EZConstants.EZPTZCommand.EZPTZCommandDown);
            }

            @Override
            public void onLeftClickDown(View view) {
                ptzOptionStart(EZConstants.EZPTZCommand.EZPTZCommandLeft);
            }

            @Override
            public void onRightClickDown(View view) {
                ptzOptionStart(EZConstants.EZPTZCommand.EZPTZCommandRight);
            }
        });
        // Release handlers send STOP with the same command as the press, so the camera stops
        // moving in that direction.
        cd2v.setOnDirectionClickUpListener(new CircleDirection2View.OnDirectionClickUpListener() {
            @Override
            public void onTopClickUp(View view) {
                ptzOptionStop(EZConstants.EZPTZCommand.EZPTZCommandUp);
            }

            @Override
            public void onBottomClickUp(View view) {
                ptzOptionStop(EZConstants.EZPTZCommand.EZPTZCommandDown);
            }

            @Override
            public void onLeftClickUp(View view) {
                ptzOptionStop(EZConstants.EZPTZCommand.EZPTZCommandLeft);
            }

            @Override
            public void onRightClickUp(View view) {
                ptzOptionStop(EZConstants.EZPTZCommand.EZPTZCommandRight);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // While in full screen, Back leaves full screen instead of closing the screen.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            quitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Undoes the full-screen click: restores the status bar, a 200 dp tall surface at full width,
     * and portrait orientation.
     */
    private void quitFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ViewGroup.LayoutParams params = sv.getLayoutParams();
        // dp2px converts 200 dp to pixels for the current display density.
        params.height = BaseUtil.dp2px(mContext, 200);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        sv.setLayoutParams(params);
        // Setting portrait here is also what turns off the landscape test used by ivBack and
        // onBackPressed.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Encrypted code typed into the dialog in this session. While it is non-empty, each play
     * success sends it to the server. Nothing resets it to empty.
     */
    private String encryptVerifyCode = "";
    /**
     * Built in preInitView. Each place that shows it first checks isDestroyed and isShowing, so it
     * is never shown twice.
     */
    AlertDialog verifyCodeInputDialog;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.d("---VIDEO----", msg.toString());
            ErrorInfo errorInfo = null;
            // errorInfo is set only when msg.obj is an ErrorInfo. The MSG_REALPLAY_PLAY_FAIL branch
            // reads it without a null check.
            if (msg.obj instanceof ErrorInfo) {
                errorInfo = (ErrorInfo) msg.obj;
                // Any message that carries an ErrorInfo shows its description before the switch
                // handles msg.what.
                if (errorInfo.description != null)
                    ToastUtils.showToast(errorInfo.description);
            }
            switch (msg.what) {
                //播放失败
                case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL:
                    // Clears the playing state, so the play/stop button offers play again.
                    setPlayStatus(false);
                    int errorCode = errorInfo.errorCode;
                    Log.d("EZ", "Code:" + errorInfo.moduleCode + " description:" + errorInfo.description + " sulution:" + errorInfo.sulution);
                    switch (errorCode) {
                        //需要输入验证码
                        case 400035:
                        // Clears the stored code so onResume and initView no longer treat it as
                        // valid, then asks the user for a new code.
                        case 400036:
                            player.stopRealPlay();
                            // With the stored value empty, onResume returns early for encrypted
                            // devices and does not restart playback until a code is entered.
                            SPUtil.putString(cameraDevice.getDeviceSerial(), "");
                            if (!isDestroyed() && !verifyCodeInputDialog.isShowing())
                                verifyCodeInputDialog.show();
                            break;
                        // Device-not-found failure: toast and stop.
                        case 400901:
                            ToastUtils.showToast(R.string.video_fail_device_not_exist);
                            player.stopRealPlay();
                            break;
                        // Connection failure: toast and stop.
                        case 400034:
                            ToastUtils.showToast(R.string.video_fail_connect_device);
                            player.stopRealPlay();
                            break;
                        default:
                            break;
                    }
                    break;
                //播放成功
                case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS:
                    // Marks the stream as playing, turns sound on, matches the sound button to it,
                    // and hides the loading overlay.
                    setPlayStatus(true);
                    player.openSound();
                    setVoiceStatus(true);
                    llLoading.setVisibility(View.GONE);
                    //更新验证码
                    if (!TextUtils.isEmpty(encryptVerifyCode)) {
                        viewModel.updateVideoCode(cameraDevice.getDeviceSerial(), encryptVerifyCode, new CommonCallback() {
                            @Override
                            public void success(String success) {

                            }

                            @Override
                            public void error(String errorMsg) {

                            }
                        });
                    }
                    break;
                //播放结束
                case EZConstants.EZRealPlayConstants.MSG_REALPLAY_STOP_SUCCESS:
                    // The stop event, not the click, clears the playing state.
                    setPlayStatus(false);
                    break;
                case EZConstants.EZRealPlayConstants.MSG_START_RECORD_SUCCESS:
                    Log.d("EZ", "录像成功");
                    break;
                case EZConstants.EZRealPlayConstants.MSG_START_RECORD_FAIL:
                    Log.d("EZ", "录像失败");
                    break;
                case EZConstants.EZRealPlayConstants.MSG_REALPLAY_VOICETALK_SUCCESS:
                    ToastUtils.showToast("开启对讲成功");
                    break;
                case EZConstants.EZRealPlayConstants.MSG_REALPLAY_VOICETALK_FAIL:
                    ToastUtils.showToast("开启对讲失败,请检查设备是否支持对讲");
                    break;
                case EZConstants.EZRealPlayConstants.MSG_REALPLAY_VOICETALK_STOP:
                    ToastUtils.showToast("停止对讲成功");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Recording timer: message 1 shows the current count, then increments it and reposts itself
     * after 1000 ms. Starting from 0, the label reads "0" at once, "1" a second later, and so on,
     * until removeMessages(1) in stopRealPlayRecord ends the loop.
     */
    private Handler recordingHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tvRecordingTime.setText(String.valueOf(recordingTime));
                recordingTime++;
                recordingHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * 设置播放状态
     */
    private void setPlayStatus(boolean status) {
        // The selected state of ivPlayStop means playing, and the play/stop click reads it to
        // decide whether to stop or start.
        ivPlayStop.setSelected(status);
    }


    private void setVoiceStatus(boolean status) {
        // The selected state of ivSound means sound is on, and the sound click reads it to choose
        // between closing and opening audio.
        ivSound.setSelected(status);
    }


    /**
     * Sends a START command at speed 1 on a pool thread. A BaseException is reported with a toast
     * on the UI thread.
     */
    private void ptzOptionStart(final EZConstants.EZPTZCommand command) {
        final EZConstants.EZPTZAction action =  EZConstants.EZPTZAction.EZPTZActionSTART;
        ThreadPoolManager.instance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EZOpenSDK.getInstance().controlPTZ(cameraDevice.getDeviceSerial(), cameraDevice.getChannelNo(), command, action, 1);
                } catch (BaseException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the matching STOP on a pool thread. Failures are only printed, with no toast.
     */
    private void ptzOptionStop(final EZConstants.EZPTZCommand command) {
        final EZConstants.EZPTZAction action = EZConstants.EZPTZAction.EZPTZActionSTOP;
        ThreadPoolManager.instance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EZOpenSDK.getInstance().controlPTZ(cameraDevice.getDeviceSerial(), cameraDevice.getChannelNo(), command, action, 1);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The record button toggles: it stops an active recording, or checks storage and starts a new
     * one.
     */
    private void onRecordBtnClick() {
        //初始化录像时间
        recordingTime = 0;
        if (isRecording) {
            stopRealPlayRecord();
        } else {
            if (!SDCardUtil.isSDCardUseable()) {
                ToastUtils.showToast(R.string.video_SDCard_disable_use);
                return;
            }
            // sd卡可用空间大小
            if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
                ToastUtils.showToast(R.string.video_record_fail_for_memory);
                return;
            }

            if (player != null) {
                // 录像保存路径
                Date date = new Date();
                // Recordings go under EZOpenSDK/Records on external storage. The directory is
                // created on first use.
                path = Environment.getExternalStorageDirectory().getPath() + "/EZOpenSDK/Records/";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file is named with the current time in milliseconds, for example
                // 1700000000000.mp4, so each recording gets a new file.
                path = path + System.currentTimeMillis() + ".mp4";
                // A false result leaves isRecording false and the indicator hidden, so the next
                // press tries to start again.
                boolean isStartSuc = player.startLocalRecordWithFile(path);
                if (!isStartSuc) {
                    ToastUtils.showToast(R.string.video_record_fail);
                } else {
                    isRecording = true;
                    llRecording.setVisibility(View.VISIBLE);
                    // Sends the first timer message at once. The handler keeps rescheduling it
                    // every second.
                    recordingHandler.sendEmptyMessage(1);
                }
            }
        }
    }


    /**
     * Ends a local recording. The guard makes it a no-op when nothing is recording, so onDestroy
     * can call it unconditionally.
     */
    private void stopRealPlayRecord() {
        if (null != player && isRecording) {
            ToastUtils.showToast(R.string.video_already_saved);
            player.stopLocalRecord();
            recordingTime = 0;
            isRecording = false;
            llRecording.setVisibility(View.GONE);
            // Ends the once-a-second timer loop.
            recordingHandler.removeMessages(1);
            // Asks the media scanner to index the finished file so it appears to gallery apps.
            Uri localVideoUri = Uri.fromFile(new File(path));
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localVideoUri);
            mContext.sendBroadcast(localIntent);
        }
    }


    /**
     * Takes a snapshot of the current frame, with the same storage checks as recording.
     */
    private void onCapturePicBtnClick() {
        if (!SDCardUtil.isSDCardUseable()) {
            ToastUtils.showToast(R.string.video_SDCard_disable_use);
            return;
        }
        // sd卡可用空间大小
        if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            ToastUtils.showToast(R.string.video_record_fail_for_memory);
            return;
        }

        if (player != null) {
            // Capture and file writing run on a pool thread, and the toasts are posted back to the
            // UI thread.
            ThreadPoolManager.instance().execute(new Runnable() {
                @Override
                public void run() {
                    // If capturePicture returns null, nothing is saved and no message is shown.
                    Bitmap bitmap = player.capturePicture();
                    if (bitmap != null) {
                        try {
                            String dir = Environment.getExternalStorageDirectory().getPath() + "/EZOpenSDK/CapturePicture/";
                            // Writes the bitmap under EZOpenSDK/CapturePicture on external
                            // storage. Any exception becomes a toast with its message.
                            BitmapUtil.saveCapturePictrue(mContext, dir, bitmap);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(R.string.video_already_saved);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(e.getMessage());
                                }
                            });
                        } finally {
                            // The bitmap is recycled after either outcome, so it must not be used
                            // after this block.
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Moves playback to the floating window: stops this player, starts the service with the same
     * camera, then closes this screen with RESULT_OK.
     */
    private void openFloatingVideo() {
        if (ServiceUtil.isServiceRunning(mContext, "com.example.penn.jzhome.ui.video.floating.FloatingService")) {
            // Returns without stopping playback if the service check already reports the floating
            // window as running.
            return;
        }
        player.stopRealPlay();
        Intent intent = new Intent(mContext, FloatingService.class);
        intent.putExtra("camera", cameraDevice);
        // From Android O on, a background-started service must be started as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the overlay-permission request is handled. The permission is read again because the
        // result code does not tell whether it was granted.
        if (requestCode == 0x73) {
            if (Build.VERSION.SDK_INT < 23) {
                return;
            }
            if (!Settings.canDrawOverlays(mContext)) {
                ToastUtils.showToast(R.string.video_floating_permission_error);
            } else {
                ToastUtils.showToast(R.string.video_floating_permission_success);
                openFloatingVideo();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first show, after initView has already started playback, so start can
        // be called twice then. An encrypted device with no stored code waits for the server code.
        if (cameraDevice.getIsEncrypt() == 1 && TextUtils.isEmpty(SPUtil.getString(cameraDevice.getDeviceSerial()))) {
            return;
        }
        player.startRealPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground, and onResume restarts it.
        player.stopRealPlay();
    }

    @Override
    protected void onDestroy() {
        // Recording is stopped first so the file is closed and scanned before the player is
        // stopped and released.
        stopRealPlayRecord();
        super.onDestroy();
        player.stopRealPlay();
        // After release the player must not be used. No later code in this class touches it.
        player.release();
    }
}
