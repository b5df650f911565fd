package com.example.penn.gtjhome.bean;

/**
 * The gateway's remote connection settings (index 13C4), decoded from the hex text of the read
 * reply. SetGatewayHandle cuts the reply into three parts and passes them here:
 * <ul>
 * <li>dipHex: from byte 21 to the byte before the checksum, the server address as ASCII bytes,
 * padded with 00 bytes (the write command sizes it to 24 bytes);</li>
 * <li>lpHex: bytes 19-20, the gateway's local port, big-endian (8686 = "21EE");</li>
 * <li>dpHex: bytes 17-18, the remote (server) port, big-endian (33168 = "8190").</li>
 * </ul>
 * The ports come out as decimal text, so they compare with SetGatewayHandle's port strings.
 */
public class Modle_Distance {

    /**
     * Server address, e.g. "gateway.example".
     */
    private String dip;
    /**
     * Server port as decimal text, e.g. "33168".
     */
    private String dp;
    /**
     * Local port as decimal text, e.g. "8686".
     */
    private String lp;

    public Modle_Distance(String dipHex, String lpHex, String dpHex) {
        this.dip = hexToAscii(dipHex);
        this.lp = String.valueOf(Integer.parseInt(lpHex, 16));
        this.dp = String.valueOf(Integer.parseInt(dpHex, 16));
    }

    /**
     * Two hex digits per character; the padding 00 bytes end the text.
     */
    private static String hexToAscii(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 2 <= hex.length(); i += 2) {
            int c = Integer.parseInt(hex.substring(i, i + 2), 16);
            if (c == 0) {
                break;
            }
            sb.append((char) c);
        }
        return sb.toString();
    }

    public String getDip() {
        return dip;
    }

    public String getDp() {
        return dp;
    }

    public String getLp() {
        return lp;
    }
}
