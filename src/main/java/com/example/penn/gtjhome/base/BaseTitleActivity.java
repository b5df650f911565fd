/*
 * Activity base that places the subclass layout inside a common title bar. onCreate sets
 * activity_base_title as content, looks up the bar's views, inflates getLayoutId into fl_container
 * and binds ButterKnife there. It then gets the ApiService, wires the back button, and calls
 * preInitView, initView, initViewModel, initRx, initData and bindListener in that order. The
 * protected setters let subclasses change the title text and show right-side icons or text
 * buttons. They use views found in onCreate, so they work only once super.onCreate has run, which
 * is the case in every hook.
 */
package com.example.penn.gtjhome.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.api.ApiService;
import com.example.penn.gtjhome.util.BaseUtil;

public abstract class BaseTitleActivity extends BaseActivity {

    protected ApiService mApiService;

    private ImageView ivBack, ivRight, ivRight2;
    private TextView tvTitle, tvRight, tvRight2;
    private FrameLayout flContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_base_title);
        // Must come before the inflate below: with flContainer still null, the subclass layout
        // would be inflated without a parent and never shown.
        initTitle();
        // 绑定Butter Knife
        ButterKnife.bind(this, LayoutInflater.from(this).inflate(getLayoutId(), flContainer));
        mApiService = RetrofitClient.getApiService();
        initTitleListener();
        // 前初始化
        preInitView();
        // 初始化视图
        initView();
        //ViewModel
        initViewModel();
        //初始化Rx
        initRx();
        // 初始化数据
        initData();
        // 绑定监听器
        bindListener();
    }

    private void initTitle() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivRight = findViewById(R.id.iv_right);
        ivRight2 = findViewById(R.id.iv_right2);
        tvRight = findViewById(R.id.tv_right);
        tvRight2 = findViewById(R.id.tv_right2);
        flContainer = findViewById(R.id.fl_container);
    }

    private void initTitleListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls BaseUtil.hintKb before finishing, as onDestroy also does.
                BaseUtil.hintKb(BaseTitleActivity.this);
                BaseTitleActivity.this.finish();
            }
        });
    }

    protected void setIvBackGone() {
        ivBack.setVisibility(View.GONE);
    }

    protected void setTitleName(int resId) {
        tvTitle.setText(resId);
    }

    protected String getTitleName() {
        return tvTitle.getText().toString();
    }

    protected void setTitleName(String titleName) {
        tvTitle.setText(titleName);
    }

    /**
     * Sets the icon, its click handler and its visibility in one call; setTitleRight2 does the
     * same for the second icon.
     */
    protected void setTitleRight(int resId, View.OnClickListener listener) {
        ivRight.setImageResource(resId);
        ivRight.setOnClickListener(listener);
        ivRight.setVisibility(View.VISIBLE);
    }

    protected void setTitleRight2(int resId, View.OnClickListener listener) {
        ivRight2.setImageResource(resId);
        ivRight2.setOnClickListener(listener);
        ivRight2.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the text button and sets its label but no handler; pair it with setTitleTvRightClick.
     */
    protected void setTitleTvRight(int resId) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(resId);
    }

    protected void setTitleTvRight2(int resId) {
        tvRight2.setVisibility(View.VISIBLE);
        tvRight2.setText(resId);
    }

    protected void setTitleTvRightVisibility(int visibility) {
        tvRight.setVisibility(visibility);
    }

    protected void setTitleTvRight2Visibility(int visibility) {
        tvRight2.setVisibility(visibility);
    }

    protected void setTitleTvRightClick(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    protected void setTitleTvRight2Click(View.OnClickListener listener) {
        tvRight2.setOnClickListener(listener);
    }


    protected void preInitView() {
    }

    protected void initViewModel() { //ViewModel
    }

    protected void initRx() {
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void bindListener();

    public abstract int getLayoutId();
}
