/*
 * Maps object-dictionary index constants to four-character hex text that Command inserts after the
 * destination address; _null maps to an empty string, so commands built without an index add
 * nothing there.
 */
package com.example.penn.jz_core.base;

/**
 * <b>文件名:</b> ODIndex <br>
 *
 * <b>功能描述:</b>
 * - 对象字典索引
 *
 */
public enum ODIndex {

    _null(""),

    _1001("03E9"),

    _1005("03ED"),

    _1007("03EF"),

    _4010("0FAA"),

    _4011("0FAB"),

    _4012("0FAC"),

    _4020("0FB4"),

    _4030("0FBE"),

    _4040("0FC8"),

    _4070("0FE6"),


    _5010("1392"),

    _5020("139C"),

    _5040("13B0"),

    _5060("13C4"),


    _6001("1771"),

    _6003("1773"),


    _7001("1B59"),

    ;


    private String val;
    private ODIndex(String val) { this.val = val; }
    public String getVal() { return val; }



}
