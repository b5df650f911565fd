/*
 * Builds light command frames from a lazily created singleton that holds no other state. Every
 * method puts options from SubIndex_4010 in front of a data string and writes it into a WRITE
 * command addressed to a NODE. Each command uses object index _4010 and sub-index "FF" and returns
 * CmdFrame.getFrameValue. Dimming and colour have short overloads that fix the transition time at
 * 3, and getModeCmd picks the jump or gradient method by number. All numeric arguments go through
 * DataTypeUtil.decimalToHex with no range checks.
 */
package com.example.penn.jz_core.command.device;

import com.example.penn.jz_core.base.CmdFrame;
import com.example.penn.jz_core.base.CmdID;
import com.example.penn.jz_core.base.DstAddrFmt;
import com.example.penn.jz_core.base.ODIndex;
import com.example.penn.jz_core.base.subindex.SubIndex_4010;
import com.example.penn.jz_core.util.DataTypeUtil;

/**
 * <b>文件名:</b> LampCommand <br>
 *
 * <b>功能描述:</b>
 * - 灯指令
 *
 */
public class LampCommand {


    private static volatile LampCommand INSTANCE = null;
    public static LampCommand getInstance() {
        if(INSTANCE == null) {
            synchronized (LampCommand.class) {
                if(INSTANCE == null) INSTANCE = new LampCommand();
            }
        }
        return INSTANCE;
    }
    private LampCommand() {}


    /**
     * 调光，渐变时间默认3
     * @param srcAddr
     * @param dstAddr
     * @param channel 通道
     * @param brightness 亮度
     * @return
     */
    public String getDimmingCmd(String srcAddr, String dstAddr, int channel, int brightness) {
        // Delegates with a transition time of 3, so both overloads share one encoding.
        return getDimmingCmd(srcAddr, dstAddr, channel, brightness, 3);
    }

    /**
     * 调光
     * @param srcAddr
     * @param dstAddr
     * @param channel 通道
     * @param brightness 亮度
     * @param transitionTime 渐变时间
     * @return
     */
    public String getDimmingCmd(String srcAddr, String dstAddr, int channel, int brightness, int transitionTime) {
        // The options come first in the SubCommand and are counted in the length that Command
        // writes in front of it.
        String subIndexOptions = SubIndex_4010.getDimmingOptions();
        // Data order is channel, the constant 2, the transition time with 4 as decimalToHex's
        // second argument, the constant 1, then brightness.
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(
                subIndexOptions,
                DataTypeUtil.decimalToHex(channel)
                        + DataTypeUtil.decimalToHex(2)
                        + DataTypeUtil.decimalToHex(transitionTime, 4)
                        + DataTypeUtil.decimalToHex(1)
                        + DataTypeUtil.decimalToHex(brightness)
        );
        // The seven-argument constructor places the _4010 index and the "FF" sub-index between the
        // destination address and the payload length.
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.WRITE,
                DstAddrFmt.NODE,
                srcAddr,
                dstAddr,
                ODIndex._4010,
                "FF",
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }

    /**
     * 调色，渐变时间默认3
     * @param srcAddr
     * @param dstAddr
     * @param channel 通道
     * @param R
     * @param G
     * @param B
     * @return
     */
    public String getAdjustColorCmd(String srcAddr, String dstAddr, int channel, int R, int G, int B) {
        // Delegates with a transition time of 3, as the dimming overload does.
        return getAdjustColorCmd(srcAddr, dstAddr, channel, R, G, B, 3);
    }

