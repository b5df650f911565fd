/*
 * Gives each destination address format one fixed byte, returned by getVal.
 */
package com.example.penn.gtjhome.socket.enums;

public enum DstAddrFmtEnum {
    SELF((byte) 0),
    NODE((byte) 1),
    ALL((byte) 0xFF);
    private byte val;

    DstAddrFmtEnum(byte val) {
        this.val = val;
    }

    public byte getVal() {
        return val;
    }
}
