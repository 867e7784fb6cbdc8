/*
 * Shows either the about text or the points rules on one screen, chosen by which intent extra is
 * present, and fills a version line from the package manager; analytics sessions are opened in
 * onResume and closed in onPause.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.R;

public class AboutActivity extends BaseFragmentActivity {

	TextView policy_text, nowversion;
	TextView integral_tv, cynolio_tv;

	@Override
	public int getLayoutById() {
		return R.layout.activity_about;
	}

	@Override
	public void initUIView() {
		super.initUIView();
		policy_text = (TextView) findViewById(R.id.policy_text);
		nowversion = (TextView) findViewById(R.id.nowversion);
		policy_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		nowversion.setText("当前版本："+ getVersion());
		integral_tv = (TextView) findViewById(R.id.integral_tv);
		cynolio_tv = (TextView) findViewById(R.id.cynolio_tv);
	}

	/**
	 * Returns the installed versionName, or an empty string if the package lookup throws.
	 */
	public String getVersion() {  
		String preVersion = "";  
		try {  
			PackageManager manager = getPackageManager();  
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);  
			preVersion = info.versionName;  
		} catch (Exception e) {  
			e.printStackTrace();  
		}  
		return preVersion; 
	}

	@Override
	public void initData() {
		super.initData();
		showTop(true);
		Intent intent = getIntent();
		// "about" is checked first, so an intent with both extras shows the about view; with
		// neither extra, the title and both text views keep their layout defaults.
		if(intent.hasExtra("about")){
			topView.setTitle("关于");
			integral_tv.setVisibility(View.GONE);
			cynolio_tv.setVisibility(View.VISIBLE);
		}else if(intent.hasExtra("integral")){
			topView.setTitle("积分规则");
			cynolio_tv.setVisibility(View.GONE);
			integral_tv.setVisibility(View.VISIBLE);
		}
	}
	// 关于界面
	@Override
	protected void onResume() {
		super.onResume();
		// Must stay paired with the MobclickAgent.onPause call in onPause below.
		MobclickAgent.onResume(this);// 友盟统计软件
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 友盟统计软件
	}
}
