/*
 * Shows a web page in a WebView. The title and address come from the launching intent extras
 * "web_title" and "web_url", which are stored in preInitView and applied in initView, so
 * preInitView must run first.
 */
package com.example.penn.gtjhome.ui.web;

import android.webkit.WebView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;

public class WebActivity extends BaseTitleActivity {
	@BindView(R.id.wv)
	WebView wv;
	private String url;
	private String title;

	@Override
	protected void preInitView() {
		// Either extra is null if the caller did not put it in the intent.
		title = getIntent().getStringExtra("web_title");
		url = getIntent().getStringExtra("web_url");
	}

	@Override
	protected void initView() {
		setTitleName(title);
		wv.loadUrl(url);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindListener() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_web;
	}
}
