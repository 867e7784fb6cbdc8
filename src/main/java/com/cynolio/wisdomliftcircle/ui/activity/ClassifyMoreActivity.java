/*
 * Lists the prices of one named product from stores within Constant.RADIUS of the saved location,
 * sorted either by price or by distance. initData marks price as the selected sort and requests up
 * to 100 items by price; the two sort buttons clear the list, show the progress bar and request
 * again from their own endpoint. Both response callbacks replace classiftPrices and post a message
 * to one Handler, which refreshes the adapter on success and, for every message, sets list and
 * progress visibility from the list size.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.cynolio.wisdomliftcircle.object.ClassiftPrice;
import com.cynolio.wisdomliftcircle.ui.adapter.ClassifyPriceAdapter;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 分类查找 更多价格
 */
public class ClassifyMoreActivity extends BaseFragmentActivity{
	/**
	 * Static, so goodsname keeps the previous screen's value when a later intent lacks the
	 * "goodsname" extra.
	 */
	public static String start = "0";
	public static String goodsname = null;
	public static String longitude = null;
	public static String latitude = null;

	ListView classify_listview;
	RelativeLayout price_layout, distance_layout;
	RelativeLayout loading_layout;
	RelativeLayout noNet_layout;
	TextView loading_tv;
	LinearLayout progressbar_layout;

	List<ClassiftPrice> classiftPrices = new ArrayList<ClassiftPrice>();
	ClassifyPriceAdapter adapter;

	@Override
	public void initUIView() {
		super.initUIView();
		classify_listview = (ListView) findViewById(R.id.classify_listview);
		price_layout = (RelativeLayout)findViewById(R.id.price_layout);
		distance_layout = (RelativeLayout)findViewById(R.id.distance_layout);
		progressbar_layout = (LinearLayout)findViewById(R.id.progressbar_layout);
		loading_layout = (RelativeLayout)findViewById(R.id.loading_layout);
		noNet_layout = (RelativeLayout)findViewById(R.id.noNet_layout);
		loading_tv = (TextView)findViewById(R.id.loading_tv);
	}

	@Override
	public void initData() {
		super.initData();
		showTop(true);
		loading_layout.setVisibility(View.GONE);
		noNet_layout.setVisibility(View.GONE);

		// dialog_prices with dialog_distance is the price-selected look; the distance button swaps
		// both to the other pair.
		price_layout.setBackgroundResource(R.drawable.dialog_prices);
		distance_layout.setBackgroundResource(R.drawable.dialog_distance);

		adapter = new ClassifyPriceAdapter(this, classify_listview);
		classify_listview.setAdapter(adapter);

		Intent intent = getIntent();
		if(intent.hasExtra("goodsname")){
			goodsname = intent.getStringExtra("goodsname");
			topView.setTitle(goodsname);
		}

		SharedPreferences preferencess = this.getSharedPreferences("latitudelongitude",
				Context.MODE_PRIVATE);
		// Both are null when no location has been saved.
		latitude = preferencess.getString("latitude", null);
		longitude = preferencess.getString("longitude", null);

		// Same parameters as the price button below, so the first screen matches pressing that
		// button.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("goodsName", goodsname);
		params.put("start", start+"");
		params.put("pageSize", "100");
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		params.put("radius",  String.valueOf(Constant.RADIUS));
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/GoodsByNamePriceC", params, callBack);

	}

	AjaxCallBack callBack = new AjaxCallBack() {

		@Override
		public void callBack(ResponseEntity response) {
			String json = response.getContentAsString();
			BackValue backValue = JsonUtil.parserGoodsByNamePriceC(json);
			// Any status other than 1 sends message 1, which only updates visibility; the list
			// keeps whatever it held.
			if (backValue.getStatus() == 1) {
				List<ClassiftPrice> classifyTemp = (List<ClassiftPrice>) backValue.getData();
				// Clearing before adding makes each response replace the results instead of adding
				// to them.
				classiftPrices.clear();
				classiftPrices.addAll(classifyTemp);
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(1);
			}
		}

		@Override
		public boolean stop() {
			return false;
		}
	};

