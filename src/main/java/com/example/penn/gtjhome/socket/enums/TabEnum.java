/*
 * Gives each constant one fixed byte code, returned by getVal; the five codes are all distinct.
 */
package com.example.penn.gtjhome.socket.enums;

public enum TabEnum {
    PENETRATE((byte) 0x07),
    WRITE((byte) 0x02),
    READ((byte) 0x01),
    SCENE((byte) 0x50),
    LINK((byte) 0x60);
    private byte val;

    TabEnum(byte val) {
        this.val = val;
    }

    public byte getVal() {
        return val;
    }
}
