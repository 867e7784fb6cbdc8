/*
 * Builds a block of eight image buttons. After initUIView looks up the buttons, initListener
 * attaches their clicks. Seven of them send a MainActivity.ACTION_FourFunction broadcast whose
 * "choice" extra, "1" to "7", identifies the tapped button. The eighth opens MineIntegralActivity,
 * or the login screen when no userId is stored. initData replaces context with the inflated view's
 * context, which the listeners then use for broadcasts and activity starts.
 */
package com.cynolio.wisdomliftcircle.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.cynolio.wisdomliftcircle.BaseFragment;
import com.cynolio.wisdomliftcircle.BaseView;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.activity.MineIntegralActivity;
import com.cynolio.wisdomliftcircle.ui.activity.NewLoginActivity;
import com.cynolio.wisdomliftcircle.ui.fragment.ClassiftFragment;
import com.cynolio.wisdomliftcircle.util.PreferenceUtils;
import com.cynolio.wisdomliftcircle.util.StringUtil;

public class FourFunctionView extends BaseView {

	ImageView vegetables_img;
	ImageView fruits_img;
	ImageView meat_img;
	ImageView grain_img;
	ImageView aquatic_img;
	ImageView food_img;
	ImageView department_img;
	ImageView integral_img;
	Context context;
	ClassiftFragment classiftFragment;

	/**
	 * Creates a ClassiftFragment on the first call and returns the same one afterwards. Because
	 * initData also assigns a fresh instance, a call after initData returns that instance.
	 */
	public BaseFragment getClassiftFragment() {
		if (classiftFragment == null) {
			classiftFragment = new ClassiftFragment();
		}
		return classiftFragment;
	}

	public FourFunctionView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getLayoutById() {
		// All eight ImageView ids looked up in initUIView must exist in this layout; otherwise the
		// fields stay null and initListener fails.
		return R.layout.widget_four_classify;
	}

	@Override
	public void initUIView() {
		super.initUIView();
		vegetables_img = (ImageView) findViewById(R.id.vegetables_img);
		fruits_img = (ImageView) findViewById(R.id.fruits_img);
		meat_img = (ImageView) findViewById(R.id.meat_img);
		grain_img = (ImageView) findViewById(R.id.grain_img);

		aquatic_img = (ImageView) findViewById(R.id.aquatic_img);
		food_img = (ImageView) findViewById(R.id.food_img);
		department_img = (ImageView) findViewById(R.id.department_img);
		integral_img = (ImageView) findViewById(R.id.integral_img);
	}

	@Override
	public void initData() {
		super.initData();
		// From here on, context is the view's own context rather than the one passed to the
		// constructor.
		context = getView().getContext();
		PreferenceUtils.getPrefString(context, "userId", "");
		classiftFragment = new ClassiftFragment();
	}

	@Override
	public void initListener() {
		super.initListener();
		// Every listener dereferences a field set in initUIView, so initUIView must have run
		// before this method.
		vegetables_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.ACTION_FourFunction);
				intent.putExtra("choice", "1");
				context.sendBroadcast(intent);
			}
		});

		fruits_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.ACTION_FourFunction);
				intent.putExtra("choice", "2");
				context.sendBroadcast(intent);
			}
		});

		meat_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.ACTION_FourFunction);
				intent.putExtra("choice", "3");
				context.sendBroadcast(intent);
			}
		});

		// Choice numbers follow the listeners, not the field order: aquatic sends "4" and grain
		// sends "5".
		aquatic_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.ACTION_FourFunction);
				intent.putExtra("choice", "4");
				context.sendBroadcast(intent);
			}
		});

		grain_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.ACTION_FourFunction);
				intent.putExtra("choice", "5");
				context.sendBroadcast(intent);
			}
		});

		food_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.ACTION_FourFunction);
				intent.putExtra("choice", "6");
				context.sendBroadcast(intent);
			}
		});

		department_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.ACTION_FourFunction);
				intent.putExtra("choice", "7");
				context.sendBroadcast(intent);
			}
		});

		integral_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Logged-in state comes from userId in the "test" preferences file. When
				// StringUtil.isNull reports it missing, the login screen opens instead of the
				// points page.
				SharedPreferences pre = context.getSharedPreferences("test",
						Context.MODE_PRIVATE);
				String userId = pre.getString("userId", null);
				if (StringUtil.isNull(userId)) {
					NewLoginActivity.startLoginActivity(context);
				} else {
					Intent intent = new Intent();
					intent.setClass(context, MineIntegralActivity.class);
					context.startActivity(intent);
				}
			}
		});
	}

}
