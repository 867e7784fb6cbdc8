/*
 * Shows one store's detail page, with its header and its list of goods. onCreate binds the views,
 * then sends two independent server requests: store info and goods. Both use the store id from the
 * launching intent and the user id saved in preferences, and the store-info request also sends the
 * saved coordinates. callBack fills the header and the follow state. goodsCallBack inflates one
 * clickable row per good, and each row opens the goods detail screen. Follow and unfollow taps
 * open the login screen when no user id is saved; otherwise they post a new follow status, and
 * pregerCallBack flips the toggle and fan count from the reply.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.umeng.analytics.MobclickAgent;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.SearchHotName;
import com.cynolio.wisdomliftcircle.object.StoreDetailRecommend;
import com.cynolio.wisdomliftcircle.object.StoreDetailRecommendGood;
import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.ImageUtil;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.PreferenceUtils;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 一进门
 */
public class OneEnterStoreActivity extends Activity {
	/**
	 * One loader is shared by the header image and every goods row image.
	 */
	AsyncImageLoader imageLoader=new AsyncImageLoader();
	// 推荐店铺
	LinearLayout store_recommend_layout;
	// 推荐店铺图片
	ImageView store_detail_img;
	// 店铺名称
	TextView store_detail_name;
	// 店铺地址
	TextView store_address;
	// 营业范围
	TextView operate_text,apart_text,send_info_tv;
	// 推荐店铺
	List<StoreDetailRecommend> storeDetailRecommends = new ArrayList<StoreDetailRecommend>();
	/**
	 * Holds the last store-info result; callBack assigns it only when the reply status is 1.
	 */
	StoreDetailRecommend storeDetailRecommend;
	// 推荐商品
	StoreDetailRecommendGood storeDetailRecommendGood;
	/**
	 * Holds the goods list; goodsCallBack assigns it only on status 1.
	 */
	List<StoreDetailRecommendGood> storeDetailRecommendGoods;
	/**
	 * attention_layout and unattention_layout form a two-state follow toggle; the code shows one
	 * and hides the other.
	 */
	RelativeLayout back_layout, search_layout, attention_layout, unattention_layout;
	TextView top_title_text, fans_text,scan_tv;
	/**
	 * initData sets these. storeId stays null when the intent has no "storeId" extra, and null is
	 * then sent as-is in every request. pregerCallBack overwrites preferStatus and preferNum.
	 */
	public String storeId = null, userId = null, latitude = null,
			longitude = null, preferStatus = null, preferNum = null;
	/**
	 * Follow replies are appended here and the list is never cleared, so it grows with each
	 * successful reply.
	 */
	List<SearchHotName> searchHotNames = new ArrayList<SearchHotName>();

