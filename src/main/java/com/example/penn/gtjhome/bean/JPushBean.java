/*
 * Models a push message as a type code and a content string, with six-character code constants
 * that callers can compare against the type.
 */
package com.example.penn.gtjhome.bean;

public class JPushBean {
    //强制下线
    public static final String FORCED_OFFLINE = "010102";
    //邀请接受
    public static final String RECEIVE_SHARED_HOME = "050101";
    //取消共享
    public static final String CANCEL_SHARED_HOME = "050102";
    //取消共享被人
    public static final String CANCEL_SHARED_HOME_BY_OHTER = "050103";
    //设备自动上传
    public static final String DEVICE_AUTO_JOIN = "030302";

    /**
     * Uses the same six-digit string format as the constants above.
     */
    public static final String DEVICE_INFO = "040401";

    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Wraps both values in single quotes; a null field prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "JPushBean{" +
                "type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
