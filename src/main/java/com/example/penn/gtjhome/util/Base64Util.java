/*
 * Converts text to Base64 and back through UTF-8 bytes with NO_WRAP, so no line breaks are
 * inserted, and logs each result. If the charset is unsupported, either method returns an empty
 * string.
 */
package com.example.penn.gtjhome.util;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;

public class Base64Util {
	//编码
	public static String setEncryption(String words) {
		String encodeWords = "";
		try {
			byte[] utf8 = words.getBytes("utf-8");
			encodeWords = Base64.encodeToString(utf8, Base64.NO_WRAP);
			Log.i("Tag", " encode wrods = " + encodeWords);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodeWords;
	}

	//解码
	public static String setDecrypt(String encodeWords) {
		String decodeWords = "";
		try {
			// Malformed Base64 makes decode throw IllegalArgumentException. This is not caught,
			// because only UnsupportedEncodingException is handled.
			byte[] decode = Base64.decode(encodeWords, Base64.NO_WRAP);
			decodeWords = new String(decode, "utf-8");
			Log.i("Tag", "decode wrods = " + decodeWords);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decodeWords;
	}

}
