package com.example.penn.gtjhome.net;

/**
 * The envelope of every answer of the app's cloud (smarthome-api):
 * {"success":true,"msgCode":"…","msg":"…","dataObject":…}.
 * msgCode "33333" means the token is no longer valid (see ResponseConsumer), "00600" at login
 * means the third-party account is not linked yet.
 */
public class BaseResponse<T> {

    private boolean success;

    private String msgCode;

    private String msg;

    private T dataObject;

    public boolean isSuccess() {
        return success;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getDataObject() {
        return dataObject;
    }
}
