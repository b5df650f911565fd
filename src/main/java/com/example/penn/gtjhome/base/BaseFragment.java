/*
 * Base for the app's fragments, splitting setup across two callbacks. onCreateView inflates the
 * subclass layout, binds ButterKnife to it, fills the shared fields (context, RxLifecycle
 * provider, ObjectBox store, a default Gson) and runs preInitView. onViewCreated then calls
 * initView, initViewModel, initData, initRx and bindListener in that order, so each step can rely
 * on the ones before it.
 */
package com.example.penn.gtjhome.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.example.penn.gtjhome.db.ObjectBox;
import com.google.gson.Gson;
import com.trello.navi2.component.support.NaviFragment;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.navi.NaviLifecycle;

import io.objectbox.BoxStore;

public abstract class BaseFragment extends NaviFragment {
    protected Context mContext;
    protected Gson mGson;
    protected BoxStore mBoxStore;
    protected View containerView;
    protected LifecycleProvider<FragmentEvent> mProvider;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        containerView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, containerView);
        mContext = getContext();
        mProvider = NaviLifecycle.createFragmentLifecycleProvider(this);
        mBoxStore = ObjectBox.get();
        mGson = new Gson();
        // preInitView runs before onViewCreated, so the bound views and shared fields exist but
        // none of the other hooks has run yet.
        preInitView();
        return containerView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //init操作
        initView();
        initViewModel();
        initData();
        initRx();
        // 绑定监听器
        bindListener();
    }

    protected void preInitView() {
    }

    protected abstract void initView();

    protected void initViewModel() { //ViewModel, 要在mContext和mProvider后初始化
    }

    protected void initRx() {
    }

    protected abstract void initData();

    protected abstract void bindListener();

    protected abstract int getLayoutId();

}
