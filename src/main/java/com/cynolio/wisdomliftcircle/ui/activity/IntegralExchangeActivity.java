/*
 * Shows one item that can be redeemed for points, and lets the user redeem it or cancel the
 * redemption. The screen switches between an unredeemed state and a redeemed state. When opened
 * with a serialized goods item, it asks the server whether an order already exists and then
 * renders the item. When opened with a push message, it loads the order's goods and shows them as
 * redeemed. The points balance fetched in initUIView gates the confirm click, which posts a
 * hand-built JSON order; the cancel click posts the order code, and a broadcast on Act switches
 * the screen to redeemed.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.AjaxTimeCallBack;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.ExchangeGoods;
import com.cynolio.wisdomliftcircle.object.ExchangeIntegral;
import com.cynolio.wisdomliftcircle.object.IntegralGoods;
import com.cynolio.wisdomliftcircle.object.IntegralIsApply;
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
 * 
 * 功能：详情界面
 */
public class IntegralExchangeActivity extends BaseFragmentActivity {

	ImageView integral_goods_img;
	TextView integral_goods_tv;
	TextView integral_num_tv;

	TextView disance_tv;
	TextView exchange_money_tv;
	TextView exchange_end_time_tv;
	TextView exchange_time_tv;
	TextView integral_code_tv;
	TextView validity_time_tv;
	TextView cancel_exchange;
	TextView order_code_tv;
	TextView integral_code_up_tv;
	/**
	 * Created in initUIView and shared by the three render methods that load the goods image.
	 */
	private AsyncImageLoader imageLoader;
	/**
	 * Deserialized from the "integralGoodsList" extra; stays null when the screen is opened from a
	 * push message, which is why the receiver checks it before re-rendering.
	 */
	IntegralGoods integralGoods;
	List<IntegralGoods> integralGoodss = new ArrayList<IntegralGoods>();
	RelativeLayout confirm_exchange_layout;
	RelativeLayout cancel_exchange_layout;
	LinearLayout integral_code_layout; //有效期layout
	LinearLayout integral_code_up_layout; //兑换码布局layout
	RelativeLayout transaction_code_layout;//已使用 布局layout
	LinearLayout progressbar_layout;//显示加载

	/**
	 * Holds the order goods list returned by GetOrderGoodsForExchange; only its first element is
	 * kept in orderGoods and rendered.
	 */
	List<ExchangeGoods> exchangeGoods = new ArrayList<ExchangeGoods>();
	ExchangeGoods orderGoods;

	/**
	 * Broadcast action this screen registers for; the receiver acts only when the intent also
	 * carries the extra push with the value "push".
	 */
	public static final String Act = "it.exchange";
	/**
	 * exchangeCode and orderCode are filled either by entryCallBack from an existing order or by
	 * callBack after a successful commit; the cancel click sends orderCode, so cancelling before
	 * either arrives sends an empty code.
	 */
	String exchangeCode = "";//兑换码
	String orderCode = "";//订单号
	/**
	 * Stays -1 until entryCallBack reads the server's value; only 1 switches the screen to the
	 * redeemed layout.
	 */
	int exchangeStatus = -1 ;//兑换状态，1:已兑换

	/**
	 * Static, so it is shared by every instance and outlives any single activity; initData sets it
	 * to 2 and onDestroy resets it to 1 only when the receiver was registered.
	 */
	public static int isTuoTuo = 1;//界面打开时为2，销毁后为1
	RelativeLayout loading_layout;//正在加载
	RelativeLayout noNet_layout;//无网络
	/**
	 * Read from the "test" preferences in initData; the confirm click parses it with
	 * Integer.valueOf, so it must be a numeric string by then.
	 */
	String userId = null;
	public ExchangeBroadcast eBroadcast;
	
	

