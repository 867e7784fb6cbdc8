/*
 * Shows, under a goods detail page, up to six other goods that the server returns for the given
 * goodsId. The constructor inflates the layout, finds the grid and sends the request right away;
 * callBack fills the adapter when the status is 1. The detail activity takes the inflated view
 * through getView.
 */
package com.cynolio.wisdomliftcircle.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.RecommendGood;
import com.cynolio.wisdomliftcircle.ui.activity.NewGoodsDetailActivity;
import com.cynolio.wisdomliftcircle.ui.adapter.GoodsRecommendAdapter;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 商品详情页的推荐商品
 */
public class NewGoodsRecommendView {
	private NewGoodsDetailActivity activity;
	private View view;
	private String goodsId;
	private GridView recommend_goods_listview;
	private GoodsRecommendAdapter adapter;

	public NewGoodsRecommendView(NewGoodsDetailActivity activity, String goodsId) {
		this.activity = activity;
		this.goodsId = goodsId;
		// Inflated without a parent; the detail activity attaches the view.
		view = LayoutInflater.from(activity).inflate(R.layout.activity_goods_recommend, null);
		recommend_goods_listview = (GridView) view.findViewById(R.id.recommend_goods_listview);
		// The request starts inside the constructor, so creating the object is enough to begin
		// loading.
		initData();
	}

	public View getView() {
		return view;
	}

	private void initData() {
		adapter = new GoodsRecommendAdapter(activity, recommend_goods_listview);
		recommend_goods_listview.setAdapter(adapter);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("goodsId", goodsId);
		params.put("start", "0");
		// First page, six items.
		params.put("pageSize", "6");
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/GoodsDetailOthers", params, callBack);
	}

	AjaxCallBack callBack = new AjaxCallBack() {
		@Override
		public void callBack(ResponseEntity responseEntity) {
			String json = responseEntity.getContentAsString();
			// An empty reply, or any status other than 1, leaves the grid empty without a message.
			if (StringUtil.isNull(json)) {
				return;
			}
			BackValue backValue = JsonUtil.parserRecommendGoods(json);
			if (backValue.getStatus() == 1) {
				adapter.putData((List<RecommendGood>) backValue.getData());
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public boolean stop() {
			return false;
		}
	};
}
