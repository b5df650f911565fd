// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), which no registry serves: the SDK's
// set-up. No engine is loaded and no appid is checked; createUtility only keeps the instance.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }
}
