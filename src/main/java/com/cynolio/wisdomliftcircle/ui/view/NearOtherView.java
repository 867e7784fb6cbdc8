/*
 * Home page block that only supplies its layout to BaseView, with no data or listeners of its own.
 */
package com.cynolio.wisdomliftcircle.ui.view;

import android.content.Context;

import com.cynolio.wisdomliftcircle.BaseView;
import com.cynolio.wisdomliftcircle.R;

/**
 * 首页"附近其他"区块
 */
public class NearOtherView extends BaseView {

	public NearOtherView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutById() {
		return R.layout.widget_near_other;
	}
}
