/*
 * Lists nearby stores in a ListView. initData sets the title from the "store" extra, reads the
 * location from preferences, attaches a StoreAdapter and requests one page of stores within
 * Constant.RADIUS. callBack appends the parsed stores to storeNears and posts message 0 to
 * handler, which gives the whole list to the adapter and refreshes it.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.umeng.analytics.MobclickAgent;
import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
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

/**
 * 更多
 */
public class StoreMoreActivity extends BaseFragmentActivity {
	private ListView store_list;
	TextView loading_tv;
	StoreAdapter adapter;
	LinearLayout progressbar_layout;
	RelativeLayout loading_layout, noNet_layout;
	public static String latitude = null;
	public static String longitude = null;
	List<StoreNear> storeNears = new ArrayList<StoreNear>();
	/**
	 * Both offsets are static, so their values carry over between instances of this activity.
	 */
	public static int start = 0;
	public static int starts = 0;

	@Override
	public void initUIView() {
		super.initUIView();
		store_list = (ListView) findViewById(R.id.store_list);
		progressbar_layout = (LinearLayout) findViewById(R.id.progressbar_layout);
		loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
		noNet_layout = (RelativeLayout) findViewById(R.id.noNet_layout);
		loading_tv = (TextView) findViewById(R.id.loading_tv);
		loading_layout.setVisibility(View.GONE);
		noNet_layout.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		super.initData();
		showTop(true);
		Intent intent = getIntent();
		if (intent.hasExtra("store")) {
			Bundle bundle = intent.getExtras();
			String titleName = bundle.getString("store");
			topView.setTitle(titleName);
		}
		progressbar_layout.setVisibility(View.VISIBLE);
		SharedPreferences preferencess = getSharedPreferences("latitudelongitude", Context.MODE_PRIVATE);
		latitude = preferencess.getString("latitude", null);
		longitude = preferencess.getString("longitude", null);
		adapter = new StoreAdapter(StoreMoreActivity.this, store_list);
		store_list.setAdapter(adapter);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// A page size of 1000 with start 0 requests stores 0 to 999 in one call, and starts
		// records the next offset, here 1000.
		int pageSize = 1000;
		params.put("pageSize", pageSize + "");
		params.put("start", start + "");
		starts = start + pageSize;
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		params.put("radius", String.valueOf(Constant.RADIUS));
		Log.i("params", "params ** =" + params);
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/NearStores2", params, callBack);
	}

	public AjaxCallBack callBack = new AjaxCallBack() {

		@Override
		public boolean stop() {
			return false;
		}

		@Override
		public void callBack(ResponseEntity arg0) {
			String json = arg0.getContentAsString();
			// An empty body is treated as a network error and shows a toast; every branch hides
			// the progress bar so it never stays on screen after a reply.
			if (!StringUtil.isNull(json)) {
				BackValue backValue = JsonUtil.parserStoreNear(json);
				if (backValue.getStatus() == 1) {
					progressbar_layout.setVisibility(View.GONE);
					List<StoreNear> storeTemp = (List<StoreNear>) backValue.getData();
					// New stores are appended, not swapped in, so the list keeps earlier results
					// and the adapter always receives the full accumulated list.
					storeNears.addAll(storeTemp);
					handler.sendEmptyMessage(0);
				} else if (backValue.getStatus() == 0) {
					progressbar_layout.setVisibility(View.GONE);
					ToastUtil.showLong(StoreMoreActivity.this, backValue.getMessage());
				} else {
					progressbar_layout.setVisibility(View.GONE);
				}
			} else {
				progressbar_layout.setVisibility(View.GONE);
				ToastUtil.showLong(StoreMoreActivity.this, "网络异常，请检查网络！");
			}
		}
	};
	/**
	 * The handler is built as a field during construction, so its messages run on the thread that
	 * created the activity, where adapter updates are made.
	 */
	Handler handler = new Handler() {
		@Override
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

	@Override
	public void initListener() {
		super.initListener();
		store_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public int getLayoutById() {
		return R.layout.activity_more_store;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