	/**
	 * Listens for Act while the activity lives. A matching push first redraws the goods details
	 * with the stored codes struck through, but only when integralGoods is known, and then applies
	 * the redeemed layout.
	 */
	class ExchangeBroadcast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			if(intent.hasExtra("push")){
				String pushValue = intent.getStringExtra("push");
				// Broadcasts on this action without push set to "push" are ignored.
				if (pushValue!=null && pushValue.equals("push")) {
					
						if (integralGoods != null) initDataUpGoods();
						initDataUp();					
				}
			}
			
		}
		
	}
	
	

	@Override
	public void initUIView() {
		super.initUIView();
		final SharedPreferences userSp = getSharedPreferences("test",
				Context.MODE_PRIVATE);
		String userId = userSp.getString("userId", null);

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", userId);
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/MyIntegral", params, integralCallBack);
		integral_goods_img = (ImageView) findViewById(R.id.integral_goods_img);
		integral_goods_tv = (TextView) findViewById(R.id.integral_goods_tv);
		integral_num_tv = (TextView) findViewById(R.id.integral_num_tv);
		disance_tv = (TextView) findViewById(R.id.disance_tv);
		exchange_money_tv = (TextView) findViewById(R.id.exchange_money_tv);
		exchange_end_time_tv = (TextView) findViewById(R.id.exchange_end_time_tv);
		exchange_time_tv = (TextView) findViewById(R.id.exchange_time_tv);
		integral_code_tv = (TextView) findViewById(R.id.integral_code_tv);
		validity_time_tv = (TextView) findViewById(R.id.validity_time_tv);
		cancel_exchange = (TextView) findViewById(R.id.cancel_exchange);
		order_code_tv = (TextView) findViewById(R.id.order_code_tv);
		integral_code_up_tv = (TextView) findViewById(R.id.integral_code_up_tv);
		confirm_exchange_layout = (RelativeLayout) findViewById(R.id.confirm_exchange_layout);
		cancel_exchange_layout = (RelativeLayout) findViewById(R.id.cancel_exchange_layout);
		integral_code_layout = (LinearLayout) findViewById(R.id.integral_code_layout);
		integral_code_up_layout = (LinearLayout) findViewById(R.id.integral_code_up_layout);
		transaction_code_layout = (RelativeLayout) findViewById(R.id.transaction_code_layout);
		validity_time_tv = (TextView) findViewById(R.id.validity_time_tv);
		progressbar_layout = (LinearLayout) findViewById(R.id.progressbar_layout);
		progressbar_layout.setVisibility(View.VISIBLE);
		
		loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.GONE);
	
		
		noNet_layout = (RelativeLayout) findViewById(R.id.noNet_layout);
		noNet_layout.setVisibility(View.GONE);
		imageLoader = new AsyncImageLoader();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initData() {
		super.initData();
		showTop(true);
		topView.setTitle("兑换详情");
		// Marks the screen as open; onDestroy puts it back to 1.
		isTuoTuo = 2;
		Log.i("SmartLiving", "isTuoTuo =" + isTuoTuo);
		final SharedPreferences userSp = getSharedPreferences("test",
				Context.MODE_PRIVATE);
		userId = userSp.getString("userId", null);

		Intent intent = getIntent();
		if (intent.hasExtra("integralGoodsList")) {
			Log.i("SmartLiving", "Bundle = ");
			integralGoods = (IntegralGoods) intent
					.getSerializableExtra("integralGoodsList");
			LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
			param.put("userId", userId);
			// goodsId1 and storeId1 identify the item whose order status is asked for;
			// entryCallBack renders the goods whatever the answer.
			param.put("goodsId1", integralGoods.getGoodsId());
			param.put("storeId1", integralGoods.getStoreId());
			Log.i("SmartLiving", "param = " + param);
			InternetConfig config = new InternetConfig();
			// setTime(10) is handed to the request helper along with the config; the cancel
			// request passes a config without it.
			config.setTime(10);
			ServerUtil.requestDataWithConfigTime("http://203.0.113.10:8080/ZHSHQ_Server/QueryOrderForExchange", param,
					config, entryCallBack);
		} else if (intent.hasExtra("message")) {
			String str = intent.getExtras().getString("message");
			Log.i("SmartLiving", "message = " + str);
			BackValue backValue = null;
			String orderCode = "";
			// The message extra is a JSON result whose data, when status is 1, is the order code;
			// with any other status orderCode stays empty and the request is still sent.
			backValue = JsonUtil.parserExchangeSccess(str);
			if (backValue.getStatus() == 1) {
				orderCode = (String) backValue.getData();
				Log.i("SmartLiving", "orderCode = " + orderCode);
			}
			LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
			param.put("orderCode", orderCode);
			Log.i("SmartLiving", "param = " + param);
			InternetConfig config = new InternetConfig();
			config.setTime(10);
			ServerUtil.requestDataWithConfigTime("http://203.0.113.10:8080/ZHSHQ_Server/GetOrderGoodsForExchange", param,
					config, messageCallBack);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Act);
		eBroadcast = new ExchangeBroadcast();
		// Registered here rather than in onResume, so it keeps receiving while the activity is in
		// the background, until onDestroy.
		registerReceiver(eBroadcast, filter);
	}

	//用来查询积分
	AjaxCallBack integralCallBack = new AjaxCallBack() {

		@Override
		public boolean stop() {
			return false;
		}

		@Override
		public void callBack(ResponseEntity arg0) {
			BackValue backValue = null;
			String json = arg0.getContentAsString();
			if (!StringUtil.isNull(json)) {
				backValue = JsonUtil.parserIntegral(json);
				if (backValue.getStatus() == 1) {
					 integral = (String) backValue.getData();
					Log.i("SmartLiving", "integral backValue = "
							+ integral);
				} else if (backValue.getStatus() == 0) {
					ToastUtil.showLong(IntegralExchangeActivity.this,
							backValue.getMessage());
				}
			}
		}
	};
	/**
	 * Null until the balance arrives; kept as the server's string and parsed with Integer.valueOf
	 * at confirm time.
	 */
	String integral = null;
	
	
	/**
	 * Handles the QueryOrderForExchange answer. On status 1 only the first record is read, so the
	 * list must hold at least one entry. An exchange status of 1 means an order already exists, so
	 * its codes are shown and the cancel button replaces confirm. The goods are rendered in every
	 * branch.
	 */
	AjaxTimeCallBack entryCallBack = new AjaxTimeCallBack() {

		@SuppressLint("ResourceAsColor")
		@Override
		public boolean getIsContinue() {
			return isEntryExchange;
		}

		@Override
		public void callBack(ResponseEntity arg0) {
			String json = arg0.getContentAsString();
			Log.i("SmartLiving", "entryCallBack = " + json);
			progressbar_layout.setVisibility(View.GONE);
			// Clearing the flag makes getIsContinue return false once this response has been
			// handled.
			isEntryExchange = false;
			BackValue backValue = null;
			backValue = JsonUtil.parserIntegralIsApply(json);
			if (backValue.getStatus() == 1) {

				List<IntegralIsApply> integralIsApplys = (List<IntegralIsApply>) backValue
						.getData();

				IntegralIsApply integralIsApply = integralIsApplys.get(0);
				exchangeCode = integralIsApply.getExchangeCode();
				orderCode = integralIsApply.getCode();
				exchangeStatus = integralIsApply.getExchangeStatus();

				if (exchangeStatus == 1) {
					integral_code_tv.setText(exchangeCode);
					order_code_tv.setText(orderCode);
					Log.i("SmartLiving",
							integralIsApply.getExchangeCode()
									+ integralIsApply.getExchangeCode());
					cancel_exchange_layout.setVisibility(View.VISIBLE);
					
					initDataGoods();
					cancel_exchange_layout.setVisibility(View.VISIBLE);
					confirm_exchange_layout.setVisibility(View.GONE);
					integral_code_up_layout.setVisibility(View.GONE);
				}
				initDataGoods();
			} else {
				initDataGoods();
			}
		}
	};

	/**
	 * Returned by entryCallBack.getIsContinue; true until the query response arrives.
	 */
	boolean isEntryExchange = true;

	/**
	 * Created without a looper argument, so it is bound to the looper of the thread constructing
	 * the activity. messageCallBack posts what 0 here, which renders the order goods and then
	 * applies the redeemed layout, in that order; other codes are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				initExchangeGoods();
				initDataUp();
				break;

			default:
				break;
			}
		};
	};

	
	/**
	 * Puts the screen in its redeemed state: the bottom button reads 已兑换, the confirm and validity
	 * rows hide, the struck-through exchange code row shows and both layouts turn gray. It writes
	 * no code text itself; callers fill the codes.
	 */
	public void initDataUp(){
		
		//初始化状态  
		cancel_exchange.setText("已兑换");
		cancel_exchange_layout.setVisibility(View.VISIBLE);
		confirm_exchange_layout.setVisibility(View.GONE);
		integral_code_layout.setVisibility(View.GONE);
		integral_code_up_layout.setVisibility(View.VISIBLE);
		// setFlags replaces the paint's whole flag set with the strike-through flag.
		integral_code_up_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		transaction_code_layout.setBackgroundResource(R.drawable.integral_gray);
		cancel_exchange_layout.setBackgroundResource(R.drawable.integral_gray);
	}

	
	/**
	 * Handles GetOrderGoodsForExchange; on status 1 it keeps the first goods record and hands
	 * rendering to the handler. With any other status only the progress bar is hidden.
	 */
	AjaxTimeCallBack messageCallBack = new AjaxTimeCallBack() {

		@SuppressLint("ResourceAsColor")
		@Override
		public void callBack(ResponseEntity arg0) {
			String json = arg0.getContentAsString();
			// Clearing isExit makes this callback's getIsContinue return false after the response.
			isExit = false;
			Log.i("SmartLiving", "json  = ====== " + json);
			progressbar_layout.setVisibility(View.GONE);
			BackValue backValue = JsonUtil.parserGetOrderGoods(json);	
			if (backValue.getStatus() == 1) {
				exchangeGoods = (List<ExchangeGoods>) backValue.getData();
				orderGoods = exchangeGoods.get(0);
				handler.sendEmptyMessage(0);
			}
		}

		@Override
		public boolean getIsContinue() {
			return isExit;
		}
	};

	boolean isExit = true;

	/**
	 * On status 1 restores the unredeemed state: confirm returns, the validity row shows, both
	 * code views show the XXX placeholder and the layout takes the app color. The exchangeCode and
	 * orderCode fields keep their values.
	 */
	AjaxTimeCallBack cancelCallBack = new AjaxTimeCallBack() {

		@Override
		public void callBack(ResponseEntity arg0) {
			String json = arg0.getContentAsString();
			progressbar_layout.setVisibility(View.GONE);
			isCancel = false;
			BackValue backValue = null;
			backValue = JsonUtil.parserFeedBack(json);
			Log.i("SmartLiving", "json = " + json);
			if (backValue.getStatus() == 1) {
				ToastUtil.showLong(IntegralExchangeActivity.this, "取消成功");
				
				confirm_exchange_layout.setVisibility(View.VISIBLE);
				cancel_exchange_layout.setVisibility(View.GONE);
				integral_code_layout.setVisibility(View.VISIBLE);
				integral_code_up_layout.setVisibility(View.GONE);
				order_code_tv.setText("XXX XXX XXX");
				integral_code_tv.setText("XXX XXX XXX");
				transaction_code_layout
						.setBackgroundResource(R.color.app_color);
			}
		}

	
		@Override
		public boolean getIsContinue() {
			return isCancel;
		}
	};

	/**
	 * Returned by cancelCallBack.getIsContinue; the cancel click sets it to true again before each
	 * request.
	 */
	boolean isCancel = true;

	@Override
	public void initListener() {
		super.initListener();
		cancel_exchange_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting isCancel lets a second cancel after an earlier response start with the
				// flag true again.
				isCancel = true;
				progressbar_layout.setVisibility(View.VISIBLE);
				LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
				// Sends the order code from the last load or commit together with the user id.
				param.put("orderCode", orderCode);
				param.put("userId", userId);
				InternetConfig config = new InternetConfig();
				Log.i("SmartLiving", "param =- " + param);
				ServerUtil.requestDataWithConfigTime("http://203.0.113.10:8080/ZHSHQ_Server/UpdateOrderForExchange", param,
						config, cancelCallBack);
			}
		});

		confirm_exchange_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The progress bar is shown before the checks, so each failing branch below hides
				// it again.
				progressbar_layout.setVisibility(View.VISIBLE);
				isLoadUp = true;
				String goodsId = integralGoods.getGoodsId();
				Log.i("SmartLiving", "integral =  = = " + integral);
				
				// 积分由服务器查询得到
				if(integral != null){
					
					
					// The balance must be at least the item's cost and above zero. For example, a
					// balance of "150" against a cost of "100" passes, while "0" against a cost of
					// "0" fails the second test and shows the not-enough toast. Both strings must
					// parse as integers.
					if(Integer.valueOf(integral) >= Integer.valueOf(integralGoods.getExchangeIntegral()) && Integer.valueOf(integral) > 0){
						
					
						int price = Integer.valueOf(integralGoods.getExchangeIntegral());
						// The push user and channel ids default to empty when they were never
						// stored, and are sent as empty strings.
						String pushUserId = PreferenceUtils.getPrefString(IntegralExchangeActivity.this, "app_push_user_id", "");
						String channelId = PreferenceUtils.getPrefString(IntegralExchangeActivity.this, "app_channel_id", "");	
						
						// Builds the goods list by hand: goodsId "12" becomes
						// [{"goodsId":12,"num":1}], always with a quantity of one.
						StringBuffer sbgoods = new StringBuffer();
						sbgoods.append("[");
							sbgoods.append("{");
								sbgoods.append("\"goodsId\":");
								sbgoods.append(Integer.valueOf(goodsId));
								sbgoods.append(",\"num\":");
								sbgoods.append(1);
							sbgoods.append("}");
						sbgoods.append("]");
						Log.i("SmartLiving", "sbgoods " + sbgoods.toString());
						
						// Wraps the goods list in a single store entry; storeId is parsed to a
						// number, and storeName is written as a quoted string.
						StringBuffer sbstore = new StringBuffer();
						sbstore.append("[");
							sbstore.append("{");
								sbstore.append("\"storeId\":");
								sbstore.append(Integer.valueOf(integralGoods.getStoreId()));
								sbstore.append(",");
								sbstore.append("\"storeName\":");
								sbstore.append("\"");
								sbstore.append(integralGoods.getStoreName());
								sbstore.append("\"");
								sbstore.append(",");
								sbstore.append("\"goodsList\":");
								sbstore.append(sbgoods.toString());
							sbstore.append("}");
						sbstore.append("]");
						Log.i("SmartLiving", "sbstore " + sbstore.toString());
						
						// The order object holds type 2, empty delivery and address fields, zero
						// send type and status, pay type 1 with pay status 0, and the cost as a
						// negative integral. For example, a price of 100 is sent as
						// "integral":-100, followed by the push user and channel ids.
						StringBuffer sb = new StringBuffer();
						sb.append("{");
							//type  订单类型
							sb.append("\"type\":");
							sb.append(2);
							sb.append(",\"storeList\":");
							sb.append(sbstore.toString());
							sb.append(",\"userId\":");
							sb.append(Integer.valueOf(userId));
							sb.append(",\"takeName\":");
							sb.append("\"\","); //集货人
							sb.append("\"takePhone\":");
							sb.append("\"\","); //集货人联系电话
							sb.append("\"sendType\":");
							sb.append(0); //送货类型
							sb.append(",\"sendStatus\":");
							sb.append(0); //送货状态
							sb.append(",\"sendStartDate\":");
							sb.append("\"\"," );//送货开始时间
							sb.append("\"sendEndDate\":");
							sb.append("\"\"," );//截货时间
							sb.append("\"payType\":");					
							sb.append(1); //支付类型
							sb.append(",\"payStatus\":");
							sb.append(0); //支付状态
							
							sb.append(",\"address\":");
							sb.append("\"\","); //地址信息
							sb.append("\"province\":");
							sb.append("\"\","); //省级
							sb.append("\"city\":");
							sb.append("\"\","); //地级
							sb.append("\"district\":");
							sb.append("\"\","); //县级
							sb.append("\"doorNum\":");
							sb.append("\"\","); //门牌号
							
							
							sb.append("\"integral\":");
							sb.append(-price); //积分分数
							
							sb.append(",\"pushUserId\":");
							sb.append("\"");
							sb.append(pushUserId);
							sb.append("\"" );//用户推送id
							
							sb.append(",\"channelId\":");
							sb.append("\"");
							sb.append(channelId);
							sb.append("\"" );//用户通道id
					
					sb.append("}");
					Log.i("SmartLiving", "sb  end =" + sb.toString());
					LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
					// The whole JSON text travels as the single form value named param.
					param.put("param", sb.toString());
					InternetConfig config = new InternetConfig();
					config.setTime(10);
					ServerUtil.requestDataWithConfigTime("http://203.0.113.10:8080/ZHSHQ_Server/CommitOrderForExchange", param,
							config, callBack);
					}else{
						ToastUtil.showLong(IntegralExchangeActivity.this, "您的积分不够，请查看积分规则！");
						progressbar_layout.setVisibility(View.GONE);
					}
					
				}else{
					ToastUtil.showLong(IntegralExchangeActivity.this, "检测积分异常，请重新加载！");
					progressbar_layout.setVisibility(View.GONE);
				}
				

			}
		});
	}

	/**
	 * Handles CommitOrderForExchange. On status 1 it stores the new order and exchange codes,
	 * shows them and swaps confirm for cancel. Unlike initDataUp, it leaves the colors and the
	 * validity row unchanged.
	 */
	AjaxTimeCallBack callBack = new AjaxTimeCallBack() {

		@Override
		public void callBack(ResponseEntity arg0) {
			String json = arg0.getContentAsString();
			Log.i("SmartLiving", "json = " + json);
			progressbar_layout.setVisibility(View.GONE);
			isLoadUp = false;
			ExchangeIntegral exchangeIntegral = JsonUtil
					.parserExchangeIntegral(json);
			if (exchangeIntegral.getStatus() == 1) {

				orderCode = exchangeIntegral.getOrderCode();
				exchangeCode = exchangeIntegral.getExchangeCode();
				integral_code_tv.setText(exchangeCode);
				order_code_tv.setText(orderCode);
				cancel_exchange_layout.setVisibility(View.VISIBLE);
				confirm_exchange_layout.setVisibility(View.GONE);
				integral_code_up_layout.setVisibility(View.GONE);
			}

		}

		@Override
		public boolean getIsContinue() {
			return isLoadUp;
		}
	};

	/**
	 * Returned by callBack.getIsContinue; the confirm click sets it to true before each commit.
	 */
	boolean isLoadUp = true;

	@SuppressLint("ResourceAsColor")
	private void initDataGoods() {
		if(integralGoods.getImage() != null)
			ImageUtil.initListImage(imageLoader, view, integral_goods_img,
				integralGoods.getImage(), 0);
		if (!StringUtil.isNull(integralGoods.getCurrentPrice())) {
			exchange_money_tv.setText(integralGoods.getCurrentPrice() + "元"
					+ "（积分抢购）");
			
			Log.i("SmartLiving", "原价为空");
		}
		Log.i("SmartLiving", "integralGoods.getCurrentPrice()"
				+ integralGoods.getCurrentPrice());
		integral_goods_tv.setText(integralGoods.getStoreName() + "("
				+ integralGoods.getGoodsName() + ")");
		integral_num_tv.setText(integralGoods.getExchangeIntegral() + "积分");
		if (!StringUtil.isNull(integralGoods.getgDistance())) {
			disance_tv.setText("相距" + integralGoods.getgDistance() + "米");
		}
		disance_tv.setVisibility(View.GONE);
		exchange_time_tv.setText("开始时间：" + integralGoods.getExchangeStartDate());
		exchange_end_time_tv.setText("截止时间："
				+ integralGoods.getExchangeEndDate());
		validity_time_tv.setText(integralGoods.getExchangeEndDate());
		Log.i("SmartLiving", "isTuoTuo =" + isTuoTuo);
	}

	
