// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: base of the
// platforms. getApplicationContext() gives the running app's Application, read from
// android.app.ActivityThread (the SDK would have it from its init).
package cn.jiguang.share.android.api;

import android.content.Context;

public abstract class AbsPlatform {

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
