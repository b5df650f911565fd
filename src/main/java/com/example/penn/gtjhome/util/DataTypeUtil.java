package com.example.penn.gtjhome.util;

import java.io.UnsupportedEncodingException;

/**
 * 数据类型转换
 *
 * Hex text is upper case, two characters per byte.
 */
public class DataTypeUtil {

    /**
     * 十进制转十六进制，至少两位，如 10 → "0A"，33168 → "8190"
     */
    public static String decimalToHex(int value) {
        String hex = Integer.toHexString(value).toUpperCase();
        // Odd lengths get a leading 0 so the text is whole bytes, e.g. 256 → "0100".
        return hex.length() % 2 == 1 ? "0" + hex : hex;
    }

    /**
     * 十六进制转十进制，如 "3C" → 60
     */
    public static Integer hexToDecimal(String hex) {
        return Integer.parseInt(hex, 16);
    }

    /**
     * 十六进制转二进制，每个十六进制位补足4位，如 "15" → "00010101"
     */
    public static String hexToBinary(String hex) {
        StringBuilder binary = new StringBuilder(Integer.toBinaryString(Integer.parseInt(hex, 16)));
        while (binary.length() < hex.length() * 4) {
            binary.insert(0, "0");
        }
        return binary.toString();
    }

    /**
     * 两位十六进制转一个字节，如 "FF" → 0xFF
     */
    public static byte hexStringToByte(String hex) {
        return (byte) Integer.parseInt(hex, 16);
    }

    /**
     * 十六进制字符串转字节数组，如 "2A01" → {0x2A, 0x01}
     */
    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = hexStringToByte(hex.substring(i * 2, i * 2 + 2));
        }
        return bytes;
    }

    /**
     * 字节数组前 length 个字节转十六进制字符串
     */
    public static String bytes2HexString(byte[] bytes, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF).toUpperCase();
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 把十六进制字符串补0（或截取）到 length 个字节
     *
     * @param hex         十六进制字符串
     * @param length      字节数
     * @param appendAtEnd true 在末尾补0（如字符串），false 在前面补0（如数字）
     */
    public static String setBytesLen(String hex, int length, boolean appendAtEnd) {
        int size = length * 2;
        StringBuilder sb = new StringBuilder(hex);
        while (sb.length() < size) {
            if (appendAtEnd) {
                sb.append("0");
            } else {
                sb.insert(0, "0");
            }
        }
        // Too long: a string keeps its start, a number keeps its low bytes.
        return appendAtEnd ? sb.substring(0, size) : sb.substring(sb.length() - size);
    }

    /**
     * 字符串转ASCII的十六进制，如 "a.b" → "612E62"
     */
    public static String stringToAscii(String value) {
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            sb.append(decimalToHex(c));
        }
        return sb.toString();
    }

    /**
     * 中文转GB2312编码的十六进制，如 "卧室" → "CED4CAD2"
     */
    public static String chineseToGb2312(String value) throws UnsupportedEncodingException {
        byte[] bytes = value.getBytes("GB2312");
        return bytes2HexString(bytes, bytes.length);
    }
}
