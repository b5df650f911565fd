// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves: a player that renders
// nothing. It reports its states to the app's Handler with the Message.what codes the app
// switches on (EZConstants.EZRealPlayConstants): a camera EZOpenSDK knows plays (102 live,
// 205 playback), any other fails with an ErrorInfo 400901 (设备不存在) (103 live, 206 playback).
// Stopping sends 133/221, recording 107/108 (live) or 212/213 (playback) and leaves an empty
// file, talk 113/114/115. A capture while playing is a black frame.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import static com.videogo.openapi.EZConstants.EZRealPlayConstants.*;

public class EZPlayer {

    static final int ERROR_DEVICE_NOT_EXIST = 400901;

    private static final int MODE_NONE = 0;
    private static final int MODE_REAL_PLAY = 1;
    private static final int MODE_PLAYBACK = 2;

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;

    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;
    private int mode = MODE_NONE;
    private boolean paused;
    private boolean soundOn;
    private boolean talking;
    private boolean recording;
    private Calendar playbackStart;
    private Calendar playbackStop;
    // OSD time of the playback at osdBase (wall clock)
    private long osdTime;
    private long osdBase;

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
        if (!sdk.hasDevice(deviceSerial)) {
            mode = MODE_NONE;
            send(MSG_REALPLAY_PLAY_FAIL, new ErrorInfo(ERROR_DEVICE_NOT_EXIST, "设备不存在"));
            return false;
        }
        mode = MODE_REAL_PLAY;
        send(MSG_REALPLAY_PLAY_SUCCESS, null);
        return true;
    }

    public boolean stopRealPlay() {
        if (mode != MODE_REAL_PLAY) {
            return false;
        }
        stopLocalRecord();
        talking = false;
        mode = MODE_NONE;
        send(MSG_REALPLAY_STOP_SUCCESS, null);
        return true;
    }

    public boolean startPlayback(EZDeviceRecordFile file) {
        return startPlayback(file.getStartTime(), file.getStopTime());
    }

    public boolean startPlayback(EZCloudRecordFile file) {
        return startPlayback(file.getStartTime(), file.getStopTime());
    }

    public boolean startPlayback(Calendar startTime, Calendar stopTime) {
        playbackStart = startTime;
        playbackStop = stopTime;
        if (!sdk.hasDevice(deviceSerial)) {
            mode = MODE_NONE;
            send(MSG_REMOTEPLAYBACK_PLAY_FAIL, new ErrorInfo(ERROR_DEVICE_NOT_EXIST, "设备不存在"));
            return false;
        }
        mode = MODE_PLAYBACK;
        paused = false;
        osdTime = startTime.getTimeInMillis();
        osdBase = System.currentTimeMillis();
        send(MSG_REMOTEPLAYBACK_PLAY_SUCCUSS, null);
        return true;
    }

    public boolean stopPlayback() {
        if (mode != MODE_PLAYBACK) {
            return false;
        }
        stopLocalRecord();
        mode = MODE_NONE;
        send(MSG_REMOTEPLAYBACK_STOP_SUCCESS, null);
        return true;
    }

    public boolean pausePlayback() {
        if (mode != MODE_PLAYBACK || paused) {
            return false;
        }
        osdTime = currentOsdTime();
        paused = true;
        return true;
    }

    /**
     * Resumes a paused playback; after a stop or a failure, starts the last playback again.
     */
    public boolean resumePlayback() {
        if (mode == MODE_PLAYBACK) {
            if (paused) {
                paused = false;
                osdBase = System.currentTimeMillis();
            }
            return true;
        }
        if (playbackStart == null) {
            return false;
        }
        return startPlayback(playbackStart, playbackStop);
    }

    public boolean seekPlayback(Calendar time) {
        if (mode != MODE_PLAYBACK) {
            return false;
        }
        osdTime = time.getTimeInMillis();
        osdBase = System.currentTimeMillis();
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
