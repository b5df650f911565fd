/*
 * Builds the outer hex-text frame for a command. Command joins the command id, address format,
 * source and destination addresses, an optional object-dictionary index and sub-index, an optional
 * length and the SubCommand payload. CmdFrame wraps that body in a fixed head, a length, a
 * checksum and a fixed foot. Device command classes build a SubCommand, place it in a Command and
 * call getFrameValue, which returns the string to send. Every part is hex text, so a byte count is
 * the character count divided by two.
 */
package com.example.penn.jz_core.base;

import android.text.TextUtils;

import com.example.penn.jz_core.util.DataTypeUtil;

/**
 * <b>文件名:</b> CmdFrame <br>
 *
 * <b>功能描述:</b>
 * - 指令帧
 *
 */
public class CmdFrame {

    private static final String FRAME_HEAD = "2A";
    private static final String FRAME_FOOT = "23";

    /**
     * Can be replaced through setCommand, so one CmdFrame can build frames for several commands in
     * turn; a null command makes getFrameValue throw a NullPointerException.
     */
    private Command command;


    public CmdFrame(Command command) {
        this.command = command;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    /**
     * 帧头 + 指令内容长度（字节数） + 指令内容 + 累加校验 + 帧尾
     * @return 指令帧
     */
    public String getFrameValue() {
        String cmdValue = command.getCmdValue();
        // The length counts only cmdValue, not the head, checksum or foot: a 20-character cmdValue
        // gives decimalToHex(10). The checksum is also taken from cmdValue alone.
        String result = FRAME_HEAD + DataTypeUtil.decimalToHex(cmdValue.length()/2) + cmdValue + DataTypeUtil.getAddCheck(cmdValue) + FRAME_FOOT;
        // Uppercasing the whole frame turns lowercase parts, such as the "ff" of DstAddrFmt.ALL,
        // into capitals; this happens after the checksum has been computed.
        return result.toUpperCase();
    }


    public static class Command {

        private CmdID cmdID;
        private DstAddrFmt dstAddrFmt;
        private String srcAddr;
        private String dstAddr;
        private ODIndex index;
        private String subIndex;
        private SubCommand subCommand;


        public Command(CmdID cmdID, DstAddrFmt dstAddrFmt, String srcAddr, String dstAddr, ODIndex index, String subIndex, SubCommand subCommand) {
            this.cmdID = cmdID;
            this.dstAddrFmt = dstAddrFmt;
            this.srcAddr = srcAddr;
            this.dstAddr = dstAddr;
            this.index = index;
            this.subIndex = subIndex;
            this.subCommand = subCommand;
        }

        /**
         * 默认：index = ODIndex._null, subIndex = ""
         * @param cmdID
         * @param dstAddrFmt
         * @param srcAddr
         * @param dstAddr
         * @param subCommand
         */
        public Command(CmdID cmdID, DstAddrFmt dstAddrFmt, String srcAddr, String dstAddr, SubCommand subCommand) {
            this.cmdID = cmdID;
            this.dstAddrFmt = dstAddrFmt;
            this.srcAddr = srcAddr;
            this.dstAddr = dstAddr;
            // ODIndex._null has an empty value, so together with the empty subIndex this overload
            // adds nothing between the destination address and the payload.
            this.index = ODIndex._null;
            this.subIndex = "";
            this.subCommand = subCommand;
        }

        /**
         * 默认：dstAddr = "", index = ODIndex._null, subIndex = ""
         * @param cmdID
         * @param dstAddrFmt
         * @param srcAddr
         * @param subCommand
         */
        public Command(CmdID cmdID, DstAddrFmt dstAddrFmt, String srcAddr, SubCommand subCommand) {
            this.cmdID = cmdID;
            this.dstAddrFmt = dstAddrFmt;
            this.srcAddr = srcAddr;
            // An empty dstAddr puts the index part, which is also empty here, directly after the
            // source address.
            this.dstAddr = "";
            this.index = ODIndex._null;
            this.subIndex = "";
            this.subCommand = subCommand;
        }

        /**
         * 默认：dstAddr = ""
         * @param cmdID
         * @param dstAddrFmt
         * @param srcAddr
         * @param index
         * @param subIndex
         * @param subCommand
         */
        public Command(CmdID cmdID, DstAddrFmt dstAddrFmt, String srcAddr, ODIndex index, String subIndex, SubCommand subCommand) {
            this.cmdID = cmdID;
            this.dstAddrFmt = dstAddrFmt;
            this.srcAddr = srcAddr;
            this.dstAddr = "";
            this.index = index;
            this.subIndex = subIndex;
            this.subCommand = subCommand;
        }

        public String getCmdValue() {
            String result;
            String subCommandValue = subCommand.getSubCommandValue();
            // The length counts the whole sub-command value, including any sub-index options: 14
            // characters give decimalToHex(7).
            String len = DataTypeUtil.decimalToHex(subCommandValue.length()/2);
            // 子指令为空时不附带长度字节
            result = cmdID.getVal() + dstAddrFmt.getVal() + this.srcAddr + this.dstAddr + index.getVal() + subIndex + (TextUtils.equals("00", len) ? "" : len)+ subCommandValue;
            return result;
        }
    }


    public static class SubCommand {
        private String subIndexOptions;
        private String data;

        public SubCommand(String data) {
            this.subIndexOptions = "";
            this.data = data;
        }

        public SubCommand(String subIndexOptions, String data) {
            this.subIndexOptions = subIndexOptions;
            this.data = data;
        }

        public String getSubCommandValue() {
            // Only data is uppercased here; the options keep their case until getFrameValue
            // uppercases the finished frame.
            return subIndexOptions + data.toUpperCase();
        }
    }


}
