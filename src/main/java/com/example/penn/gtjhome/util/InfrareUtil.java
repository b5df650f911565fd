package com.example.penn.gtjhome.util;

/**
 * 红外指令工具
 */
public class InfrareUtil {

    /**
     * 异或校验：各字节依次异或，如 {0x04, 0xFF, 0x08, 0x08} → 0xFB
     */
    public static byte getXor(byte[] datas) {
        byte xor = 0;
        for (byte data : datas) {
            xor ^= data;
        }
        return xor;
    }
}
