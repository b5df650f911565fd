package com.example.penn.gtjhome.bean;

/**
 * One point of the message record chart: a calendar month (1-12) and its message count.
 */
public class MessageChartBean {

    private int month;
    private int num;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
