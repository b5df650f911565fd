/*
 * Holds a card state and a laterTime value, both as unparsed Strings.
 */
package com.example.penn.gtjhome.bean.deviceactions;

public class ElectricCardAction {
    private String cardState;
    /**
     * Kept as text. Any parsing into a number or duration is left to the caller.
     */
    private String laterTime;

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
}
