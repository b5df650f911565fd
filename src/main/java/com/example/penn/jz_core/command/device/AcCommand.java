/*
 * Builds air-conditioner command frames from a lazily created singleton that holds no other state.
 * Each public method forms a SubAcCmd from a one-byte function code and its argument. It passes
 * the result as the data of a CmdFrame.SubCommand, places that in a TRANSPARENT command addressed
 * to a NODE, and returns the uppercased frame from CmdFrame.getFrameValue. SubAcCmd appends a
 * fixed trailer and an XOR check before the outer frame adds its own length and checksum.
 */
package com.example.penn.jz_core.command.device;

import android.text.TextUtils;

import com.example.penn.jz_core.base.CmdFrame;
import com.example.penn.jz_core.base.CmdID;
import com.example.penn.jz_core.base.DstAddrFmt;
import com.example.penn.jz_core.util.DataTypeUtil;

/**
 * <b>文件名:</b> AcCommand <br>
 *
 * <b>功能描述:</b>
 * - 空调指令
 *
 */
public class AcCommand {

    /**
     * Mode values for getACModeCmd; they run from 0 to 4 in declaration order and go through
     * decimalToHex unchanged.
     */
    public static final int MODE_AUTO = 0;
    public static final int MODE_CODE = MODE_AUTO + 1;
    public static final int MODE_DEHUMIDIFICATION = MODE_CODE + 1;
    public static final int MODE_WIND = MODE_DEHUMIDIFICATION + 1;
    public static final int MODE_HOT = MODE_WIND + 1;


    /**
     * The volatile field and the second null check inside the lock let concurrent first calls to
     * getInstance create only one instance.
     */
    private static volatile AcCommand INSTANCE = null;
    public static AcCommand getInstance() {
        if(INSTANCE == null) {
            synchronized (AcCommand.class) {
                if(INSTANCE == null) INSTANCE = new AcCommand();
            }
        }
        return INSTANCE;
    }
    private AcCommand() {}


    /**
     * 配置空调型号指令
     * @param srcAddr
     * @param dstAddr
     * @param model
     * @return
     */
    public String getConfigAcModelCmd(String srcAddr, String dstAddr, int model) {
        // The model is given to decimalToHex with 4 as its second argument, unlike the other
        // methods; code "02" also makes SubAcCmd append a single "08" instead of "0808".
        SubAcCmd subAcCmd = new SubAcCmd("02", DataTypeUtil.decimalToHex(model, 4));
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(subAcCmd.getCmdValue());
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.TRANSPARENT,
                DstAddrFmt.NODE,
                srcAddr,
                dstAddr,
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }

    /**
     * 开关指令
     * @param srcAddr
     * @param dstAddr
     * @param open 是否打开
     * @return
     */
    public String getAcSwitchCmd(String srcAddr, String dstAddr, boolean open) {
        // On is sent as "FF" and off as "00".
        SubAcCmd subAcCmd = new SubAcCmd("04", open ? "FF" : "00");
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(subAcCmd.getCmdValue());
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.TRANSPARENT,
                DstAddrFmt.NODE,
                srcAddr,
                dstAddr,
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }

    /**
     * 设置模式指令
     * @param srcAddr
     * @param dstAddr
     * @param mode 参考：
     *             {
     *             自动：MODE_AUTO
     *             制冷：MODE_CODE
     *             除湿：MODE_DEHUMIDIFICATION
     *             送风：MODE_WIND
     *             制热：MODE_HOT
     *             }
     * @return
     */
    public String getACModeCmd(String srcAddr, String dstAddr, int mode) {
        // mode is not range-checked; any int reaches decimalToHex.
        SubAcCmd subAcCmd = new SubAcCmd("05", DataTypeUtil.decimalToHex(mode));
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(subAcCmd.getCmdValue());
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.TRANSPARENT,
                DstAddrFmt.NODE,
                srcAddr,
                dstAddr,
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }

    /**
     * 设置温度指令
     * @param srcAddr
     * @param dstAddr
     * @param temp
     * @return
     */
    public String getACTempCmd(String srcAddr, String dstAddr, int temp) {
        // temp is sent as given, with no range check or scaling.
        SubAcCmd subAcCmd = new SubAcCmd("06", DataTypeUtil.decimalToHex(temp));
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(subAcCmd.getCmdValue());
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.TRANSPARENT,
                DstAddrFmt.NODE,
                srcAddr,
                dstAddr,
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }



    /**
     * Inner payload for air-conditioner commands: a function code, its argument, a trailer and an
     * XOR check.
     */
    public static class SubAcCmd {
        private String cmdId;
        private String cmd;

        public SubAcCmd(String cmdId, String cmd) {
            this.cmdId = cmdId;
            this.cmd = cmd;
        }

        public String getCmdValue() {
            // Code "02" gets one trailing "08", and every other code gets "0808"; for example,
            // code "04" with "FF" yields "04FF0808" before the check.
            String result = cmdId + cmd + (TextUtils.equals("02", cmdId) ? "08" : "0808");
            // The XOR check covers the code, the argument and the trailer, and is appended after
            // them.
            result += DataTypeUtil.getAddCheckByXOR(result);
            return result;
        }
    }



}
