/*
 * Base activity that places a TopView header above the subclass layout in a vertical, white-backed
 * LinearLayout, sets that as the content view, and then calls initUIView, initData and
 * initListener in that order.
 */
package com.cynolio.wisdomliftcircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cynolio.wisdomliftcircle.ui.view.TopView;

public class BaseFragmentActivity extends FragmentActivity implements
		View.OnClickListener {
	public  ViewGroup view = null;
	public TopView topView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout root must be a ViewGroup or the cast throws; inflating with a null parent
		// means the root's own layout_ attributes are not applied.
		view = (ViewGroup) LayoutInflater.from(this).inflate(getLayoutById(),
				null);
		topView = new TopView(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		layout.setBackgroundColor(getResources().getColor(R.color.white));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(topView);
		layout.addView(view);
		// The content is set before the hooks run, so subclasses can look up views in initUIView.
		setContentView(layout);
		initUIView();
		initData();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void notifyDataSetChanged(Intent intent) {

	}

	public void initUIView() {
		
	};

	public void initData() {
		
	};

	public void initListener() {
		
	};

	/**
	 * Empty so subclasses can register this activity as a click listener and override only this
	 * method.
	 */
	@Override
	public void onClick(View v) {
		
	}

	public void showTop(boolean show) {
		if (show) {
			topView.setVisibility(View.VISIBLE);
		} else {
			topView.setVisibility(View.GONE);
		}
	}
	
	public int getLayoutById() {
		return 0;
	}
}