/**
 * Same rendering as initDataGoods, then it also writes the stored exchangeCode, struck through,
 * into the redeemed code row, and the stored orderCode; the receiver calls it before initDataUp.
 */
private void initDataUpGoods() {
		
		if(integralGoods.getImage() != null)
			ImageUtil.initListImage(imageLoader, view, integral_goods_img,
				integralGoods.getImage(), 0);
		if (!StringUtil.isNull(integralGoods.getCurrentPrice())) {
			exchange_money_tv.setText(integralGoods.getCurrentPrice() + "元"
					+ "（积分抢购）");
			
			Log.i("SmartLiving", "原价为空");
		}
		Log.i("SmartLiving", "integralGoods.getCurrentPrice()"
				+ integralGoods.getCurrentPrice());
		integral_goods_tv.setText(integralGoods.getStoreName() + "("
				+ integralGoods.getGoodsName() + ")");
		integral_num_tv.setText(integralGoods.getExchangeIntegral() + "积分");
		if (!StringUtil.isNull(integralGoods.getgDistance())) {
			disance_tv.setText("相距" + integralGoods.getgDistance() + "米");
		}
		disance_tv.setVisibility(View.GONE);
		exchange_time_tv.setText("开始时间：" + integralGoods.getExchangeStartDate());
		exchange_end_time_tv.setText("截止时间："
				+ integralGoods.getExchangeEndDate());
		validity_time_tv.setText(integralGoods.getExchangeEndDate());
		Log.i("SmartLiving", "isTuoTuo =" + isTuoTuo);
			Log.i("SmartLiving", "exchangeCode= "+ exchangeCode +"orderCode = "+orderCode);
			integral_code_up_tv.setText(exchangeCode);
			integral_code_up_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			order_code_tv.setText(orderCode);
		}
	

	/**
	 * Renders from orderGoods, the first record of the push path, including that record's own
	 * exchange code and order code. It needs messageCallBack to have set orderGoods, which the
	 * handler message guarantees.
	 */
	private void initExchangeGoods() {
		if (orderGoods.getImage() != null)
			ImageUtil.initListImage(imageLoader, view, integral_goods_img,
					orderGoods.getImage(), 0);
		if (!StringUtil.isNull(orderGoods.getCurrentPrice())) {
			exchange_money_tv.setText(orderGoods.getCurrentPrice() + "元"
					+ "（积分抢购）");
			Log.i("SmartLiving", "原价为空");
		}

		integral_code_up_tv.setText(orderGoods.getExchangeCode());
		order_code_tv.setText(orderGoods.getCode());
		Log.i("SmartLiving",
				"integralGoods.getCurrentPrice()"
						+ orderGoods.getCurrentPrice());
		integral_goods_tv.setText(orderGoods.getStoreName() + "("
				+ orderGoods.getGoodsName() + ")");
		integral_num_tv.setText(orderGoods.getExchangeIntegral() + "积分");
		if (!StringUtil.isNull(orderGoods.getgDistance())) {
			disance_tv.setText("相距" + orderGoods.getgDistance() + "米");
		}
		disance_tv.setVisibility(View.GONE);
		exchange_time_tv.setText("开始时间："
				+ orderGoods.getExchangeStartDate());
		exchange_end_time_tv.setText("截止时间："
				+ orderGoods.getExchangeEndDate());
		validity_time_tv.setText(orderGoods.getExchangeEndDate());
	}

	@Override
	public int getLayoutById() {
		return R.layout.activity_integral_exchange;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("SmartLiving", "isTuoTuo =" + isTuoTuo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(eBroadcast != null){
			unregisterReceiver(eBroadcast);
			isTuoTuo = 1;
			Log.i("SmartLiving",isTuoTuo+"");
		}
	}

	
}
