/*
 * Shows a list of discounted goods for the village id stored in the "latitudelongitude"
 * preferences. initUIView binds the list and status views, then initData sets the title and page
 * size from the launching intent and sends a single request. The callback parses the reply,
 * appends the goods to goodsList and posts message 0, so the handler hands the list to the adapter
 * on the main thread. The start and starts offsets are static, so every instance of this class
 * shares them. onResume and onPause report the visible period to MobclickAgent.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.umeng.analytics.MobclickAgent;
import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.HotDeal;
import com.cynolio.wisdomliftcircle.ui.adapter.GoodsAdapter;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 优惠商品查看更多
 */
public class GoodsMoreActivity extends BaseFragmentActivity {

	GoodsAdapter adapter;
	private ListView goods_list;
	/**
	 * Holds every goods item received so far; the callback only appends to it, so the adapter
	 * always gets the whole accumulated list.
	 */
	List<HotDeal> goodsList = new ArrayList<HotDeal>();
	LinearLayout progressbar_layout; // 加载布局

	RelativeLayout noNet_layout; // 网络布局
	RelativeLayout loading_layout; // 刷新按钮布局
	LinearLayout noDataLayout; // 暂无布局
	TextView loading_tv; // 刷新文本
	TextView freshButton;
	// 小区ID
	public static String villageId = null;
	/**
	 * Static paging offsets shared by all instances; starts records the offset that follows the
	 * page just requested.
	 */
	public static int start = 0;
	public static int starts = 0;
	/**
	 * Starts at 100 and is overwritten in initData when the intent carries a "goods" or "push"
	 * extra.
	 */
	int pageSize = 100;

	@Override
	public void initUIView() {
		super.initUIView();
		goods_list = (ListView) findViewById(R.id.goods_list);
		progressbar_layout = (LinearLayout) findViewById(R.id.progressbar_layout);
		loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
		noNet_layout = (RelativeLayout) findViewById(R.id.noNet_layout);
		loading_tv = (TextView) findViewById(R.id.loading_tv);
	}

	@Override
	public void initData() {
		super.initData();
		showTop(true);
		// The no-network and refresh layouts stay hidden while the progress layout shows until a
		// reply arrives.
		loading_layout.setVisibility(View.GONE);
		noNet_layout.setVisibility(View.GONE);
		Intent intent = getIntent();
		progressbar_layout.setVisibility(View.VISIBLE);
		// A "goods" extra is checked first and wins over "push", with 100 items per page against
		// 10; with neither extra the title is left unchanged and pageSize keeps its current value.
		if (intent.hasExtra("goods")) {
			String titleName = intent.getExtras().getString("goods");
			topView.setTitle(titleName);
			pageSize = 100;
		} else if (intent.hasExtra("push")) {
			String titleNmae = intent.getExtras().getString("push");
			topView.setTitle(titleNmae);
			pageSize = 10;
		}

		adapter = new GoodsAdapter(this, goods_list);
		goods_list.setAdapter(adapter);
		villageId = getSharedPreferences("latitudelongitude",
				MODE_PRIVATE).getString("villageId", null);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("villageId", villageId);
		params.put("start", start + "");
		// For example, with start 0 and a "push" launch, starts becomes 0 + 10 = 10.
		starts = start + pageSize;
		params.put("pageSize", pageSize + "");
		InternetConfig config = new InternetConfig();
		// A five-second request timeout, with the reply decoded as UTF-8.
		config.setTimeout(5 * 1000);
		config.setCharset("utf-8");
		ServerUtil.requestDataWithConfig(
				"http://203.0.113.10:8080/ZHSHQ_Server/HotPromotGoods", params, config,
				callBack);

	}

	AjaxCallBack callBack = new AjaxCallBack() {
		public boolean stop() {
			return false;
		}

		@Override
		public void callBack(ResponseEntity rp) {
			String json = rp.getContentAsString();
			// An empty reply is ignored, and so is any status other than 0 or 1; in both cases the
			// progress layout stays visible.
			if (!StringUtil.isNull(json)) {
				BackValue backValue = JsonUtil.parserHotDeal(json);
				if (backValue.getStatus() == 1) {
					progressbar_layout.setVisibility(View.GONE);
					List<HotDeal> goodsTemp = (List<HotDeal>) backValue
							.getData();
					goodsList.addAll(goodsTemp);
					// The list was already updated on this thread, and the handler pushes it to
					// the adapter from the main thread.
					handler.sendEmptyMessage(0);
				} else if (backValue.getStatus() == 0) {
					progressbar_layout.setVisibility(View.GONE);
					ToastUtil.showLong(GoodsMoreActivity.this,
							backValue.getMessage());
				}
			}
		}
	};

	@Override
	public void initListener() {
		super.initListener();
		goods_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	@Override
	public int getLayoutById() {
		return R.layout.activity_more_goods;
	}

	/**
	 * Created as a field of the activity, so it is bound to the thread that constructs the
	 * activity, and its messages run there.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				adapter.putData(goodsList);
				adapter.notifyDataSetChanged();
				break;
			// Cases 1 and 2 defer their work by 2000 ms through postDelayed on this same handler.
			case 1:
				postDelayed(new Runnable() {

					@Override
					public void run() {
						adapter.notifyDataSetChanged();
						goodsList.clear();
						geneItem();

					}
				}, 2000);
				break;
			case 2:
				postDelayed(new Runnable() {

					@Override
					public void run() {
						geneItems();
						adapter.notifyDataSetChanged();

					}
				}, 2000);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 重置列表并组装首页请求参数
	 */
	private void geneItem() {
		adapter = new GoodsAdapter(this, goods_list);
		goods_list.setAdapter(adapter);
		villageId = getSharedPreferences("latitudelongitude",
				MODE_PRIVATE).getString("villageId", null);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("villageId", villageId);
		params.put("start", 0 + "");
		params.put("pageSize", 100 + "");
	}

	/**
	 * 重置列表并组装下一页请求参数
	 */
	private void geneItems() {
		adapter = new GoodsAdapter(this, goods_list);
		goods_list.setAdapter(adapter);
		villageId = getSharedPreferences("latitudelongitude",
				MODE_PRIVATE).getString("villageId", null);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("villageId", villageId);
		params.put("start", starts + "");
		params.put("pageSize", 100 + "");
		starts = starts + 10;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPause so MobclickAgent counts only the time the screen is in the
		// foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
