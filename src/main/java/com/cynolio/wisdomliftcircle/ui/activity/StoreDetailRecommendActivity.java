/*
 * Shows one store's details and its goods, and lets the user follow or unfollow the store.
 * initData reads the store id and title from the intent, the location from the "latitudelongitude"
 * preferences and the user id from the "test" preferences. It then sends two independent requests:
 * store info is handled by callBack and drawn by initStoreNearData, and goods are handled by
 * goodsCallBack and drawn by initStoreDetailGoodsRecommend. The two follow layouts act as one
 * toggle: a click sends a follow status to the server, and pregerCallBack swaps which layout is
 * visible from the status returned.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.SearchHotName;
import com.cynolio.wisdomliftcircle.object.StoreDetailRecommend;
import com.cynolio.wisdomliftcircle.object.StoreDetailRecommendGood;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.ImageUtil;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 商店详情页
 */
public class StoreDetailRecommendActivity extends BaseFragmentActivity {
	TextView store_detail_name, fans_text, store_address, operate_text, apart_text, scan_tv, send_info_tv;
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	LinearLayout store_recommend_layout;
	RelativeLayout attention_layout, unattention_layout;
	ImageView store_detail_img;
	StoreDetailRecommend storeDetailRecommend;
	StoreDetailRecommendGood storeDetailRecommendGood;
	List<StoreDetailRecommendGood> storeDetailRecommendGoods;
	/**
	 * The static fields below hold one value shared by every instance of this activity, and each
	 * initData or follow click overwrites them.
	 */
	public String storeId = null;
	public static String userId = null;
	public static String latitude = null;
	public static String longitude = null;
	public static String preferStatus = null;
	public static String preferNum = null;
	AsyncImageLoader imageLoader = new AsyncImageLoader();
	List<StoreDetailRecommend> storeDetailRecommends = new ArrayList<StoreDetailRecommend>();
	List<SearchHotName> searchHotNames = new ArrayList<SearchHotName>();
	LinearLayout progressbar_layout;
	RelativeLayout loading_layout, noNet_layout;
	private String isnull = "";

