// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves: the error the SDK's calls
// throw, with its EZVIZ error code.
package com.videogo.exception;

public class BaseException extends Exception {

    private final int errorCode;

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
