// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves: the enums the app passes
// and compares, and the EZPlayer Handler message codes the app switches on.
package com.videogo.openapi;

public class EZConstants {

    public enum EZPTZCommand {
        EZPTZCommandUp, EZPTZCommandDown, EZPTZCommandLeft, EZPTZCommandRight
    }

    public enum EZPTZAction {
        EZPTZActionSTART, EZPTZActionSTOP
    }

    public enum EZDefenceStatus {
        EZDefence_IPC_CLOSE(0), EZDefence_IPC_OPEN(1);

        public final int status;

        EZDefenceStatus(int status) {
            this.status = status;
        }
    }

    public enum EZAlarmStatus {
        EZAlarmStatusUnRead, EZAlarmStatusRead
    }

    public enum EZWifiConfigStatus {
        DEVICE_WIFI_CONNECTED, DEVICE_PLATFORM_REGISTED
    }

    /**
     * Message.what values an EZPlayer sends to its Handler (failures carry an ErrorInfo in obj).
     */
    public static class EZRealPlayConstants {
        public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
        public static final int MSG_REALPLAY_PLAY_FAIL = 103;
        public static final int MSG_START_RECORD_SUCCESS = 107;
        public static final int MSG_START_RECORD_FAIL = 108;
        public static final int MSG_REALPLAY_VOICETALK_SUCCESS = 113;
        public static final int MSG_REALPLAY_VOICETALK_FAIL = 114;
        public static final int MSG_REALPLAY_VOICETALK_STOP = 115;
        public static final int MSG_REALPLAY_STOP_SUCCESS = 133;
        public static final int MSG_REMOTEPLAYBACK_PLAY_FINISH = 201;
        public static final int MSG_REMOTEPLAYBACK_PLAY_SUCCUSS = 205;
        public static final int MSG_REMOTEPLAYBACK_PLAY_FAIL = 206;
        public static final int MSG_REMOTEPLAYBACK_RECORD_SUCCESS = 212;
        public static final int MSG_REMOTEPLAYBACK_RECORD_FAIL = 213;
        public static final int MSG_REMOTEPLAYBACK_STOP_SUCCESS = 221;
    }
}
