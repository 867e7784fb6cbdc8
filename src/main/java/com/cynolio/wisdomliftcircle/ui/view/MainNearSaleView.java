/*
 * Builds a grid of nearby deals from a layout it inflates itself. The constructor runs initUIView,
 * initData and initListener in that order. initData attaches an adapter and requests up to nine
 * hot-deal items. The AJAX callback parses the reply and hides the progress bar. On success it
 * posts message 0, and the handler pushes the stored list into the adapter.
 */
package com.cynolio.wisdomliftcircle.ui.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.HotDeal;
import com.cynolio.wisdomliftcircle.ui.adapter.MainNearSaleAdapter;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MainNearSaleView {

	private Activity activity;
	private View view;
	
	/**
	 * Stored from the constructor but not read anywhere in the methods shown here.
	 */
	private int dataSign;

	private GridView main_near_sale_list;
	RelativeLayout loading_layout,noNet_layout;
	LinearLayout progressbar_layout;
	List<HotDeal> hotDealList=new ArrayList<HotDeal>();
	private MainNearSaleAdapter adapter;
	TextView loading_tv;
	public MainNearSaleView(Activity activity, int dataSign) {
		this.activity = activity;
		this.dataSign = dataSign;
		view = LayoutInflater.from(activity).inflate(
				R.layout.activity_near_sale_list, null);
		// initUIView must run before initData, because initData attaches the adapter to the grid
		// found here.
		initUIView();
		initData();
		initListener();
	}
	public static String latitude = null;
	public static String longitude = null;
	public View getView() {
		return view;
	}

	public void initUIView() {
		
		main_near_sale_list = (GridView) view
				.findViewById(R.id.main_near_sale_list);
		progressbar_layout = (LinearLayout) view
				.findViewById(R.id.progressbar_layout);
		loading_layout=(RelativeLayout) view.findViewById(R.id.loading_layout);
		noNet_layout=(RelativeLayout) view.findViewById(R.id.noNet_layout);
		loading_tv=(TextView) view.findViewById(R.id.loading_tv);
		// Both status layouts start hidden. Only progressbar_layout is left for the callback to
		// hide.
		loading_layout.setVisibility(View.GONE);
		noNet_layout.setVisibility(View.GONE);
	}

	public void initData() {
		adapter = new MainNearSaleAdapter(activity,
	    		main_near_sale_list);
	    		main_near_sale_list.setAdapter(adapter);
	    		SharedPreferences preferences = activity.getSharedPreferences(
	    				"latitudelongitude", Activity.MODE_PRIVATE);
	    		String villageId = preferences.getString("villageId", null);
			LinkedHashMap<String, String>	params = new LinkedHashMap<String, String>();
			// The stored id is passed as it is, possibly null, with no default applied here.
			params.put("villageId", villageId);
			params.put("start", "0");
			// Requests the first page of at most nine deals.
			params.put("pageSize", "9");

			ServerUtil
					.requestData("http://203.0.113.10:8080/ZHSHQ_Server/HotPromotGoods", params, callBack);
	}
	AjaxCallBack callBack = new AjaxCallBack() {
		@Override
		public void callBack(ResponseEntity response) {
		    	String json=response.getContentAsString();
		    	
		    	// Any empty reply, and any status other than 1, only hides the progress bar and
		    	// leaves the adapter's current contents in place.
		    	if (!(StringUtil.isNull(json))) {
		    		
		    		BackValue backValue = JsonUtil.parserHotDeal(json);
		    		if (backValue.getStatus() ==1) {
		    			//有数据，显示listView;
		    			progressbar_layout.setVisibility(View.GONE);
		    			// Replaces the list reference. The adapter receives it only when the
		    			// handler processes message 0.
		    			hotDealList =  (List<HotDeal>) backValue.getData();
		    			handler.sendEmptyMessage(0);
		    		}else if(backValue.getStatus() ==0){
		    			progressbar_layout.setVisibility(View.GONE);
		    			
		    		}else if(backValue.getStatus() ==2){
		    			progressbar_layout.setVisibility(View.GONE);
		    			
		    		}
				} else {
					progressbar_layout.setVisibility(View.GONE);
				}
		}
		@Override
		public boolean stop() {
			return false;
		}
	};
	
	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that creates
	 * this object. Adapter updates run on that thread.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			//刷新数据
			
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				adapter.putData(hotDealList);
				adapter.notifyDataSetChanged();
				break;
				
			default:
				break;
			}
		}
	};
	private void initListener() {

	}

	
	/**
	 * Re-posts message 0, which hands the current hotDealList to the adapter again and refreshes
	 * the grid.
	 */
	public void notifyDataSetChanged(){
		handler.sendEmptyMessage(0);
	}
}
