// Stand-in for the cmdlib library (com.huangkangfa.cmdlib), which no registry serves: only the
// one conversion the app calls from it. Its other DataTypeUtil calls go to the app's own
// com.example.penn.jz_core.util.DataTypeUtil.
package com.huangkangfa.cmdlib.utils;

public class DataTypeUtil {

    /**
     * 十六进制字符串转十进制，例如 "0A" 为 10，"3C" 为 60
     */
    public static int hexToDecimal(String hex) {
        return Integer.parseInt(hex.trim(), 16);
    }
}
