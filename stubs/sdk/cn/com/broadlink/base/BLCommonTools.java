// Stand-in for the BroadLink SDK's cn.com.broadlink.base.BLCommonTools, which no registry serves
// and the tree's cn/com/broadlink/sdk classes call: the SDK's logging, written to android.util.Log.
package cn.com.broadlink.base;

import android.util.Log;

public class BLCommonTools {

    private static final String TAG = "BLSDK";

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void handleError(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
