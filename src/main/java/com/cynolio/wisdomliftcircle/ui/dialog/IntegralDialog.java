/*
 * Offers a daily sign-in for points from a borderless dialog hosted by MainActivity. Both the
 * sign-in text and the cancel text read the saved userId from the "test" preferences and, when it
 * is present, post it with an MD5-hashed password to the sign-in endpoint. Without a userId, the
 * sign-in text opens the login screen instead. Replies to the sign-in text go to callBack, which
 * toasts success through handler or shows the server message for status 2 or 0. Replies to the
 * cancel text go to callBacks, which takes no action for any status.
 */
package com.cynolio.wisdomliftcircle.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.activity.NewLoginActivity;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.LinkedHashMap;

public class IntegralDialog extends Dialog {
	private View view;
	private Button integral_btn;
	private TextView my_integral_tv,cancel_btn;
	MainActivity context;
	private String userId = "",password="";
	/**
	 * These are the name of the preference file and the key that hold the last sign-in day;
	 * initView reads the stored day from them.
	 */
	private String MY_RMBCost="MY_RMBCost",TodayTime="TodayTime";
	
	/**
	 * Status 1 is routed through handler, so the success toast is posted on the handler's looper.
	 * Status 2 prefixes the server message with the word for today, and any other status shows
	 * nothing.
	 */
	AjaxCallBack callBack = new AjaxCallBack() {
		@Override
		public boolean stop() {
			return false;
		}
		@Override
		public void callBack(ResponseEntity responseEntity) {
			String json = responseEntity.getContentAsString();
			BackValue backValue = JsonUtil.parserUserIntegral(json);
			if (backValue.getStatus() == 1) {
				handler.sendEmptyMessage(1);
			} else if (backValue.getStatus() == 2) {
				ToastUtil.showLong(context,"今天"+backValue.getMessage());
			}else if (backValue.getStatus() == 0) {
				ToastUtil.showLong(context,backValue.getMessage());
			}
		}
	};
	AjaxCallBack callBacks = new AjaxCallBack() {
		@Override
		public boolean stop() {
			return false;
		}
		@Override
		public void callBack(ResponseEntity responseEntity) {
			String json = responseEntity.getContentAsString();
			BackValue backValue = JsonUtil.parserUserIntegral(json);
			if (backValue.getStatus() == 1) {
			} else if (backValue.getStatus() == 2) {
			}else if (backValue.getStatus() == 0) {
			}
		}
	};
	
	/**
	 * Created with the no-argument constructor, so it binds to the looper of the thread that
	 * builds the dialog; every message, whatever its what, shows the same toast.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			ToastUtil.showLong(context,"领取成功");
		};
	};
	
	public IntegralDialog(Context context){
		super(context);
		// The cast throws for any Context other than MainActivity, so the dialog can only be built
		// from that activity.
		this.context = (MainActivity) context;
		initView();
	}
	private void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setBackgroundDrawable(new BitmapDrawable());
		view=LayoutInflater.from(context).inflate(R.layout.dialog_push_integral, null);
		setContentView(view);
		
		my_integral_tv=(TextView) findViewById(R.id.my_integral_tv);
		cancel_btn=(TextView) findViewById(R.id.cancel_btn);
		
		SharedPreferences my_rmb_data = context.getSharedPreferences(MY_RMBCost, Context.MODE_PRIVATE);
		Time t = new Time();
		t.setToNow();
		// Time.month counts from zero, so January (0) becomes 1 in the date text.
		int month = (t.month + 1);
       String date = new StringBuilder().append(t.year).append("年")
       		.append(month).append("月").append(
       				t.monthDay).append("日").toString();
		String str = my_rmb_data.getString(TodayTime, "");
		my_integral_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SharedPreferences my_rmb_data = context.getSharedPreferences(MY_RMBCost, Context.MODE_PRIVATE);
				SharedPreferences which_data = context.getSharedPreferences("test", Context.MODE_PRIVATE);
				// The default is null, so a missing userId takes the login branch, as does any
				// value StringUtil.isNull rejects.
				userId = which_data.getString("userId", null);
				if (!StringUtil.isNull(userId)) {
					LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					params.put("userId", userId);
					// The password sent is the MD5 of a fixed string, not a value read from
					// preferences.
					params.put("password", StringUtil.MD5("123456"));
					ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/SignInOfDay", params,callBack);
					// The dialog closes only after a request is sent; the login branch leaves it
					// open.
					dismiss();
				}else {
					NewLoginActivity.startLoginActivity(context);
				}
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SharedPreferences which_data = context.getSharedPreferences("test", Context.MODE_PRIVATE);
				userId = which_data.getString("userId", null);
				if (!StringUtil.isNull(userId)) {
					LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					params.put("userId", userId);
					params.put("password", StringUtil.MD5("123456"));
					// Cancelling still submits the sign-in request when a user is known, and
					// callBacks receives the reply.
					ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/SignInOfDay", params,callBacks);
				}
				// Dismisses whether or not a request was sent.
				dismiss();
			}
		});
	}
}
