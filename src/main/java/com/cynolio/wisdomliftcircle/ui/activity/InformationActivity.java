/*
 * Shows a pull-to-refresh list of news near the stored coordinates. onCreate binds the views,
 * reads the latitude, longitude and push ids, requests the first 10 items and installs the refresh
 * listener. Pulling down repeats that first request. Pulling up calls initDatas, which keeps start
 * at 0 and widens pageSize by 10 each time, so the whole larger list is fetched again.
 * entryCallBack replaces informations and posts message 0 for the adapter. GetDataTask only waits
 * three seconds and then ends the refresh animation.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.pc.ioc.internet.AjaxTimeCallBack;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.net.Constant;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.Information;
import com.cynolio.wisdomliftcircle.ui.adapter.InformationAdapter;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.PreferenceUtils;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class InformationActivity extends ListActivity {

	private RelativeLayout back_layout;
	private PullToRefreshListView mPullRefreshListView;
	InformationAdapter adapter;
	LinearLayout progressbar_layout; // 加载界面
	RelativeLayout loading_layout; // 刷新布局
	RelativeLayout noNet_layout;
	int pageSize = 10;
	Information information;
	/**
	 * Grows by 10 on each pull-up and is never reset, not even by a pull-down.
	 */
	int extraPageSize = 0;
	/**
	 * Latitude and longitude default to null when absent from preferences; the push user id and
	 * channel id default to the empty string.
	 */
	String latitude = null;
	String longitude = null;
	String pushUserId = null;
	String channelId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listView);
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		progressbar_layout = (LinearLayout) findViewById(R.id.progressbar_layout);
		progressbar_layout.setVisibility(View.VISIBLE);

		loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.GONE);
		noNet_layout = (RelativeLayout) findViewById(R.id.noNet_layout);
		noNet_layout.setVisibility(View.GONE);

		adapter = new InformationAdapter(this, mPullRefreshListView);
		mPullRefreshListView.setAdapter(adapter);
		SharedPreferences preferencess = getSharedPreferences(
				"latitudelongitude", MODE_PRIVATE);
		latitude = preferencess.getString("latitude", null);
		longitude = preferencess.getString("longitude", null);
		// 获取存储的Push_userId
		pushUserId = PreferenceUtils.getPrefString(InformationActivity.this,
				"app_push_user_id", "");
		// 获取存储的ChannelId
		channelId = PreferenceUtils.getPrefString(InformationActivity.this,
				"app_channel_id", "");

		// Must run after the preference reads above, because the parameters are captured when
		// initData builds them.
		initData();
		initListener();
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Set back to true before each new request so getIsContinue reports true
						// until the next reply clears it.
						isEntryExchange = true;
						informations.clear();
						initData();
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						informations.clear();
						isEntryExchange = true;
						initDatas();
						new GetDataTask().execute();
					}
				});
	}

	/**
	 * 上拉时扩大分页重新加载数据
	 */
	public void initDatas() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// For example, the first pull-up makes extraPageSize 10 and requests 20 items, and the
		// second makes it 20 and requests 30.
		extraPageSize += 10;
		int pageSizes = pageSize + extraPageSize;
		params.put("pushUserId", pushUserId);
		params.put("channelId", channelId);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		// Always requests from offset 0; paging works by enlarging pageSize, not by moving start.
		params.put("start", 0 + "");
		params.put("pageSize", String.valueOf(pageSizes));
		params.put("radius", String.valueOf(Constant.RADIUS));
		Log.i("SmartLiving", "initDatas   params= " + params);
		InternetConfig config = new InternetConfig();
		config.setTime(10);
		ServerUtil.requestDataWithConfigTime(
				"http://203.0.113.10:8080/ZHSHQ_Server/QueryListForNews", params, config, entryCallBack);
	}

	/**
	 * initData() 第一次加载数据
	 */
	public void initData() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("pushUserId", pushUserId);
		params.put("channelId", channelId);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("start", 0 + "");
		params.put("pageSize", 10 + "");
		params.put("radius", String.valueOf(1000));
		// The second put on "radius" replaces the 1000 set just above with Constant.RADIUS;
		// LinkedHashMap keeps the key in its first position.
		params.put("radius", String.valueOf(Constant.RADIUS));
		Log.i("SmartLiving", "initData   params= " + params);
		InternetConfig config = new InternetConfig();
		config.setTime(10);
		ServerUtil.requestDataWithConfigTime(
				"http://203.0.113.10:8080/ZHSHQ_Server/QueryListForNews", params, config, entryCallBack);
	}

	/**
	 * 入场 回调
	 */
	boolean isEntryExchange = true;
	/**
	 * getIsContinue reports isEntryExchange, which is true while a request is pending and becomes
	 * false once any reply is handled.
	 */
	AjaxTimeCallBack entryCallBack = new AjaxTimeCallBack() {

		@Override
		public boolean getIsContinue() {
			return isEntryExchange;
		}

		@Override
		public void callBack(ResponseEntity rp) {
			String json = rp.getContentAsString();
			Log.i("SmartLiving", "Information json  = " + json);
			isEntryExchange = false;
			BackValue backValue = JsonUtil.parserInformation(json);
			// Hidden on every reply, success or failure, so a failed load leaves an empty list
			// with the server's message as a toast.
			progressbar_layout.setVisibility(View.GONE);
			if (backValue.getStatus() == 1) {
				// Replaces the field with the parsed list, so the clear() calls in the refresh
				// listener only empty the previous list object.
				informations = (List<Information>) backValue.getData();
				handler.sendEmptyMessage(0);
			} else {
				ToastUtil.showLong(InformationActivity.this,
						backValue.getMessage());
			}
		}
	};

	/**
	 * doInBackground sleeps 3000 ms off the main thread, swallows any interruption and returns
	 * null; onPostExecute then runs on the main thread to refresh the adapter and end the pull
	 * animation, whether or not the data request has answered yet.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			adapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	public void initListener() {
		back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Handles only message 0, giving the latest informations list to the adapter on the main
	 * thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				adapter.putData(informations);
				adapter.notifyDataSetChanged();
				Log.i("SmartLiving", "adapter notify");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Initialised with the other fields before onCreate runs, so the listeners and callback never
	 * see it null before their first reply.
	 */
	List<Information> informations = new ArrayList<Information>();

	static final int MENU_MANUAL_REFRESH = 0;
	static final int MENU_DISABLE_SCROLL = 1;
	static final int MENU_SET_MODE = 2;
	static final int MENU_DEMO = 3;

}
