/*
 * Reports whether external storage is mounted for reading and writing, and how many bytes are free
 * there, for saving camera recordings and snapshots.
 */
package com.example.penn.gtjhome.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * 萤石视频的存储工具（录像、截图保存到SD卡）
 */
public class EZOpenUtils {

    /**
     * SD卡是否已挂载可读写
     */
    public static boolean isSDCardUseable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD卡剩余空间（字节），不可用时为0
     */
    public static long getSDCardRemainSize() {
        // When storage is not mounted, StatFs is never asked and the free size is 0.
        if (!isSDCardUseable()) {
            return 0;
        }
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }
}
