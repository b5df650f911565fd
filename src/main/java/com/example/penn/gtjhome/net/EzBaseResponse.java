package com.example.penn.gtjhome.net;

/**
 * The envelope of the EZVIZ open platform (open.ys7.com/api/lapp/…):
 * {"code":"200","msg":"操作成功!","data":…}. Code 200 is success.
 */
public class EzBaseResponse<T> {

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
