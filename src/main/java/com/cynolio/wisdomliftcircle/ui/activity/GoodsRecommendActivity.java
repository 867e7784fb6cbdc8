/*
 * Lists goods recommended alongside one goods item. initData reads the store name and goods id
 * from the intent, sets the title, attaches an empty adapter and requests the first 100 entries.
 * The callback replaces recommendGoods with the parsed list and posts message 1, and the handler
 * gives that list to the adapter on the main thread.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.umeng.analytics.MobclickAgent;
import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.RecommendGood;
import com.cynolio.wisdomliftcircle.ui.adapter.RecommendGoodAdapter;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 推荐产品
 */
public class GoodsRecommendActivity extends BaseFragmentActivity {

	ListView goods_recommend_list;
	List<RecommendGood> recommendGoods = new ArrayList<RecommendGood>();
	RecommendGoodAdapter adapter;

	/**
	 * Comes from the "goodsId" intent extra; it is null if the extra is absent, and that null is
	 * sent as the request parameter.
	 */
	String goodsId = null;

	@Override
	public void initUIView() {
		super.initUIView();
		goods_recommend_list = (ListView) findViewById(R.id.goods_recommend_list);
	}

	@Override
	public void initData() {
		super.initData();
		Intent intent = getIntent();
		// getSerializableExtra is cast to String, so a missing extra gives a null title rather
		// than an error.
		String storeName = (String) intent.getSerializableExtra("storeName");
		topView.setTitle(storeName); // 设置标题
		goodsId = (String) intent.getSerializableExtra("goodsId");
		adapter = new RecommendGoodAdapter(this, goods_recommend_list);
		goods_recommend_list.setAdapter(adapter);
		LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
		param.put("goodsId", goodsId);
		param.put("start", "0");
		param.put("pageSize", "100");
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/GoodsDetailOthers",
				param, callBack);
	}

	@Override
	public void initListener() {
		super.initListener();
	}

	@Override
	public int getLayoutById() {
		return R.layout.activity_recommend_goods;
	}

	AjaxCallBack callBack = new AjaxCallBack() {

		@Override
		public void callBack(ResponseEntity rp) {
			String json = rp.getContentAsString();
			BackValue backValue = JsonUtil.parserRecommendGoods(json);
			// Status 0 shows a fixed "not promoted in this area" toast instead of the server's
			// message, and other statuses are ignored; unlike the goods list screen, the JSON is
			// parsed without an empty check.
			if (backValue.getStatus() == 1) {
				// Replaces the list reference instead of appending, so the adapter gets only the
				// latest reply.
				recommendGoods = (List<RecommendGood>) backValue.getData();
				handler.sendEmptyMessage(1);
			} else if (backValue.getStatus() == 0) {
				ToastUtil.showLong(GoodsRecommendActivity.this, "该区域暂未推广");
			}
		}

		@Override
		public boolean stop() {
			return false;
		}
	};

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 1 is the only code this handler acts on.
			case 1:
				adapter.putData(recommendGoods);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
