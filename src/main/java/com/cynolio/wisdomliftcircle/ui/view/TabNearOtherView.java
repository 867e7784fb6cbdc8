/*
 * Builds a two-page switcher for nearby stores and nearby sales from activity_main_near_other,
 * with MainNearStoreView as page 0 and MainNearSaleView as page 1 in a ViewPager. The constructor
 * runs its setup steps in a fixed order, because each step uses views or objects the earlier step
 * created. Header taps move the pager, and onPageSelected toggles the point labels and stores the
 * page in currIndex. The "more" area reads currIndex to choose between StoreMoreActivity and
 * GoodsMoreActivity, so it follows the page last selected.
 */
package com.cynolio.wisdomliftcircle.ui.view;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.HotDeal;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsMoreActivity;
import com.cynolio.wisdomliftcircle.ui.activity.StoreMoreActivity;
import com.cynolio.wisdomliftcircle.ui.adapter.MyViewPagerAdapter;
import com.cynolio.wisdomliftcircle.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TabNearOtherView extends LinearLayout {
	RelativeLayout main_near_store_btn, main_near_sale_btn;
	TextView main_near_store_point, main_near_sale_point;
	RelativeLayout main_near_more_layout;

	ViewPager viewPager;
	MyViewPagerAdapter pagerAdapter;

	MainNearStoreView mainNearStoreView;
	MainNearSaleView mainNearSaleView;

	int colorChoose, colorUnChoose;

	ArrayList<View> list;

	/**
	 * A fixed 360 pixels set by initImageView, independent of screen width and density.
	 */
	int offset;

	List<HotDeal> hotDealList = new ArrayList<HotDeal>();

	/**
	 * Last page index reported by onPageSelected, starting at 0 for the store page; the more
	 * handler reads it to pick its target.
	 */
	int currIndex = 0;

	FragmentActivity activity;
	View view;

	/**
	 * 附近商家/商品的选项卡切换布局，默认显示商家页
	 * 
	 * @param context
	 */
	public TabNearOtherView(FragmentActivity context) {
		super(context);
		this.activity = context;
		// With a null parent the XML root's layout_ attributes are dropped, and addView uses this
		// LinearLayout's default params instead.
		view = LayoutInflater.from(context).inflate(
				R.layout.activity_main_near_other, null);
		addView(view);
		initUIView();
		initData();
		initListener();
	}

	/**
	 * 使用固定的选项卡偏移量
	 */
	private void initImageView() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(360), StringUtil.dip2px(activity, 2));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		offset = 360;
	}

	/**
	 * 初始化控件
	 */
	public void initUIView() {

		main_near_store_btn = (RelativeLayout) view
				.findViewById(R.id.main_near_store_btn);
		main_near_sale_btn = (RelativeLayout) view
				.findViewById(R.id.main_near_sale_btn);

		main_near_store_point = (TextView) view
				.findViewById(R.id.main_near_store_point);
		main_near_sale_point = (TextView) view
				.findViewById(R.id.main_near_sale_point);

		main_near_more_layout = (RelativeLayout) view
				.findViewById(R.id.main_near_more_layout);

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

		// Shows the store header as selected from the start, since onPageSelected does not fire
		// for the pager's initial item.
		main_near_store_btn.setBackgroundColor(colorChoose);

		main_near_store_point.setVisibility(View.VISIBLE);
		main_near_sale_point.setVisibility(View.GONE);

		mainNearStoreView = new MainNearStoreView(activity,1);
		mainNearSaleView = new MainNearSaleView(activity,2);
		pagerAdapter = new MyViewPagerAdapter();

		list = new ArrayList<View>();
		// Insertion order sets the indices (store 0, sale 1), which the click listeners, the
		// switch below and the more handler all depend on.
		list.add(mainNearStoreView.getView());
		list.add(mainNearSaleView.getView());

		pagerAdapter.setData(list);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * 初始化监听器
	 */
	public void initListener() {
		// Taps only change the pager item; the header update then happens in onPageSelected, the
		// same as for a swipe.
		main_near_store_btn.setOnClickListener(new MyOnClickListener(0));
		main_near_sale_btn.setOnClickListener(new MyOnClickListener(1));

		/*
		 * 当前页卡发生改变时的监听
		 */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

				// Resets both headers so only the newly selected one gets colorChoose.
				main_near_sale_btn.setBackgroundColor(colorUnChoose);
				main_near_store_btn.setBackgroundColor(colorUnChoose);

				Animation animation = new TranslateAnimation(offset * currIndex,
						offset * arg0, 0, 0);

				switch (arg0) {
				case 0:
					main_near_store_btn.setBackgroundColor(colorChoose);
					main_near_store_point.setVisibility(View.VISIBLE);
					main_near_sale_point.setVisibility(View.GONE);

					break;

				// Every index other than 0 is treated as the sale page, which with two pages means
				// index 1.
				default:
					main_near_sale_btn.setBackgroundColor(colorChoose);
					main_near_store_point.setVisibility(View.GONE);
					main_near_sale_point.setVisibility(View.VISIBLE);

					break;
				}

				// Must stay in step with the pager, because the more handler uses this value to
				// decide which screen to open.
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

		main_near_more_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The Intent is built before the branch but is started only inside it, so an index
				// other than 0 or 1 opens nothing.
				Intent intent = new Intent();
				// Page 1 opens GoodsMoreActivity with a "goods" extra, and page 0 opens
				// StoreMoreActivity with a "store" extra.
				if (currIndex == 1) {
					intent.putExtra("goods", "商品");
					intent.setClass(activity, GoodsMoreActivity.class);
					activity.startActivity(intent);
				} else if (currIndex == 0) {
					intent.putExtra("store", "商家");
					intent.setClass(activity, StoreMoreActivity.class);
					activity.startActivity(intent);
				}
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
			// Has no effect on the header if index is already the current page, because no
			// page-change event is fired then.
			viewPager.setCurrentItem(index);

		}

	};

	/**
	 * Passes the refresh on to both pages, which the constructor has already created through
	 * initData.
	 */
	public void notifyDataSetChanged() {

		mainNearStoreView.notifyDataSetChanged();
		mainNearSaleView.notifyDataSetChanged();
	}
}
