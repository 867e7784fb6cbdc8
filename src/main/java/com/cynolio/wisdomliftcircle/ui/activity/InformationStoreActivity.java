/*
 * Shows the store-information layout; onCreate only sets the content view.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cynolio.wisdomliftcircle.R;

/**
 * 商家热点
 */
public class InformationStoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_information);

	}

}
