package com.example.penn.gtjhome.bean;

/**
 * One message of the user's message list.
 */
public class UserMessageBean {

    private String title;
    private String content;
    /**
     * 录入日期: epoch milliseconds as decimal text.
     */
    private String lrrq;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLrrq() {
        return lrrq;
    }

    public void setLrrq(String lrrq) {
        this.lrrq = lrrq;
    }
}
