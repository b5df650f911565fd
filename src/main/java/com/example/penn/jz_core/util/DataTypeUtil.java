/*
 * Converts numbers between decimal, hex and binary text and computes one-byte sum and XOR checks
 * over hex strings; the check methods parse the hex into bytes with hexStringToBytes and format
 * the result with decimalToHex.
 */
package com.example.penn.jz_core.util;

/**
 * <b>文件名:</b> DataTypeUtil <br>
 *
 * <b>功能描述:</b>
 * - 数据类型转换、校验
 *
 * Hex text is written in upper case, two characters per byte.
 */
public class DataTypeUtil {

    private DataTypeUtil() {}

    /**
     * 十进制转十六进制，一个字节（至少两位），如 10 → "0A"
     */
    public static String decimalToHex(int value) {
        return decimalToHex(value, 2);
    }

    /**
     * 十进制转十六进制，左补0到 length 位，如 (5, 4) → "0005"；
     * 超出 length 位时原样返回
     */
    public static String decimalToHex(int value, int length) {
        // Integer.toHexString works on the 32-bit two's complement, so a negative value such as -1
        // gives "FFFFFFFF", which is neither padded nor cut.
        StringBuilder hex = new StringBuilder(Integer.toHexString(value).toUpperCase());
        while (hex.length() < length) {
            hex.insert(0, "0");
        }
        return hex.toString();
    }

    /**
     * 十六进制转十进制，如 "FA" → 250
     */
    public static int hexToDecimal(String hex) {
        // Throws NumberFormatException for non-hex text or a value beyond the int range.
        return Integer.parseInt(hex, 16);
    }

    /**
     * 十六进制转二进制，左补0到 length 位，如 ("C6", 8) → "11000110"
     */
    public static String hexToBinary(String hex, int length) {
        StringBuilder binary = new StringBuilder(Integer.toBinaryString(hexToDecimal(hex)));
        while (binary.length() < length) {
            binary.insert(0, "0");
        }
        return binary.toString();
    }

    /**
     * 二进制转十进制，如 "110001" → 49
     */
    public static int binaryToDecimal(String binary) {
        return Integer.parseInt(binary, 2);
    }

    /**
     * 十六进制字符串转字节数组，如 "0AFF" → {0x0A, 0xFF}
     */
    public static byte[] hexStringToBytes(String hex) {
        // Reads two characters per byte; with an odd length the last character is ignored.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 累加校验：各字节相加取低8位，如 "FF02" → "01"
     */
    public static String getAddCheck(String hex) {
        int sum = 0;
        for (byte b : hexStringToBytes(hex)) {
            // Masking turns the signed byte back into 0-255, e.g. 0xFF read as -1 becomes 255.
            sum += b & 0xFF;
        }
        return decimalToHex(sum % 256);
    }

    /**
     * 异或校验：各字节依次异或，如 "04FF0808" → "FB"
     */
    public static String getAddCheckByXOR(String hex) {
        int xor = 0;
        for (byte b : hexStringToBytes(hex)) {
            xor ^= b & 0xFF;
        }
        // XOR of values in 0-255 stays in 0-255, so the result is always two digits.
        return decimalToHex(xor);
    }
}
