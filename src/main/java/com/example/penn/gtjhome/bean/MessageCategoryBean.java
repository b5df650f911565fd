package com.example.penn.gtjhome.bean;

/**
 * One row of the message category list. messageType is the index into the message_category
 * arrays and is passed on as "message_type".
 */
public class MessageCategoryBean {

    private int messageType;
    private String content;
    private String category;

    public MessageCategoryBean(int messageType, String content, String category) {
        this.messageType = messageType;
        this.content = content;
        this.category = category;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
