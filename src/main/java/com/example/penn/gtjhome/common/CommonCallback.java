/*
 * Callback with a success or an error outcome, each carrying only a message.
 */
package com.example.penn.gtjhome.common;

public interface CommonCallback<T> {
    void success(String msg);

    void error(String msg);
}
