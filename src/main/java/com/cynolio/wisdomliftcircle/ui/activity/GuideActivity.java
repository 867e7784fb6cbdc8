/*
 * Shows three intro pages in a ViewPager. Only the button on the last page marks the guide as
 * seen, by writing isFirstIn = false to the "first_pref" preferences, and then opens MainActivity.
 * Leaving any other way keeps the stored flag unchanged.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.adapter.MyViewPagerAdapter;

import java.util.ArrayList;

/**
 * 第一次进入时的引导页
 */
public class GuideActivity extends Activity {
	private static final String SHAREDPREFERENCES_NAME = "first_pref";

	ViewPager viewpagers;
	MyViewPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		viewpagers = (ViewPager) findViewById(R.id.viewpagers);

		LayoutInflater inflater = LayoutInflater.from(this);
		ArrayList<View> views = new ArrayList<View>();
		views.add(inflater.inflate(R.layout.what_new_one, null));
		views.add(inflater.inflate(R.layout.what_new_two, null));
		// Kept in a variable so that its start button can be wired after the pages go into the
		// adapter.
		View lastView = inflater.inflate(R.layout.what_new_four, null);
		views.add(lastView);

		pagerAdapter = new MyViewPagerAdapter();
		pagerAdapter.setData(views);
		viewpagers.setAdapter(pagerAdapter);

		lastView.findViewById(R.id.iv_start_weibo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is saved before navigation; commit writes synchronously, so the value
				// is stored even if the process ends right after.
				setGuided();
				goHome();
			}
		});
	}

	// 引导页已看过
	private void setGuided() {
		SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstIn", false);
		editor.commit();
	}

	private void goHome() {
		Intent intent = new Intent(GuideActivity.this, MainActivity.class);
		startActivity(intent);
		// finish removes the guide from the back stack, so pressing back in MainActivity does not
		// return here.
		finish();
	}
}
