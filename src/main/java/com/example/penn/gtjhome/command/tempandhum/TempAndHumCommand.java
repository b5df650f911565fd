/*
 * Builds the command that sets a sensor's temperature and humidity alert range, and encodes a
 * reading into the four-character form that command carries, all from one lazily created shared
 * instance.
 */
package com.example.penn.gtjhome.command.tempandhum;

import com.example.penn.gtjhome.command.Command;

public class TempAndHumCommand extends Command {
    private volatile static TempAndHumCommand INSTANCE;

    public static TempAndHumCommand getInstance() {
        if (INSTANCE == null) {
            synchronized (TempAndHumCommand.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TempAndHumCommand();
                }
            }
        }
        return INSTANCE;
    }

    private TempAndHumCommand() {
    }

    /**
     * 配置温度和湿度的预警范围
     *
     * @param sourceid 前者网关
     * @param targetid 后者传感器
     * @param tempLow  温度最低
     * @param tempHigh 温度最高
     * @param humLow   湿度最低
     * @param humHigh  湿度最高
     * @return 组装成功的命令
     */
    public String getConfigTempHumRangeCmd(String sourceid, String targetid, String tempLow, String tempHigh, String humLow, String humHigh) {
        // The four range strings are appended raw, in the order tempLow, tempHigh, humLow,
        // humHigh, so each must already be encoded, for example by getCmdData.
        String cmd = "0201" + sourceid.toLowerCase() + targetid.toLowerCase() + "03F80010" + tempLow + tempHigh + humLow + humHigh + "0000000000000000";
        return wrappingCommand(cmd);
    }

    /**
     * 根据传入的float值转换成命令数据：乘以10后补足4位，再交换前后两个字节
     *
     * @param temp 温度或湿度值
     * @return 命令数据
     */
    public String getCmdData(float temp) {
        // The cast truncates toward zero, so 23.56 becomes 235.6 and then 235.
        int tempint = (int) (temp * 10);
        String passwordsb = String.valueOf(tempint);
        while (passwordsb.length() < 4) {
            passwordsb = "0" + passwordsb;
        }
        // Swaps the first two characters with the last two: 235 is padded to 0235 and comes back
        // as 3502.
        return passwordsb.substring(2) + passwordsb.substring(0, 2);
    }

}
