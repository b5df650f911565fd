// Stand-in for the QPCaptcha SDK (com.qipeng.captcha), which no registry serves: the settings of
// one verification, built with QPCaptchaConfig.Builder. The stand-in shows no view, so only the
// callback is used.
package com.qipeng.captcha;

import android.app.Activity;

import org.json.JSONObject;

public class QPCaptchaConfig {

    final Activity activity;
    final JSONObject langPack;
    final float alpha;
    final boolean showLoadingView;
    final QPCaptchaListener callback;

    private QPCaptchaConfig(Builder builder) {
        this.activity = builder.activity;
        this.langPack = builder.langPack;
        this.alpha = builder.alpha;
        this.showLoadingView = builder.showLoadingView;
        this.callback = builder.callback;
    }

    public static class Builder {

        private final Activity activity;
        private JSONObject langPack;
        private float alpha;
        private boolean showLoadingView;
        private QPCaptchaListener callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLangPackModel(JSONObject langPack) {
            this.langPack = langPack;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder showLoadingView(boolean show) {
            this.showLoadingView = show;
            return this;
        }

        public Builder setCallback(QPCaptchaListener callback) {
            this.callback = callback;
            return this;
        }

        public QPCaptchaConfig build() {
            return new QPCaptchaConfig(this);
        }
    }
}
