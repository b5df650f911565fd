// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves: the error a player sends
// to its Handler as Message.obj with a failure message. The field names are the SDK's
// (including "sulution").
package com.videogo.errorlayer;

public class ErrorInfo {

    public int errorCode;
    public String moduleCode;
    public String description;
    public String sulution;

    public ErrorInfo() {
    }

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.moduleCode = String.valueOf(errorCode);
        this.description = description;
    }
}
