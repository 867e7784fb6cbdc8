/*
 * Gives activity_integral_help as its layout to BaseFragmentActivity and titles the top bar "积分帮助"
 * after the base initData has run.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.R;

public class IntegralHelpActivity extends BaseFragmentActivity {

	@Override
	public int getLayoutById() {
		return R.layout.activity_integral_help;
	}
	
	@Override
	public void initData() {
		super.initData();
		topView.setTitle("积分帮助");
	}
}
