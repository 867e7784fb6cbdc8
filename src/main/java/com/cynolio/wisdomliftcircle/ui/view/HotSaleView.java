/*
 * Shows a three-slot promotion widget with live countdowns. initData reads the stored village id
 * and requests a promotion list. connectSuccess takes the JSON result and, on status 1, fills
 * slots 0 to 2 with name, prices and image. For each slot whose end time parses, it stores the
 * milliseconds left and schedules a first tick with what code 1, 2 or 3. handlerMsg then redraws
 * that slot's HH:MM:SS text once a second until the time runs out.
 */
package com.cynolio.wisdomliftcircle.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.BaseView;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.PromotionGoodsByTime;
import com.cynolio.wisdomliftcircle.ui.activity.ChikenXinliwangActivity;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsMoreActivity;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.ImageUtil;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class HotSaleView extends BaseView {
	/**
	 * Set in the constructor, then replaced in initData by the inflated view's context. Every
	 * click listener uses it to start activities.
	 */
	Context context;

	TextView main_hot_more, main_hot_apple_time, main_hot_one_chicken,
			main_hot_chicken_time, main_hot_new_wan, main_hot_new_time,
			main_hot_overtime, main_hot_price, main_hot_old_price,
			main_hot_price_chicken, main_hot_old_price_chicken,
			main_hot_price_store, main_hot_old_price_store;
	ImageView main_hot_apple_tv, main_hot_chicken_tv, main_hot_store_tv;
	RelativeLayout main_hot_apple_layout, main_hot_chicken_layout,
			main_hot_newwan_layout;
	/**
	 * Holds the list from the latest status-1 response. The slot listeners read indices 0, 1 and 2
	 * from it when clicked, not when bound, so a later response changes what they open.
	 */
	List<PromotionGoodsByTime> promotionGoodsByTimes;
	private AsyncImageLoader imageLoader;

	public HotSaleView(Context context) {
		super(context);
		this.context = context;
		imageLoader = new AsyncImageLoader();
	}

	@Override
	public int getLayoutById() {
		return R.layout.widget_hot_sale;
	}

	@Override
	public void initUIView() {
		super.initUIView();
		main_hot_more = (TextView) findViewById(R.id.main_hot_more);
		main_hot_apple_layout = (RelativeLayout) findViewById(R.id.main_hot_apple_layout);
		main_hot_chicken_layout = (RelativeLayout) findViewById(R.id.main_hot_chicken_layout);
		main_hot_newwan_layout = (RelativeLayout) findViewById(R.id.main_hot_newwan_layout);
		main_hot_overtime = (TextView) findViewById(R.id.main_hot_overtime);
		main_hot_price = (TextView) findViewById(R.id.main_hot_price);
		main_hot_old_price = (TextView) findViewById(R.id.main_hot_old_price);
		// setFlags replaces the paint's whole flag set with strike-through alone rather than
		// adding to it. The same applies to the other two old-price views.
		main_hot_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		main_hot_apple_time = (TextView) findViewById(R.id.main_hot_apple_time);
		main_hot_apple_tv = (ImageView) findViewById(R.id.main_hot_apple_tv);
		main_hot_one_chicken = (TextView) findViewById(R.id.main_hot_one_chicken);
		main_hot_chicken_time = (TextView) findViewById(R.id.main_hot_chicken_time);
		main_hot_chicken_tv = (ImageView) findViewById(R.id.main_hot_chicken_tv);
		main_hot_price_chicken = (TextView) findViewById(R.id.main_hot_price_chicken);
		main_hot_old_price_chicken = (TextView) findViewById(R.id.main_hot_old_price_chicken);
		main_hot_old_price_chicken.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		main_hot_new_wan = (TextView) findViewById(R.id.main_hot_new_wan);
		main_hot_new_time = (TextView) findViewById(R.id.main_hot_new_time);
		main_hot_store_tv = (ImageView) findViewById(R.id.main_hot_store_tv);
		main_hot_price_store = (TextView) findViewById(R.id.main_hot_price_store);
		main_hot_old_price_store = (TextView) findViewById(R.id.main_hot_old_price_store);
		main_hot_old_price_store.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
	}

	@Override
	public void initData() {
		super.initData();
		// Swaps the constructor context for the one the inflated layout holds. This runs before
		// any listener can fire.
		context = getView().getContext();
		SharedPreferences preferences = context.getSharedPreferences(
				"latitudelongitude", Context.MODE_PRIVATE);
		// Yields null when no village id has been stored yet.
		String villageId = preferences.getString("villageId", null);
		LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
		// When StringUtil.isNull reports the stored id missing, a fixed default id is sent
		// instead, so the request always names a village.
		param.put("villageId", StringUtil.isNull(villageId) ? "7" : villageId);
		param.put("start", "0");
		// Asks for the first page of up to 50 items, but connectSuccess uses at most the first
		// three.
		param.put("pageSize", "50");
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/PromotionGoodsByTime",
				param, loadedCallBack);
	}

	@Override
	public void initListener() {
		super.initListener();
		// Opens GoodsMoreActivity with a "goods" extra, independent of any loaded data.
		main_hot_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到查看更多的页面GoodsMoreActivity
				Intent intent = new Intent();
				intent.putExtra("goods", "商品");
				intent.setClass(context, GoodsMoreActivity.class);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Scratch values shared by all three countdown cases in handlerMsg. Each case recomputes all
	 * four before reading them, so nothing carries over between slots.
	 */
	long days = 0;
	long hours = 0;
	long minutes = 0;
	long second = 0;
	/**
	 * Milliseconds left until the end time of items 0, 1 and 2. Each tick subtracts 1000. A slot
	 * whose date never parsed keeps 0 and never schedules a tick.
	 */
	long between_apple = 0;
	long between_chicken = 0;
	long between_newWan = 0;

	@Override
	public void connectSuccess(String result) {
		super.connectSuccess(result);
		BackValue value = JsonUtil.parserPromotionGoodsByTime(result);
		// Any status other than 1 skips slot filling and falls through to the store-page listeners
		// below.
		if (value.getStatus() == 1) {
			promotionGoodsByTimes = (List<PromotionGoodsByTime>) value.getData();
			// Only indices 0, 1 and 2 do anything, and the break at index 2 ends the loop. With
			// fewer than three items, the missing slots keep their layout defaults and get no
			// detail listener here.
			for (int i = 0; i < promotionGoodsByTimes.size(); i++) {

				if (i == 0) {
					// 苹果
					// 商品的名字
					main_hot_overtime
							.setText(promotionGoodsByTimes.get(i).getGoodsName());
					main_hot_price.setText("￥"
							+ promotionGoodsByTimes.get(i).getCurrentPrice()
							+ "/" + promotionGoodsByTimes.get(i).getUnit());
					main_hot_old_price.setText("原价："
							+ "￥"
							+ promotionGoodsByTimes.get(i).getOldPrice() + "/"
							+ promotionGoodsByTimes.get(i).getUnit());
					// imageloader的图片
					if (!StringUtil.isNull(promotionGoodsByTimes.get(i)
							.getGoodsImage())) {
						ImageUtil.initListImage(imageLoader, view,
								main_hot_apple_tv,
								promotionGoodsByTimes.get(i).getGoodsImage(), 0);
					}
					// The end date string must match this exact pattern. A parse failure is caught
					// below and leaves that slot's countdown unstarted.
					SimpleDateFormat df = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					try {
						Date endTime = df.parse(promotionGoodsByTimes.get(i)
								.getEndPromotionDate());
						Date nowdate = new Date();
						// Negative when the promotion has already ended. The first tick then shows
						// the end text and stops.
						between_apple = endTime.getTime() - nowdate.getTime();
						// Starts the first tick one second from now. What code 1 selects case 1 in
						// handlerMsg.
						loadedHandler.sendEmptyMessageDelayed(1, 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Reads index 0 again when clicked and opens GoodsDetailActivity with that
					// goods id.
					main_hot_apple_layout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String goodsId = promotionGoodsByTimes.get(0)
									.getGoodsId();
							Intent intent = new Intent();
							intent.setClass(context, GoodsDetailActivity.class);
							intent.putExtra("goodsId", goodsId);
							context.startActivity(intent);
						}
					});
				}

				if (i == 1) {
					// 宝贝鸡
					main_hot_one_chicken.setText(promotionGoodsByTimes.get(i)
							.getGoodsName());
					main_hot_price_chicken.setText("￥"
							+ promotionGoodsByTimes.get(i).getCurrentPrice()
							+ "/" + promotionGoodsByTimes.get(i).getUnit());
					main_hot_old_price_chicken.setText("原价："+"￥"
							+ promotionGoodsByTimes.get(i).getOldPrice() + "/"
							+ promotionGoodsByTimes.get(i).getUnit());
					if (!StringUtil.isNull(promotionGoodsByTimes.get(i)
							.getGoodsImage())) {
						ImageUtil.initListImage(imageLoader, view,
								main_hot_chicken_tv,
								promotionGoodsByTimes.get(i).getGoodsImage(), 0);
					}
					SimpleDateFormat df = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					try {
						Date endTime = df.parse(promotionGoodsByTimes.get(i)
								.getEndPromotionDate());
						Date nowdate = new Date();
						between_chicken = endTime.getTime()
								- nowdate.getTime();
						
						// What code 2 drives the second slot's countdown in case 2.
						loadedHandler.sendEmptyMessageDelayed(2, 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					main_hot_chicken_layout
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									String goodsId = promotionGoodsByTimes
											.get(1).getGoodsId();
									Intent intent = new Intent();
									intent.setClass(context,
											GoodsDetailActivity.class);
									intent.putExtra("goodsId", goodsId);
									context.startActivity(intent);
								}
							});
				}

				if (i == 2) {
					// 新荔湾
					main_hot_new_wan.setText(promotionGoodsByTimes.get(i)
							.getGoodsName());
					main_hot_price_store.setText("￥"
							+ promotionGoodsByTimes.get(i).getCurrentPrice()
							+ "/" + promotionGoodsByTimes.get(i).getUnit());
					main_hot_old_price_store.setText(
							"原价："+"￥" + promotionGoodsByTimes.get(i).getOldPrice() + "/"
									+ promotionGoodsByTimes.get(i).getUnit());
					if (!StringUtil.isNull(promotionGoodsByTimes.get(i)
							.getGoodsImage())) {
						ImageUtil.initListImage(imageLoader, view,
								main_hot_store_tv,
								promotionGoodsByTimes.get(i).getGoodsImage(), 0);
					}
					SimpleDateFormat df = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					try {
						Date endTime = df.parse(promotionGoodsByTimes.get(i)
								.getEndPromotionDate());
						Date nowdate = new Date();
						between_newWan = endTime.getTime() - nowdate.getTime();
						// What code 3 drives the third slot's countdown in case 3.
						loadedHandler.sendEmptyMessageDelayed(3, 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					main_hot_newwan_layout
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									String goodsId = promotionGoodsByTimes
											.get(2).getGoodsId();
									Intent intent = new Intent();
									intent.setClass(context,
											GoodsDetailActivity.class);
									intent.putExtra("goodsId", goodsId);
									context.startActivity(intent);
								}
							});
					// Stops the loop once the third slot is filled, so any further items are
					// ignored.
					break;
				}

			}
		}
		
		
		// On a non-1 status, the second and third layouts open ChikenXinliwangActivity with a
		// fixed storeName extra. The first layout gets no listener on this path.
		if (value.getStatus()!=1) {
			// 宝贝鸡进入详情
			main_hot_chicken_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String storeName = "壹号";
					Intent intent = new Intent();
					intent.setClass(context, ChikenXinliwangActivity.class);
					intent.putExtra("storeName", storeName);
					context.startActivity(intent);
				}
			});

			// 新荔湾
			main_hot_newwan_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 进入页面
					String storeName = "新荔湾";
					Intent intent = new Intent();
					intent.setClass(context, ChikenXinliwangActivity.class);
					intent.putExtra("storeName", storeName);
					context.startActivity(intent);
				}
			});
		}
	}
	@Override
	public void handlerMsg(Message msg) {
		// All three cases share one routine: split the remaining milliseconds, pad, display, then
		// either stop or reschedule the same what code.
		switch (msg.what) {
		// Worked example: 90061000 ms gives days 1, hours (90061000 − 86400000) / 3600000 = 1,
		// minutes 61000 / 60000 = 1 and seconds 1. After the fold below, the text reads " 25  : 01
		// : 01".
		case 1:
			// 用毫秒数算出时间差可以是任意格式，这里算出是的天数
			days = between_apple / (1000 * 60 * 60 * 24);
			// 算出小时
			hours = (between_apple - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			// 算出分钟
			minutes = (between_apple - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			// 算出秒数
			second = (between_apple - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60) - minutes * (1000 * 60))
					/ 1000;
			// Folds whole days into the hour count, so a two-day remainder shows 48 or more hours
			// rather than a separate day field.
			hours += days * 24;
			String apple_hours = "";
			// Pads single digits to two places. Hour counts of 100 or more are printed as they
			// are.
			if (hours < 10) {
				apple_hours = "0" + hours + "";
			} else {
				apple_hours = hours + "";
			}
			String apple_minutes = "";
			if (minutes < 10) {
				apple_minutes = "0" + minutes + "";
			} else {
				apple_minutes = minutes + "";
			}
			String apple_second = "";
			if (second < 10) {
				apple_second = "0" + second + "";
			} else {
				apple_second = second + "";
			}
			main_hot_apple_time.setText(" " + apple_hours + "  : "
					+ apple_minutes + "  : " + apple_second);
			// Checked after the text is set, so at or below zero the fixed end text replaces the
			// digits. Any pending tick for this code is removed, ending the loop.
			if (between_apple <= 0) {
				
				main_hot_apple_time.setText(" 已  : 下 :   架");
				if(loadedHandler.hasMessages(1))
					loadedHandler.removeMessages(1);
			} else {
				// Queues the next tick, then subtracts one second. Both happen before the queued
				// tick can run, so the next call sees the reduced value.
				loadedHandler.sendEmptyMessageDelayed(1, 1000);
				between_apple -= 1000;

			}

			break;
		case 2:
			// Same arithmetic as case 1, applied to the second slot's remaining time.
			days = between_chicken / (1000 * 60 * 60 * 24);
			hours = (between_chicken - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			minutes = (between_chicken - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			second = (between_chicken - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60) - minutes * (1000 * 60))
					/ 1000;
			hours += days * 24;
			String chicken_hours = "";
			if (hours < 10) {
				chicken_hours = "0" + hours + "";
			} else {
				chicken_hours = hours + "";
			}
			String chicken_minutes = "";
			if (minutes < 10) {
				chicken_minutes = "0" + minutes + "";
			} else {
				chicken_minutes = minutes + "";
			}
			String chicken_second = "";
			if (second < 10) {
				chicken_second = "0" + second + "";
			} else {
				chicken_second = second + "";
			}
			main_hot_chicken_time.setText(" " + chicken_hours + "  : "
					+ chicken_minutes + "  : " + chicken_second);
			// Ends the second slot's countdown the same way: end text shown, pending code-2
			// messages dropped.
			if (between_chicken <= 0) {
				
				
				main_hot_chicken_time.setText(" 已  : 下 :   架");
				if(loadedHandler.hasMessages(2))
					loadedHandler.removeMessages(2);
			} else {
				// Here the order is subtract then schedule, unlike case 1. The outcome is the
				// same, since the message is handled later on the same thread.
				between_chicken -= 1000;
				loadedHandler.sendEmptyMessageDelayed(2, 1000);
				

			}

			break;
		case 3:
			// Same arithmetic again for the third slot, with results written to main_hot_new_time.
			days = between_newWan / (1000 * 60 * 60 * 24);
			hours = (between_newWan - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			minutes = (between_newWan - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			second = (between_newWan - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60) - minutes * (1000 * 60))
					/ 1000;
			hours += days * 24;
			String newWan_hours = "";
			if (hours < 10) {
				newWan_hours = "0" + hours + "";
			} else {
				newWan_hours = hours + "";
			}
			String newWan_minutes = "";
			if (minutes < 10) {
				newWan_minutes = "0" + minutes + "";
			} else {
				newWan_minutes = minutes + "";
			}
			String newWan_second = "";
			if (second < 10) {
				newWan_second = "0" + second + "";
			} else {
				newWan_second = second + "";
			}
			main_hot_new_time.setText(" " + newWan_hours + "  : "
					+ newWan_minutes + "  : " + newWan_second);
			// Ends the third countdown: end text shown, no further code-3 ticks.
			if (between_newWan <= 0) {
				
				main_hot_new_time.setText(" 已  : 下 :   架");
				if(loadedHandler.hasMessages(3))
					loadedHandler.removeMessages(3);
				
			} else {
				loadedHandler.sendEmptyMessageDelayed(3, 1000);
				between_newWan -= 1000;
			}
			break;
		}
	}

}
