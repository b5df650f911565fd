package com.example.penn.gtjhome.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.penn.gtjhome.JZHomeApplication;

/**
 * 吐司
 *
 * The forms without a Context use the application's. A call from a background thread is posted
 * to the main thread, where a Toast must be shown.
 */
public class ToastUtils {

    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        showToast(JZHomeApplication.getInstance(), msg);
    }

    public static void showToast(int resId) {
        showToast(JZHomeApplication.getInstance(), resId);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
