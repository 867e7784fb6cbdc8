/*
 * Shows a list of discounted goods for the user's village. Construction inflates the layout, binds
 * a GoodsByPriceAdapter, and requests up to 55 items using only villageId from the
 * "latitudelongitude" preferences. callBack parses the reply with parserSalePrice. On status 1 it
 * appends the items to hotDeals and posts message 0, and handler then passes the full list to the
 * adapter and refreshes the ListView.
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
import com.cynolio.wisdomliftcircle.object.HotDeal;
import com.cynolio.wisdomliftcircle.ui.adapter.GoodsByPriceAdapter;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CheapByPriceView {

	private Activity activity;
	private int dataSign;
	private View view;
	private GoodsByPriceAdapter adapter;
	private ListView saleprice_listview;
	private List<HotDeal> hotDeals = new ArrayList<HotDeal>();
	
	/**
	 * 构造方法
	 * 
	 * @param activity
	 */
	public CheapByPriceView(Activity activity, int dataSign) {
		this.activity = activity;
		this.dataSign = dataSign;
		view = LayoutInflater.from(activity).inflate(R.layout.activity_saleprice_list, null);
		// initUIView has to come before initData, which uses saleprice_listview to attach the
		// adapter.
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
		adapter = new GoodsByPriceAdapter(this, activity, saleprice_listview);
		saleprice_listview.setAdapter(adapter);
		SharedPreferences preference = activity.getSharedPreferences("latitudelongitude", Context.MODE_PRIVATE);
		// Unlike the distance list, no coordinates are sent. A missing villageId is put into the
		// map as null.
		String villageId = preference.getString("villageId", null);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("villageId", villageId);
		params.put("start", "0");
		// Only the first page is requested: offset 0, up to 55 items.
		params.put("pageSize", "55");
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/CheapByPrice", params, callBack);
	}
	public void initListener() {
		
	}

	public void notifyDataSetChanged() {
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
			if(!StringUtil.isNull(json)) {
				BackValue backValue = JsonUtil.parserSalePrice(json);
				// Any status other than 1 drops the response without changing the list or posting
				// a refresh.
				if(backValue.getStatus() == 1) {
					@SuppressWarnings("unchecked")
					List<HotDeal> hotDealTemp = (List<HotDeal>) backValue.getData();
					hotDeals.addAll(hotDealTemp);
					// The adapter is updated only from handler, never directly inside this
					// callback.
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
				// putData receives the whole accumulated list, not just the latest batch.
				adapter.putData(hotDeals);
				adapter.notifyDataSetChanged();
				break;
			}
		}
		
	};
}
