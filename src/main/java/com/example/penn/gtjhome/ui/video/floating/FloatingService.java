/*
 * Runs a service that shows a small overlay window playing one camera's live stream through the
 * EZOpenSDK player. onStartCommand reads the camera from the "camera" extra, builds the view and
 * player in initView, and adds the view to the WindowManager. The player then reports back through
 * mHandler, which hides the loading view on success and may stop the service on failure. The
 * overlay can be dragged, and tapping it opens VideoActivity for the same camera. Screen events
 * from RxBus arm or cancel a delayed stop, and onDestroy releases the subscription, player and
 * window in turn.
 */
package com.example.penn.gtjhome.ui.video.floating;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.ez.EzChildDeviceBean;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxScreenEvent;
import com.example.penn.gtjhome.ui.video.video.VideoActivity;
import com.example.penn.gtjhome.util.AESUtils;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 视频播放器悬浮窗服务类
 */
public class FloatingService extends Service {
    private SurfaceView sv;
    private View llLoading;
    private View rlFloating;

    private View view;
    private EZPlayer player;
    /**
     * The camera taken from the start intent; initView, the failure branch of mHandler and the tap
     * on the window all read it.
     */
    private EzChildDeviceBean cameraDevice;
    private Disposable screenDisposable;

    //悬浮窗管理者
    private WindowManager windowManager;
    //窗口
    private WindowManager.LayoutParams layoutParams;
    private NotificationManager notificationManager;

    //通知渠道id
    public static final String notificationId = "mqttguardservice_channelId";
    //通知渠道名称
    public static final String notificationName = "mqttguardservice_notificationId";