	/**
	 * Same flow as callBack, but parses the distance-sorted response.
	 */
	AjaxCallBack distancecallBack = new AjaxCallBack() {

		@Override
		public void callBack(ResponseEntity response) {
			String json = response.getContentAsString();
			BackValue backValue = JsonUtil.parserGoodsByNameDistanceC(json);
			if (backValue.getStatus() == 1) {
				List<ClassiftPrice> classifyTemp = (List<ClassiftPrice>) backValue.getData();
				classiftPrices.clear();
				classiftPrices.addAll(classifyTemp);
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(1);
			}
		}

		@Override
		public boolean stop() {
			return false;
		}
	};


	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				adapter.putData(classiftPrices);
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
			// Runs for every message, so success and failure both hide the progress bar, and the
			// list is hidden when it is empty.
			setSomeViewVisible();
		}
	};

	@Override
	public void initListener() {
		super.initListener();
		price_layout.setOnClickListener(new OnClickListener() {
			// 按价格排序
			@Override
			public void onClick(View v) {
				// Clearing and refreshing first removes the old rows, so setLoadViewVisible finds
				// an empty list and shows the progress bar.
				classiftPrices.clear();
				adapter.notifyDataSetChanged();
				setLoadViewVisible();
				price_layout.setBackgroundResource(R.drawable.dialog_prices);
				distance_layout.setBackgroundResource(R.drawable.dialog_distance);
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				params.put("goodsName", goodsname);
				params.put("start", start+"");
				params.put("pageSize", "100");
				params.put("latitude", latitude);
				params.put("longitude", longitude);
				params.put("radius", String.valueOf(Constant.RADIUS));
				ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/GoodsByNamePriceC", params, callBack);

			}
		});
		distance_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 按距离排序
				classiftPrices.clear();
				adapter.notifyDataSetChanged();
				setLoadViewVisible();
				// Switches to the distance-selected look; the price handler restores the other
				// pair.
				price_layout.setBackgroundResource(R.drawable.dialog_price);
				distance_layout.setBackgroundResource(R.drawable.dialog_distances);
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				params.put("goodsName", goodsname);
				params.put("start", start+"");
				// The distance request asks for up to 150 items, against 100 for price.
				params.put("pageSize", "150");
				params.put("latitude", latitude);
				params.put("longitude", longitude);
				params.put("radius", String.valueOf(Constant.RADIUS));
				ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/GoodsByNameDistanceC",
						params, distancecallBack);
			}
		});

	}

	@Override
	public int getLayoutById() {
		return R.layout.activity_classiftmore;
	}

	/**
	 * Called after a response: the list is shown only if it has rows, and the progress bar is
	 * hidden in both cases.
	 */
	private void setSomeViewVisible(){
		if(classiftPrices.size() > 0){
			classify_listview.setVisibility(View.VISIBLE);
		}else{
			classify_listview.setVisibility(View.GONE);
		}
		progressbar_layout.setVisibility(View.GONE);
	}

	/**
	 * Called before a request; after the clears in the click handlers the list is empty, so this
	 * hides the list and shows the progress bar.
	 */
	private void setLoadViewVisible(){
		if(classiftPrices.size() > 0){
			classify_listview.setVisibility(View.VISIBLE);
			progressbar_layout.setVisibility(View.GONE);
		}else{
			classify_listview.setVisibility(View.GONE);
			progressbar_layout.setVisibility(View.VISIBLE);
		}
	}

	// 分类详情界面
	@Override
	protected void onResume() {
		super.onResume();
		// Must stay paired with the MobclickAgent.onPause call in onPause below.
		MobclickAgent.onResume(this);// 友盟统计软件
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 友盟统计软件
	}
}
