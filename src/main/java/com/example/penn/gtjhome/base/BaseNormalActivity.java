/*
 * Activity base without a title bar: after BaseActivity's setup it sets the subclass layout as
 * content, binds ButterKnife, then calls initViewModel, preInitView, initView, initData and
 * bindListener in that order. Unlike the title variant, the ViewModel hook runs before any view
 * setup and there is no initRx hook.
 */
package com.example.penn.gtjhome.base;

import android.os.Bundle;

import butterknife.ButterKnife;

public abstract class BaseNormalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(getLayoutId());
        // 绑定Butter Knife
        ButterKnife.bind(this);
        initViewModel();
        // 前初始化
        preInitView();
        // 初始化视图
        initView();
        // 初始化数据
        initData();
        // 绑定监听器
        bindListener();
    }

    protected void preInitView() {
    }

    protected void initViewModel() { //ViewModel
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void bindListener();

    public abstract int getLayoutId();
}
