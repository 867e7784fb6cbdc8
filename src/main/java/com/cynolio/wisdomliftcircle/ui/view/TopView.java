/*
 * Shows a title bar that inflates widget_main_top into itself. Its back area finishes the host
 * activity, its search area opens SearchActivity, and setTitle replaces the title text.
 */
package com.cynolio.wisdomliftcircle.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.ui.activity.SearchActivity;

public class TopView extends LinearLayout {
	Activity activity;
	View view;
	RelativeLayout back_layout, search_layout;
	TextView top_title_text;

	/**
	 * Takes an Activity rather than a plain Context because the click handlers call finish and
	 * startActivity on it.
	 */
	public TopView(Activity context) {
		super(context);
		activity = context;
		initTop();
	}

	public void setTitle(String title) {
		top_title_text.setText(title);
	}

	public View getTopView() {
		return view;
	}

	private void initTop() {
		// Because this is passed as the parent, the layout is attached here and the call returns
		// this view, so getTopView returns the TopView itself.
		view = LayoutInflater.from(activity).inflate(R.layout.widget_main_top,
				this);
		back_layout = (RelativeLayout) view.findViewById(R.id.back_layout);
		top_title_text = (TextView) view.findViewById(R.id.top_title_text);
		search_layout = (RelativeLayout) view
				.findViewById(R.id.search_relativelayout);

		back_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				activity.finish();
			}
		});
		search_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, SearchActivity.class);
				// Sends the goodsName extra with no text, so SearchActivity always receives the
				// key.
				intent.putExtra("goodsName","");
				activity.startActivity(intent);
			}
		});
	}

}
