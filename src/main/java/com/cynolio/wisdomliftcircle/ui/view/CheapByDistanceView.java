/*
 * Shows a list of discounted goods for the user's surroundings. The constructor inflates the
 * layout, binds a GoodsByDistanceAdapter to its ListView, and sends one request for the first 20
 * items. That request carries villageId, latitude and longitude read from the "latitudelongitude"
 * preferences. callBack parses the reply; when the status is 1 it appends the items to
 * hotDistances and posts message 0 to handler, which hands the whole list to the adapter and
 * refreshes it.
 */
package com.cynolio.wisdomliftcircle.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.HotDistance;
import com.cynolio.wisdomliftcircle.ui.adapter.GoodsByDistanceAdapter;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CheapByDistanceView {

	private Activity activity;
	private int dataSign;
	private View view;
	private GoodsByDistanceAdapter adapter;
	private ListView saleprice_listview;
	private List<HotDistance> hotDistances = new ArrayList<HotDistance>();
	
	/**
	 * 构造方法
	 * 
	 * @param activity
	 */
	public CheapByDistanceView(Activity activity, int dataSign) {
		this.activity = activity;
		this.dataSign = dataSign;
		view = LayoutInflater.from(activity).inflate(R.layout.activity_saleprice_list, null);
		// initUIView must run first, because initData attaches the adapter to saleprice_listview
		// and would hit a NullPointerException if that field were still unset.
		initUIView();
		initData();
		initListener();
	}
	
	public View getView() {
		return view;
	}
	
	/**
	 * 初始化UI
	 */
	public void initUIView() {
		saleprice_listview = (ListView) view.findViewById(R.id.saleprice_listview);
	}
	
	/**
	 * 网络请求数据
	 */
	public void initData() {
		// The adapter is bound before the request is sent, so the list is attached while still
		// empty and only needs a refresh once data arrives.
		adapter = new GoodsByDistanceAdapter(this, activity, saleprice_listview);
		saleprice_listview.setAdapter(adapter);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		SharedPreferences preferencess = activity.getSharedPreferences("latitudelongitude", Context.MODE_PRIVATE);
		// A key missing from the preferences yields null, and that null goes into the request map
		// as it is.
		String latitude = preferencess.getString("latitude", null);
		String longitude = preferencess.getString("longitude", null);
		String villageId = preferencess.getString("villageId", null);
		params.put("villageId", villageId);
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		// Only the first page is requested: offset 0, at most 20 items.
		params.put("start", "0");
		params.put("pageSize", "20");
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/CheapByDistance", params, callBack);
	}
	public void initListener() {
		
	}

	public void notifyDataSetChanged() {
		// The refresh goes through handler instead of touching the adapter directly, so it runs on
		// the thread whose Looper the handler was bound to when this object was constructed.
		handler.sendEmptyMessage(0);
	}
	                                       
	AjaxCallBack callBack = new AjaxCallBack() {

		@Override
		public boolean stop() {
			return false;
		}

		@Override
		public void callBack(ResponseEntity response) {
			String json = response.getContentAsString();
			// A null or empty body leaves the list and the adapter unchanged.
			if(!StringUtil.isNull(json)) {
				BackValue backValue = JsonUtil.parserHotDistance(json);
				if(backValue.getStatus() == 1) {
					@SuppressWarnings("unchecked")
					List<HotDistance> hotDistanceTemp = (List<HotDistance>) backValue.getData();
					// addAll appends, so hotDistances keeps every item this instance has received,
					// and each refresh shows all of them.
					hotDistances.addAll(hotDistanceTemp);
					handler.sendEmptyMessage(0);
				}
			}
		}
	};
	
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				adapter.putData(hotDistances);
				adapter.notifyDataSetChanged();
				break;
			}
		}
		
	};
}
