// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: the result of
// authorize/getUserInfo, which the app implements as anonymous classes.
package cn.jiguang.share.android.api;

import cn.jiguang.share.android.model.BaseResponseInfo;

public abstract class AuthListener {

    public abstract void onComplete(Platform platform, int action, BaseResponseInfo data);

    public abstract void onError(Platform platform, int action, int errorCode, Throwable error);

    public abstract void onCancel(Platform platform, int action);
}
