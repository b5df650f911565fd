/*
 * Builds heater commands and, in all but getSwitchHeaterCmd, sends them. Each command starts as
 * "07", an operation byte, optional arguments and a timestamp from getTimeHex. wrappingCommand
 * then wraps it twice: first as an inner "2a…23" frame, then inside an outer frame that carries
 * the gateway and device ids. The sending methods post the result with the gateway id through
 * cmdSend and pass the result to a CommonCallback. getDeviceStatus is the exception: it takes no
 * callback and ignores the reply. makeChecksum and intToHex are shared by both framing steps.
 */
package com.example.penn.gtjhome.command.heater;

import android.util.Log;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.util.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 采暖系统指令
 */
public class HeaterCommand {
    /**
     * 获取组包指令
     *
     * @param data 需要组包的数据段
     */
    private String wrappingCommand(String data, String wrapId, String deviceId) {
        // wrapId is the gateway id. The result is an inner frame nested in an outer frame, and the
        // whole string is uppercased at the end.
        String head = "2a";
        String tail = "23";
        String sumef = makeChecksum(data);
        int length = data.length() / 2;
        String len1 = intToHex(length);
        // For a switch command the data is "07", "51" and 7 time bytes: 9 bytes, so the inner
        // length is "09" and the inner frame is 13 bytes.
        String cmd1 = head + len1 + data + sumef + tail;//普通指令组包

        StringBuilder stringBuilder = new StringBuilder();
        String head2 = "07";
        String subhead = "01";
        // After the ids comes the inner frame's own byte length, so a 13-byte inner frame is
        // announced as "0d" before the frame itself.
        stringBuilder.append(head2).append(subhead).append(wrapId.toLowerCase()).append(deviceId.toLowerCase()).append(intToHex(cmd1.length() / 2)).
                append(cmd1);  // 将普通指令组包，用作设备控制

        // The outer checksum and length cover the header, the ids, the length byte and the whole
        // inner frame, including the inner "2a", checksum and "23".
        String sumef2 = makeChecksum(stringBuilder.toString());
        int length2 = stringBuilder.toString().length() / 2;
        String len2 = intToHex(length2);
        String result = head + len2 + stringBuilder.toString() + sumef2 + tail;
        // Uppercasing comes last because makeChecksum and intToHex work in lowercase; it does not
        // change the checksum's value.
        return result.toUpperCase(); // 把指令转成大写
    }

    /**
     * 获取开关指令
     *
     * @param on        是否是开
     * @param gatewayId 网关id
     * @param deviceId  设备id
     */
    public String getSwitchHeaterCmd(boolean on, String gatewayId, String deviceId) {
        // Builds the same command as switchHeater but returns it without sending. Because
        // getTimeHex reads the clock, two calls seconds apart give different strings.
        StringBuilder stringBuilder = new StringBuilder();
        String type = "07";        // 类型
        // "51" switches the heater on and "50" switches it off.
        String operate = on ? "51" : "50";       // 指令类型：开关
        stringBuilder.append(type).append(operate).append(getTimeHex());
        String cmd = wrappingCommand(stringBuilder.toString(), gatewayId, deviceId);
        return cmd;
    }

