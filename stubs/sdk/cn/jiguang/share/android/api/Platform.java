// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: a platform as the
// listeners receive it, known by its name (Wechat.Name, QQ.Name).
package cn.jiguang.share.android.api;

public class Platform extends AbsPlatform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFO = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
