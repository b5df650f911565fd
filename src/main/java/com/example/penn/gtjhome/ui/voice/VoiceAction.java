package com.example.penn.gtjhome.ui.voice;

/**
 * A spoken verb and what it does: actionType 1 turns on, 2 turns off, 3 stops.
 */
public class VoiceAction {

    private String actionName;
    private int actionType;

    public VoiceAction(String actionName, int actionType) {
        this.actionName = actionName;
        this.actionType = actionType;
    }

    public String getActionName() {
        return actionName;
    }

    public int getActionType() {
        return actionType;
    }
}
