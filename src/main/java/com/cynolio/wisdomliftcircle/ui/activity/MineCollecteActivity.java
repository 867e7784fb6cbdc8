/*
 * Shows the signed-in user's collected goods in a list. It follows the same sequence as the
 * followed-stores screen: initUIView finds the list, initData binds an empty CollectAdapter and
 * sends the userId from the "test" preferences, and callBack fills the adapter from the parsed
 * reply.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.GoodsDe;
import com.cynolio.wisdomliftcircle.ui.adapter.CollectAdapter;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 我的收藏（收藏的商品）
 */
public class MineCollecteActivity extends BaseFragmentActivity {
	ListView collect_list;
	CollectAdapter adapter;

	@Override
	public int getLayoutById() {
		return R.layout.activity_collect;
	}

	@Override
	public void initUIView() {
		super.initUIView();
		collect_list = (ListView) findViewById(R.id.collect_list);
	}

	@Override
	public void initData() {
		super.initData();
		topView.setTitle("我的收藏");
		// The adapter is bound first, empty, so the list exists before any data arrives.
		adapter = new CollectAdapter(this, collect_list);
		collect_list.setAdapter(adapter);
		SharedPreferences sp = getSharedPreferences("test", Context.MODE_PRIVATE);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// The userId is the value saved at login; it is null when nobody has signed in.
		params.put("userId", sp.getString("userId", null));
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/UserListCollection", params, callBack);
	}

	AjaxCallBack callBack = new AjaxCallBack() {
		@Override
		public void callBack(ResponseEntity responseEntity) {
			String json = responseEntity.getContentAsString();
			// An empty reply returns quietly, with no toast and no change to the list.
			if (StringUtil.isNull(json)) {
				return;
			}
			BackValue backValue = JsonUtil.parserUserListCollection(json);
			// Only status 1 updates the list. Every other status shows the server message and
			// keeps the current items.
			if (backValue.getStatus() == 1) {
				adapter.putData((List<GoodsDe>) backValue.getData());
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.showLong(MineCollecteActivity.this, backValue.getMessage());
			}
		}

		@Override
		public boolean stop() {
			return false;
		}
	};
}
