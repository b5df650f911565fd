/*
 * Collects the pieces of one command under a random code in a fixed-size array, then joins them in
 * index order; isComplete stays false until setComplete is called.
 */
package com.example.penn.gtjhome.bean;

public class Complete_Cmd {
    private String randomCode;//随机码
    private String[] cmd;//完整的数字指令
    private boolean isComplete;//是否已完整

    public Complete_Cmd(String randomCode, int i) {
        this.randomCode = randomCode;
        cmd = new String[i];
        isComplete = false;
    }

    public boolean getIsComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public String[] getCmd() {
        return cmd;
    }

    public void setCmd(String[] cmd) {
        this.cmd = cmd;
    }

    /**
     * Concatenates the slots from 0 upward: {"A1","B2"} gives A1B2, a slot never filled adds the
     * text null, and an array of size 0 gives an empty string.
     */
    public String getTureCmd() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < cmd.length; i++) {
            stringBuffer.append(cmd[i]);
        }
        return stringBuffer.toString();
    }
}
