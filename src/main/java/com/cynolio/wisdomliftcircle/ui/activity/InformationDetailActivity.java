/*
 * Shows one news item's title, body and link, taken from a serialized "information" extra or from
 * a "message" extra parsed as JSON. When both are present the message is handled second and wins.
 * Tapping the link text or the "enter" text opens OfficialWebsite with the item's url and title,
 * and the back layout finishes the screen.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.Information;
import com.cynolio.wisdomliftcircle.util.JsonUtil;

/**
 * 智慧社区资讯页面
 */
public class InformationDetailActivity extends Activity {

	RelativeLayout back_layout;
	TextView top_title_text;
	TextView information_detail_title;
	TextView information_contant_tv;
	TextView information_url_tv;
	TextView enter_url_tv; // 点击进入text
	/**
	 * Set from the intent in onCreate and read again by openOfficialWebsite when a link is tapped.
	 */
	Information information;

	private WebSettings mWebSettings;
	private Handler mHandler;

	TextView information_green_tv;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_detail);
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		top_title_text = (TextView) findViewById(R.id.top_title_text);
		information_green_tv = (TextView) findViewById(R.id.information_green_tv);
		information_detail_title = (TextView) findViewById(R.id.information_detail_title);
		information_contant_tv = (TextView) findViewById(R.id.information_contant_tv);
		information_url_tv = (TextView) findViewById(R.id.information_url_tv);
		enter_url_tv = (TextView) findViewById(R.id.enter_url_tv);
		mHandler = new Handler();

		Intent intent = getIntent();
		if (intent.hasExtra("information")) {
			information = (Information) intent
					.getSerializableExtra("information");
		}
		// Handled after the "information" extra, so a push message replaces any serialized item.
		if (intent.hasExtra("message")) {
			String message = intent.getExtras().getString("message");
			Log.i("SmartLiving", "information.message" + message);
			information = JsonUtil.parserInformationMessage(message);
			Log.i("SmartLiving", "information.getUrl()" + information.getUrl());
		}
		// One of the two extras must have set information before this point, because every line
		// below dereferences it.
		information_url_tv.setText(information.getUrl());
		Log.i("SmartLiving", "information.getUrl()" + information.getUrl());
		information_contant_tv.setText(information.getNews());
		information_detail_title.setText(information.getTitle());

		// Measured on the text actually shown; a title of 15 characters or fewer hides the green
		// view, so a 12-character title hides it and a 16-character one keeps it visible.
		int length = information_detail_title.getText().toString().length();
		Log.i("SmartLiving", "title = " + information.getTitle() + " length = "
				+ length);
		if (length <= 15) {
			information_green_tv.setVisibility(View.GONE);
		}

		// The link text and the "enter" text both go through openOfficialWebsite, so they open the same
		// page.
		information_url_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openOfficialWebsite();
			}
		});
		enter_url_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openOfficialWebsite();
			}
		});
		back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 官网点击事件
	 */
	private void openOfficialWebsite() {
		Intent intent = new Intent();
		intent.setClass(this, OfficialWebsite.class);
		intent.putExtra("webUrl", information.getUrl());
		intent.putExtra("title", information.getTitle());
		startActivity(intent);
	}

}
