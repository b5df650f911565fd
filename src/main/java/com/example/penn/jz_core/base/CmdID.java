package com.example.penn.jz_core.base;

/**
 * <b>文件名:</b> CmdID <br>
 *
 * <b>功能描述:</b>
 * - 指令ID，指令内容的第一个字节
 *
 */
public enum CmdID {

    /**
     * 读对象字典
     */
    READ("01"),

    /**
     * 写对象字典
     */
    WRITE("02"),

    /**
     * 透传，数据原样转发给节点
     */
    TRANSPARENT("07"),

    /**
     * 场景
     */
    SCENE("50"),

    /**
     * 联控
     */
    LINK("60"),
    ;

    private String val;
    private CmdID(String val) { this.val = val; }
    public String getVal() { return val; }
}
