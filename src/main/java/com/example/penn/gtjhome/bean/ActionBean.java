/*
 * Carries one set of device action or status values as a flat bag of mostly String fields, one
 * bean covering several device kinds at once; only the fields a given device uses are expected to
 * be filled, and the rest stay null. Every accessor is a plain get or set with no parsing, range
 * check or conversion, so any unit, code or format lives in the strings callers put in. Two fields
 * reuse nested types of MqttWifiCurtain, which ties this bean to that class's Timer and InfoBean
 * shapes.
 */
package com.example.penn.gtjhome.bean;

import com.example.penn.gtjhome.bean.mqtt.MqttWifiCurtain;

import java.util.List;

/**
 * Fields are grouped by device kind rather than by meaning, so several hold similar readings under
 * different names, for example voltage and dianya, or temp, temperature and actualTemp. Readers
 * must pick the field the sending device fills, since nothing here copies one into another.
 */
public class ActionBean {
    /**
     * Kept as text, so callers that need a number must parse it and handle null, an empty string
     * or non-numeric input themselves.
     */
    private String laterTime;//延时时间
    private String workState;// 工作状态
    private String alarmState;// 报警状态
    private String sosState;// 紧急状态
    private String reportType;// 上传类型
    private String fangChaiState;// 防拆状态
    /**
     * Has no format in this class and is stored and returned exactly as set.
     */
    private String position;
    private String deviceStatus;//梦想智能锁的设备状态
    private String motorTimeParameter;//梦想智能锁的电机转动时间
    private String nightLightTime;//梦想智能锁的开灯时间
    private String tamperState;//梦想智能锁的分防撬状态状态

    private String controlType;//小鱼开窗器控制类型
    private String switchState;//开窗器开关状态
    private String modeState;//模式状态：标准， 睡眠，关怀
    private String motorState;//Wi-Fi窗帘电机状态


    private String lightState;//梦想指纹密码锁的指示灯
    /**
     * voltage, electricity, activePower and totalActivePower take any text; nothing here converts
     * between the ampere, watt and kilowatt-hour figures, and totalActivePower is not summed from
     * activePower.
     */
    private String voltage;//电压
    private String electricity;//电流 安培
    private String activePower;//功率 瓦
    private String totalActivePower;//总电功率 kw.h

    /**
     * This second group of electrical readings is kept apart from voltage and its neighbours; a
     * value set here is not visible through getVoltage and the like.
     */
    private String dianya;//亚胜门磁 电压 伏
    private String dianliu;//亚胜门磁 电流 安培
    private String gonglv;//亚胜门磁 功率 瓦
    private String dianliang;//亚胜门磁 电量 千瓦时

    /**
     * userId and idType are independent strings; nothing ties an id to its type, so setting one
     * does not clear or check the other.
     */
    private String userId;// 执行人
    private String idType;// id类型

    /**
     * temp, tempAlarm, humidity and humidityAlarm sit beside temperature and the threshold fields
     * below; none is derived from another, so updating one leaves the others unchanged.
     */
    private String temp;
    private String tempAlarm;
    private String humidity;
    private String humidityAlarm;
    private String temperature;
    private String time;
    /**
     * The list is stored by reference, not copied, so a caller that later adds to or clears its
     * own list changes what getTimerArray returns.
     */
    private List<MqttWifiCurtain.Timer.TimerBean.TimerArrayBean> timerArray;

    private String mode;// 模式
    /**
     * Like timerArray, held by reference; null until setWifiCurtainInfo is called.
     */
    private MqttWifiCurtain.InfoBean wifiCurtainInfo;//Wi-Fi窗帘

    /**
     * Stored as the raw option text; nothing here rejects values outside the three listed options.
     */
    private String lock;//Wi-Fi窗帘 选择操作 1：全开 2：全关 3：停止
    private String speed;//Wi-Fi窗帘 速度
    private String actualTemp;//Wi-Fi窗帘 实际温度
    /**
     * Kept as one string; on the example with its trailing separator, Java's String.split on an
     * escaped pipe yields four entries, because split drops trailing empty strings.
     */
    private String multiSwitchStates;//设备多开开关状态，中间分开，例如：“11|11|Ff|00|”
    private String cardState;//梦想智能锁的卡片状态

