/*
 * Shows a captcha over the given activity and reports the result through a CommonCallback. On
 * success the captcha's result string is passed on, and on failure or error the callback gets a
 * fixed Chinese message.
 */
package com.example.penn.gtjhome.util;

import android.app.Activity;

import com.example.penn.gtjhome.common.CommonCallback;
import com.qipeng.captcha.QPCaptcha;
import com.qipeng.captcha.QPCaptchaConfig;
import com.qipeng.captcha.QPCaptchaListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QPCaptchaUtil {
    public static void verify(Activity activity, CommonCallback callback){
        JSONObject langPack = new JSONObject();
        try {
            langPack.put("YPcaptcha_02", "请按顺序点击：");
            langPack.put("YPcaptcha_03", "向右拖动滑块填充拼图");
            langPack.put("YPcaptcha_04", "验证失败，请重试");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //验证视图配置参数
        QPCaptchaConfig config = new QPCaptchaConfig.Builder(activity)
                .setAlpha(0.7f)								//背景遮罩透明度
                .setLangPackModel(langPack)					//语言包
                .showLoadingView(true)						//显示请稍后
                .setCallback(new QPCaptchaListener() {

                    @Override
                    public void onSuccess(String s) {
                        callback.success(s);
                    }


                    @Override
                    public void onFail(String s) {
                        callback.error("验证不通过");

                    }


                    @Override
                    public void onError(String s) {
                        callback.error("验证错误");
                    }

                    // Cancel and load do not reach the callback, so when the user dismisses the
                    // captcha the caller gets neither success nor error.
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onLoaded() {
                    }
                }).build();
        QPCaptcha.getInstance().verify(config);
    }
}
