/*
 * Shows a web page inside the app. The caller's "title" extra becomes the bar title, and the
 * "webUrl" extra is loaded into a WebView with JavaScript enabled.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.R;

/**
 * 官网：用 WebView 显示传入的网址（extra "webUrl"，标题 extra "title"）
 */
public class OfficialWebsite extends BaseFragmentActivity {
	WebView recommend_web;

	@Override
	public int getLayoutById() {
		return R.layout.child_recommend_web;
	}

	@Override
	public void initUIView() {
		super.initUIView();
		recommend_web = (WebView) findViewById(R.id.recommend_web);
	}

	@Override
	public void initData() {
		super.initData();
		Intent intent = getIntent();
		topView.setTitle(intent.getStringExtra("title"));
		recommend_web.getSettings().setJavaScriptEnabled(true);
		// Setting a plain WebViewClient makes link clicks load inside this WebView instead of
		// being handed to a browser.
		recommend_web.setWebViewClient(new WebViewClient());
		recommend_web.loadUrl(intent.getStringExtra("webUrl"));
	}
}
