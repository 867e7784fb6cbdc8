/*
 * Loads up to six promoted goods for the user's village and renders them as tappable rows.
 * initData reads the location preferences and sends the request with loadedCallBack.
 * connectSuccess parses a reply; on status 1 it stores the list and sends message 1 to
 * loadedHandler. handlerMsg then rebuilds hotdeal_layout from hotDealList, one child_goods row per
 * item via addView, and each row opens GoodsDetailActivity for its goodsId.
 */
package com.cynolio.wisdomliftcircle.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.BaseView;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.HotDeal;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.ImageUtil;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HotDealView extends BaseView {

	LinearLayout hotdeal_layout;

	Context context;

	private AsyncImageLoader imageLoader;

	/**
	 * These are static, so every instance, and any other class, sees the coordinates from the most
	 * recent initData. They are stored here but are not sent with this request.
	 */
	public static String latitude = null;
	public static String longitude = null;

	List<HotDeal> hotDealList = new ArrayList<HotDeal>();

	public HotDealView(Context context) {
		super(context);
		this.context = context;
		imageLoader = new AsyncImageLoader();
	}

	@Override
	public void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch (msg.what) {
		case 1:
			// Clearing first makes each message 1 replace the rows instead of adding a second set
			// below the old ones.
			hotdeal_layout.removeAllViews();
			for (int i = 0; i < hotDealList.size(); i++) {
				HotDeal hotDeal = hotDealList.get(i);
				addView(hotDeal);

			}
			break;

		}
	}

	@Override
	public void connectSuccess(String backresult) {
		super.connectSuccess(backresult);
		BackValue backvalue = JsonUtil.parserHotDeal(backresult);
		if (backvalue.getStatus() == 1) {
			// The list is replaced, not appended, so the rows always match the latest successful
			// reply.
			hotDealList = (List<HotDeal>) backvalue.getData();
			sendData(1, null, loadedHandler);
		}
	}

	@Override
	public int getLayoutById() {
		return R.layout.widget_home_hotdeal;
	}

	@Override
	public void initUIView() {
		super.initUIView();
		hotdeal_layout = (LinearLayout) findViewById(R.id.hotdeal_layout);
	}

	@Override
	public void initData() {
		super.initData();

		Log.i("A", "====== context C =" + context);

		// context becomes the inflated view's context; addView and the row click listeners use
		// this value.
		context = getView().getContext();
		SharedPreferences preferencess = context.getSharedPreferences(
				"latitudelongitude", Context.MODE_PRIVATE);

		latitude = preferencess.getString("latitude", null);
		longitude = preferencess.getString("longitude", null);
		String villageId = preferencess.getString("villageId", null);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("villageId", villageId);
		params.put("start", "0");
		// Only the first page is requested: offset 0, at most 6 items.
		params.put("pageSize", "6");
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/HotPromotGoods", params,
				loadedCallBack);
	}

	@Override
	public void initListener() {
		super.initListener();
	}

	private void addView(HotDeal hotDeal) {
		// Inflated with no parent, so the row's root layout parameters from the XML are not
		// applied before addView.
		View view = LayoutInflater.from(context).inflate(R.layout.child_goods,
				null);

		TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
		TextView goods_price = (TextView) view.findViewById(R.id.goods_price);
		ImageView goods_img = (ImageView) view.findViewById(R.id.goods_img);
		RelativeLayout goods_layout = (RelativeLayout) view
				.findViewById(R.id.goods_layout);
		TextView raw_price_text = (TextView) view
				.findViewById(R.id.raw_price_text);
		TextView distance_text = (TextView) view
				.findViewById(R.id.distance_text);

		goods_name.setText(hotDeal.getIntroduction());
		goods_price.setText("￥" + hotDeal.getCurrentPrice());
		raw_price_text.setText("原价：￥" + hotDeal.getOldPrice());
		// The distance field is hidden in these rows; only the name, current price and original
		// price are shown.
		distance_text.setVisibility(View.GONE);

		String url = hotDeal.getGoodsImage();
		ImageUtil.initListImage(imageLoader, view, goods_img, url, 0);

		hotdeal_layout.addView(view);
		view.setTag(hotDealList);
		// Copied into a final local so each row's listener keeps its own goods id, not the last
		// one in the loop.
		final String goodsId = hotDeal.getGoodsId();
		goods_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, GoodsDetailActivity.class);
				intent.putExtra("goodsId", goodsId);
				context.startActivity(intent);

			}
		});

	}

}
