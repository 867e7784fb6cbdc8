/*
 * Shows one store's details and its goods list, and lets the user follow or unfollow the store.
 * onCreate binds the views first, then sends two requests: one for store info and one for up to
 * 100 goods. It then wires the click handlers. Each response callback parses JSON into a BackValue
 * and fills the views only when its status is 1. Follow and unfollow clicks post to a shared
 * endpoint whose callback flips the two follow layouts and updates the follower count. Tapping a
 * goods row's add button flies an icon across a lazily created overlay toward the cart area.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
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

public class NewStoreDetailActivity extends Activity {
	/**
	 * View references bound once in initUIView; the response callbacks write into them, so they
	 * must be bound before any request is sent.
	 */
	RelativeLayout back_layout, unattention_layout, attention_layout,
			navigation_layout, goods_atuo_sale_layout, shopping_to_pay,
			add_up_layout;
	TextView top_title_text, delivery_tv, browse_tv, attention_num, phone_tv,
			business_tv, address_tv, goods_pay_num, pay_add_num_tv,
			distance_tv;
	ImageView store_img;
	LinearLayout auto_sale_layout, one_hour_goods_layout, pay_delivery_layout,
			integrity_layout,return_goods_layout,since_visit_layout;
	/**
	 * Stays null when the launching intent carries no "storeId" extra, and is then sent as-is in
	 * every request map.
	 */
	private String storeId = null;
	private String latitude = "" ;
	private String longitude = "";
	private String userId = "";
	/**
	 * Static, so the last follow status and count parsed by pregerCallBack are shared by every
	 * instance of this activity.
	 */
	public static String preferStatus = null;
	public static String preferNum = null;
	private InternetConfig config;
	private ImageView buyImg;
	StoreDetailRecommend storeDetailRecommend;
	StoreDetailRecommendGood storeDetailRecommendGood;
	LinearLayout goods_detail_layout;
    List<StoreDetailRecommendGood> storeDetailRecommendGoods;
	/**
	 * Grows on every successful follow or unfollow response, because results are appended and
	 * never cleared.
	 */
	List<SearchHotName> searchHotNames = new ArrayList<SearchHotName>();
	AsyncImageLoader imageLoader = new AsyncImageLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_store_detail);
		// The order matters: views are bound before initData starts the requests whose callbacks
		// fill them.
		initUIView();
		initData();
		initListener();
	}

	private void initUIView() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		top_title_text = (TextView) findViewById(R.id.top_title_text);
		store_img = (ImageView) findViewById(R.id.store_img);
		navigation_layout = (RelativeLayout) findViewById(R.id.navigation_layout);
		unattention_layout = (RelativeLayout) findViewById(R.id.unattention_layout);
		attention_layout = (RelativeLayout) findViewById(R.id.attention_layout);
		one_hour_goods_layout = (LinearLayout) findViewById(R.id.one_hour_goods_layout);
		auto_sale_layout = (LinearLayout) findViewById(R.id.auto_sale_layout);
		pay_delivery_layout = (LinearLayout) findViewById(R.id.pay_delivery_layout);
		return_goods_layout=(LinearLayout) findViewById(R.id.return_goods_layout);
		since_visit_layout=(LinearLayout) findViewById(R.id.since_visit_layout);
		address_tv = (TextView) findViewById(R.id.address_tv);
		business_tv = (TextView) findViewById(R.id.business_tv);
		browse_tv = (TextView) findViewById(R.id.browse_tv);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		delivery_tv = (TextView) findViewById(R.id.delivery_tv);
		attention_num = (TextView) findViewById(R.id.attention_num);
		distance_tv = (TextView) findViewById(R.id.distance_tv);
		
		goods_atuo_sale_layout=(RelativeLayout) findViewById(R.id.goods_atuo_sale_layout);
		goods_detail_layout=(LinearLayout) findViewById(R.id.goods_detail_layout);
		
		goods_pay_num=(TextView) findViewById(R.id.goods_pay_num);
		add_up_layout=(RelativeLayout) findViewById(R.id.add_up_layout);
		pay_add_num_tv=(TextView) findViewById(R.id.pay_add_num_tv);
		shopping_to_pay=(RelativeLayout) findViewById(R.id.shopping_to_pay);
		integrity_layout=(LinearLayout) findViewById(R.id.one_layout);
	}

	/**
	 * 获取网络数据
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent.hasExtra("storeId")) {
			// Read from getExtras only after hasExtra confirms the key, so an intent without it
			// leaves storeId null.
			storeId = intent.getExtras().getString("storeId");
		}
		config=new InternetConfig();
        // Applied to both requests below; the unit is whatever InternetConfig.setTime expects.
        config.setTime(10);
		SharedPreferences preferencess = getSharedPreferences(
				"latitudelongitude", MODE_PRIVATE);
		// Coordinates come from another preferences file and may be null if never saved; they are
		// passed to the server unchanged.
		latitude = preferencess.getString("latitude", null);
		longitude = preferencess.getString("longitude", null);
		SharedPreferences preferences = getSharedPreferences("test",
				MODE_PRIVATE);
		userId = preferences.getString("userId", null);
		// A missing or empty stored user id becomes "0", so the detail requests are still sent for
		// a user who is not logged in.
		if(StringUtil.isNull(userId)){
			userId = "0";
		}
		LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
		param.put("storeId", storeId);
		param.put("userId",userId);
		param.put("longitude", longitude);
		param.put("latitude", latitude);
		// Both requests start back to back and share one config, so their callbacks can arrive in
		// either order.
		ServerUtil.requestDataWithConfigTime("http://203.0.113.10:8080/ZHSHQ_Server/StoreInfoDetail",
				param, config, callBack);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("storeId", storeId);
		params.put("userId", userId);
		params.put("start", "0");
		// Asks for the first page of at most 100 goods, starting at offset 0; no further pages are
		// requested.
		params.put("pageSize", "100");
		ServerUtil.requestDataWithConfigTime("http://203.0.113.10:8080/ZHSHQ_Server/StoreDetailGoods",
				params, config, goodsCallBack);
	}

	AjaxTimeCallBack callBack = new AjaxTimeCallBack() {

		@Override
		public void callBack(ResponseEntity response) {
			String json = response.getContentAsString();
			Log.i("SmartLiving", "json ==  == "+json);
			BackValue backValue = JsonUtil.parserStoreInfoDetail(json);
			// The flag is cleared before the status is checked, so getIsContinue reports false
			// once any response has been handled, successful or not.
			isLoading = false;
			if (backValue.getStatus() == 1) {
				storeDetailRecommend = (StoreDetailRecommend) backValue.getData();
				initStoreNearData(storeDetailRecommend);
			}
		}

		@Override
		public boolean getIsContinue() {
			// Returns the isLoading field declared below; it is read at call time, so the field's
			// later declaration does not matter.
			return isLoading;
		}
	};
	boolean isLoading = true;
	
	AjaxTimeCallBack goodsCallBack=new AjaxTimeCallBack() {
		
		@Override
		public void callBack(ResponseEntity response) {
			String json = response.getContentAsString();
			BackValue backValue = JsonUtil.parserStoreDetailRecommendGoods(json);
			isgoodsLoad = false;
			if (backValue.getStatus() == 1) {	
			  storeDetailRecommendGoods=(List<StoreDetailRecommendGood>) backValue.getData();
			  initStoreDetailGoodsRecommend(storeDetailRecommendGoods);
			}else if(backValue.getStatus() == 0){
        		ToastUtil.showLong(NewStoreDetailActivity.this, backValue.getMessage());
			}
		}
		
		@Override
		public boolean getIsContinue() {
			return isgoodsLoad;
		}
	};
	boolean isgoodsLoad = true;

	/** 填充店铺信息 **/
	public void initStoreNearData(StoreDetailRecommend storeDetailRecommend) {
		String service=storeDetailRecommend.getService();
		Log.i("SmartLiving", "service = "+service);
		// If the service description contains the given marker text, the row bound from
		// R.id.one_layout is hidden.
		if(service.contains("诚信卖家")){
			integrity_layout.setVisibility(View.GONE);
		}
		top_title_text.setText(storeDetailRecommend.getStoreName());
		// The follower count is written only when non-empty, so otherwise the layout's default
		// text stays.
		if (!StringUtil.isNull(storeDetailRecommend.getPreferNum())) {
			attention_num.setText(storeDetailRecommend.getPreferNum() + "人已关注");
		}
		address_tv.setText("地址：" + storeDetailRecommend.getAddress());
		business_tv.setText(storeDetailRecommend.getBusinessScope());
		distance_tv.setText("相距:" + storeDetailRecommend.getsDistance()
		+ "米");
		if (!StringUtil.isNull(storeDetailRecommend.getSendPhone())) {
			phone_tv.setText("配送电话：" + storeDetailRecommend.getSendPhone());
		}
		// The delivery line appears only when the minimum price is non-empty and not "0" and a
		// range is given. For example, price "20" with range "3000" yields a line saying orders
		// over 20 yuan are delivered free within 3000 metres.
		if (!StringUtil.isNull(storeDetailRecommend.getSendPrice())
				&&!"0".equals(storeDetailRecommend.getSendPrice())) {
			if (!StringUtil.isNull(storeDetailRecommend.getSendKm())) {
				delivery_tv.setVisibility(View.VISIBLE);
				delivery_tv.setText("配送范围：在本店购物满"
						+ storeDetailRecommend.getSendPrice()
						+ "元包配送（" + storeDetailRecommend.getSendKm()
						+ "米范围内）");
			}
		}
		browse_tv.setText(storeDetailRecommend.getViews());
		ImageUtil.initListImage(imageLoader, store_img, store_img,
				storeDetailRecommend.getBigImage(), 0);
		String status = storeDetailRecommend.getPreferStatus();
		// Only "1" switches to the followed layout; any other value keeps the visibility set in
		// the layout XML.
		if (status.equals("1")) {
			attention_layout.setVisibility(View.VISIBLE);
			unattention_layout.setVisibility(View.GONE);
		}
	}
    /**店铺商品**/
	private void initStoreDetailGoodsRecommend(
			List<StoreDetailRecommendGood> storeDetailRecommendGoods) {
		LayoutInflater inflater = LayoutInflater
				.from(NewStoreDetailActivity.this);
		// Each good inflates one row and appends it to goods_detail_layout without clearing what
		// is already there.
		for (int i=0;i<storeDetailRecommendGoods.size();i++) {
			 StoreDetailRecommendGood storeDetailRecommendGood=storeDetailRecommendGoods.get(i);
			 View view = inflater
						.inflate(R.layout.child_new_recommend_goods, null);
			 goods_detail_layout.addView(view);
			 ImageView goods_img=(ImageView) view
						.findViewById(R.id.goods_img);
			 TextView goods_name_tv=(TextView) view
						.findViewById(R.id.goods_name_tv);
			 TextView current_price_tv=(TextView) view
						.findViewById(R.id.current_price_tv);
			 TextView old_price_tv=(TextView) view
						.findViewById(R.id.old_price_tv);
			 TextView raw_price_text=(TextView) view
						.findViewById(R.id.raw_price_text);
			 TextView reduce_tv=(TextView) view
						.findViewById(R.id.reduce_tv);
			 TextView num_tv=(TextView) view
						.findViewById(R.id.num_tv);
			TextView add_tv=(TextView) view
						.findViewById(R.id.add_tv);
			RelativeLayout goods_recommend_layout=(RelativeLayout)view
					.findViewById(R.id.goods_recommend_layout);	
			// The good is stored on the row so the shared click listener reads it back from the
			// clicked view and not from a loop variable.
			goods_recommend_layout.setTag(storeDetailRecommendGood);
			if(!StringUtil.isNull(storeDetailRecommendGood.getImage())){
			ImageUtil.initListImage(imageLoader, view, goods_img,
					storeDetailRecommendGood.getImage(), 0);
			}else{
				// Goods without an image URL get a fixed drawable as background instead of a
				// loaded image.
				goods_img.setBackgroundResource(R.drawable.new_goods_img);
			}
			goods_name_tv.setText(storeDetailRecommendGood.getGoodsName());
			// Prices are shown as the currency sign, the price, a slash and the unit, for example
			// "￥3.5/斤".
			current_price_tv.setText("￥"+storeDetailRecommendGood.getCurrentPrice()+"/"+storeDetailRecommendGood.getUnit());
			old_price_tv.setText("原价：￥"+storeDetailRecommendGood.getOldPrice()+"/"+storeDetailRecommendGood.getUnit());
			goods_recommend_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StoreDetailRecommendGood rg=(StoreDetailRecommendGood) v.getTag();
					Intent intent=new Intent();
					intent.setClass(NewStoreDetailActivity.this, NewGoodsDetailActivity.class);
					// NewGoodsDetailActivity receives the good's id under the "goodsId" extra.
					intent.putExtra("goodsId", rg.getGoodsId());
					Log.i("SmartLiving", "goodsId = "+rg.getGoodsId());
					startActivity(intent);
					
				}
			});
			add_tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 创建执行动画的对象
					int[] start_location = new int[2];
					// The tapped button's window coordinates become the start point of the flying
					// icon.
					v.getLocationInWindow(start_location);
					// A new icon view is created on each tap and kept in buyImg, so only the
					// latest one is referenced; setAnim removes each from the overlay when its
					// animation ends.
					buyImg = new ImageView(NewStoreDetailActivity.this);// buyImg是动画的图片
					buyImg.setImageResource(R.drawable.ic_launcher);
					setAnim(buyImg, start_location);
				}
			});
		}
	}

	private void initListener() {
		back_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// attention_layout is the visible state while already following, so tapping it sends
		// preferStatus "0" to unfollow.
		attention_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences preferences = getSharedPreferences(
						"test", MODE_PRIVATE);
				// The user id is read again at click time, with no "0" fallback, so a user who is
				// not logged in is sent to login instead of posting.
				userId = preferences.getString("userId", null);
				if(StringUtil.isNull(userId)){
				NewLoginActivity.startLoginActivity(NewStoreDetailActivity.this);
			   }else{
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				params.put("storeId", storeId);
				params.put("userId", userId);
				params.put("preferStatus", "0");
				ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/UserHandlePrefer", params,
						pregerCallBack);
			    }

			}
		});
		// unattention_layout is shown while not following; tapping it sends preferStatus "1" to
		// follow.
		unattention_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences preferences = getSharedPreferences(
						"test", MODE_PRIVATE);
				userId = preferences.getString("userId", null);
				if(StringUtil.isNull(userId)){
					NewLoginActivity.startLoginActivity(NewStoreDetailActivity.this);
				}else{
				LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
				param.put("userId", userId);
				param.put("storeId", storeId);
				param.put("preferStatus", "1");
				ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/UserHandlePrefer", param,
						pregerCallBack);
			}
				

			}
		});
	}

	AjaxCallBack pregerCallBack = new AjaxCallBack() {
		@Override
		public void callBack(ResponseEntity response) {
			String json = response.getContentAsString();
			// The result comes back as SearchHotName objects, where goodsName carries the follow
			// status and image carries the follower count.
			BackValue backValue = JsonUtil.parserStorePrefer(json);
			if (backValue.getStatus() == 1) {
				List<SearchHotName> searchTemp = (List<SearchHotName>) backValue
						.getData();
				searchHotNames.addAll(searchTemp);
				// The loop overwrites the static fields on each pass, so they end up holding the
				// last entry in the accumulated list, which is the newest one appended.
				for (int i = 0; i < searchHotNames.size(); i++) {
					SearchHotName searchHotName = searchHotNames.get(i);
					preferStatus = searchHotName.getGoodsName();
					preferNum = searchHotName.getImage();
				}
				// Only "1" or "0" updates the UI and shows a toast; any other value leaves the
				// layouts as they were.
				if (preferStatus.equals("1")) {
					attention_layout.setVisibility(View.VISIBLE);
					unattention_layout.setVisibility(View.GONE);
					attention_num.setText(preferNum + "人已关注");
					ToastUtil.showShort(NewStoreDetailActivity.this,
							"关注成功");
				} else if (preferStatus.equals("0")) {
					attention_layout.setVisibility(View.GONE);
					unattention_layout.setVisibility(View.VISIBLE);
					attention_num.setText(preferNum + "人已关注");
					ToastUtil.showShort(NewStoreDetailActivity.this,
							"已取消关注");
				}

			}
		}
		@Override
		public boolean stop() {
			// Always returns false.
			return false;
		}
	};
	  // 创建动画层
    private ViewGroup anim_mask_layout;//动画层
	/**
	 * Builds a full-window, transparent LinearLayout and attaches it to the window's decor view,
	 * so flying icons are drawn above the whole activity.
	 */
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		// The fixed id Integer.MAX_VALUE marks the overlay.
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}
	/**
	 * Places the view at the given window coordinates by setting them as its left and top margins
	 * inside the overlay LinearLayout, then returns the same view.
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			 int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}
	// 点击加号时的图片的动画效果
	private void setAnim(final View v, int[] start_location) {
		// The overlay is created on the first tap and reused for later animations.
		if (anim_mask_layout == null)
			anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画图片添加到动画层
		final View view = addViewToAnimLayout(anim_mask_layout, v,
				start_location);
		int[] end_location = new int[2];
		add_up_layout.getLocationInWindow(end_location);// 购物车的位置
		// The horizontal target is 40 pixels from the window's left edge, whatever the start
		// point. For example, a start x of 600 gives endX = -560, so the icon ends at x 40.
		int endX = 0 - start_location[0] + 40;// 动画位移的X坐标
		// The vertical move equals the cart area's window y minus the start y. For example, a cart
		// at 1800 and a start at 900 gives a drop of 900 pixels.
		int endY = end_location[1] - start_location[1];// 动画位移的y坐标
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX,
				0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// X moves linearly while Y accelerates, so the combined motion traces a falling curve
		// toward the cart.
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
				endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationY.setFillAfter(true);

		// Passing false lets each child keep its own interpolator; with true, the set's
		// interpolator would replace both of them.
		AnimationSet set = new AnimationSet(false);

		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		// The 800 ms duration is set on the set and applies to both translations.
		set.setDuration(800);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
				// Removal is posted so it runs after the current animation callback, not inside
				// it. The icon is hidden first so it does not flash back at its start position.
				anim_mask_layout.post(new Runnable() {
					public void run() {
						anim_mask_layout.removeView(v);
					}
				});
			}
		});

	}
}
