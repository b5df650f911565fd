/*
 * Carries a sensor's current temperature and humidity, the upper and lower alarm thresholds for
 * each, and a battery value, all as Strings. Two helpers convert between a display decimal and a
 * four-character form whose two halves are swapped. getHexData builds that form, and getTrueData
 * reads it back. For example, "13.4" becomes "3401", and "3401" returns "13.4".
 */
package com.example.penn.gtjhome.bean.deviceactions;

/**
 * 温湿度传感器的下发数据和上发数据类。
 */

public class TempAndHumSensorAction {

    /**
     * 温湿度传感器上传的数据
     */
    private String temp;
    private String humidity;
    // 温度告警阈值上限
    private String tempAlarmTop;
    // 温度告警阈值下限
    private String tempAlarmGorge;
    // 湿度告警阈值上限
    private String humidityAlarmTop;
    // 湿度告警阈值下限
    private String humidityAlarmGorge;
    // 电池电量
    private String dianya;

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getTempAlarmTop() {
        return tempAlarmTop;
    }

    public void setTempAlarmTop(String tempAlarmTop) {
        this.tempAlarmTop = tempAlarmTop;
    }

    public String getTempAlarmGorge() {
        return tempAlarmGorge;
    }

    public void setTempAlarmGorge(String tempAlarmGorge) {
        this.tempAlarmGorge = tempAlarmGorge;
    }

    public String getHumidityAlarmTop() {
        return humidityAlarmTop;
    }

    public void setHumidityAlarmTop(String humidityAlarmTop) {
        this.humidityAlarmTop = humidityAlarmTop;
    }

    public String getHumidityAlarmGorge() {
        return humidityAlarmGorge;
    }

    public void setHumidityAlarmGorge(String humidityAlarmGorge) {
        this.humidityAlarmGorge = humidityAlarmGorge;
    }

    public String getDianya() {
        return dianya;
    }

    public void setDianya(String dianya) {
        this.dianya = dianya;
    }

    // Moves the first two characters behind the rest and divides the number by 10
    public String getTrueData(String data) {
        // Needs at least two characters, or substring throws StringIndexOutOfBoundsException. A
        // null data throws NullPointerException.
        String channel0_1 = data.substring(0,2);
        String channel0_2 = data.substring(2);
        // Float.valueOf parses decimal text, so the reassembled string must be numeric. For data
        // "3401": the halves "34" and "01" rejoin as "0134", which parses to 134 and divides to
        // 13.4.
        float temp = Float.valueOf(channel0_2+channel0_1)/10F;
        // Returns "0" instead of the "0.0" that String.valueOf would produce.
        if (temp == 0F) {
            return "0";
        }
        return String.valueOf(temp);
    }

    // Reverse of getTrueData: one decimal place, dot removed, padded to 4 characters, halves swapped
    public String getHexData(String data) {
        float temp = Float.valueOf(data);
        // Rounds to one decimal place, so "13.46" becomes 13.5. An integer input such as "13"
        // becomes 13.0, which later gives "130".
        temp = Math.round(temp*10)/10F;
        String rawwd=String.valueOf(temp).replace(".","");
        // Left-pads to four characters, so "134" becomes "0134". Values with more digits are not
        // trimmed, so the second half then has more than two characters.
        while(rawwd.length()<4) {
            rawwd="0"+rawwd;
        }
        // Swaps the halves back. "0134" splits into "01" and "34" and returns "3401", matching
        // what getTrueData expects.
        String channel0_1 = rawwd.substring(0, 2);
        String channel0_2=rawwd.substring(2);
        return  channel0_2+channel0_1;
    }

}
