/*
 * Writes a bitmap as a PNG, named by the current time in milliseconds, into a given directory and
 * creates that directory first if needed. It then broadcasts a media-scan request so the gallery
 * lists the new file. Write failures are printed and rethrown to the caller.
 */
package com.example.penn.gtjhome.util.imageutil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * 保存图片到本地相册
     */
    public static void saveCapturePictrue(Context context, String cl_dir, Bitmap bitmap) throws Exception {
        File cl_file_parent = new File(cl_dir);
        if(!cl_file_parent.exists()) {
            cl_file_parent.mkdirs();
        }

        // 产生一个以当前时间命名的新图片,OutputStream将数据保存为一个文件.
        String cl_jpg_file_name = System.currentTimeMillis() + ".png";
        // cl_dir is joined to the name with no separator added, so it must end with one: a dir of
        // "/sdcard/pics/" and a time of 123 give "/sdcard/pics/123.png".
        File picturePath = new File(cl_dir + cl_jpg_file_name);
        FileOutputStream stream = null;
        try {
            if (!picturePath.exists()) {
                picturePath.createNewFile();
            }
            stream = new FileOutputStream(picturePath);
            // PNG is lossless, so Android ignores the quality value 60 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 60, stream);
            stream.flush();
            stream.close();

            // 插入图库,更新图库,更新文件信息
            Uri uri_path = Uri.fromFile(picturePath);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri_path);
            context.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
