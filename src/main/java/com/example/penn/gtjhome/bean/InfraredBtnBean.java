package com.example.penn.gtjhome.bean;

/**
 * One button of an infrared remote (TV, set-top box, fan). orderNumber names the button on the
 * panel, code is its learning slot, codeRM the learned BroadLink code.
 */
public class InfraredBtnBean {

    private long id;
    private String name;
    private String orderNumber;
    private int code;
    /**
     * 1 is a predefined button of the code library; other values are learned buttons.
     */
    private int type;
    private String codeRM;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCodeRM() {
        return codeRM;
    }

    public void setCodeRM(String codeRM) {
        this.codeRM = codeRM;
    }
}
