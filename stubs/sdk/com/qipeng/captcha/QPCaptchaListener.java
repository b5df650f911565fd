// Stand-in for the QPCaptcha SDK (com.qipeng.captcha), which no registry serves: what a
// verification reports.
package com.qipeng.captcha;

public interface QPCaptchaListener {

    void onLoaded();

    void onSuccess(String result);

    void onFail(String message);

    void onCancel();

    void onError(String message);
}