	/** 判断是否是第一次登录 **/
	private static final String SHAREDPREFERENCES_NAME = "first_pref";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initUIView must run before initData, because the async callbacks write into the bound
		// views. initListener needs the layouts bound, too.
		setContentView(R.layout.activity_one_enter_store);
		// 初始化控件
		initUIView();
		// 加载数据
		initData();
		// 设置监听器
		initListener();
	}

	/**
	 * 初始化控件
	 */
	public void initUIView() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		top_title_text = (TextView) findViewById(R.id.top_title_text);
		search_layout = (RelativeLayout) findViewById(R.id.search_relativelayout);
		// 店铺名称
		store_detail_name = (TextView) findViewById(R.id.store_detail_name);
		// 粉丝数量
		fans_text = (TextView) findViewById(R.id.fans_text);
		// 店铺地址
		store_address = (TextView) findViewById(R.id.store_address);
		// 营业范围
		operate_text = (TextView) findViewById(R.id.operate_text);
		// 推荐店铺图片
		store_detail_img = (ImageView) findViewById(R.id.store_detail_img);
		// 推荐店铺
		store_recommend_layout = (LinearLayout) findViewById(R.id.store_recommend_layout);
		// 已关注
		attention_layout = (RelativeLayout) findViewById(R.id.attention_layout);
		// 未关注
		unattention_layout = (RelativeLayout) findViewById(R.id.unattention_layout);
		//距离
		apart_text = (TextView) findViewById(R.id.apart_text);
		//浏览量
		scan_tv = (TextView) findViewById(R.id.scan_tv);
		//起送价、配送电话、配送范围
		send_info_tv = (TextView) findViewById(R.id.send_info_tv);
		// The delivery line starts hidden; initStoreNearData shows it only when all delivery
		// fields qualify.
		send_info_tv.setVisibility(View.GONE);
	}

	// 是否是第一次登录
	private void setGuided() {
		// Writes isFirstIn=false into the "first_pref" file. initData calls this on every launch
		// of this page.
		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// 存入数据
		editor.putBoolean("isFirstIn", false);
		// 提交修改
		editor.commit();
	}


	public void initData() {
		Intent intent = getIntent();
		// The store id is optional here; without it the requests carry a null storeId.
		if (intent.hasExtra("storeId")) {
			storeId = intent.getExtras().getString("storeId");
		}

		if (intent.hasExtra("storeName")) {
			intent.getExtras().getString("storeName");
		}

		// The coordinates come back null when they were never saved, and the null values are
		// passed into the request map.
		SharedPreferences preferences = getSharedPreferences("latitudelongitude", MODE_PRIVATE);
		latitude = preferences.getString("latitude", null);
		longitude = preferences.getString("longitude", null);

		SharedPreferences preferencess = getSharedPreferences("test",
				MODE_PRIVATE);
		userId = preferencess.getString("userId", null);
		// A missing or empty user id is sent as "0", so the store info can still load without a
		// login.
		if(StringUtil.isNull(userId))
		{
			userId="0";
		}

		// LinkedHashMap keeps the parameters in insertion order.
		LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
		param.put("storeId",storeId);
		param.put("userId",userId);
		param.put("longitude",longitude);
		param.put("latitude",latitude);
		// The store-info and goods requests are not chained. Their callbacks write to separate
		// views, so they may finish in either order.
		ServerUtil.requestData("http://203.0.113.1:8080/ZHSHQ_Server/StoreInfoDetail", param,callBack);

		setGuided();

		// Asks for one fixed page: start 0, at most 100 goods. No later pages are requested.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("storeId",storeId);
		params.put("userId",userId);
		params.put("start","0");
		params.put("pageSize","100");
		ServerUtil.requestData("http://203.0.113.1:8080/ZHSHQ_Server/StoreDetailGoods", params,goodsCallBack);
	}
	/**
	 * Status 1 renders the goods rows, and status 0 shows the server message as a toast. Any other
	 * status is ignored.
	 */
	AjaxCallBack goodsCallBack=new AjaxCallBack() {
		@Override
		public void callBack(ResponseEntity entity) {
			String json = entity.getContentAsString();
			BackValue backValue = JsonUtil.parserStoreDetailRecommendGoods(json);
			if (backValue.getStatus() == 1) {
				storeDetailRecommendGoods = (List<StoreDetailRecommendGood>) backValue.getData();
				initStoreDetailGoodsRecommend(storeDetailRecommendGoods);
			} else if (backValue.getStatus() == 0) {
				ToastUtil.showLong(OneEnterStoreActivity.this,
						backValue.getMessage());
			}
		}

		@Override
		public boolean stop() {
			return false;
		}
	};
	/**
	 * Only status 1 is handled; any other reply leaves the header as it was in the layout.
	 */
	AjaxCallBack callBack=new AjaxCallBack() {
		@Override
		public void callBack(ResponseEntity entity) {
			String json = entity.getContentAsString();
			BackValue backValue = JsonUtil.parserStoreInfoDetail(json);
			if (backValue.getStatus() == 1) {
				storeDetailRecommend = (StoreDetailRecommend) backValue.getData();
				initStoreNearData(storeDetailRecommend);
			}
		}

		@Override
		public boolean stop() {
			return false;
		}
	};

	/**
	 * 初始化推荐店铺
	 * @param storeDetailRecommend
	 */
	public void initStoreNearData(StoreDetailRecommend storeDetailRecommend) {
		store_detail_name.setText(storeDetailRecommend.getStoreName());
		// The store name is shown both in the header and as the page title.
		top_title_text.setText(storeDetailRecommend.getStoreName());
		fans_text.setText(storeDetailRecommend.getPreferNum() + "人已关注");
		store_address.setText("地址：" + storeDetailRecommend.getAddress());
		operate_text.setText(storeDetailRecommend.getBusinessScope());
		// Prints the distance as the server sends it; for example, sDistance "350" gives "距:350m".
		apart_text.setText("距"+":" + storeDetailRecommend.getsDistance() + "m");
		// All four checks must pass: price, phone and range are non-empty, and price is not "0".
		// For example, price "0" keeps the line hidden even when phone and range are set.
		if(!StringUtil.isNull(storeDetailRecommend.getSendPrice())&&!StringUtil.isNull(storeDetailRecommend.getSendPhone())&&!"0".equals(storeDetailRecommend.getSendPrice())&&!StringUtil.isNull(storeDetailRecommend.getSendKm())) {
			send_info_tv.setVisibility(View.VISIBLE);
			// Price and phone are separated by two backspace characters, and the range goes on a
			// new line.
			send_info_tv.setText("配送起价：" + storeDetailRecommend.getSendPrice() + "\b\b"+"配送电话：" + storeDetailRecommend.getSendPhone()+"\n"+"配送范围：" + storeDetailRecommend.getSendKm());
		}
		scan_tv.setText("浏览量：" + storeDetailRecommend.getViews());
		ImageUtil.initListImage(imageLoader,	 store_detail_img, store_detail_img,	storeDetailRecommend.getBigImage(),0);
		// 已关注
		if (storeDetailRecommend.getPreferStatus().equals("1")) {
			attention_layout.setVisibility(View.VISIBLE);
			unattention_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化推荐商品
	 * @param recommendGoods
	 */
	public void initStoreDetailGoodsRecommend(
			List<StoreDetailRecommendGood> recommendGoods) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Each call appends rows to store_recommend_layout without clearing it, so calling it
		// twice shows every good twice.
		for (int i = 0; i < recommendGoods.size(); i++) {
			// This field is overwritten on each pass. The click handler reads its good from the
			// view tag, so each row opens its own good and not the last one.
			storeDetailRecommendGood = recommendGoods.get(i);
			View view = inflater.inflate(R.layout.child_recommend_goods, null);
			store_recommend_layout.addView(view);

			ImageView goods_img = (ImageView) view
					.findViewById(R.id.goods_img);
			TextView goods_name = (TextView) view
					.findViewById(R.id.goods_name);
			RelativeLayout goods_layout = (RelativeLayout) view
					.findViewById(R.id.goods_layout);
			// Tagging the row is what lets the shared click handler know which good was tapped.
			goods_layout.setTag(storeDetailRecommendGood);
			TextView goods_price = (TextView) view
					.findViewById(R.id.goods_price);
			TextView unit_tv = (TextView) view
					.findViewById(R.id.unit_tv);
			TextView raw_price_text = (TextView) view
					.findViewById(R.id.raw_price_text);
			TextView distance_text = (TextView) view
					.findViewById(R.id.distance_text);
			TextView goodsdescription_text = (TextView) view
					.findViewById(R.id.goodsdescription_text);
			// Rows on this page never show a distance.
			distance_text.setVisibility(View.GONE);

			goodsdescription_text.setText(storeDetailRecommendGood
					.getIntroduction());
			ImageUtil.initListImage(imageLoader,	 view, goods_img, storeDetailRecommendGood.getImage(),0);
			goods_name.setText(storeDetailRecommendGood.getGoodsName());
			goods_price.setText(storeDetailRecommendGood.getCurrentPrice());
			unit_tv.setText("/" + storeDetailRecommendGood.getUnit());
			raw_price_text.setText("原价:￥"
					+ storeDetailRecommendGood.getOldPrice());
			// setFlags replaces the paint's flags with strike-through alone, which marks the old
			// price as crossed out.
			raw_price_text.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			// 注册监听
			goods_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					StoreDetailRecommendGood rg = (StoreDetailRecommendGood) v
							.getTag();
					Intent intent = new Intent();
					// NO_HISTORY keeps the goods detail screen out of the back stack once the user
					// leaves it.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.setClass(OneEnterStoreActivity.this,
							GoodsDetailActivity.class);
					intent.putExtra("goodsId", rg.getGoodsId());
					intent.putExtra("goodsName", rg.getGoodsName());
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * 设置监听器
	 */
	public void initListener() {
		// 已经关注
		attention_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The user id is read again at tap time, so a login that happened after the page
				// opened is picked up.
				SharedPreferences preferencess = getSharedPreferences("test",MODE_PRIVATE);
				userId = preferencess.getString("userId", null);
				if (StringUtil.isNull(userId)) {
					NewLoginActivity.startLoginActivity(OneEnterStoreActivity.this);

				}else{	
					LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
					// This local userId hides the field. It is read through PreferenceUtils with
					// "" as the default, apart from the null check above.
					String userId = PreferenceUtils.getPrefString(OneEnterStoreActivity.this, "userId", "");
					params.put("storeId", storeId);
					params.put("userId", userId);
					// preferStatus "0" asks the server to unfollow the store.
					params.put("preferStatus", "0");
					ServerUtil.requestData("http://203.0.113.1:8080/ZHSHQ_Server/UserHandlePrefer", params, pregerCallBack);
				}
				

			}
		});
		// 未关注
		unattention_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences preferencess = getSharedPreferences("test",MODE_PRIVATE);
				userId = preferencess.getString("userId", null);
				if (StringUtil.isNull(userId)) {
					NewLoginActivity.startLoginActivity(OneEnterStoreActivity.this);

				}else{
					LinkedHashMap<String,String> param = new LinkedHashMap<String,String>();
					String userId = PreferenceUtils.getPrefString(OneEnterStoreActivity.this, "userId", "");
					param.put("userId", userId);
					param.put("storeId", storeId);
					// preferStatus "1" asks the server to follow the store.
					param.put("preferStatus", "1");
					ServerUtil.requestData("http://203.0.113.1:8080/ZHSHQ_Server/UserHandlePrefer", param, pregerCallBack);
				}
				

			}
		});
		// The on-screen back button behaves the same as the hardware back key.
		back_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				initMianActivity();

			}
		});
		search_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OneEnterStoreActivity.this,
						SearchActivity.class);
				startActivity(intent);

			}
		});

	}
	/**
	 * The reply reuses SearchHotName: goodsName carries the follow status and image carries the
	 * fan count. The loop leaves the values from the last list entry. For example, one entry with
	 * goodsName "1" and image "12" shows the followed layout, the text "12粉丝" and a "关注成功" toast.
	 */
	AjaxCallBack pregerCallBack=new AjaxCallBack() {
		@Override
		public void callBack(ResponseEntity entity) {
			String json = entity.getContentAsString();
			BackValue backValue = JsonUtil.parserStorePrefer(json);
			if (backValue.getStatus() == 1) {
				List<SearchHotName> searchTemp = (List<SearchHotName>) backValue
						.getData();
				searchHotNames.addAll(searchTemp);
				for (int i = 0; i < searchHotNames.size(); i++) {
					SearchHotName shn = searchHotNames.get(i);
					preferStatus = shn.getGoodsName();
					preferNum = shn.getImage();
				}

				// Status values other than "1" and "0" change neither the toggle nor the fan
				// count.
				if (preferStatus.equals("1")) {
					attention_layout.setVisibility(View.VISIBLE);
					unattention_layout.setVisibility(View.GONE);
					fans_text.setText(preferNum + "粉丝");
					ToastUtil.showShort(OneEnterStoreActivity.this, "关注成功");
				} else if (preferStatus.equals("0")) {
					attention_layout.setVisibility(View.GONE);
					unattention_layout.setVisibility(View.VISIBLE);
					fans_text.setText(preferNum + "粉丝");
					ToastUtil.showShort(OneEnterStoreActivity.this, "已取消关注");
				}
			}
		}

		@Override
		public boolean stop() {
			return false;
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the main screen instead of popping this one. The method returns false for
		// every key code.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			initMianActivity();
		}
		return false;
	}

	/**
	 * Starts a new MainActivity and then finishes this page, so this page does not stay under it.
	 */
	private void initMianActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		this.finish();

	}

	protected void onResume() {
		super.onResume();
		// The Umeng analytics onResume/onPause calls are paired, and they bracket the time this
		// page spends in the foreground.
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
