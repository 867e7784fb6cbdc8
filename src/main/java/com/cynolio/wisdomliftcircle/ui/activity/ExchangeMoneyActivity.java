/*
 * Sends a fixed 2000-point exchange request, either as phone credit to the number typed in one
 * field or to the Alipay account typed in the other. Both buttons build the same parameters apart
 * from type and remarks and share one callback, which shows the server message and closes the
 * screen whatever the outcome.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.PreferenceUtils;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.LinkedHashMap;

public class ExchangeMoneyActivity extends BaseFragmentActivity{

	EditText entry_charge, entry_alipay;
	Button charge_btn, alipay_btn;

	@Override
	public void initUIView() {
		super.initUIView();
		entry_charge = (EditText)findViewById(R.id.entry_charge);
		entry_alipay = (EditText)findViewById(R.id.entry_alipay);
		charge_btn = (Button)findViewById(R.id.charge_btn);
		alipay_btn = (Button)findViewById(R.id.alipay_btn);
	}

	@Override
	public void initData() {
		super.initData();
		showTop(true);
		topView.setTitle("积分兑换");
	}

	@Override
	public void initListener() {
		super.initListener();
		charge_btn.setOnClickListener(new OnClickListener() {
			// 话费充值
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPreferencess = getSharedPreferences(
						"test", Context.MODE_PRIVATE);
				// null when no userId was stored in the "test" preferences; it is still put in the
				// params.
				String userId = sharedPreferencess.getString("userId", null);
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				params.put("userId", userId);
				params.put("type", "1");//1话费 2支付宝
				// The amount is fixed here; no field lets the user change it.
				params.put("exchangeIntegral", "2000");
				// Sent as typed, including an empty string.
				params.put("remarks", entry_charge.getText().toString());//话费号码
				InternetConfig config = new InternetConfig();
				config.setTimeout(5000);
				config.setCharset("utf-8");
				ServerUtil.requestDataWithConfig("http://203.0.113.10:8080/ZHSHQ_Server/ExchangeRecord", params, config,callBack);

			}
		});
		alipay_btn.setOnClickListener(new OnClickListener() {
			// 支付宝交换
			@Override
			public void onClick(View v) {
				// userId is read again on each click rather than cached.
				SharedPreferences sharedPreferencess = getSharedPreferences(
						"test", Context.MODE_PRIVATE);
				String userId = sharedPreferencess.getString("userId", null);
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				params.put("userId", userId);
				// Only type and remarks differ from the phone-credit request above.
				params.put("type", "2");
				params.put("exchangeIntegral", "2000");
				params.put("remarks", entry_alipay.getText().toString());//支付宝账号
				InternetConfig config = new InternetConfig();
				config.setTimeout(5000);
				config.setCharset("utf-8");
				ServerUtil.requestDataWithConfig("http://203.0.113.10:8080/ZHSHQ_Server/ExchangeRecord", params, config,callBack);

			}
		});
	}

	AjaxCallBack callBack = new AjaxCallBack() {

		@Override
		public void callBack(ResponseEntity response) {
			String json = response.getContentAsString();
			BackValue backValue = JsonUtil.parserFeedBack(json);
			// On status 1 the string "2000" is saved under the preference key "success", and the
			// toast adds a note that the exchange happens within 24 hours.
			if (backValue.getStatus() == 1) {
				PreferenceUtils.setPrefString(ExchangeMoneyActivity.this, "success", "2000");
				ToastUtil.showLong(ExchangeMoneyActivity.this, backValue.getMessage()+"24个小时内会给你兑换");
				ExchangeMoneyActivity.this.finish();
			} else {
				ToastUtil.showLong(ExchangeMoneyActivity.this, backValue.getMessage());
				ExchangeMoneyActivity.this.finish();
			}
		}

		@Override
		public boolean stop() {
			return false;
		}

	};

	@Override
	public int getLayoutById() {
		return R.layout.activity_exchange_money;
	}



}
