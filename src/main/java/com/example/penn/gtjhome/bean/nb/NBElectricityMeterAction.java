/*
 * Holds one meter reading. Voltage, electricity, active power and total active power are Strings.
 * The start and end codes and both quantities are doubles, and the multiplier is an int. No values
 * are computed here, so any relation among them depends entirely on what callers set.
 */
package com.example.penn.gtjhome.bean.nb;

public class NBElectricityMeterAction {
    /**
     * These four readings are text and must be parsed before any arithmetic.
     */
    private String voltage;
    private String electricity;
    private String activePower;
    private String totalActivePower;
    /**
     * Double fields default to 0.0 when unset, so a zero reading and a missing one look the same.
     */
    private double startCode;
    private double endCode;
    /**
     * Stored as an int, so a fractional multiplier cannot be held. Multiplying it with the double
     * fields produces a double.
     */
    private int multiplyingPower;
    /**
     * Nothing here derives this from startCode, endCode and multiplyingPower. The formula and the
     * value come from whoever calls the setter, and the same holds for nowElectricQuantity.
     */
    private double electricQuantity;
    private double nowElectricQuantity;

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

    public double getStartCode() {
        return startCode;
    }

    public void setStartCode(double startCode) {
        this.startCode = startCode;
    }

    public double getEndCode() {
        return endCode;
    }

    public void setEndCode(double endCode) {
        this.endCode = endCode;
    }

    public int getMultiplyingPower() {
        return multiplyingPower;
    }

    public void setMultiplyingPower(int multiplyingPower) {
        this.multiplyingPower = multiplyingPower;
    }

    public double getElectricQuantity() {
        return electricQuantity;
    }

    public void setElectricQuantity(double electricQuantity) {
        this.electricQuantity = electricQuantity;
    }

    public double getNowElectricQuantity() {
        return nowElectricQuantity;
    }

    public void setNowElectricQuantity(double nowElectricQuantity) {
        this.nowElectricQuantity = nowElectricQuantity;
    }
}
