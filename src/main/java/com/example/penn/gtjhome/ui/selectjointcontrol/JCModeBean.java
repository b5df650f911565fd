package com.example.penn.gtjhome.ui.selectjointcontrol;

/**
 * One joint-control mode option: its label and the mode code sent with the binding.
 */
public class JCModeBean {

    private String modeName;
    private int mode;

    public JCModeBean(String modeName, int mode) {
        this.modeName = modeName;
        this.mode = mode;
    }

    public String getModeName() {
        return modeName;
    }

    public int getMode() {
        return mode;
    }
}
