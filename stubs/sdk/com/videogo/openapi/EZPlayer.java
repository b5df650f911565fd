// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves: a player that renders
// nothing. It opens the camera's stream through the platform (EZOpenSDK's address, "stream/open"
// with the verify code, and the times for a playback), in the background and in the order it was
// asked, and reports its states to the app's Handler with the Message.what codes the app
// switches on (EZConstants.EZRealPlayConstants): playing (102 live, 205 playback) or failed with
// the platform's ErrorInfo (103 live, 206 playback; 400901 设备不存在, 400034 连接设备失败,
// 400035/400036 verify code missing/wrong). Stopping sends 133/221, recording 107/108 (live) or
// 212/213 (playback) and leaves an empty file, talk 113/114/115. A capture while playing is a
// black frame. A playback's picture time runs on from where it started or was sought.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import com.videogo.exception.BaseException;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static com.videogo.openapi.EZConstants.EZRealPlayConstants.*;

public class EZPlayer {

    private static final int MODE_NONE = 0;
    private static final int MODE_REAL_PLAY = 1;
    private static final int MODE_PLAYBACK = 2;

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;

    // one thread at a time, in the order asked; it ends when the player is idle
    private final ExecutorService worker = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "EZPlayer");
                t.setDaemon(true);
                return t;
            });
    private volatile Handler handler;
    private SurfaceHolder surfaceHolder;
    private volatile String verifyCode;
    private volatile int mode = MODE_NONE;
    private volatile boolean paused;
    private boolean soundOn;
    private boolean talking;
    private boolean recording;
    private volatile Calendar playbackStart;
    private volatile Calendar playbackStop;
    // OSD time of the playback at osdBase (wall clock)
    private volatile long osdTime;
    private volatile long osdBase;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean setSurfaceHold(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        return true;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public boolean startRealPlay() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ErrorInfo error = open(null, null);
                if (error != null) {
                    mode = MODE_NONE;
                    send(MSG_REALPLAY_PLAY_FAIL, error);
                    return;
                }
                mode = MODE_REAL_PLAY;
                send(MSG_REALPLAY_PLAY_SUCCESS, null);
            }
        });
        return true;
    }

    public boolean stopRealPlay() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (mode != MODE_REAL_PLAY) {
                    return;
                }
                stopLocalRecord();
                talking = false;
                mode = MODE_NONE;
                send(MSG_REALPLAY_STOP_SUCCESS, null);
            }
        });
        return true;
    }

    /**
     * Opens the stream (live without times); null when it plays, else the player's error.
     */
    private ErrorInfo open(Calendar startTime, Calendar stopTime) {
        try {
            if (startTime == null) {
                sdk.call("stream/open", "deviceSerial", deviceSerial, "channelNo", cameraNo, "verifyCode", verifyCode);
            } else {
                sdk.call("stream/open", "deviceSerial", deviceSerial, "channelNo", cameraNo, "verifyCode", verifyCode,
                        "startTime", startTime.getTimeInMillis(), "endTime", stopTime.getTimeInMillis());
            }
            return null;
        } catch (BaseException e) {
            return new ErrorInfo(e.getErrorCode(), e.getMessage());
        }
    }

    public boolean startPlayback(EZDeviceRecordFile file) {
        return startPlayback(file.getStartTime(), file.getStopTime());
    }

    public boolean startPlayback(EZCloudRecordFile file) {
        return startPlayback(file.getStartTime(), file.getStopTime());
    }

    public boolean startPlayback(final Calendar startTime, final Calendar stopTime) {
        playbackStart = startTime;
        playbackStop = stopTime;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ErrorInfo error = open(startTime, stopTime);
                if (error != null) {
                    mode = MODE_NONE;
                    send(MSG_REMOTEPLAYBACK_PLAY_FAIL, error);
                    return;
                }
                paused = false;
                osdTime = startTime.getTimeInMillis();
                osdBase = System.currentTimeMillis();
                mode = MODE_PLAYBACK;
                send(MSG_REMOTEPLAYBACK_PLAY_SUCCUSS, null);
            }
        });
        return true;
    }

    public boolean stopPlayback() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (mode != MODE_PLAYBACK) {
                    return;
                }
                stopLocalRecord();
                mode = MODE_NONE;
                send(MSG_REMOTEPLAYBACK_STOP_SUCCESS, null);
            }
        });
        return true;
    }

    public boolean pausePlayback() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (mode == MODE_PLAYBACK && !paused) {
                    osdTime = currentOsdTime();
                    paused = true;
                }
            }
        });
        return true;
    }

    /**
     * Resumes a paused playback; after a stop or a failure, starts the last playback again.
     */
    public boolean resumePlayback() {
        if (playbackStart == null) {
            return false;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (mode == MODE_PLAYBACK) {
                    if (paused) {
                        paused = false;
                        osdBase = System.currentTimeMillis();
                    }
                } else {
                    startPlayback(playbackStart, playbackStop);
                }
            }
        });
        return true;
    }

    public boolean seekPlayback(final Calendar time) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (mode == MODE_PLAYBACK) {
                    osdTime = time.getTimeInMillis();
                    osdBase = System.currentTimeMillis();
                }
            }
        });
        return true;
    }

    /**
     * 当前画面的时间，没有在播放时为 null
     */
    public Calendar getOSDTime() {
        if (mode == MODE_NONE) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        if (mode == MODE_PLAYBACK) {
            calendar.setTimeInMillis(currentOsdTime());
        }
        return calendar;
    }

    private long currentOsdTime() {
        if (paused) {
            return osdTime;
        }
        long time = osdTime + System.currentTimeMillis() - osdBase;
        return playbackStop == null ? time : Math.min(time, playbackStop.getTimeInMillis());
    }

    public Bitmap capturePicture() {
        if (mode == MODE_NONE) {
            return null;
        }
        return Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
    }

    public boolean startLocalRecordWithFile(String path) {
        int success = mode == MODE_PLAYBACK ? MSG_REMOTEPLAYBACK_RECORD_SUCCESS : MSG_START_RECORD_SUCCESS;
        int fail = mode == MODE_PLAYBACK ? MSG_REMOTEPLAYBACK_RECORD_FAIL : MSG_START_RECORD_FAIL;
        if (mode == MODE_NONE || recording) {
            send(fail, null);
            return false;
        }
        try {
            new File(path).createNewFile();
        } catch (IOException e) {
            send(fail, null);
            return false;
        }
        recording = true;
        send(success, null);
        return true;
    }

    public boolean stopLocalRecord() {
        boolean wasRecording = recording;
        recording = false;
        return wasRecording;
    }

    /**
     * Only a flag is set in this stub and no audio is played, unlike the SDK, which turns on the
     * stream's sound; closeSound likewise only clears it.
     */
    public boolean openSound() {
        soundOn = true;
        return true;
    }

    public boolean closeSound() {
        soundOn = false;
        return true;
    }

    public boolean startVoiceTalk() {
        if (mode != MODE_REAL_PLAY) {
            send(MSG_REALPLAY_VOICETALK_FAIL, null);
            return false;
        }
        talking = true;
        send(MSG_REALPLAY_VOICETALK_SUCCESS, null);
        return true;
    }

    public boolean stopVoiceTalk() {
        talking = false;
        send(MSG_REALPLAY_VOICETALK_STOP, null);
        return true;
    }

    /**
     * This is ignored in this stub, whereas in the SDK it switches a half-duplex talk between the
     * phone speaking to the device and listening to it.
     */
    public void setVoiceTalkStatus(boolean isPhone2Dev) {
    }

    public boolean release() {
        mode = MODE_NONE;
        recording = false;
        talking = false;
        handler = null;
        surfaceHolder = null;
        return true;
    }

    private void send(int what, Object obj) {
        Handler h = handler;
        if (h != null) {
            Message.obtain(h, what, obj).sendToTarget();
        }
    }
}
