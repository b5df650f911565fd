/*
 * Stateless static helpers for phone-number checks, showing and hiding the soft keyboard, pixel
 * sizes, second-based timestamp conversion, app version lookup and hex formatting. Each method
 * stands alone, and none depends on another being called first.
 */
package com.example.penn.gtjhome.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseUtil {

	public static boolean isMobile(String num) {
		// Matches exactly 11 digits: a 1, then 3, 4, 5 or 8, then nine more digits. "13812345678"
		// matches and "17812345678" does not. A null num throws.
		Pattern p = Pattern.compile("^[1][3458][0-9]{9}$"); // 验证手机号
		Matcher m = p.matcher(num);
		return m.matches();
	}

	public static void hintKb(Activity activity) {
		if (activity != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// Hides the keyboard only when some view has focus, because that view's window token
			// names the window whose keyboard is hidden.
			if (imm != null && imm.isActive() && activity.getCurrentFocus() != null) {
				if (activity.getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
	}

	public static void showSoftInput(final Activity activity, final EditText et) {
		InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Unlike hintKb, nothing here checks for null, so activity, et and the returned service
		// must all be non-null.
		if (imm.isActive() && activity.getCurrentFocus() != null) {
			if (activity.getCurrentFocus().getWindowToken() != null) {
				imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}

	/**
	 * 得到屏幕的宽度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context) {
		// The context must be an Activity, or the cast throws ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成為 px(像素)
	 */
	public static int dp2px(Context context, int dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
		// 27.5 + 0.5 = 28 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 获取当前时间的时间戳（秒）
	 */
	public static String getTime() {
		// Integer division drops milliseconds, so 1500 ms gives "1".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static boolean isExitsSdcard() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	/**
	 * ：将时间戳转换为时间
	 */

	public static String TimeForData(Long s) {

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// s counts seconds and is scaled to milliseconds. The result uses the device's default
		// time zone.
		String date = sdf.format(new Date(s * 1000L));
		return date;
	}
	/**
	 * 将时间戳换成Date
	 */
	public static Date stringToDate(Long s) {
		Date d = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Formatting and then parsing at second precision gives back the same instant as new
			// Date(s * 1000L).
			d = sdf.parse(sdf.format(new Date(s * 1000L)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	public static Date transForDate(Long milSecond) {
		// A null input is treated as 0 seconds, which gives the epoch.
		if (milSecond == null) {
			milSecond = 0L;
		}
		int times = 1000;
		// milSecond is treated as seconds, not milliseconds, and multiplied by 1000.
		long longTime = milSecond * times;
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (milSecond != null) {
			try {
				date = sdf.parse(sdf.format(longTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}


	public static String TimeForData(Date dateFormat) {

		// Keeps only the hour and minute in the default time zone, for example "14:05".
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

		String date = sdf.format(dateFormat);
		return date;
	}

	public static int CheckStatusBarHeight(Context context) {
		// 获得状态栏高度
		int statusBarHeight = 0;
		// getIdentifier returns 0 when the platform has no such dimen, and the height then stays
		// 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			// 根据资源ID获取响应的尺寸值
			statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}


	/**
	 * 获取版本名
	 *
	 * @return 当前应用的版本名
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// A null or empty version name becomes ""; a failed lookup is logged and also returns
			// "".
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	/**
	 * 获取版本号
	 *
	 * @return 当前应用的版本号
	 */
	public static int getVersionCode(Context c) {
		int verCode = 0;
		try {
			// verCode stays 0 if the package lookup throws.
			verCode = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return verCode;
	}

	/**
	 * int 转为偶数位的大写十六进制字符串
	 */
	public static String intToHex_1(int n) {
		StringBuilder sb = new StringBuilder();
		// Zero is handled on its own here, so the result is always an even number of digits.
		if (n == 0) {
			sb.append("00");
		} else {
			String a = Integer.toHexString(n);
			// An odd-length value gets a leading zero: 0xABC gives "abc", which becomes "0ABC"
			// after upper-casing. Negative numbers give eight digits in two's complement, for
			// example -1 gives "FFFFFFFF".
			sb.append(((a.length() & 1) == 1) ? ("0" + a) : a);
		}
		return sb.toString().toUpperCase();
	}
}
