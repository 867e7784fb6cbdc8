/*
 * Shows the goods names of one category in a grid and lets the user switch among seven category
 * rows, each tied to a fixed id from "1" to "7". initUIView finds the views. initData picks the
 * starting id from the static categoryId and MainActivity.categoryId and sends the first request.
 * initListener makes each row send a new request. The reply reaches connectSuccess, which fills
 * goodsNames and posts to handler; the handler passes the list to the adapter, then
 * setSomeViewVisible shows or hides the grid and always hides the progress layout.
 */
package com.cynolio.wisdomliftcircle.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.BaseFragment;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.adapter.ClassifyAdapter;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ClassiftFragment extends BaseFragment{

	/**
	 * Static, so the chosen id outlives any one instance and is read again by each initData call;
	 * only initData writes it, row clicks never do.
	 */
	public static String categoryId="1";

	GridView classify_gridview;
	ClassifyAdapter adapter;

	RelativeLayout vegetables_layout,fruits_layout,meat_egg_layout,aquatic_layout,grain_layout,foot_layout,dapartment_layout;


	public static ClassiftFragment classiftFragment;
	RelativeLayout loading_layout,noNet_layout;//加载动画布局,无网络layout
	LinearLayout progressbar_layout;
	TextView loading_tv;
	/**
	 * Lazily creates one shared instance; every later call returns that same object from the
	 * static field.
	 */
	public static BaseFragment getClassiftFragment() {
		if(classiftFragment==null){
			classiftFragment = new ClassiftFragment();
		}
		return classiftFragment;
	}

	@Override
	public void initUIView() {
		super.initUIView();
		classify_gridview = (GridView)findViewById(R.id.classify_gridview);

		vegetables_layout = (RelativeLayout)findViewById(R.id.vegetables_layout);//蔬菜
		fruits_layout = (RelativeLayout)findViewById(R.id.fruits_layout);//水果
		meat_egg_layout = (RelativeLayout)findViewById(R.id.meat_egg_layout);//肉禽
		aquatic_layout = (RelativeLayout)findViewById(R.id.aquatic_layout);//水产
		grain_layout = (RelativeLayout)findViewById(R.id.grain_layout);//粮油
		foot_layout = (RelativeLayout)findViewById(R.id.foot_layout);//干货
		dapartment_layout = (RelativeLayout)findViewById(R.id.dapartment_layout);//大卖场

		progressbar_layout = (LinearLayout)findViewById(R.id.progressbar_layout);//加载动画布局
		loading_layout = (RelativeLayout)findViewById(R.id.loading_layout);
		noNet_layout = (RelativeLayout)findViewById(R.id.noNet_layout);
		loading_tv = (TextView)findViewById(R.id.loading_tv);

		loading_layout.setVisibility(View.GONE);
		noNet_layout.setVisibility(View.GONE);

	}
	@Override
	public void initData() {
		super.initData();
		showTop(false);

		SharedPreferences sp = getActivity().getSharedPreferences("test",Context.MODE_PRIVATE);
		sp.getString("userId", null);

		adapter = new ClassifyAdapter(getActivity(),classify_gridview);
		classify_gridview.setAdapter(adapter);
		// Example: with categoryId still "1" and MainActivity.categoryId "3", the request asks for
		// "3"; with MainActivity.categoryId empty it stays "1". Once categoryId is anything but
		// "1", the MainActivity value is copied with no emptiness check.
		if(categoryId.equals("1")){
			goodsNames.clear();
			if(StringUtil.isNull(MainActivity.categoryId)){
				categoryId = "1";
			}else{
				categoryId  = MainActivity.categoryId;
			}
		}else{
			goodsNames.clear();
			categoryId  = MainActivity.categoryId;
		}
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("categoryId", categoryId);

		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/GoodsCategory",params,callBack);
	}

	/**
	 * Shared between the network reply and the handler, and cleared before each new request.
	 */
	List<String> goodsNames = new ArrayList<String>();
	@Override
	public void connectSuccess(String json) {
		super.connectSuccess(json);
		BackValue backValue = JsonUtil.parserGoodsCategory(json);
		// Status 1 is the success case. Any other status shows the server message and sends
		// message 1, which skips the adapter update but still hides the progress layout.
		if(backValue.getStatus()==1){
			List<String> goodsTemp = (List<String>)backValue.getData();
			goodsNames.clear();
			goodsNames.addAll(goodsTemp);
			// The adapter is changed only inside handler, so that UI work runs on the thread whose
			// Looper the handler was created on.
			handler.sendEmptyMessage(0);
		}else{
			ToastUtil.showLong(getActivity(), backValue.getMessage());
			handler.sendEmptyMessage(1);
		}
	}
	/**
	 * Message 0 copies goodsNames into the adapter and refreshes the grid; every message, whatever
	 * its code, ends with setSomeViewVisible.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:{
					adapter.putData(goodsNames);
					adapter.notifyDataSetChanged();
					break;
				}
				default:{
					break;
				}
			}
			setSomeViewVisible();
		};
	}; 
	@Override
	public void initListener() {
		super.initListener();

		vegetables_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestData("1");
			}
		});
		fruits_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				requestData("2");
			}
		});
		meat_egg_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				requestData("3");
			}
		});
		aquatic_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				requestData("4");
			}
		});
		grain_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				requestData("5");
			}
		});
		foot_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				requestData("6");
			}
		});
		dapartment_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				requestData("7");
			}
		});

	}

	/**
	 * The parameter shadows the static categoryId, so a click changes only this request, not the
	 * id a later initData uses. Clearing goodsNames first means setLoadViewVisible always sees an
	 * empty list, so it hides the grid and shows the progress layout.
	 */
	private void requestData(String categoryId){
		goodsNames.clear();
		setLoadViewVisible();
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("categoryId", categoryId);
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/GoodsCategory",params,callBack);
	}
	@Override
	public int getLayoutById() {
		return R.layout.fragment_classify;
	}



	/**
	 * 控制一些View的显示<br>
	 */
	private void setSomeViewVisible(){
		// An empty reply, or a failed one after requestData cleared the list, leaves the grid
		// hidden; the progress layout is hidden in both cases.
		if(goodsNames.size()>0){
			classify_gridview.setVisibility(View.VISIBLE);
		}else{
			classify_gridview.setVisibility(View.GONE);
		}
		progressbar_layout.setVisibility(View.GONE);
	}
	private void setLoadViewVisible(){
		if(goodsNames.size()>0){
			classify_gridview.setVisibility(View.VISIBLE);
			progressbar_layout.setVisibility(View.GONE);
		}else{
			classify_gridview.setVisibility(View.GONE);
			progressbar_layout.setVisibility(View.VISIBLE);
		}

	}

}
