/*
 * Shows the signed-in user's followed stores in a list. BaseFragmentActivity takes the layout id,
 * then initUIView finds the list, then initData binds an empty AttenctionAdapter and posts the
 * userId stored under the "test" preferences. The shared callBack fills the adapter when the reply
 * arrives, so the list stays empty until then.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.AttentionStore;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.ui.adapter.AttenctionAdapter;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 我的关注（关注的店铺）
 */
public class MineAttenctionActivity extends BaseFragmentActivity {
	ListView attenction_list;
	AttenctionAdapter adapter;

	@Override
	public int getLayoutById() {
		return R.layout.activity_attenction;
	}

	@Override
	public void initUIView() {
		super.initUIView();
		attenction_list = (ListView) findViewById(R.id.attenction_list);
	}

	@Override
	public void initData() {
		super.initData();
		topView.setTitle("我的关注");
		// The adapter is attached before the request is sent, so the list shows nothing until
		// callBack supplies data and calls notifyDataSetChanged.
		adapter = new AttenctionAdapter(this, attenction_list);
		attenction_list.setAdapter(adapter);
		SharedPreferences sp = getSharedPreferences("test", Context.MODE_PRIVATE);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// NewLoginActivity.saveUser writes the "userId" key; if no user has signed in, getString
		// returns the null default.
		params.put("userId", sp.getString("userId", null));
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/MyPreferStore", params, callBack);
	}

	AjaxCallBack callBack = new AjaxCallBack() {
		@Override
		public void callBack(ResponseEntity responseEntity) {
			String json = responseEntity.getContentAsString();
			// An empty reply ends the callback without a message, and the list stays as it was.
			if (StringUtil.isNull(json)) {
				return;
			}
			BackValue backValue = JsonUtil.parserMyPreferStore(json);
			// Status 1 means success and replaces the adapter's data. Any other status shows the
			// server's message as a long toast and leaves the list unchanged.
			if (backValue.getStatus() == 1) {
				adapter.putData((List<AttentionStore>) backValue.getData());
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.showLong(MineAttenctionActivity.this, backValue.getMessage());
			}
		}

		@Override
		public boolean stop() {
			return false;
		}
	};
}
