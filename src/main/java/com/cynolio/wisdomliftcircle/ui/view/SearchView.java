/*
 * Home page search bar. initUIView finds the bar, and initListener attaches a tap handler that
 * opens SearchActivity.
 */
package com.cynolio.wisdomliftcircle.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.cynolio.wisdomliftcircle.BaseView;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.ui.activity.SearchActivity;

/**
 * 首页搜索栏：点击打开搜索页
 */
public class SearchView extends BaseView {
	LinearLayout main_search_layout;

	public SearchView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutById() {
		return R.layout.widget_search;
	}

	@Override
	public void initUIView() {
		super.initUIView();
		main_search_layout = (LinearLayout) findViewById(R.id.main_search_layout);
	}

	@Override
	public void initListener() {
		super.initListener();
		main_search_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, SearchActivity.class);
				// The goodsName extra is always empty, so the search page gets no search term from
				// here.
				intent.putExtra("goodsName", "");
				context.startActivity(intent);
			}
		});
	}
}
