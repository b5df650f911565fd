/*
 * Callback whose success passes a typed response plus a message, while error passes only a
 * message.
 */
package com.example.penn.gtjhome.common;

public interface EasyCommonCallback<T> {
    void success(T respone, String msg);

    void error(String msg);
}
