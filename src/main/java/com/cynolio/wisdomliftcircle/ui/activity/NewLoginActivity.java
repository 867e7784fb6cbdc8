/*
 * Signs the user in and records the result in preferences that other screens read. A tap on the
 * login button checks both fields, sends the name and the StringUtil.MD5 of the password, and on
 * status 1 the callback stores the returned userId and the typed name under "test" and closes the
 * screen. A receiver registered in initData and removed in onDestroy lets another screen close
 * this one by broadcasting ACTION_LoginActivity. The registration screen can also be opened from
 * here.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.LinkedHashMap;

/**
 * 登录
 */
public class NewLoginActivity extends BaseFragmentActivity {
	/**
	 * LoginBroadcast listens for this action; a sender must use this exact string.
	 */
	public static final String ACTION_LoginActivity = "com.intent.action.LoginActivity";

	EditText entry_name, entry_password;
	Button login_btn;
	TextView registraction_text;
	/**
	 * Kept as a field because callBack runs later and must save the name that was typed when the
	 * request went out.
	 */
	String username;
	LoginBroadcast loginBroadcast;

	/**
	 * 打开登录界面
	 */
	public static void startLoginActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, NewLoginActivity.class);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutById() {
		return R.layout.activity_login;
	}

	@Override
	public void initUIView() {
		super.initUIView();
		entry_name = (EditText) findViewById(R.id.entry_name);
		entry_password = (EditText) findViewById(R.id.entry_password);
		login_btn = (Button) findViewById(R.id.login_btn);
		registraction_text = (TextView) findViewById(R.id.registraction_text);
	}

	@Override
	public void initData() {
		super.initData();
		topView.setTitle("登录");
		loginBroadcast = new LoginBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_LoginActivity);
		// The receiver is registered here and unregistered in onDestroy; those two calls must stay
		// paired so the receiver does not outlive the screen.
		registerReceiver(loginBroadcast, filter);
	}

	@Override
	public void initListener() {
		super.initListener();
		login_btn.setOnClickListener(this);
		registraction_text.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login_btn:
			login();
			break;
		case R.id.registraction_text:
			Intent intent = new Intent();
			intent.setClass(this, RegistractionActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void login() {
		username = entry_name.getText().toString();
		String password = entry_password.getText().toString();
		// If StringUtil.isNull reports either field, a toast is shown and no request is sent.
		if (StringUtil.isNull(username) || StringUtil.isNull(password)) {
			ToastUtil.showLong(this, "用户名或密码不能为空！");
			return;
		}
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("username", username);
		// The password is sent as StringUtil.MD5 of the typed text, not as typed.
		params.put("password", StringUtil.MD5(password));
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/UserLogin", params, callBack);
	}

	AjaxCallBack callBack = new AjaxCallBack() {
		@Override
		public void callBack(ResponseEntity responseEntity) {
			String json = responseEntity.getContentAsString();
			// Unlike the list screens, an empty reply here is shown to the user as a connection
			// failure.
			if (StringUtil.isNull(json)) {
				ToastUtil.showLong(NewLoginActivity.this, "网络连接失败，请稍后再试");
				return;
			}
			BackValue backValue = JsonUtil.parserUserLogin(json);
			if (backValue.getStatus() == 1) {
				// The reply's data is read as the userId string. It is saved together with the
				// name typed for this attempt.
				saveUser((String) backValue.getData(), username);
				ToastUtil.showLong(NewLoginActivity.this, "登录成功");
				// Closing this screen returns the user to the screen that opened login.
				finish();
			} else {
				ToastUtil.showLong(NewLoginActivity.this, backValue.getMessage());
			}
		}

		@Override
		public boolean stop() {
			return false;
		}
	};

	private void saveUser(String userId, String name) {
		SharedPreferences.Editor editor = getSharedPreferences("test", Context.MODE_PRIVATE).edit();
		editor.putString("userId", userId);
		editor.putString("username", name);
		// commit writes synchronously, so both values are stored before the toast and finish run.
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		// The null check covers a destroy that happens before initData registered the receiver.
		if (loginBroadcast != null) {
			unregisterReceiver(loginBroadcast);
		}
		super.onDestroy();
	}

	/**
	 * 注册成功后（注册已保存了用户）关闭登录界面
	 */
	class LoginBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast matching the filter closes the screen; the intent's contents are not
			// read.
			finish();
		}
	}
}
