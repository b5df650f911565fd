/*
 * Turns hex payload strings into framed gateway commands and posts them to the server. Subclasses
 * build a payload and call wrappingCommand, which puts a length byte from intToHex before it and a
 * checksum from makeChecksum after it, all between the fixed bytes 2A and 23. sendCmd then posts
 * the finished frame with the gateway MAC and reports the outcome to a CommonCallback, or to
 * defaultCallback, which only toasts.
 */
package com.example.penn.gtjhome.command;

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

public class Command {

    private CommonCallback defaultCallback = new CommonCallback() {
        @Override
        public void success(String response) {
            ToastUtils.showToast(response);
        }

        @Override
        public void error(String error) {
            ToastUtils.showToast(error);
        }
    };

    /**
     * The length counts hex pairs, not characters: cmd 0102 gives 2A, 02, 0102, checksum 03, 23,
     * that is 2A0201020323; an odd-length or empty cmd gets no checksum digits at all.
     */
    protected String wrappingCommand(String cmd) {
        return ("2A" + intToHex(cmd.length() / 2) + cmd + makeChecksum(cmd) + "23").toUpperCase();
    }

    /**
     * 获取时间的16进制
     *
     * @return
     */
    protected String getTimeHex() {
        // Yields seven bytes as 14 hex digits: year minus 2000, month counted from 1, weekday with
        // Sunday moved from 0 to 7 so Monday is 1, then day of month, hour, minute and second.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0) {
            day_of_week = 7;
        }
        int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        return intToHex(year - 2000) + intToHex(month) + intToHex(day_of_week) + intToHex(day_of_month) + intToHex(hour) + intToHex(minute) + intToHex(second);
    }

    /**
     * 将整数变成16进制
     *
     * @param num
     * @return
     */
    protected String intToHex(int num) {
        // Pads to at least two digits, so 5 gives 05, but 300 gives 12C, so values must stay in
        // 0..255 to fill exactly one byte.
        String hex = Integer.toHexString(num);
        hex = hex.length() == 1 ? "0" + hex : hex;
        return hex.toUpperCase();
    }

    /**
     * 校验位计算，两位两位16进制相加，大于255的减去256
     *
     * @param command
     * @return
     */
    protected String makeChecksum(String command) {
        // Sums the bytes modulo 256: FF02 gives 255 + 2 = 257, wrapped to 1, so 01; null, empty or
        // odd-length input returns an empty string, and a non-hex pair throws
        // NumberFormatException.
        String resp = "";
        int result = 0;
        if (command == null || command.equals("")) {
            return resp;
        }
        if (command.length() % 2 != 0) {
            return resp;
        }
        int len = command.length();
        for (int i = 0; i < len; ) {
            String one = command.substring(i, i += 2);
            System.out.println(one);
            result = result + Integer.parseInt(one, 16);
            if (result >= 256) {
                result = result - 256;
            }
        }
        resp = intToHex(result % 256).toUpperCase();
        return resp;
    }

    public void sendCmd(String gatewayMac, String cmd) {
        sendCmd(gatewayMac, cmd, defaultCallback);
    }

    /**
     * 发送指令
     *
     * @param gatewayMac
     * @param cmd
     * @param callback
     */
    public void sendCmd(String gatewayMac, String cmd, final CommonCallback callback) {
        // A successful response passes the server message to callback.success, an unsuccessful one
        // to callback.error, and a failed request gives callback.error the throwable's message.
        Map<String, Object> params = new HashMap<>();
        params.put("gatewayMac", gatewayMac);
        params.put("cmd", cmd);
        RetrofitClient.getApiService()
            .cmdSend(params)
            .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
            .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                @Override
                public void response(BaseResponse<Boolean> response) throws Exception {
                    if (response.isSuccess()) {
                        callback.success(response.getMsg());
                    } else {
                        callback.error(response.getMsg());
                    }
                }
            }, new ErrorConsumer(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    callback.error(throwable.getMessage());
                }
            }));
    }
}
