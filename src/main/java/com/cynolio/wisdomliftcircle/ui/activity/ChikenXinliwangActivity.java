/*
 * Loads stores that match a name passed in the intent and lists them, searching around the
 * location saved in shared preferences. onCreate finds the views, then builds the adapter and
 * sends one request for the first ten results, then wires the back and search buttons; this order
 * matters because initData and initListener use the views. The response callback appends results
 * to storeNears and posts message 0 to a Handler, which gives the list to the adapter and
 * refreshes it. isLoadingUp is shared between the callback and the request library's
 * getIsContinue.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxTimeCallBack;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.net.Constant;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.StoreNear;
import com.cynolio.wisdomliftcircle.ui.adapter.StoreAdapter;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ChikenXinliwangActivity extends Activity{
	/**
	 * These static fields outlive this activity; each onCreate overwrites latitude and longitude.
	 */
	public static int start = 0, starts = 0;
	public static String latitude = null;
	public static String longitude = null;
	RelativeLayout back_layout;
	TextView top_title_text;// 导航栏标题
	RelativeLayout loading_layout;
	RelativeLayout noNet_layout;
	TextView loading_tv;
	LinearLayout progressbar_layout;
	RelativeLayout search_layout;

	List<StoreNear> storeNears = new ArrayList<StoreNear>();
	StoreAdapter adapter;

	private ListView store_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chiken_newliwang);
		initUIView();
		initData();
		initListener();
	}

	private void initData() {
		Intent intent = getIntent();
		// Stays empty when the extra is missing, so the request then sends an empty storeName and
		// the title keeps its layout text.
		String storeName = "";
		if(intent.hasExtra("storeName")){
			storeName = intent.getExtras().getString("storeName");
			top_title_text.setText(storeName);
		}
		progressbar_layout.setVisibility(View.VISIBLE);

		SharedPreferences preferencess = this.getSharedPreferences("latitudelongitude",
				Context.MODE_PRIVATE);
		// Both are null if no location was ever saved.
		latitude = preferencess.getString("latitude", null);
		longitude = preferencess.getString("longitude", null);

		// Created before the request so the handler has an adapter to fill when the response
		// arrives.
		adapter = new StoreAdapter(this, store_list);
		store_list.setAdapter(adapter);

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("storeName", storeName);
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		params.put("radius", String.valueOf(Constant.RADIUS));
		// Offset 0 with a page size of ten asks only for the first page; no later page is
		// requested here.
		params.put("start", "0");
		params.put("pageSize", "10");
		InternetConfig config = new InternetConfig();
		config.setTime(10);
		ServerUtil.requestDataWithConfigTime("http://203.0.113.10:8080/ZHSHQ_Server/StoreByNameDistance",
				params, config, callBack);
	}

	private void initUIView() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		top_title_text = (TextView) findViewById(R.id.top_title_text);
		search_layout = (RelativeLayout) findViewById(R.id.search_relativelayout);
		store_list = (ListView) findViewById(R.id.store_list);
		progressbar_layout = (LinearLayout) findViewById(R.id.progressbar_layout);
		loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
		noNet_layout = (RelativeLayout) findViewById(R.id.noNet_layout);
		loading_tv = (TextView)findViewById(R.id.loading_tv);
		loading_layout.setVisibility(View.GONE);
		noNet_layout.setVisibility(View.GONE);
	}


	AjaxTimeCallBack callBack = new AjaxTimeCallBack() {

		@Override
		public void callBack(ResponseEntity response) {
			// Cleared on the first response of any kind, so getIsContinue returns true only until
			// a response arrives.
			isLoadingUp = false;
			String json = response.getContentAsString();
			Log.i("SmartLiving", "json chikenXinliwang =  " + json);
			// An empty body is treated as a network failure.
			if(!StringUtil.isNull(json)){
				BackValue backValue = JsonUtil.parserStoreNear(json);
				if(backValue.getStatus() == 1){
					progressbar_layout.setVisibility(View.GONE);
					List<StoreNear> storeTemp =(List<StoreNear>) backValue.getData();
					// Results accumulate in storeNears; nothing in this activity clears it.
					storeNears.addAll(storeTemp);
					// The Handler was created on the main thread together with this activity, so
					// the adapter is updated on the UI thread.
					handler.sendEmptyMessage(0);
				}else if (backValue.getStatus() == 0) {
					progressbar_layout.setVisibility(View.GONE);
					ToastUtil.showLong(ChikenXinliwangActivity.this,
							backValue.getMessage());
				}
			} else {
				progressbar_layout.setVisibility(View.GONE);
				ToastUtil.showLong(ChikenXinliwangActivity.this, "网络异常，请检查网络！");
			}
		}

		@Override
		public boolean getIsContinue() {
			return isLoadingUp;
		}

	};

	boolean isLoadingUp = true;
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				adapter.putData(storeNears);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	};

	private void initListener() {
		store_list.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		back_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChikenXinliwangActivity.this.finish();
			}
		});
		search_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens SearchActivity without extras; this screen stays on the back stack.
				Intent intent = new Intent();
				intent.setClass(ChikenXinliwangActivity.this,
						SearchActivity.class);
				startActivity(intent);
			}
		});

	}

}
