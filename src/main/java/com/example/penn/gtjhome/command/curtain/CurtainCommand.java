/*
 * Builds and sends a curtain reverse command. curtainReverse concatenates a header, the lowercased
 * ids and a fixed payload. wrappingCommand then frames that string using makeChecksum and
 * intToHex. sendCmd posts the framed string with the gateway id through the API service and
 * reports the outcome through the caller's CommonCallback. The class keeps no state, so each call
 * stands alone.
 */
package com.example.penn.gtjhome.command.curtain;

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
 * 窗帘指令
 */
public class CurtainCommand {
    /**
     * 获取组包指令
     *
     * @param data 需要组包的数据段
     */
    private String wrappingCommand(String data) {
        // The frame is "2a", a length byte, the data, a checksum byte and "23".
        String head = "2a";
        String tail = "23";
        String sumef = makeChecksum(data);
        // Each byte is two hex characters, so the length counts bytes: 20 characters of data give
        // 10, sent as "0a".
        int length = data.length() / 2;
        String len = intToHex(length);
        String cmd = head + len + data + sumef + tail;
        return cmd;
    }

    /**
     * 获取时间十六进制
     */
    private String getTimeHex() {
        Calendar calendar = Calendar.getInstance();
        int yyyy = calendar.get(Calendar.YEAR);
        int MM = calendar.get(Calendar.MONTH) + 1;
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Calendar counts Sunday as 1, so after subtracting 1 Sunday becomes 0 and is moved to 7,
        // giving Monday 1 through Sunday 7.
        if (w == 0) w = 7;
        int dd = calendar.get(Calendar.DATE);
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int mm = calendar.get(Calendar.MINUTE);
        int ss = calendar.get(Calendar.SECOND);
        // The year is sent as its offset from 2000 in one byte, and each other field is one
        // intToHex byte.
        return intToHex(yyyy - 2000) + intToHex(MM) + intToHex(w) + intToHex(dd) + intToHex(hh) + intToHex(mm) + intToHex(ss);
    }

    /**
     * 窗帘反转
     */
    public void curtainReverse(String gateWayId, String deviceId, CommonCallback callback) {
        StringBuilder stringBuilder = new StringBuilder();
        String head = "07";
        // The header "07" and sub-header "01" come before the ids, and the long fixed string after
        // them holds the reverse request.
        String subtail = "01";//反转
        stringBuilder.append(head).append(subtail).append(gateWayId.toLowerCase()).append(deviceId.toLowerCase()).
                append("1655AAAA5537220A0A0A00000001000001010100000000");

        String cmd = wrappingCommand(stringBuilder.toString());
        sendCmd(gateWayId, cmd, callback);
    }

    /**
     * The map keys "gatewayMac" and "cmd" are what cmdSend receives. The callback always gets an
     * empty string, whether the call succeeds or fails.
     */
    private void sendCmd(String gateWayId, String cmd, final CommonCallback callback) {
        Map<String, Object> sendMap = new HashMap<>();
        sendMap.put("gatewayMac", gateWayId);
        sendMap.put("cmd", cmd);
        RetrofitClient.getApiService().cmdSend(sendMap).compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain()).
                subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        // A response that arrives but reports failure goes to callback.error, the
                        // same as a network error, with no toast.
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success("");
                        } else {
                            callback.error("");
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a thrown error the callback is told first, and then the throwable's
                        // message is shown as a toast.
                        callback.error("");
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 计算校验和
     *
     * @param checksum (主命令到数据内容组成的字符串)
     */
    public String makeChecksum(String checksum) {
        // Null or empty input yields "", so a frame built from empty data has no checksum byte.
        if (checksum == null || checksum.equals("")) {
            return "";
        }
        int total = 0;
        String temp = "";
        int len = checksum.length();
        int num = 0;
        while (num < len) {
            // Reads two characters at a time; an odd-length input makes the last substring run
            // past the end and throw StringIndexOutOfBoundsException.
            temp = checksum.substring(num, num + 2);
            System.out.println(temp);
            total += Integer.parseInt(temp, 16);//将16进制字符串转换成普通数据类型int
            if (total >= 256) {
                // Keeps the running sum below 256, so the result is the byte sum mod 256: "ff02"
                // gives 255, then 257, which becomes 1, returned as "01".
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
        // Only values below 16 are padded to two digits; 255 gives "ff", 256 gives "100", and a
        // negative number gives eight hex digits.
        String hex = Integer.toHexString(number);
        hex = hex.length() == 1 ? "0" + hex : hex;
        return hex.toLowerCase();
    }

}
