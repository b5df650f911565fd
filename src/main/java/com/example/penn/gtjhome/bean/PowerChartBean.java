package com.example.penn.gtjhome.bean;

/**
 * One logged reading of a metering switch.
 */
public class PowerChartBean {

    /**
     * Epoch milliseconds.
     */
    private long createTime;
    /**
     * Energy in kWh as decimal text, may be empty.
     */
    private String electricQuantity;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getElectricQuantity() {
        return electricQuantity;
    }

    public void setElectricQuantity(String electricQuantity) {
        this.electricQuantity = electricQuantity;
    }
}
