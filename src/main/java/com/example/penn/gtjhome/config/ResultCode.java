/*
 * Custom activity result codes 100 to 103, clear of Android's RESULT_OK, RESULT_CANCELED and
 * RESULT_FIRST_USER.
 */
package com.example.penn.gtjhome.config;

public class ResultCode {
    public final static int RESULT_SELECT_AC = 100; //去AC类界面选择
    public static final int RESULT_YES = 101; // 是
    public static final int RESULT_NO = 102; // 不是
    public static final int RESULT_SUCCESS = 103; // 成功结束
}
