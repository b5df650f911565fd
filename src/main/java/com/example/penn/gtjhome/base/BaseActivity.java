/*
 * Base for the app's activities. onCreate prepares shared helpers for subclasses: a Gson that
 * leaves HTML characters unescaped, an RxLifecycle provider fed by this activity's Navi lifecycle
 * events, the ObjectBox store and an ImmersionBar. Unless isInitBar returns false, it also styles
 * the status bar white with dark icons. Subclasses can use these fields only after calling
 * super.onCreate, and onDestroy releases the bar.
 */
package com.example.penn.gtjhome.base;

import android.content.Context;
import android.os.Bundle;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.util.BaseUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.navi2.component.support.NaviAppCompatActivity;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.navi.NaviLifecycle;

import io.objectbox.BoxStore;

public abstract class BaseActivity extends NaviAppCompatActivity {
    protected Gson mGson;
    protected Context mContext;
    protected BoxStore mBoxStore;
    protected ImmersionBar mImmersionBar;
    protected LifecycleProvider<ActivityEvent> mProvider;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除JSON中默认的各种转码
        mGson = new GsonBuilder().disableHtmlEscaping().create();
        mProvider = NaviLifecycle.createActivityLifecycleProvider(this);
        mImmersionBar = ImmersionBar.with(this);
        //初始化沉浸式
        if (isInitBar()) {
            mImmersionBar
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
        mContext = this;
        mBoxStore = ObjectBox.get();
    }

    /**
     * Hook for subclasses: returning false skips the status-bar styling, but mImmersionBar is
     * still created in onCreate and still destroyed in onDestroy.
     */
    protected boolean isInitBar() { //是否初始化沉浸式
        return true;
    }


    @Override
    protected void onDestroy() {
        BaseUtil.hintKb(this);
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

}
