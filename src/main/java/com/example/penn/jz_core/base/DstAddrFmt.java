/*
 * Gives each destination address format the hex text that Command writes after the command id.
 */
package com.example.penn.jz_core.base;

/**
 * <b>文件名:</b> DstAddrFmt <br>
 *
 * <b>功能描述:</b>
 * - 目标地址格式
 *
 */
public enum DstAddrFmt {

    GATEWAY("00"),
    NODE("01"),
    ALL("ff"),
    ;

    private String val;
    private DstAddrFmt(String val) { this.val = val; }
    public String getVal() { return val; }
}
