/*
 * Shows a points-exchange screen with two panels: a list of goods fetched from the server, and a
 * form for two fixed 2000-point exchanges. initUIView binds the views before initData runs.
 * initData reads the "integral" extra and starts the goods request, whose callback stores the
 * parsed list and sends message 0 to the handler, which fills the adapter. Tapping either tab
 * layout swaps which panel is visible. Each exchange button sends an exchange record with its own
 * type and remark field, and the screen closes once the server answers.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.AjaxTimeCallBack;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.IntegralGoods;
import com.cynolio.wisdomliftcircle.ui.adapter.IntegralGoodsAdapter;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.PreferenceUtils;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 积分页面
 */
public class IntegralMoreActivity extends BaseFragmentActivity {
	LinearLayout progressbar_layout;
	RelativeLayout loading_layout;
	RelativeLayout noNet_layout;
	TextView loading_tv;
	EditText entry_alipay;
	Button alipay_btn;
	EditText entry_charge;
	Button charge_btn;

	ListView integral_goods_listview;
	IntegralGoodsAdapter adapter;
	RelativeLayout goods_layout;
	RelativeLayout other_layout;

	TextView goods_point;
	TextView other_point;
	
	TextView other_tv;
	TextView price_tv;
	//其他兑换模块
	LinearLayout other_integral_layout;
	/**
	 * Holds the most recently parsed goods list. callBack replaces it as a whole, and the
	 * handler's case 0 reads it.
	 */
	List<IntegralGoods> integralGoodss = new ArrayList<IntegralGoods>();
	/**
	 * Points balance taken from the "integral" intent extra. Both exchange buttons parse it with
	 * Integer.valueOf, so it must be a decimal integer string, or that call throws
	 * NumberFormatException.
	 */
	String integral = "";

	@Override
	public void initUIView() {
		super.initUIView();
		other_integral_layout = (LinearLayout) findViewById(R.id.other_integral_layout);
		integral_goods_listview = (ListView) findViewById(R.id.integral_goods_listview);
		integral_goods_listview.setDividerHeight(0);
		goods_layout = (RelativeLayout) findViewById(R.id.goods_layout);
		other_layout = (RelativeLayout) findViewById(R.id.other_layout);
		goods_layout.setOnClickListener(this);
		other_layout.setOnClickListener(this);

		entry_alipay = (EditText) findViewById(R.id.entry_alipay);
		entry_charge = (EditText) findViewById(R.id.entry_charge);
		goods_point = (TextView) findViewById(R.id.goods_point);
		other_point = (TextView) findViewById(R.id.other_point);
		price_tv = (TextView) findViewById(R.id.price_tv);
		other_tv = (TextView) findViewById(R.id.other_tv);
		charge_btn = (Button) findViewById(R.id.charge_btn);
		alipay_btn = (Button) findViewById(R.id.alipay_btn);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The two tab cases mirror each other. The tapped tab's marker is shown and its label
		// takes app_color, while the other tab's marker is hidden and its label takes
		// app_name_color. Exactly one of the goods list and the other-exchange panel stays
		// visible.
		switch (v.getId()) {
		case R.id.goods_layout:
			other_point.setVisibility(View.GONE);
			goods_point.setVisibility(View.VISIBLE);
			price_tv.setTextColor(getResources().getColor(R.color.app_color));
			other_tv.setTextColor(getResources().getColor(R.color.app_name_color));
			other_integral_layout.setVisibility(View.GONE);
			integral_goods_listview.setVisibility(View.VISIBLE);
			break;
		case R.id.other_layout:
			other_point.setVisibility(View.VISIBLE);
			goods_point.setVisibility(View.GONE);
			price_tv.setTextColor(getResources().getColor(R.color.app_name_color));
			other_tv.setTextColor(getResources().getColor(R.color.app_color));
			integral_goods_listview.setVisibility(View.GONE);
			other_integral_layout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initData() {
		super.initData();
		showTop(true);
		Intent intent = getIntent();
		// getExtras() must not be null, so the activity has to be started with an intent that
		// carries the "integral" extra.
		integral = intent.getExtras().getString("integral");

		progressbar_layout = (LinearLayout) findViewById(R.id.progressbar_layout);
		loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
		noNet_layout = (RelativeLayout) findViewById(R.id.noNet_layout);
		loading_tv = (TextView) findViewById(R.id.loading_tv);
		loading_layout.setVisibility(View.GONE);
		noNet_layout.setVisibility(View.GONE);
		// 默认显示的是积分商品兑换listview
		goods_point.setVisibility(View.VISIBLE);
		price_tv.setTextColor(getResources().getColor(R.color.app_color));
		integral_goods_listview.setVisibility(View.VISIBLE);
		progressbar_layout.setVisibility(View.VISIBLE);// 显示正在加载提示框

		topView.setTitle("兑换积分");
		inIntegral();
	}

	private void inIntegral() {
		// The adapter is attached before the request is sent, so the handler always has a target
		// when message 0 arrives.
		adapter = new IntegralGoodsAdapter(this, integral_goods_listview);
		integral_goods_listview.setAdapter(adapter);

		// If no location was saved, both coordinates stay null and are still put into the request
		// parameters.
		SharedPreferences preferences = getSharedPreferences("latitudelongitude", MODE_PRIVATE);// 读取经纬度信息
		String latitude = preferences.getString("latitude", null);// 取出数据
		String longitude = preferences.getString("longitude", null);
		LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
		param.put("start", "0");// 第一次请求从服务器第0条开始
		param.put("pageSize", "10");// 第一次请求会获取10条
		param.put("radius", "50000");// 请求范围内
		param.put("longitude", longitude);
		param.put("latitude", latitude);
		InternetConfig config = new InternetConfig();
		// Sets the time option used with the AjaxTimeCallBack below. While its getIsContinue
		// returns true, the request may keep going.
		config.setTime(10);
		ServerUtil.requestDataWithConfigTime("http://203.0.113.10:8080/ZHSHQ_Server/ExchangeGoodsList", param, config, callBack);
	}

	/**
	 * Only message 0 is handled: it passes integralGoodss to the adapter and refreshes the list.
	 * Any other code is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				adapter.putData(integralGoodss);// 列表
				adapter.notifyDataSetChanged();
				Log.i("SmartLiving", "adapter notify");
				break;

			default:
				break;
			}
		}

	};

	AjaxTimeCallBack callBack = new AjaxTimeCallBack() {

		@Override
		public void callBack(ResponseEntity arg0) {
			String json = arg0.getContentAsString();
			Log.i("SmartLiving", "json = " + json);
			// The flag is cleared on the first response, so getIsContinue reports false from then
			// on.
			isLoadUp = false;
			/* 解析反馈信息 */
			BackValue backValue = JsonUtil.parserExchangeGoodsList(json);
			// Status 1 means success. The payload is cast unchecked to List<IntegralGoods> before
			// the handler shows it. On any other status, the loading indicator is hidden and the
			// server message appears as a toast.
			if (backValue.getStatus() == 1) {
				integralGoodss = (List<IntegralGoods>) backValue.getData();
				progressbar_layout.setVisibility(View.GONE);
				handler.sendEmptyMessage(0);
			} else {
				progressbar_layout.setVisibility(View.GONE);
				ToastUtil.showLong(IntegralMoreActivity.this, backValue.getMessage());
			}
		}

		@Override
		public boolean getIsContinue() {
			return isLoadUp;
		}

	};

