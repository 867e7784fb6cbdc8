/*
 * Inflates the favorable-information layout and binds its navigation, store-entry and attention
 * views and its grid. The cancel-attention text is hidden so only the attention option shows at
 * first. initData and then initListener run in that order, after every view is bound.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;

public class InformationFavorableActivity extends Activity {

	RelativeLayout navigation_layout;
	RelativeLayout enter_store_layout;
	TextView attention_tv;
	TextView attention_cancel_tv;
	GridView information_gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorable_information);
		navigation_layout = (RelativeLayout) findViewById(R.id.navigation_layout);
		enter_store_layout = (RelativeLayout) findViewById(R.id.enter_store_layout);
		attention_tv = (TextView) findViewById(R.id.attention_tv);
		attention_cancel_tv = (TextView) findViewById(R.id.attention_cancel_tv);
		// Hidden at creation, so only the attention option shows when the screen opens.
		attention_cancel_tv.setVisibility(View.GONE);
		information_gridView = (GridView) findViewById(R.id.information_gridView);
		initData();
		initListener();
	}

	private void initData() {
	}

	private void initListener() {

	}
}
