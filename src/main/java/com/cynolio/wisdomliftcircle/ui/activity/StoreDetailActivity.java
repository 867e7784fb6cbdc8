/*
 * Displays one store. initData fills the header from the StoreNear object passed in the intent,
 * then requests the store's goods, and goodsCallBack inflates one clickable row per good into
 * store_recommend_layout. The follow and unfollow layouts send a preference change, and
 * pregerCallBack reads back the new status and fan count and swaps which layout is visible. A
 * second path, callBack, parses a full store detail and posts to handler, so that initStoreDetail
 * redraws the header and appends other stores' goods. The static userId, preferStatus and
 * preferNum are shared by every instance.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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
import com.cynolio.wisdomliftcircle.object.OtherStore;
import com.cynolio.wisdomliftcircle.object.SearchHotName;
import com.cynolio.wisdomliftcircle.object.StoreDe;
import com.cynolio.wisdomliftcircle.object.StoreDetail;
import com.cynolio.wisdomliftcircle.object.StoreDetailRecommendGood;
import com.cynolio.wisdomliftcircle.object.StoreNear;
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

public class StoreDetailActivity extends BaseFragmentActivity {
	
	List<StoreDetailRecommendGood> storeDetailRecommendGoods;
	StoreDetailRecommendGood storeDetailRecommendGood;
	OtherStore otherStore;
	StoreDetail storeDetail;
	StoreDe storeDe;
	TextView store_detail_name;
	TextView fans_text;
	TextView store_address;
	TextView operate_text;
	ImageView store_detail_img;
	StoreNear storeNear;
	RelativeLayout attention_layout;
	RelativeLayout unattention_layout;
	/**
	 * Taken from the StoreNear extra, and replaced by the "storeId" extra when one is given.
	 */
	public String storeId = null;
	TextView apart_text,send_info_tv;
	public static String userId = null;
	public static String preferStatus = null;
	AsyncImageLoader imageLoader = new AsyncImageLoader();
	LinearLayout store_recommend_layout;
	String page = "1";
	/**
	 * Accumulates every preference response for the life of the activity; only its last entry is
	 * read.
	 */
	List<SearchHotName> searchHotNames = new ArrayList<SearchHotName>();
	public static String preferNum = null;
	
	/**
	 * Binds the views that the other methods write to; initData and initListener dereference these
	 * fields, so this must have run before them.
	 */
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
		send_info_tv = (TextView) findViewById(R.id.send_info_tv);
		
		
	}

	@Override
	public void initData() {
		super.initData(); 
		showTop(true);
		Intent intent = getIntent();
		// The "storeNear" extra is required, because both storeId and the whole header come from
		// it.
		storeNear = (StoreNear) intent.getSerializableExtra("storeNear");
		storeId = storeNear.getStoreId();
		
		// A "storeId" extra overrides the StoreNear id, and "storeName" becomes the title.
		if(intent.hasExtra("storeId"))
		{
			storeId = intent.getExtras().getString("storeId");
			String storeName = intent.getExtras().getString("storeName");
			topView.setTitle(storeName);
		}
		
		SharedPreferences preference = getSharedPreferences("test", MODE_PRIVATE);
		userId = preference.getString("userId", null);
		
		// The header is filled from local data before the request, so it shows without waiting for
		// the server.
		initStoreNearData(storeNear);
		
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("storeId", storeId);
		params.put("userId", userId);
		// Asks for up to 100 goods from offset 0 in one page; the reply arrives in goodsCallBack.
		params.put("start", "0");
		params.put("pageSize", "100");
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/StoreDetailGoods", params, goodsCallBack);
		
	}
	
	public void initStoreNearData(StoreNear storeNear)
	{
		store_detail_name.setText(storeNear.getStoreName());
		fans_text.setText(storeNear.getPreferNum()+"人已关注");
		store_address.setText("地址："+storeNear.getAddress());
		operate_text.setText("主营:"+storeNear.getBusinessScope());
		apart_text.setText("相距\t:"+storeNear.getSdistance()+"m");
		// Delivery info appears only when price, phone and range are all present and the price is
		// not "0". For example, price "20", a phone and range "3" show it, while price "0" leaves
		// the view as the layout defines it.
		if(!StringUtil.isNull(storeNear.getSendPrice()) && !StringUtil.isNull(storeNear.getSendPhone()) && !"0".equals(storeNear.getSendPrice()) && !StringUtil.isNull(storeNear.getSendKm()))
		{
			send_info_tv.setVisibility(View.VISIBLE);
			send_info_tv.setText("配送起价："+storeNear.getSendPrice()+"\b\b"+"配送电话："+storeNear.getSendPhone()+"\n配送范围："+storeNear.getSendKm()+"km");
		}
		ImageUtil.initListImage(imageLoader, store_detail_img, store_detail_img,storeNear.getStoreImage(), 0);
		
		// Status "1" (followed) shows attention_layout and hides unattention_layout; any other
		// value leaves both as the layout set them.
		if(storeNear.getPreferStatus().equals("1"))
		{
			attention_layout.setVisibility(View.VISIBLE);
			unattention_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Uses the last StoreDetail in the list and the last StoreDe inside it, so with three entries
	 * index 2 is shown; an empty list leaves the freshly constructed object in place.
	 */
	public void initStoreDetail(List<StoreDetail> storeDetails)
	{
		storeDetail = new StoreDetail();
		for (int i = 0; i < storeDetails.size(); i++) {
			storeDetail = storeDetails.get(i);
		}
		List<StoreDe> storeDes = storeDetail.getStoreDes();
		storeDe = new StoreDe();
		for (int j = 0; j < storeDes.size(); j++) {
			storeDe = storeDes.get(j);
		}
		store_detail_name.setText(storeDe.getStoreName());
		fans_text.setText(storeDe.getPreferNum()+"人已关注");
		store_address.setText("相距"+storeDe.getAddress()+"m");
		operate_text.setText(storeDe.getBusinessScope());
		ImageUtil.initListImage(imageLoader, store_detail_img, store_detail_img,storeDe.getStoreImage(), 0);
		// Other stores' goods are appended to the same store_recommend_layout that holds the
		// recommended goods.
		if(storeDetail.getOtherStores()!=null)
		{
			List<OtherStore> otherStores = storeDetail.getOtherStores();
			initGoodsRecommend(otherStores);
		}
	}
	
	@Override
	public void initListener() {
		super.initListener();
		attention_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The login check reads userId from the "test" preference file, while the id sent
				// to the server comes from PreferenceUtils under "userId".
				userId = getSharedPreferences("test", MODE_PRIVATE).getString("userId", null);
				if(StringUtil.isNull(userId))
				{
					NewLoginActivity.startLoginActivity(StoreDetailActivity.this);
				}else{
					LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					String userId = PreferenceUtils.getPrefString(
							StoreDetailActivity.this, "userId", "");
					
					params.put("storeId", storeId);
					params.put("userId", userId);
					// The followed-state layout sends preferStatus "0", asking to unfollow;
					// unattention_layout sends "1".
					params.put("preferStatus", "0");
					ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/UserHandlePrefer", params, pregerCallBack);
				}
			}
		});
		
		unattention_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				userId = getSharedPreferences("test", MODE_PRIVATE).getString("userId", null);
				if(StringUtil.isNull(userId))
				{
					NewLoginActivity.startLoginActivity(StoreDetailActivity.this);
				}else{
					LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
					String userId = PreferenceUtils.getPrefString(
							StoreDetailActivity.this, "userId", "");
					param.put("userId",userId);
					param.put("storeId", storeId);
					param.put("preferStatus", "1");
					ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/UserHandlePrefer", param, pregerCallBack);
				}
			}
			
			
		});
		
	}
	
	
	/**
	 * Handles the StoreDetailGoods reply: status 1 builds the goods rows, and any other status
	 * shows nothing.
	 */
	AjaxCallBack goodsCallBack = new AjaxCallBack() {

		@Override
		public boolean stop() {
			
			return false;
		}

		@Override
		public void callBack(ResponseEntity entity) {
			
			String json = entity.getContentAsString();
			BackValue backValue = JsonUtil.parserStoreDetailRecommendGoods(json);
			
			if(backValue.getStatus()==1)
			{
				storeDetailRecommendGoods = (List<StoreDetailRecommendGood>) backValue.getData();
				initStoreDetailGoodsRecommend(storeDetailRecommendGoods);
			}
		}
	}; 
	
	/**
	 * Parses a full store detail into storeDetails and posts message 0, so initStoreDetail runs
	 * from handler.
	 */
	AjaxCallBack callBack = new AjaxCallBack() {

		@Override
		public boolean stop() {
			
			return false;
		}

		@Override
		public void callBack(ResponseEntity entity) {
			
			String json = entity.getContentAsString();
			BackValue backValue = JsonUtil.parserStoreDetailJson(json);
			
			if(backValue.getStatus()==1)
			{
				storeDetails = (List<StoreDetail>) backValue.getData();
				handler.sendEmptyMessage(0);
			}
		}
	};
	
	/**
	 * Handles UserHandlePrefer replies from both follow buttons.
	 */
	AjaxCallBack pregerCallBack = new AjaxCallBack() {

		@Override
		public boolean stop() {
			return false;
		}

		@Override
		public void callBack(ResponseEntity entity) {
			String json = entity.getContentAsString();
			BackValue backValue = JsonUtil.parserStorePrefer(json);
			if(backValue.getStatus() == 1)
			{
				// The loop keeps only the last entry; its goodsName field carries the follow
				// status and its image field carries the fan count.
				List<SearchHotName> searchTemp = (List<SearchHotName>) backValue.getData();
				searchHotNames.addAll(searchTemp);
				for (int i = 0; i < searchHotNames.size(); i++) {
					SearchHotName searchHotName = searchHotNames.get(i);
					preferStatus = searchHotName.getGoodsName();
					preferNum = searchHotName.getImage();
				}
				// "1" means the store is now followed and "0" that it is unfollowed; each swaps
				// the two layouts, shows the count as "N粉丝" and shows a toast, and other values
				// change nothing.
				if(preferStatus.equals("1"))
				{
					attention_layout.setVisibility(View.VISIBLE);
					unattention_layout.setVisibility(View.GONE);
					fans_text.setText(preferNum+"粉丝");
					ToastUtil.showShort(StoreDetailActivity.this, "关注成功");
				}else if(preferStatus.equals("0"))
				{
					attention_layout.setVisibility(View.GONE);
					unattention_layout.setVisibility(View.VISIBLE);
					fans_text.setText(preferNum+"粉丝");
					ToastUtil.showShort(StoreDetailActivity.this, "已取消关注");
				}
			}
		}
	};
	
	
	List<StoreDetail> storeDetails;
	/**
	 * Receives the message posted by callBack and draws storeDetails without checking the message
	 * code.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			initStoreDetail(storeDetails);
		};
	};
	
	/**
	 * Inflates one child_recommend_goods row per good and appends it; every call adds rows and
	 * nothing clears earlier ones.
	 */
	public void initStoreDetailGoodsRecommend(List<StoreDetailRecommendGood> storeDetailRecommendGoods)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < storeDetailRecommendGoods.size(); i++) {
			storeDetailRecommendGood = storeDetailRecommendGoods.get(i);
			View view = inflater.inflate(R.layout.child_recommend_goods, null);
			store_recommend_layout.addView(view);
			
			ImageView goods_img = (ImageView) view.findViewById(R.id.goods_img);
			TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
			RelativeLayout goods_layout = (RelativeLayout) view.findViewById(R.id.goods_layout);
			// The good is stored as the row's tag because the storeDetailRecommendGood field ends
			// up holding the last item; the click listener reads the tag to open the right good.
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
			unit_tv.setText("/"+storeDetailRecommendGood.getUnit());
			raw_price_text.setText("原价:￥"+storeDetailRecommendGood.getOldPrice());
			// Strikes through the original price so it reads as the old price.
			raw_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			goods_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StoreDetailRecommendGood rg = (StoreDetailRecommendGood) v.getTag();
					Intent intent = new Intent();
					// NO_HISTORY keeps GoodsDetailActivity out of the back stack once the user
					// leaves it.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.setClass(StoreDetailActivity.this,GoodsDetailActivity.class);
					intent.putExtra("goodsId", rg.getGoodsId());
					intent.putExtra("goodsName", rg.getGoodsName());
					startActivity(intent);
				}
			});
		}
		
	}
	
	/**
	 * Builds rows the same way with child_goods for other stores; the price gets a ￥ prefix, and a
	 * click passes only goodsId.
	 */
	public void initGoodsRecommend(List<OtherStore> otherStores)
	{
		LayoutInflater inflater = LayoutInflater.from(StoreDetailActivity.this);
		for (int i = 0; i < otherStores.size(); i++) {
			otherStore = otherStores.get(i);
			View view = inflater.inflate(R.layout.child_goods, null);
			store_recommend_layout.addView(view);
			
			ImageView goods_img = (ImageView) view.findViewById(R.id.goods_img);
			TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
			RelativeLayout goods_layout = (RelativeLayout) view.findViewById(R.id.goods_layout);
			// Tagged for the same reason as the recommended rows, since otherStore ends up holding
			// the last item.
			goods_layout.setTag(otherStore);
			TextView goods_price = (TextView) view.findViewById(R.id.goods_price);
			TextView raw_price_text = (TextView) view.findViewById(R.id.raw_price_text);
			TextView distance_text = (TextView) view.findViewById(R.id.distance_text);
			distance_text.setVisibility(View.GONE);
			ImageUtil.initListImage(imageLoader, view, goods_img, otherStore.getGoodsImage(), 0);
			goods_name.setText(otherStore.getGoodsName());
			goods_price.setText("￥"+otherStore.getCurrentPrice());
			raw_price_text.setText("原价:￥"+otherStore.getOldPrice());
			goods_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					OtherStore clicked = (OtherStore) v.getTag();
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.setClass(StoreDetailActivity.this,GoodsDetailActivity.class);
					intent.putExtra("goodsId", clicked.getGoodsId());
					startActivity(intent);
				}
			});
		}
			
		
	}

	/**
	 * Layout resource this screen supplies to BaseFragmentActivity.
	 */
	@Override
	public int getLayoutById() {
		return R.layout.activity_detail_store;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics agent can track this screen's visible
		// time.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	

}
