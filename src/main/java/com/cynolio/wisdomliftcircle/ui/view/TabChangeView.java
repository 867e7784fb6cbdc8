/*
 * Builds a two-page tab switcher from the activity_saleprice layout, with a CheapByPriceView page
 * and a CheapByDistanceView page shown in a ViewPager through MyViewPagerAdapter. The constructor
 * runs initUIView, initData and initListener in that order, because each step uses views or
 * objects the earlier step set. Tapping a header only moves the pager. onPageSelected then updates
 * the header backgrounds and which rank label is visible, and records the page in currIndex.
 */
package com.cynolio.wisdomliftcircle.ui.view;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.HotDeal;
import com.cynolio.wisdomliftcircle.ui.adapter.MyViewPagerAdapter;
import com.cynolio.wisdomliftcircle.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TabChangeView extends LinearLayout {
	RelativeLayout cheapbyprice_layout, cheapbydistance_layout;
	TextView rank_price_text, rank_distance_text;

	ViewPager viewPager;
	MyViewPagerAdapter pagerAdapter;

	CheapByPriceView cheapByPriceView;
	CheapByDistanceView cheapByDistanceView;

	int colorChoose, colorUnChoose;

	ArrayList<View> list;

	/**
	 * Half the screen width in pixels, set by initImageView; a 1080-pixel-wide screen gives 540.
	 */
	int offset;

	List<HotDeal> hotDealList = new ArrayList<HotDeal>();

	/**
	 * Index of the page last reported by onPageSelected; starts at 0 to match the price page the
	 * pager shows first.
	 */
	int currIndex = 0;

	FragmentActivity activity;
	View view;

	/**
	 * 顶部选项卡切换布局，默认显示按价格排序的页
	 * 
	 * @param context
	 */
	public TabChangeView(FragmentActivity context) {
		super(context);
		this.activity = context;
		// With a null parent the XML root's layout_ attributes are not applied, so addView
		// attaches the view with this LinearLayout's default layout params.
		view = LayoutInflater.from(context).inflate(R.layout.activity_saleprice,
				null);
		addView(view);
		initUIView();
		initData();
		initListener();
	}

	/**
	 * 以屏幕宽度的一半作为选项卡偏移量
	 */
	private void initImageView() {
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the real display width from the host activity's window, so offset follows the
		// device.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(screenWidth / 2), StringUtil.dip2px(activity, 2));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Integer division, so an odd width such as 1081 also gives 540.
		offset = screenWidth / 2;
	}

	/**
	 * 初始化控件
	 */
	public void initUIView() {
		cheapbyprice_layout = (RelativeLayout) view
				.findViewById(R.id.cheapbyprice_layout);
		cheapbydistance_layout = (RelativeLayout) view
				.findViewById(R.id.cheapbydistance_layout);
		rank_price_text = (TextView) view.findViewById(R.id.rank_price_text);
		rank_distance_text = (TextView) view
				.findViewById(R.id.rank_distance_text);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		initImageView();
		Resources resources = getResources();
		colorUnChoose = resources.getColor(R.color.white);
		colorChoose = resources.getColor(R.color.white);

		// Puts the header in its page-0 state before the pager exists, since onPageSelected does
		// not fire for the initial item.
		cheapbyprice_layout.setBackgroundColor(colorChoose);

		rank_price_text.setVisibility(View.VISIBLE);
		rank_distance_text.setVisibility(View.GONE);

		cheapByPriceView = new CheapByPriceView(activity,1);
		cheapByDistanceView = new CheapByDistanceView(activity,2);
		pagerAdapter = new MyViewPagerAdapter();

		list = new ArrayList<View>();
		// Insertion order fixes the page indices: price is 0 and distance is 1, which the click
		// listeners and the switch in onPageSelected rely on.
		list.add(cheapByPriceView.getView());
		list.add(cheapByDistanceView.getView());

		pagerAdapter.setData(list);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * 初始化监听器
	 */
	public void initListener() {
		// Header taps only change the pager's item, so a tap and a swipe reach the same
		// onPageSelected code.
		cheapbyprice_layout.setOnClickListener(new MyOnClickListener(0));
		cheapbydistance_layout.setOnClickListener(new MyOnClickListener(1));

		/*
		 * 当前页卡发生改变时的监听
		 */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

				// Clears both headers first so that only the selected one ends with colorChoose.
				cheapbydistance_layout.setBackgroundColor(colorUnChoose);
				cheapbyprice_layout.setBackgroundColor(colorUnChoose);

				Animation animation = new TranslateAnimation(offset * currIndex,
						offset * arg0, 0, 0);

				switch (arg0) {
				case 0:
					cheapbyprice_layout.setBackgroundColor(colorChoose);
					rank_price_text.setVisibility(View.VISIBLE);
					rank_distance_text.setVisibility(View.GONE);
					break;

				// Any index other than 0 is taken as the distance page; with two pages that is
				// index 1.
				default:
					cheapbydistance_layout.setBackgroundColor(colorChoose);
					rank_price_text.setVisibility(View.GONE);
					rank_distance_text.setVisibility(View.VISIBLE);
					break;
				}

				// Updated after the switch, so during this call currIndex still holds the previous
				// page.
				currIndex = arg0;

				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(200);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * 内部点击监听器
	 * 
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Selecting the page already shown fires no onPageSelected, so the header is left
			// unchanged.
			viewPager.setCurrentItem(index);
		}

	};

	/**
	 * Forwards the refresh to both pages; it relies on initData having created them, which the
	 * constructor ensures.
	 */
	public void notifyDataSetChanged() {

		cheapByPriceView.notifyDataSetChanged();
		cheapByDistanceView.notifyDataSetChanged();
	}

}
