// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: what to share. The
// stand-in only keeps the values (JShareInterface.getLastShareParams() gives the last one shared).
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

/**
 * Holds the values to share and gives them back unchanged; nothing here checks them, and
 * JShareInterface.getLastShareParams() returns the object last passed to share.
 */
public class ShareParams {

    private int shareType;
    private String title;
    private String text;
    private String url;
    private String miniProgramUserName;
    private String miniProgramPath;
    private int miniProgramType;
    private boolean miniProgramWithShareTicket;
    private Bitmap miniProgramImageData;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMiniProgramUserName() {
        return miniProgramUserName;
    }

    public void setMiniProgramUserName(String miniProgramUserName) {
        this.miniProgramUserName = miniProgramUserName;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public boolean isMiniProgramWithShareTicket() {
        return miniProgramWithShareTicket;
    }

    public void setMiniProgramWithShareTicket(boolean miniProgramWithShareTicket) {
        this.miniProgramWithShareTicket = miniProgramWithShareTicket;
    }

    public Bitmap getMiniProgramImageData() {
        return miniProgramImageData;
    }

    public void setMiniProgramImageData(Bitmap miniProgramImageData) {
        this.miniProgramImageData = miniProgramImageData;
    }
}