	@Override
	public void initUIView() {
		super.initUIView();
		store_detail_name = (TextView) findViewById(R.id.store_detail_name);
		fans_text = (TextView) findViewById(R.id.fans_text);
		store_address = (TextView) findViewById(R.id.store_address);
		operate_text = (TextView) findViewById(R.id.operate_text);
		store_detail_img = (ImageView) findViewById(R.id.store_detail_img);
		store_recommend_layout = (LinearLayout) findViewById(R.id.store_recommend_layout);
		attention_layout = (RelativeLayout) findViewById(R.id.attention_layout);
		unattention_layout = (RelativeLayout) findViewById(R.id.unattention_layout);
		apart_text = (TextView) findViewById(R.id.apart_text);
		scan_tv = (TextView) findViewById(R.id.scan_tv);
		send_info_tv = (TextView) findViewById(R.id.send_info_tv);
		send_info_tv.setVisibility(View.GONE);
		progressbar_layout = (LinearLayout) findViewById(R.id.progressbar_layout);
		progressbar_layout.setVisibility(View.VISIBLE);
		loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.GONE);
		noNet_layout = (RelativeLayout) findViewById(R.id.noNet_layout);
		noNet_layout.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		super.initData();
		showTop(true);
		Intent intent = getIntent();
		if (intent.hasExtra("storeId")) {
			Bundle bundle = intent.getExtras();
			storeId = bundle.getString("storeId");
		}
		if (intent.hasExtra("storeName")) {
			Bundle bundle = intent.getExtras();
			String storeName = bundle.getString("storeName");
			topView.setTitle(storeName);
		}
		SharedPreferences preferencess = getSharedPreferences("latitudelongitude", Context.MODE_PRIVATE);
		latitude = preferencess.getString("latitude", null);
		longitude = preferencess.getString("longitude", null);
		SharedPreferences preferences = getSharedPreferences("test", Context.MODE_PRIVATE);
		userId = preferences.getString("userId", null);
		// An empty stored id becomes "0" so the info and goods requests still send a user id; the
		// follow click handlers re-read the preference and do not use this fallback.
		if (StringUtil.isNull(userId)) {
			userId = "0";
		}
		LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
		// LinkedHashMap keeps the parameters in insertion order, so they are passed on in the
		// order they are put here.
		param.put("storeId", storeId);
		param.put("userId", userId);
		param.put("longitude", longitude);
		param.put("latitude", latitude);
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/StoreInfoDetail", param, callBack);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("storeId", storeId);
		params.put("userId", userId);
		params.put("start", "0");
		params.put("pageSize", "100");
		// Asks for goods from offset 0 with a page size of 100 in a single request; no further
		// pages are requested here.
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/StoreDetailGoods", params, goodsCallBack);
	}

	AjaxCallBack goodsCallBack = new AjaxCallBack() {

		@Override
		public boolean stop() {
			return false;
		}

		@Override
		public void callBack(ResponseEntity arg0) {
			String json = arg0.getContentAsString();
			BackValue backValue = JsonUtil.parserStoreDetailRecommendGoods(json);
			// Status 1 means success and 0 shows the server message as a toast; any other status
			// is ignored.
			if (backValue.getStatus() == 1) {
				storeDetailRecommendGoods = (List<StoreDetailRecommendGood>) backValue.getData();
				initStoreDetailGoodsRecommend(storeDetailRecommendGoods);
			} else if (backValue.getStatus() == 0) {
				ToastUtil.showLong(StoreDetailRecommendActivity.this, backValue.getMessage());
			}
		}
	};

	AjaxCallBack callBack = new AjaxCallBack() {

		@Override
		public boolean stop() {
			return false;
		}

		@Override
		public void callBack(ResponseEntity arg0) {
			String json = arg0.getContentAsString();
			BackValue backValue = JsonUtil.parserStoreInfoDetail(json);
			// The progress bar is hidden here whatever the status, and only this callback hides
			// it, so goods arriving first leave it showing.
			progressbar_layout.setVisibility(View.GONE);
			if (backValue.getStatus() == 1) {
				storeDetailRecommend = (StoreDetailRecommend) backValue.getData();
				initStoreNearData(storeDetailRecommend);
			}
		}
	};

	public void initStoreNearData(StoreDetailRecommend storeDetailRecommend) {
		topView.setTitle(storeDetailRecommend.getStoreName());
		store_detail_name.setText(storeDetailRecommend.getStoreName());
		fans_text.setText(storeDetailRecommend.getPreferNum() + "人已关注");
		store_address.setText("地址：" + storeDetailRecommend.getAddress());
		operate_text.setText(storeDetailRecommend.getBusinessScope());
		apart_text.setText("距:" + storeDetailRecommend.getsDistance() + "m");
		// Delivery info appears only when price, phone and range are all non-empty and the price
		// is not "0"; for example, a send price of "0" leaves the view GONE as set in initUIView.
		if (!StringUtil.isNull(storeDetailRecommend.getSendPrice()) && !StringUtil.isNull(storeDetailRecommend.getSendPhone())
				&& !"0".equals(storeDetailRecommend.getSendPrice()) && !StringUtil.isNull(storeDetailRecommend.getSendKm())) {
			send_info_tv.setVisibility(View.VISIBLE);
			send_info_tv.setText("配送起价：" + storeDetailRecommend.getSendPrice() + "\b\b配送电话：" + storeDetailRecommend.getSendPhone() + "\n配送范围："
					+ storeDetailRecommend.getSendKm());
		}
		scan_tv.setText("浏览量：" + storeDetailRecommend.getViews());
		ImageUtil.initListImage(imageLoader, store_detail_img, store_detail_img, storeDetailRecommend.getBigImage(), 0);
		// Only status "1" shows the followed layout; any other value leaves the visibility defined
		// by the layout file.
		if (storeDetailRecommend.getPreferStatus().equals("1")) {
			attention_layout.setVisibility(View.VISIBLE);
			unattention_layout.setVisibility(View.GONE);
		}
	}

	public void initStoreDetailGoodsRecommend(List<StoreDetailRecommendGood> storeDetailRecommendGoods) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Each good inflates one child row that is appended to store_recommend_layout. Existing
		// rows are not removed, so another call adds to the rows already shown.
		for (int i = 0; i < storeDetailRecommendGoods.size(); i++) {
			// The field is overwritten on every pass, so after the loop it holds only the last
			// good; this is why each row keeps its own good in the view tag.
			storeDetailRecommendGood = storeDetailRecommendGoods.get(i);
			// The row is inflated with no parent and then added by hand, so layout params from a
			// parent are not applied at inflate time.
			View view = inflater.inflate(R.layout.child_recommend_goods, null);
			store_recommend_layout.addView(view);
			ImageView goods_img = (ImageView) view.findViewById(R.id.goods_img);
			TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
			RelativeLayout goods_layout = (RelativeLayout) view.findViewById(R.id.goods_layout);
			goods_layout.setTag(storeDetailRecommendGood);
			TextView goods_price = (TextView) view.findViewById(R.id.goods_price);
			TextView unit_tv = (TextView) view.findViewById(R.id.unit_tv);
			TextView raw_price_text = (TextView) view.findViewById(R.id.raw_price_text);
			TextView distance_text = (TextView) view.findViewById(R.id.distance_text);
			TextView goodsdescription_text = (TextView) view.findViewById(R.id.goodsdescription_text);
			distance_text.setVisibility(View.GONE);
			goodsdescription_text.setText(storeDetailRecommendGood.getIntroduction());
			ImageUtil.initListImage(imageLoader, view, goods_img, storeDetailRecommendGood.getImage(), 0);
			goods_name.setText(storeDetailRecommendGood.getGoodsName());
			goods_price.setText(storeDetailRecommendGood.getCurrentPrice());
			unit_tv.setText("/" + storeDetailRecommendGood.getUnit());
			raw_price_text.setText("原价:￥" + storeDetailRecommendGood.getOldPrice());
			// 设置删除线
			raw_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			goods_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the good from the clicked view's tag rather than the shared field, so
					// each row opens its own good.
					StoreDetailRecommendGood rg = (StoreDetailRecommendGood) v.getTag();
					Intent intent = new Intent();
					// NO_HISTORY keeps the goods detail screen out of the back stack once the user
					// leaves it.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.setClass(StoreDetailRecommendActivity.this, GoodsDetailActivity.class);
					intent.putExtra("goodsId", rg.getGoodsId());
					intent.putExtra("goodsName", rg.getGoodsName());
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * 用户关注
	 */
	AjaxCallBack pregerCallBack = new AjaxCallBack() {

		@Override
		public boolean stop() {
			return false;
		}

		@Override
		public void callBack(ResponseEntity arg0) {
			String json = arg0.getContentAsString();
			BackValue backValue = JsonUtil.parserStorePrefer(json);
			if (backValue.getStatus() == 1) {
				// The response reuses SearchHotName as a carrier: its goods name holds the new
				// follow status and its image holds the fan count.
				List<SearchHotName> searchTemp = (List<SearchHotName>) backValue.getData();
				searchHotNames.addAll(searchTemp);
				// searchHotNames is never cleared, so it grows with every toggle; the loop ends on
				// the last entry, which comes from the newest response. For example, after two
				// toggles the list has two entries and the second one's values are used.
				for (int i = 0; i < searchHotNames.size(); i++) {
					SearchHotName searchHotName = searchHotNames.get(i);
					preferStatus = searchHotName.getGoodsName();
					preferNum = searchHotName.getImage();
				}
				// "1" means followed, so the followed layout is shown and the follow toast
				// appears; "0" shows the unfollowed layout with the cancelled toast.
				if (preferStatus.equals("1")) {
					attention_layout.setVisibility(View.VISIBLE);
					unattention_layout.setVisibility(View.GONE);
					fans_text.setText(preferNum + "粉丝");
					ToastUtil.showShort(StoreDetailRecommendActivity.this, "关注成功");
				} else if (preferStatus.equals("0")) {
					attention_layout.setVisibility(View.GONE);
					unattention_layout.setVisibility(View.VISIBLE);
					fans_text.setText(preferNum + "粉丝");
					ToastUtil.showShort(StoreDetailRecommendActivity.this, "已取消关注");
				}
			}
		}
	};

	@Override
	public void initListener() {
		super.initListener();
		// The followed layout is visible while the store is followed, so clicking it sends status
		// "0" to unfollow. The user id is re-read on each click, so a login done after this screen
		// opened is picked up, and with no stored id the login screen opens instead of a request.
		attention_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences preferences = getSharedPreferences("test", Context.MODE_PRIVATE);
				userId = preferences.getString("userId", null);
				if (StringUtil.isNull(userId)) {
					NewLoginActivity.startLoginActivity(StoreDetailRecommendActivity.this);
				} else {
					LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					params.put("storeId", storeId);
					params.put("userId", userId);
					params.put("preferStatus", "0");
					ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/UserHandlePrefer", params, pregerCallBack);
				}
			}
		});
		// The mirror of the handler above: clicking the unfollowed layout sends status "1" to
		// follow.
		unattention_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences preferences = getSharedPreferences("test", Context.MODE_PRIVATE);
				userId = preferences.getString("userId", null);
				if (StringUtil.isNull(userId)) {
					NewLoginActivity.startLoginActivity(StoreDetailRecommendActivity.this);
				} else {
					LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
					param.put("userId", userId);
					param.put("storeId", storeId);
					param.put("preferStatus", "1");
					ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/UserHandlePrefer", param, pregerCallBack);
				}
			}
		});
	}

	@Override
	public int getLayoutById() {
		return R.layout.activity_detail_store;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics sessions are opened here and closed in onPause; each resume is paired with a
		// pause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
