/*
 * Plain helper object, not an Android View, that inflates a subclass layout in its constructor and
 * exposes it through getView, using the same hook, handler and response-callback pattern as the
 * fragment base.
 */
package com.cynolio.wisdomliftcircle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.util.StringUtil;

public class BaseView {
	public View view;

	public Context context;

	/**
	 * getLayoutById and the init hooks are called from this constructor, so they run before any
	 * subclass field initializers; subclass fields set in their declarations still hold default
	 * values inside these methods.
	 */
	public BaseView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(getLayoutById(), null,false);
		initUIView();
		initData();
		initListener();
	}
	
	public void handlerMsg(Message msg) {

	}

	/**
	 * Field initializers run before the constructor body, so this handler and loadedCallBack
	 * already exist when the hooks run; the handler is bound to the looper of the constructing
	 * thread.
	 */
	protected Handler loadedHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			handlerMsg(msg);
		};
	};

	public AjaxCallBack loadedCallBack = new AjaxCallBack() {


		public void callBack(ResponseEntity responseEntity) {
			String json = responseEntity.getContentAsString();
			Log.i("SmartLiving", "BaseView - json =&&&& ***** " + json);
			if (!StringUtil.isNull(json)) {
				connectSuccess(json);
				Log.i("SmartLiving", "BaseView Success !");
			} else {
				connectFail();
			}
		}
		public boolean stop() {
			return false;
		}
	};

	public void connectSuccess(String str) {
	};

	public void connectFail() {
	};

	public void initUIView() {}

	public void initData() {}

	public void initListener() {
		
	}

	public  int getLayoutById() { 
		return 0; 
	}

	public View findViewById(int id) {
		return view.findViewById(id);
	}

	/**
	 * Delivers to whichever handler is passed in; for example, sendData(1, list, loadedHandler)
	 * reaches handlerMsg with what 1 and obj list.
	 */
	public void sendData(int num, Object obj, Handler myHandler) {
		Message msg = myHandler.obtainMessage();
		msg.what = num;
		msg.obj = obj;
		msg.sendToTarget();
	}

	public View getView() {
		return view;
	}
}
