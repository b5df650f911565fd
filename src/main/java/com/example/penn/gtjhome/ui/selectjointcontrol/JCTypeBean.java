package com.example.penn.gtjhome.ui.selectjointcontrol;

/**
 * One joint-control type option: its label and the type code sent with the binding.
 */
public class JCTypeBean {

    private String typeName;
    private int type;

    public JCTypeBean(String typeName, int type) {
        this.typeName = typeName;
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getType() {
        return type;
    }
}