    //视频播放Handler
    private Handler mHandler = new Handler(new Handler.Callback() {
        // Receives the player events routed here by setHandler in initView, on the looper of the
        // thread that created the service.
        @Override
        public boolean handleMessage(Message msg) {
            Log.d("---VIDEO----", msg.toString());
            ErrorInfo errorInfo = null;
            // Any message carrying an ErrorInfo shows its description first, whatever its what
            // code, and the object is kept for the failure branch below.
            if (msg.obj instanceof ErrorInfo) {
                errorInfo = (ErrorInfo) msg.obj;
                if (errorInfo.description != null) {
                    ToastUtils.showToast(errorInfo.description);
                }
            }
            switch (msg.what) {
                // 播放成功
                case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS:
                    // Sound is opened only once the stream has started, and the loading overlay is
                    // hidden at the same moment.
                    player.openSound();
                    llLoading.setVisibility(View.GONE);
                    break;
                // 播放失败
                case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL:
                    int errorCode = errorInfo.errorCode;
                    Log.d("EZ", "Code:" + errorInfo.moduleCode + " description:" + errorInfo.description + " sulution:" + errorInfo.sulution);
                    switch (errorCode) {
                        case 400034:
                            ToastUtils.showToast(R.string.video_fail_connect_device);
                            player.stopRealPlay();
                            break;
                        case 400035:
                        case 400036:
                            //进入这2个异常就是需要输入密码验证码的。
                            player.stopRealPlay();
                            // Overwriting the stored code for this serial drops the value just
                            // used, so it is not offered to the player again on the next start.
                            SPUtil.putString(cameraDevice.getDeviceSerial(), "");
                            FloatingService.this.stopSelf();
                            ToastUtils.showToast("请先输入验证码");
                            break;
                        case 400901:
                            ToastUtils.showToast(R.string.video_fail_device_not_exist);
                            player.stopRealPlay();
                            break;
                        default:
                            // Any failure code not listed ends the service, and onDestroy then
                            // stops the player and removes the window. The other listed codes only
                            // stop the stream and leave the window up.
                            FloatingService.this.stopSelf();
                            break;
                    }
                    break;
                case EZConstants.EZRealPlayConstants.MSG_REALPLAY_STOP_SUCCESS:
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
                case EZConstants.EZRealPlayConstants.MSG_START_RECORD_SUCCESS:
                    Log.d("EZ", "录像成功");
                    break;
                case EZConstants.EZRealPlayConstants.MSG_START_RECORD_FAIL:
                    Log.d("EZ", "录像失败");
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which adds nothing
            // here.
            return false;
        }
    });
    /**
     * Receives only the delayed message 0 queued by initRx, and stops the service for any message
     * that arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FloatingService.this.stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26 and later the service runs in the foreground under its own channel.
        // createNotificationChannel with an existing id makes no second channel, so the repeat in
        // onStartCommand reuses this one.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(notificationId, notificationName, NotificationManager.IMPORTANCE_HIGH);
            // The importance passed to the constructor is lowered to IMPORTANCE_NONE before
            // registration, so the registered channel carries IMPORTANCE_NONE.
            channel.setImportance(NotificationManager.IMPORTANCE_NONE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
            startForeground(102, getNotification());
        }
        initRx();
    }

    private Notification getNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("智能家居控制系统视频服务")
                .setContentText("智能家居控制系统视频服务正在运行");
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(notificationId);
        }
        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any bind attempt throws, so the service can be driven only through start commands.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(notificationId, notificationName, NotificationManager.IMPORTANCE_HIGH);
            channel.setImportance(NotificationManager.IMPORTANCE_NONE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
            startForeground(102, getNotification());
        }
        // A null intent, a missing extra or any error while building the window is caught here and
        // stops the service instead of crashing it.
        try {
            cameraDevice = (EzChildDeviceBean) intent.getSerializableExtra("camera");
            showFloatingWindow();
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
        // super.onStartCommand returns START_STICKY unless the compatibility flag is set. The
        // system may then restart the service with a null intent, which the catch above turns into
        // a stop.
        return super.onStartCommand(intent, flags, startId);
    }

    private void showFloatingWindow() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        view = initView();
        view.setOnTouchListener(new FloatingOnTouchListener());
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // FLAG_NOT_TOUCH_MODAL sends touches outside the window to the apps behind it, and
        // FLAG_NOT_FOCUSABLE keeps key input away from the overlay.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.OPAQUE;
        //以顶部居中为参考点
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        int width = BaseUtil.dp2px(this, 280);
        int height = BaseUtil.dp2px(this, 150);
        layoutParams.width = width;
        layoutParams.height = height;
        // These window types need the overlay permission. Without it addView throws, and the catch
        // in onStartCommand stops the service.
        windowManager.addView(view, layoutParams);
    }

    /**
     * 加载悬浮窗视图
     */
    private View initView() {
        // The layout is inflated with a null parent because it becomes the root of its own window,
        // so its size comes from layoutParams in showFloatingWindow.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_floating_video, null);
        sv = view.findViewById(R.id.sv);
        llLoading = view.findViewById(R.id.ll_loading);
        rlFloating = view.findViewById(R.id.rl_floating);
        // No player can be made without a serial, so the service is asked to stop and no view is
        // returned.
        if (TextUtils.isEmpty(cameraDevice.getDeviceSerial())) {
            ToastUtils.showToast("获取摄像头序列号失败，请重试");
            FloatingService.this.stopSelf();
            return null;
        }
        // setHandler must run before startRealPlay so that every play event reaches mHandler.
        player = EZOpenSDK.getInstance().createPlayer(cameraDevice.getDeviceSerial(), cameraDevice.getChannelNo());
        player.setHandler(mHandler);
        SurfaceHolder surfaceHolder = sv.getHolder();
        // Hands the surface to the player when it is created and withdraws it when it is
        // destroyed. The direct setSurfaceHold below covers the time before the callback fires.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setSurfaceHold(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setSurfaceHold(null);
                }
            }
        });
        player.setSurfaceHold(surfaceHolder);
        // For encrypted cameras, the code stored under the serial is decrypted and passed to the
        // player. The failure branch in mHandler clears that entry for the codes that ask for it
        // again.
        if (cameraDevice.getIsEncrypt() == 1) {
            String code = AESUtils.decrypt(SPUtil.getString(cameraDevice.getDeviceSerial()));
            player.setPlayVerifyCode(code);
        }
        // The result arrives later through mHandler: MSG_REALPLAY_PLAY_SUCCESS on success,
        // MSG_REALPLAY_PLAY_FAIL on failure.
        player.startRealPlay();
        rlFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from outside any activity, so FLAG_ACTIVITY_NEW_TASK is
                // required. The same camera object is passed on under the "camera" key.
                Intent intent = new Intent(FloatingService.this.getBaseContext(), VideoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("camera", cameraDevice);
                FloatingService.this.getApplication().startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Moves the window by the finger's travel. x and y hold the last raw screen position, and each
     * move adds the difference to layoutParams.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;
        private boolean isDrag;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    isDrag = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    // Example: a touch that goes down at (100, 200) and moves to (112, 195) gives
                    // movedX 12 and movedY -5. The window shifts 12 px right and 5 px up, and
                    // (112, 195) becomes the new base. With TOP and CENTER_HORIZONTAL gravity, x
                    // is an offset from the center and y is an offset from the top.
                    if (Math.abs(movedX) > 0 || Math.abs(movedY) > 0) {
                        isDrag = true;
                        x = nowX;
                        y = nowY;
                        layoutParams.x = layoutParams.x + movedX;
                        layoutParams.y = layoutParams.y + movedY;
                        Log.d("FLOATING", "" + movedX);
                        //更新悬浮窗的位置
                        windowManager.updateViewLayout(v, layoutParams);
                    }
                    // Returning true once the finger has moved consumes the event. A touch with no
                    // movement returns false and is left to normal view handling.
                    return isDrag;
                case MotionEvent.ACTION_UP:
                    return isDrag;
                default:
                    break;
            }
            return false;
        }

        /**
         * 计算两指之间的距离
         */
        private float getDistance(MotionEvent event) {
            // The distance between the first two pointers; the event must hold at least two, or
            // getX(1) throws.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
    }

    /**
     * 缩放window
     */
    private void setWindowScale(float scale) {
        // Width and height both become scale times 400 px, so a scale of 0.5 gives a 200 by 200 px
        // window.
        layoutParams.width = layoutParams.height = (int) (scale * 400);
        windowManager.updateViewLayout(view, layoutParams);
    }

    private void initRx() {
        // The subscription lives from onCreate until onDestroy disposes it. An error ends the
        // stream and is dropped by the empty error consumer.
        screenDisposable = RxBus.getRxBus()
                .toFlowable(RxScreenEvent.class)
                .compose(RxTransformer.observeOnToMainF())
                .subscribe(new Consumer<RxScreenEvent>() {
                    @Override
                    public void accept(RxScreenEvent rxScreenEvent) throws Exception {
                        // SCREEN_OFF schedules a stop after 300000 ms (5 minutes); SCREEN_ON
                        // cancels it. removeMessages(0) also clears several stops queued by
                        // repeated SCREEN_OFF events.
                        if (rxScreenEvent.getType() == RxScreenEvent.SCREEN_OFF) {
                            handler.sendEmptyMessageDelayed(0, 300000);
                        } else if (rxScreenEvent.getType() == RxScreenEvent.SCREEN_ON) {
                            handler.removeMessages(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // The notification is removed first, then the screen subscription and any pending delayed
        // stop, so nothing can call stopSelf again. Only then is the player stopped and released
        // and its window removed.
        stopForeground(true);
        if (screenDisposable != null) {
            screenDisposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.stopRealPlay();
            player.release();
        }
        // view is null if no start command built a window or initView returned early, and
        // removeView is skipped in that case.
        if (windowManager != null && view != null) {
            windowManager.removeView(view);
        }
        super.onDestroy();
    }
}