	/**
	 * Starts true while the goods list is still pending, and callBack sets it to false when the
	 * response arrives.
	 */
	boolean isLoadUp = true;
	
	@Override
	public void initListener() {
		super.initListener();
		alipay_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: with integral "2500", 2500 >= 2000, so a type "2" request for exactly
				// 2000 points is sent, with the text of entry_alipay as remarks. With "1500", only
				// the not-enough-points toast is shown and no request is sent.
				if(Integer.valueOf(integral) >= 2000){
					SharedPreferences preferences = getSharedPreferences("test", MODE_PRIVATE);
					// userId comes from the "test" preferences and is sent as-is, including null
					// when nothing is stored.
					String userId = preferences.getString("userId", null);
					LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					params.put("userId", userId);
					params.put("type", "2");
					params.put("exchangeIntegral", "2000");
					params.put("remarks", entry_alipay.getText().toString());
					InternetConfig config = new InternetConfig();
					config.setTimeout(5*1000);
					config.setCharset("utf-8");
					ServerUtil.requestDataWithConfig("http://203.0.113.10:8080/ZHSHQ_Server/ExchangeRecord", params, config, exchangeRecordCallBack);
				}else{
					ToastUtil.showLong(IntegralMoreActivity.this, "您的积分不够");
				}
				
			}
		});
		charge_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same check and request as the other button, except that type is "1" and the
				// remarks come from entry_charge.
				if(Integer.valueOf(integral) >= 2000){
					SharedPreferences preferences = getSharedPreferences("test", MODE_PRIVATE);
					String userId = preferences.getString("userId", null);
					LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					params.put("userId", userId);
					params.put("type", "1");
					params.put("exchangeIntegral", "2000");
					params.put("remarks", entry_charge.getText().toString());
					InternetConfig config = new InternetConfig();
					config.setTimeout(5*1000);
					config.setCharset("utf-8");
					ServerUtil.requestDataWithConfig("http://203.0.113.10:8080/ZHSHQ_Server/ExchangeRecord", params, config, exchangeRecordCallBack);
				}else{
					ToastUtil.showLong(IntegralMoreActivity.this, "您的积分不够");
				}
			}
		});
	}

	/**
	 * Handles the exchange response for both buttons. stop() returning false leaves the request
	 * running.
	 */
	AjaxCallBack exchangeRecordCallBack = new AjaxCallBack() {
		@Override
		public boolean stop() {
			return false;
		}

		@Override
		public void callBack(ResponseEntity arg0) {
			String json = arg0.getContentAsString();
			/* 解析反馈信息 */
			BackValue backValue = JsonUtil.parserFeedBack(json);
			if (backValue.getStatus() == 1) {
				// On success, the key "success" is stored with the value "2000", and the message
				// gets a note that the exchange will happen within 24 hours. Both branches call
				// finish(), so the screen closes whether or not the exchange succeeded.
				PreferenceUtils.setPrefString(IntegralMoreActivity.this, "success", "2000");
				ToastUtil.showLong(IntegralMoreActivity.this, backValue.getMessage()+"24个小时内会给你兑换");
				finish();
			} else {
				ToastUtil.showLong(IntegralMoreActivity.this, backValue.getMessage());
				finish();
			}
		}
	};

	@Override
	public int getLayoutById() {
		// Layout inflated by the base activity for this screen.
		return R.layout.activity_integral_more;
	}

	@Override
	protected void onResume() {
		// Only delegates to the superclass. The goods list is not reloaded on resume; it loads
		// once from initData.
		super.onResume();
	}
}
