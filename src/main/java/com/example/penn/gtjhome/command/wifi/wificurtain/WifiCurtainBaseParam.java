package com.example.penn.gtjhome.command.wifi.wificurtain;

/**
 * Fields every command to a Wi-Fi curtain carries, published as JSON on "server/cmotor/_<mac>".
 * source is "server", random a four-digit request number the device repeats in its ack, method
 * the command ("get", "set", "cgd", "upd", "cnf").
 */
public class WifiCurtainBaseParam {

    private String source;
    private String random;
    private String method;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
