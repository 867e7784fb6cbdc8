/*
 * Shows the user's name and points balance and opens three related screens. initData fills the
 * name from preferences and shows the cached integral field, which starts at "0". onResume
 * requests the balance each time the screen comes to the front, and callBack overwrites both the
 * field and its text. onClick passes that field to IntegralMoreActivity, so that screen gets
 * whatever the last successful reply held.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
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
 * 我的积分
 */
public class MineIntegralActivity extends BaseFragmentActivity {
	TextView user_name_tv, integral_have_tv, exchange_money_text;
	RelativeLayout convert_more_layout, help_more_layout;
	/**
	 * Starts at "0" so the text view and the IntegralMoreActivity extra have a value before the
	 * first reply; each status-1 reply replaces it.
	 */
	String integral = "0";

	@Override
	public int getLayoutById() {
		return R.layout.activity_integral;
	}

	@Override
	public void initUIView() {
		super.initUIView();
		user_name_tv = (TextView) findViewById(R.id.user_name_tv);
		integral_have_tv = (TextView) findViewById(R.id.integral_have_tv);
		exchange_money_text = (TextView) findViewById(R.id.exchange_money_text);
		convert_more_layout = (RelativeLayout) findViewById(R.id.convert_more_layout);
		help_more_layout = (RelativeLayout) findViewById(R.id.help_more_layout);
	}

	@Override
	public void initData() {
		super.initData();
		topView.setTitle("我的积分");
		SharedPreferences sp = getSharedPreferences("test", Context.MODE_PRIVATE);
		// The login screen writes "username"; the empty default leaves the label blank.
		user_name_tv.setText(sp.getString("username", ""));
		integral_have_tv.setText(integral);
	}

	@Override
	protected void onResume() {
		// The request sits in onResume, so it runs on first display and again each time the user
		// returns from one of the screens opened below; a balance changed there then shows here.
		super.onResume();
		SharedPreferences sp = getSharedPreferences("test", Context.MODE_PRIVATE);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", sp.getString("userId", null));
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/MyIntegral", params, callBack);
	}

	@Override
	public void initListener() {
		super.initListener();
		convert_more_layout.setOnClickListener(this);
		exchange_money_text.setOnClickListener(this);
		help_more_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// One Intent serves whichever branch runs; an unmatched id leaves it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.convert_more_layout:
			intent.setClass(this, IntegralMoreActivity.class);
			// Sends the balance string currently held, "0" if no reply has succeeded yet.
			intent.putExtra("integral", integral);
			startActivity(intent);
			break;
		case R.id.exchange_money_text:
			intent.setClass(this, ExchangeMoneyActivity.class);
			startActivity(intent);
			break;
		case R.id.help_more_layout:
			intent.setClass(this, IntegralHelpActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	//查询积分
	AjaxCallBack callBack = new AjaxCallBack() {
		@Override
		public void callBack(ResponseEntity responseEntity) {
			String json = responseEntity.getContentAsString();
			if (StringUtil.isNull(json)) {
				return;
			}
			BackValue backValue = JsonUtil.parserIntegral(json);
			// Status 1 carries the balance as a String in data, and it becomes the new cached
			// value.
			if (backValue.getStatus() == 1) {
				integral = (String) backValue.getData();
				integral_have_tv.setText(integral);
			} else if (backValue.getStatus() == 0) {
				ToastUtil.showLong(MineIntegralActivity.this, backValue.getMessage());
			}
		}

		@Override
		public boolean stop() {
			return false;
		}
	};
}