    /**
     * 下发开关指令
     *
     * @param on        是否是开
     * @param gatewayId 网关id
     * @param deviceId  设备id
     */
    public void switchHeater(boolean on, String gatewayId, String deviceId, final CommonCallback callback) {
        StringBuilder stringBuilder = new StringBuilder();
        String type = "07";        // 类型
        String operate = on ? "51" : "50";       // 指令类型：开关
        stringBuilder.append(type).append(operate).append(getTimeHex());
        String cmd = wrappingCommand(stringBuilder.toString(), gatewayId, deviceId);

        Map<String, Object> sendMap = new HashMap<>();
        sendMap.put("gatewayMac", gatewayId);
        sendMap.put("cmd", cmd);
        // Logs the character length and the full command before sending.
        Log.d("--Heater--", "cmd长度：" + cmd.length() + " cmd：" + cmd);
        RetrofitClient.getApiService().cmdSend(sendMap).compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain()).
                subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        // The callback gets "" in every case: success when the response reports
                        // success, otherwise error.
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success("");
                        } else {
                            callback.error("");
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error reaches the callback first, and then its message is shown
                        // as a toast.
                        callback.error("");
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 设置目标温度
     *
     * @param temp      目标温度
     * @param gatewayId 网关id
     * @param deviceId  设备id
     */
    public void setTemp(int temp, String gatewayId, String deviceId, final CommonCallback callback) {
        StringBuilder stringBuilder = new StringBuilder();
        String type = "07";        // 类型
        String operate = "57";       // 指令类型：设置温度
        // The target temperature is one intToHex byte between the operation and the timestamp;
        // values of 256 or more widen the field past two digits.
        stringBuilder.append(type).append(operate).append(intToHex(temp)).append(getTimeHex());
        String cmd = wrappingCommand(stringBuilder.toString(), gatewayId, deviceId);

        Map<String, Object> sendMap = new HashMap<>();
        sendMap.put("gatewayMac", gatewayId);
        sendMap.put("cmd", cmd);
        Log.d("--Heater--", "cmd长度：" + cmd.length() + " cmd：" + cmd);
        RetrofitClient.getApiService().cmdSend(sendMap).compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain()).
                subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success("");
                        } else {
                            callback.error("");
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error("");
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 设置手动模式
     *
     * @param gatewayId 网关id
     * @param deviceId  设备id
     */
    public void setManualMode(String gatewayId, String deviceId, final CommonCallback callback) {
        StringBuilder stringBuilder = new StringBuilder();
        String type = "07";        // 类型
        String operate = "58";       // 指令类型：设置模式
        // Mode "01" is followed by "0000", filling the two bytes that setTimedMode uses for
        // weekday and temperature, so both commands keep the same length.
        stringBuilder.append(type).append(operate).append("01").append("0000").append(getTimeHex());
        String cmd = wrappingCommand(stringBuilder.toString(), gatewayId, deviceId);

        Map<String, Object> sendMap = new HashMap<>();
        sendMap.put("gatewayMac", gatewayId);
        sendMap.put("cmd", cmd);
        RetrofitClient.getApiService().cmdSend(sendMap).compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain()).
                subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success("");
                        } else {
                            callback.error("");
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error("");
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 设置定时模式
     *
     * @param weekday   一周第几天
     * @param temp      目标温度
     * @param gatewayId 网关id
     * @param deviceId  设备id
     */
    public void setTimedMode(int weekday, int temp, String gatewayId, String deviceId, final CommonCallback callback) {
        StringBuilder stringBuilder = new StringBuilder();
        String type = "07";        // 类型
        String operate = "58";       // 指令类型：设置模式
        // Mode "03" is followed by weekday and temperature bytes, each written by intToHex, and
        // then the timestamp.
        stringBuilder.append(type).append(operate).append("03").append(intToHex(weekday)).append(intToHex(temp)).append(getTimeHex());
        String cmd = wrappingCommand(stringBuilder.toString(), gatewayId, deviceId);

        Map<String, Object> sendMap = new HashMap<>();
        sendMap.put("gatewayMac", gatewayId);
        sendMap.put("cmd", cmd);
        RetrofitClient.getApiService().cmdSend(sendMap).compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain()).
                subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success("");
                        } else {
                            callback.error("");
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error("");
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 获取设备状态
     *
     * @param gatewayId 网关id
     * @param deviceId  设备id
     */
    public void getDeviceStatus(String gatewayId, String deviceId) {
        // Unlike the other senders, this takes no callback. A successful reply is ignored, and
        // only errors surface, as a toast.
        StringBuilder stringBuilder = new StringBuilder();
        String type = "07";        // 类型
        String operate = "5a";       // 指令类型：查询状态
        stringBuilder.append(type).append(operate).append("00").append(getTimeHex());
        String cmd = wrappingCommand(stringBuilder.toString(), gatewayId, deviceId);

        Map<String, Object> sendMap = new HashMap<>();
        sendMap.put("gatewayMac", gatewayId);
        sendMap.put("cmd", cmd);
        Log.d("--Heater--", "cmd长度：" + cmd.length() + " cmd：" + cmd);
        RetrofitClient.getApiService().cmdSend(sendMap).compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain()).
                subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 获取时间十六进制
     */
    private String getTimeHex() {
        // Reads the current time from the default Calendar and returns seven bytes: year minus
        // 2000, month 1–12, weekday 1–7 with Sunday as 7, day, hour, minute and second.
        Calendar calendar = Calendar.getInstance();
        int yyyy = calendar.get(Calendar.YEAR);
        int MM = calendar.get(Calendar.MONTH) + 1;
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // DAY_OF_WEEK minus 1 makes Sunday 0, which is moved to 7 so the week runs Monday 1 to
        // Sunday 7.
        if (w == 0) w = 7;
        int dd = calendar.get(Calendar.DATE);
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int mm = calendar.get(Calendar.MINUTE);
        int ss = calendar.get(Calendar.SECOND);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(intToHex(yyyy - 2000)).append(intToHex(MM)).append(intToHex(w)).
                append(intToHex(dd)).append(intToHex(hh)).append(intToHex(mm)).append(intToHex(ss));
        Log.d("--Heater--", "时间戳：" + stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * 计算校验和
     *
     * @param checksum (主命令到数据内容组成的字符串)
     */
    public String makeChecksum(String checksum) {
        if (checksum == null || checksum.equals("")) {
            return "";
        }
        int total = 0;
        String temp = "";
        int len = checksum.length();
        int num = 0;

        Log.d("--Heater--", "data长度:" + len + " data:" + checksum);

        while (num < len) {
            // Odd-length input is accepted: the last single character is parsed on its own, so
            // "abc" sums 0xab + 0xc.
            if (num + 2 > len) {
                temp = checksum.substring(num);
            } else {
                temp = checksum.substring(num, num + 2);
            }
            System.out.println(temp);
            total += Integer.parseInt(temp, 16);//将16进制字符串转换成普通数据类型int
            if (total >= 256) {
                // Keeps the running sum below 256, so the result is the byte sum mod 256, returned
                // as two lowercase hex digits.
                total -= 256;//和溢出则去掉高位
            }
            num += 2;
        }
        //转两位的16进制数据并全部转成小写
        return intToHex(total % 256).toLowerCase();
    }

    /**
     * 10进制数字转成16进制字符串
     *
     * @param number 10进制数字
     */
    public String intToHex(int number) {
        String hex = Integer.toHexString(number);
        hex = hex.length() == 1 ? "0" + hex : hex;
        return hex.toLowerCase();
    }
}
