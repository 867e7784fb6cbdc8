/*
 * Builds the home page's nearby-stores list as a plain object; a host shows it through getView.
 * The constructor inflates the layout, hides the loading and no-network panels, and at once
 * requests the first nine stores within Constant.RADIUS of the latitude and longitude saved under
 * "latitudelongitude". callBack hides the progress bar and, on status 1, stores the list and posts
 * message 0. The handler then pushes storeNearList into the adapter, and notifyDataSetChanged lets
 * outside code repeat that push.
 */
package com.cynolio.wisdomliftcircle.ui.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.net.Constant;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.StoreNear;
import com.cynolio.wisdomliftcircle.ui.adapter.MainNearStoreAdapter;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 首页附近商家页
 */
public class MainNearStoreView {

	private Activity activity;
	private View view;

	private int dataSign;

	private ListView main_near_store_list;
	RelativeLayout loading_layout,noNet_layout;
	LinearLayout progressbar_layout;
	List<StoreNear> storeNearList = new ArrayList<StoreNear>();
	private MainNearStoreAdapter adapter;
	TextView loading_tv;
	public MainNearStoreView(Activity activity, int dataSign) {
		this.activity = activity;
		this.dataSign = dataSign;
		// Inflated without a parent; the host adds the view to its own container.
		view = LayoutInflater.from(activity).inflate(
				R.layout.activity_near_store_list, null);
		initUIView();
		initData();
	}

	public View getView() {
		return view;
	}

	public void initUIView() {
		main_near_store_list = (ListView) view
				.findViewById(R.id.main_near_store_list);
		progressbar_layout = (LinearLayout) view
				.findViewById(R.id.progressbar_layout);
		loading_layout=(RelativeLayout) view.findViewById(R.id.loading_layout);
		noNet_layout=(RelativeLayout) view.findViewById(R.id.noNet_layout);
		loading_tv=(TextView) view.findViewById(R.id.loading_tv);
		// Both panels start hidden, leaving progressbar_layout as the layout sets it while the
		// request runs.
		loading_layout.setVisibility(View.GONE);
		noNet_layout.setVisibility(View.GONE);
	}

	public void initData() {
		// The adapter receives this view object as well as the activity.
		adapter = new MainNearStoreAdapter(this, activity, main_near_store_list);
		main_near_store_list.setAdapter(adapter);
		SharedPreferences preferences = activity.getSharedPreferences(
				"latitudelongitude", Activity.MODE_PRIVATE);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// First page: start at 0, nine items.
		params.put("pageSize", "9");
		params.put("start", "0");
		// The coordinates are the stored strings, or null when none were saved.
		params.put("latitude", preferences.getString("latitude", null));
		params.put("longitude", preferences.getString("longitude", null));
		params.put("radius", String.valueOf(Constant.RADIUS));
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/NearStores2", params, callBack);
	}

	AjaxCallBack callBack = new AjaxCallBack() {
		@Override
		public void callBack(ResponseEntity response) {
			String json = response.getContentAsString();
			// The progress bar is hidden on every reply. An empty or failed reply then leaves the
			// list empty with no message.
			progressbar_layout.setVisibility(View.GONE);
			if (!StringUtil.isNull(json)) {
				BackValue backValue = JsonUtil.parserStoreNear(json);
				if (backValue.getStatus() == 1) {
					//有数据，显示listView
					storeNearList = (List<StoreNear>) backValue.getData();
					// The adapter update goes through handler, so it runs on the thread that built
					// this object.
					handler.sendEmptyMessage(0);
				}
			}
		}

		@Override
		public boolean stop() {
			return false;
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			//刷新数据
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				adapter.putData(storeNearList);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sends the list currently held in storeNearList to the adapter again, for example after
	 * outside code changed its items.
	 */
	public void notifyDataSetChanged() {
		handler.sendEmptyMessage(0);
	}
}