    /**
     * 调色
     * @param srcAddr
     * @param dstAddr
     * @param channel 通道
     * @param R
     * @param G
     * @param B
     * @param transitionTime 渐变时间
     * @return
     */
    public String getAdjustColorCmd(String srcAddr, String dstAddr, int channel, int R, int G, int B, int transitionTime) {
        String subIndexOptions = SubIndex_4010.getAdjustColorOptions();
        // Same layout as dimming, except the constant after the channel is 3 and three separately
        // encoded values in R, G, B order replace brightness.
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(
                subIndexOptions,
                DataTypeUtil.decimalToHex(channel)
                        + DataTypeUtil.decimalToHex(3)
                        + DataTypeUtil.decimalToHex(transitionTime, 4)
                        + DataTypeUtil.decimalToHex(1)
                        + DataTypeUtil.decimalToHex(R)
                        + DataTypeUtil.decimalToHex(G)
                        + DataTypeUtil.decimalToHex(B)
        );
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.WRITE,
                DstAddrFmt.NODE,
                srcAddr,
                dstAddr,
                ODIndex._4010,
                "FF",
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }


    /**
     * 模式切换
     * @param srcAddr
     * @param dstAddr
     * @param mode 1.彩灯跳变；2.彩灯渐变；其他返回空字符串
     * @return
     */
    public String getModeCmd(String srcAddr, String dstAddr, int mode) {
        // Only 1 and 2 are handled; any other mode returns an empty string, which is not a frame,
        // so callers must check for it before sending.
        if(mode == 1) {
            return getColorfulJumpCmd(srcAddr, dstAddr);
        } else if(mode == 2) {
            return getColorfulGradientCmd(srcAddr, dstAddr);
        }
        return "";
    }

    /**
     * 彩灯渐变
     * @param srcAddr
     * @param dstAddr
     * @return
     */
    public String getColorfulGradientCmd(String srcAddr, String dstAddr) {
        String subIndexOptions = SubIndex_4010.getColorfulGradientOptions();
        // Takes no parameters: the data is the fixed sequence 9, 1, 1 after the gradient options.
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(
                subIndexOptions,
                DataTypeUtil.decimalToHex(9)
                        + DataTypeUtil.decimalToHex(1)
                        + DataTypeUtil.decimalToHex(1)
        );
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.WRITE,
                DstAddrFmt.NODE,
                srcAddr,
                dstAddr,
                ODIndex._4010,
                "FF",
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }

    /**
     * 彩灯跳变
     * @param srcAddr
     * @param dstAddr
     * @return
     */
    public String getColorfulJumpCmd(String srcAddr, String dstAddr) {
        String subIndexOptions = SubIndex_4010.getColorfulJumpOptions();
        // Fixed data 10, 1, 5 with 4 as second argument, then 1; unlike dimming, the timing here
        // is not a parameter.
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(
                subIndexOptions,
                DataTypeUtil.decimalToHex(10)
                        + DataTypeUtil.decimalToHex(1)
                        + DataTypeUtil.decimalToHex(5, 4)
                        + DataTypeUtil.decimalToHex(1)
        );
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.WRITE,
                DstAddrFmt.NODE,
                srcAddr,
                dstAddr,
                ODIndex._4010,
                "FF",
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }


    /**
     * 呼吸灯
     * @param srcAddr
     * @param dstAddr
     * @param R
     * @param G
     * @param B
     * @return
     */
    public String getBreathLightCmd(String srcAddr, String dstAddr, int R, int G, int B) {
        String subIndexOptions = SubIndex_4010.getBreathingLightOptions();
        // Data is 11, 3, 1, then R, G, B; no channel is sent, unlike getAdjustColorCmd.
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(
                subIndexOptions,
                DataTypeUtil.decimalToHex(11)
                        + DataTypeUtil.decimalToHex(3)
                        + DataTypeUtil.decimalToHex(1)
                        + DataTypeUtil.decimalToHex(R)
                        + DataTypeUtil.decimalToHex(G)
                        + DataTypeUtil.decimalToHex(B)
        );
        // Same WRITE, _4010 and "FF" wrapper as every other method in this class.
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.WRITE,
                DstAddrFmt.NODE,
                srcAddr,
                dstAddr,
                ODIndex._4010,
                "FF",
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }






}
