package com.example.penn.gtjhome.bean;

/**
 * One bubble of the voice control conversation. type 1 is what the user said, 2 the app's reply.
 */
public class VoiceBean {

    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
