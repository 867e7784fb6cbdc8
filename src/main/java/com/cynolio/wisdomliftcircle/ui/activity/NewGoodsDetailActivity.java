/*
 * Shows one goods item and its store. On creation it binds the views, requests the detail from the
 * server with the goods id, user id and saved coordinates, and embeds a recommendation view for
 * the same goods. The detail reply is parsed in callBack, stored in goodsDetailModels and passed
 * through handler message 0 to initGoodsDetail, which fills in the prices, images, store name and
 * collection state. Click listeners change a local cart counter with an animation, open the store
 * page, reveal the store phone number, and toggle the collection state through a second request
 * whose reply updates the collection layouts and count.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.AjaxTimeCallBack;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.GoodsDetailModel;
import com.cynolio.wisdomliftcircle.object.GoodsInfoModel;
import com.cynolio.wisdomliftcircle.object.SearchHotName;
import com.cynolio.wisdomliftcircle.object.StoreInfoModel;
import com.cynolio.wisdomliftcircle.ui.view.NewGoodsRecommendView;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.CommonUtil;
import com.cynolio.wisdomliftcircle.util.ImageUtil;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NewGoodsDetailActivity extends Activity {
	RelativeLayout back_layout, uncolletion_layout, colletion_layout,
			connet_store_layout, navigation_layout, enter_store_layout,
			shopping_to_pay;
	LinearLayout recommend_goods_layout;
	TextView phone_num_tv, top_title_text, delivery_tv, store_goods_tv,
			old_price_tv, goods_pay_num, current_price_tv, distance_tv,
			pay_add_num_tv, attention_num, reduce_tv, add_tv, num_tv,
			goods_name_tv, goods_information_tv, store_name_tv;

	/**
	 * These are public static, so the last collection reply's status and count are shared by every
	 * instance of this activity and outlive it; both start empty.
	 */
	public static String collectedStatusString = "", collectedNum = "";
	/**
	 * Holds the collection flag from the last loaded detail; it is also static and stays null
	 * until initGoodsDetail runs.
	 */
	public static String collectedStatus = null;

	/**
	 * Replaced wholesale by the parsed list when the detail request succeeds; the handler then
	 * passes it to initGoodsDetail.
	 */
	List<GoodsDetailModel> goodsDetailModels = new ArrayList<GoodsDetailModel>();
	GoodsDetailModel goodsDetailModel;
	GoodsInfoModel goodsInfoModel;
	StoreInfoModel storeInfoModel;
	NewGoodsRecommendView newGoodsRecommendView;
	/**
	 * Collects the entries of every collection reply and is never cleared, so each later reply is
	 * appended after the earlier ones.
	 */
	List<SearchHotName> searchHotNames = new ArrayList<SearchHotName>();

	ImageView goods_img, store_img, animation_tv;
	String storeId;
	
	private Animation mAnimation;
	
	AsyncImageLoader imageLoader = new AsyncImageLoader();

	/**
	 * Local quantity changed by the add and reduce buttons; it is not sent anywhere here, and it
	 * never drops below zero because reduce only decrements while it is positive.
	 */
	int cartCount = 0;

	String goodsId;
	String userId;

	private InternetConfig config;

	String latitude;
	String longitude;

	/**
	 * Stays true until the detail callback fires; getIsContinue reports it to the timed request
	 * callback.
	 */
	boolean isLoading = true;
	
	AjaxTimeCallBack callBack = new AjaxTimeCallBack() {

		@Override
		public void callBack(ResponseEntity arg0) {
			String json = arg0.getContentAsString();
			BackValue backValue = JsonUtil.parserGoodsDetail(json);
			// Cleared before the status check, so a reply whose status is not 1 also ends loading
			// but leaves the views unfilled.
			isLoading = false;
			if (backValue.getStatus() == 1) {
				goodsDetailModels = ((List<GoodsDetailModel>) backValue
						.getData());
				// The parsed list reaches the views through the handler rather than being applied
				// here.
				handler.sendEmptyMessage(0);
			}
		}

		@Override
		public boolean getIsContinue() {
			return isLoading;
		}
	};

	/**
	 * Created during field initialization with the no-argument constructor, so it is bound to the
	 * looper of the thread building the activity, the main thread; only message 0 is acted on.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				initGoodsDetail(goodsDetailModels);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_goods_detail);

		// The order matters: initData and initListener both use the view fields that initUIView
		// sets.
		initUIView();
		initData();
		initListener();
	}

	private void initUIView() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		uncolletion_layout = (RelativeLayout) findViewById(R.id.uncolletion_layout);
		colletion_layout = (RelativeLayout) findViewById(R.id.colletion_layout);
		connet_store_layout = (RelativeLayout) findViewById(R.id.connet_store_layout);
		navigation_layout = (RelativeLayout) findViewById(R.id.navigation_layout);
		enter_store_layout = (RelativeLayout) findViewById(R.id.enter_store_layout);
		recommend_goods_layout = (LinearLayout) findViewById(R.id.recommend_goods_layout);
		phone_num_tv = (TextView) findViewById(R.id.phone_num_tv);
		top_title_text = (TextView) findViewById(R.id.top_title_text);
		attention_num = (TextView) findViewById(R.id.attention_num);
		old_price_tv = (TextView) findViewById(R.id.old_price_tv);
		current_price_tv = (TextView) findViewById(R.id.current_price_tv);
		store_goods_tv = (TextView) findViewById(R.id.store_goods_tv);

		reduce_tv = (TextView) findViewById(R.id.reduce_tv);
		add_tv = (TextView) findViewById(R.id.add_tv);
		num_tv = (TextView) findViewById(R.id.num_tv);
		goods_name_tv = (TextView) findViewById(R.id.goods_name_tv);
		goods_information_tv = (TextView) findViewById(R.id.goods_information_tv);
		store_name_tv = (TextView) findViewById(R.id.store_name_tv);
		delivery_tv = (TextView) findViewById(R.id.delivery_tv);//配送
		distance_tv = (TextView) findViewById(R.id.distance_tv);
		goods_pay_num = (TextView) findViewById(R.id.goods_pay_num);
		pay_add_num_tv = (TextView) findViewById(R.id.pay_add_num_tv);
		goods_img = (ImageView) findViewById(R.id.goods_img);
		store_img = (ImageView) findViewById(R.id.store_img);
		animation_tv = (ImageView) findViewById(R.id.animation_tv);
		reduce_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// At zero the count is left unchanged and a toast is shown instead; otherwise both
				// counters update at once.
				if (cartCount > 0) {
					cartCount--;
					num_tv.setText(String.valueOf(cartCount));
					goods_pay_num.setText(String.valueOf(cartCount));
				} else {
					ToastUtil.showLong(NewGoodsDetailActivity.this, "请先加入购物车!");
				}
			}
		});
		add_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Increments at once, but only num_tv shows the new count now; goods_pay_num is
				// updated when the animation ends.
				cartCount++;
				animation_tv.setVisibility(View.VISIBLE);
				animation_tv.startAnimation(mAnimation);
				num_tv.setText(String.valueOf(cartCount));
			}
		});
		
		// Loaded after the click listeners are attached; this works because add_tv reads
		// mAnimation only when clicked, by which time this assignment has run.
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
		mAnimation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
					// Hides the flying image again and brings goods_pay_num in line with
					// cartCount.
					animation_tv.setVisibility(View.INVISIBLE);
					goods_pay_num.setText(String.valueOf(cartCount));
			}
		});
	}

	private void initData() {

		Intent intent = getIntent();
		// Without this extra, goodsId stays null and is still sent in the request and passed to
		// the recommendation view.
		if (intent.hasExtra("goodsId")) {
			goodsId = intent.getExtras().getString("goodsId");
		}

		config = new InternetConfig();
		config.setTime(10);

		SharedPreferences preferences = getSharedPreferences("test",
				MODE_PRIVATE);
		userId = preferences.getString("userId", null);
		// When StringUtil.isNull flags the stored userId, the detail request sends "0" instead.
		if (StringUtil.isNull(userId)) {
			userId = "0";
		}
		SharedPreferences preferencess = getSharedPreferences("latitudelongitude",
		        MODE_PRIVATE);
		// If the coordinates were never saved, these are null and still go into the request
		// parameters.
		latitude = preferencess.getString("latitude", null);
        longitude = preferencess.getString("longitude", null);
		// Without a network only a toast is shown and no detail request is made, so the detail
		// views stay as laid out; the recommendation view below is added either way.
		if (CommonUtil.checkNetState(NewGoodsDetailActivity.this)) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("goodsId", goodsId);
			params.put("userId", userId);
			params.put("latitude", latitude);
            params.put("longitude", longitude);
            Log.i("SmartLiving", "params = " + params);
			ServerUtil.requestDataWithConfigTime("http://203.0.113.10:8080/ZHSHQ_Server/GoodsDetail",
					params, config, callBack);
		} else {
			ToastUtil.showLong(NewGoodsDetailActivity.this, "网络异常，请检查网络！");
		}

		// Built whether or not the detail request was sent.
		newGoodsRecommendView = new NewGoodsRecommendView(this, goodsId);
		recommend_goods_layout.addView(newGoodsRecommendView.getView());
	}

	/**
	 * 
	 * @Title: initGoodsDetail
	 * @Description: 初始化商品详情信息
	 * @param goodsDetailModels
	 * @return void
	 */
	public void initGoodsDetail(List<GoodsDetailModel> goodsDetailModels) {
		// Each loop below keeps the last element of its list; on an empty list the freshly
		// constructed model stays in place.
		goodsDetailModel = new GoodsDetailModel();
		for (int i = 0; i < goodsDetailModels.size(); i++) {
			goodsDetailModel = goodsDetailModels.get(i);
		}
		List<GoodsInfoModel> goodsInfoModels = goodsDetailModel
				.getGoodsInfoModels();
		List<StoreInfoModel> storeInfoModels = goodsDetailModel
				.getStoreInfoModels();
		goodsInfoModel = new GoodsInfoModel();
		storeInfoModel = new StoreInfoModel();
		for (int i = 0; i < goodsInfoModels.size(); i++) {
			goodsInfoModel = goodsInfoModels.get(i);
		}
		for (int i = 0; i < storeInfoModels.size(); i++) {
			storeInfoModel = storeInfoModels.get(i);
		}

		// 收藏状态
		collectedStatus = goodsInfoModel.getCollectedStatus();
		// Only the collected state changes the layouts here; for any other value the visibilities
		// from the layout file remain.
		if (collectedStatus.equals("1")) {
			colletion_layout.setVisibility(View.VISIBLE);
			uncolletion_layout.setVisibility(View.GONE);
		}

		// 设置商品图片
		ImageUtil.initListImage(imageLoader, animation_tv, animation_tv,
				goodsInfoModel.getBigImage(), 0);
		ImageUtil.initListImage(imageLoader, goods_img, goods_img,
				goodsInfoModel.getBigImage(), 0);
		// 设置商铺图片
		ImageUtil.initListImage(imageLoader, store_img, store_img,
				storeInfoModel.getStoreImage(), 0);
		// Saved for the enter-store button, which passes it on to NewStoreDetailActivity; it is
		// null until the detail loads.
		storeId = goodsInfoModel.getStoreId();
		store_goods_tv.setText("【" + goodsInfoModel.getGoodsName() + "】"
				+ goodsInfoModel.getIntroduction());
		current_price_tv.setText(goodsInfoModel.getCurrentPrice() + "/"
				+ goodsInfoModel.getUnit());
		attention_num.setText(goodsInfoModel.getCollectedNum() + "人已收藏");
		store_name_tv.setText(storeInfoModel.getStoreName());
		old_price_tv
				.setText("原价:￥" + goodsInfoModel.getOldPrice() + "/" + goodsInfoModel.getUnit());
		// Strikes through the old price so it reads as the former price next to current_price_tv.
		old_price_tv.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		delivery_tv.setVisibility(View.VISIBLE);
		delivery_tv.setText("配送规范：在本店购物满30元包配送（"
				+ storeInfoModel.getSendKm() + "米范围之内）");
	}

	private void initListener() {
		// One Intent is shared by all enter-store clicks; each click sets the class and storeId
		// again before starting.
		final Intent intent = new Intent();
		SharedPreferences preferencesA = getSharedPreferences("test",
				MODE_PRIVATE);
		// Overwrites the value from initData, so a missing entry leaves userId null here; the
		// collection handlers reread the preferences on each click anyway.
		userId = preferencesA.getString("userId", null);
		// 联系商家
		connet_store_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// storeInfoModel is set only in initGoodsDetail, so clicks before the detail
				// arrives do nothing.
				if (storeInfoModel == null) return;
				if (!StringUtil.isNull(storeInfoModel.getSendPhone())) {
					// 填充电话号码
					phone_num_tv.setText(storeInfoModel.getSendPhone());
					// 添加链接，设置类型
					Linkify.addLinks(phone_num_tv, Linkify.PHONE_NUMBERS);
				} else {
					ToastUtil.showLong(NewGoodsDetailActivity.this, "该商店暂不开通联系！");
				}
			}
		});
		// 进入店铺
		enter_store_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent.setClass(NewGoodsDetailActivity.this,
						NewStoreDetailActivity.class);
				intent.putExtra("storeId", storeId);
				startActivity(intent);
			}
		});
		// 返回
		back_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 收藏商品
		uncolletion_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences preferencess = getSharedPreferences("test",
						MODE_PRIVATE);
				// userId is reread on every click, so a login finished after this screen opened is
				// picked up; without one the login screen opens instead of sending the request.
				userId = preferencess.getString("userId", null);
				if (StringUtil.isNull(userId)) {
					NewLoginActivity
							.startLoginActivity(NewGoodsDetailActivity.this);
				} else {
					LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					params.put("goodsId", goodsId);
					params.put("userId", userId);
					// Value 1 asks the server to collect the goods; the layouts change only when
					// collectCallBack handles the reply.
					params.put("collectedStatus", "1");
					ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/UserHandleCollection",
							params, collectCallBack);
				}
			}
		});
		// 取消收藏
		colletion_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences preferencess = getSharedPreferences("test",
						MODE_PRIVATE);
				userId = preferencess.getString("userId", null);
				if (StringUtil.isNull(userId)) {
					NewLoginActivity
							.startLoginActivity(NewGoodsDetailActivity.this);
				} else {
					LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					params.put("goodsId", goodsId);
					params.put("userId", userId);
					// Value 0 asks to cancel the collection; the reply is handled the same way as
					// for collecting.
					params.put("collectedStatus", "0");
					ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/UserHandleCollection",
							params, collectCallBack);
				}
			}
		});
	}

	/**
	 * Handles replies to both collect and cancel requests; the state shown afterwards comes from
	 * the server reply, not from the button that was pressed.
	 */
	AjaxCallBack collectCallBack = new AjaxCallBack() {

		@Override
		public void callBack(ResponseEntity arg0) {
			String json = arg0.getContentAsString();
			BackValue backValue = JsonUtil.parserUserHandleCollection(json);
			if (backValue.getStatus() == 1) {
				List<SearchHotName> searchTemp = (List<SearchHotName>) backValue
						.getData();
				// Because the list is appended to and the loop ends on its last entry, the newest
				// reply's last entry decides the state; an empty reply leaves the values from
				// earlier replies.
				searchHotNames.addAll(searchTemp);
				for (int i = 0; i < searchHotNames.size(); i++) {
					SearchHotName searchHotName = searchHotNames.get(i);
					// In this reply getGoodsName carries the collection status and getImage the
					// collected count.
					collectedStatusString = searchHotName.getGoodsName();
					collectedNum = searchHotName.getImage();
				}
				// Status 1 shows the collected layout and 0 the uncollected one; both refresh the
				// count, and any other value changes nothing.
				if (collectedStatusString.equals("1")) {
					colletion_layout.setVisibility(View.VISIBLE);
					uncolletion_layout.setVisibility(View.GONE);
					attention_num.setText(collectedNum + "人已收藏");
					ToastUtil.showShort(NewGoodsDetailActivity.this, "收藏成功");
				} else if (collectedStatusString.equals("0")) {
					colletion_layout.setVisibility(View.GONE);
					uncolletion_layout.setVisibility(View.VISIBLE);
					attention_num.setText(collectedNum + "人已收藏");
					ToastUtil.showShort(NewGoodsDetailActivity.this, "已取消收藏");
				}
			}
		}

		@Override
		public boolean stop() {
			return false;
		}
	};

}