    /**
     * Four independent threshold strings; no accessor compares a Top value with its matching Gorge
     * value or with temp or humidity.
     */
    private String tempAlarmTop;
    private String tempAlarmGorge;
    private String humidityAlarmTop;
    private String humidityAlarmGorge;

    /**
     * Returns null until setLaterTime has run, as every String getter here does for its field.
     */
    public String getLaterTime() {
        return laterTime;
    }

    public void setLaterTime(String laterTime) {
        this.laterTime = laterTime;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getActivePower() {
        return activePower;
    }

    public void setActivePower(String activePower) {
        this.activePower = activePower;
    }

    public String getTotalActivePower() {
        return totalActivePower;
    }

    public void setTotalActivePower(String totalActivePower) {
        this.totalActivePower = totalActivePower;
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

    public String getMotorState() {
        return motorState;
    }

    public void setMotorState(String motorState) {
        this.motorState = motorState;
    }

    public String getLightState() {
        return lightState;
    }

    public void setLightState(String lightState) {
        this.lightState = lightState;
    }

    public String getModeState() {
        return modeState;
    }

    public void setModeState(String modeState) {
        this.modeState = modeState;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getMotorTimeParameter() {
        return motorTimeParameter;
    }

    public void setMotorTimeParameter(String motorTimeParameter) {
        this.motorTimeParameter = motorTimeParameter;
    }

    public String getNightLightTime() {
        return nightLightTime;
    }

    public void setNightLightTime(String nightLightTime) {
        this.nightLightTime = nightLightTime;
    }

    public String getTamperState() {
        return tamperState;
    }

    public void setTamperState(String tamperState) {
        this.tamperState = tamperState;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getSwitchState() {
        return switchState;
    }

    public void setSwitchState(String switchState) {
        this.switchState = switchState;
    }

    public String getDianya() {
        return dianya;
    }

    public void setDianya(String dianya) {
        this.dianya = dianya;
    }

    public String getDianliu() {
        return dianliu;
    }

    public void setDianliu(String dianliu) {
        this.dianliu = dianliu;
    }

    public String getGonglv() {
        return gonglv;
    }

    public void setGonglv(String gonglv) {
        this.gonglv = gonglv;
    }

    public String getDianliang() {
        return dianliang;
    }

    public void setDianliang(String dianliang) {
        this.dianliang = dianliang;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public String getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(String alarmState) {
        this.alarmState = alarmState;
    }

    public String getSosState() {
        return sosState;
    }

    public void setSosState(String sosState) {
        this.sosState = sosState;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getFangChaiState() {
        return fangChaiState;
    }

    public void setFangChaiState(String fangChaiState) {
        this.fangChaiState = fangChaiState;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTempAlarm() {
        return tempAlarm;
    }

    public void setTempAlarm(String tempAlarm) {
        this.tempAlarm = tempAlarm;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getHumidityAlarm() {
        return humidityAlarm;
    }

    public void setHumidityAlarm(String humidityAlarm) {
        this.humidityAlarm = humidityAlarm;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Returns the same list instance that was set, or null, so callers share it with this bean.
     */
    public List<MqttWifiCurtain.Timer.TimerBean.TimerArrayBean> getTimerArray() {
        return timerArray;
    }

    public void setTimerArray(List<MqttWifiCurtain.Timer.TimerBean.TimerArrayBean> timerArray) {
        this.timerArray = timerArray;
    }

    public MqttWifiCurtain.InfoBean getWifiCurtainInfo() {
        return wifiCurtainInfo;
    }

    public void setWifiCurtainInfo(MqttWifiCurtain.InfoBean wifiCurtainInfo) {
        this.wifiCurtainInfo = wifiCurtainInfo;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getActualTemp() {
        return actualTemp;
    }

    public void setActualTemp(String actualTemp) {
        this.actualTemp = actualTemp;
    }

    /**
     * Returns the joined string unchanged; splitting it into per-way states is left to the caller.
     */
    public String getMultiSwitchStates() {
        return multiSwitchStates;
    }

    public void setMultiSwitchStates(String multiSwitchStates) {
        this.multiSwitchStates = multiSwitchStates;
    }
}
