/*
 * Base fragment that stacks a TopView header above a subclass-supplied layout in a vertical
 * LinearLayout, then runs the initUIView, initData and initListener hooks in that order.
 * Subclasses override handlerMsg to receive messages posted to handler, and connectSuccess or
 * connectFail to receive responses given to callBack.
 */
package com.cynolio.wisdomliftcircle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.ui.view.TopView;
import com.cynolio.wisdomliftcircle.util.StringUtil;

public class BaseFragment extends Fragment{
	/**
	 * Holds only the inflated content; the fragment's root view is the wrapping LinearLayout
	 * returned by onCreateView, so this field and getView() refer to different views.
	 */
	public View view;
	public Activity activity;
	private TopView topView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(getLayoutById(), container, false);
		topView = new TopView(getActivity());
		activity = this.getActivity();
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(topView);
		layout.addView(view);
		// The hooks run after both views are built, so findViewById already works inside them.
		initUIView();
		initData();
		initListener();
		return layout;
	}

	
	public void handlerMsg(Message msg){
		
	}

	/**
	 * Created when the fragment is constructed, so it is bound to that thread's looper; each
	 * message it receives is passed on to handlerMsg.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			handlerMsg(msg);
		};
	};

	public AjaxCallBack callBack = new AjaxCallBack() {

		public boolean stop() {
			return false;
		}

		public void callBack(ResponseEntity responseEntity) {
			String json = responseEntity.getContentAsString();
			Log.i("SmartLiving", "json = "+json);
			// A body that StringUtil.isNull rejects goes to connectFail instead of connectSuccess.
			if (!StringUtil.isNull(json)) {
				connectSuccess(json);
			}else {
				connectFail();
			}
		}
	};
	public void connectSuccess(String str) {};
	public void connectFail(){};
	

	public void initUIView() {
	};

	public void initData() {
	};

	public void initListener() {
	};

	public  int getLayoutById() { 
		return 0; 
	}
	
	public void showTop(boolean show) {
		if (show) {
			topView.setVisibility(View.VISIBLE);
		} else {
			topView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Searches only the inflated content, not the header, and works only after onCreateView has
	 * set view.
	 */
	public View findViewById(int id) {
		return view.findViewById(id);
	}
	
	public void notifyDataSetChanged(){
		
	}

	/**
	 * While the fragment has no activity, this falls back to the context from
	 * MyApplication.getApplication.
	 */
	public Context getContext() {
		Context context = getActivity();
		if (context == null) {
			context = MyApplication.getApplication();
		}
		return context;
	}
	
	
}
