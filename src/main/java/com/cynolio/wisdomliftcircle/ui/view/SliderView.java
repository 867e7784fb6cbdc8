/*
 * Home page image carousel. initData attaches an empty pager adapter and requests images for the
 * village id saved under "latitudelongitude". connectSuccess parses the ShuffImages reply, builds
 * one image page and one indicator dot per item, installs the pages and starts the timer.
 * handlerMsg, fed by loadedHandler, moves one page forward every four seconds and re-arms itself,
 * and the page listener keeps the dots in step with the page shown. Tapping an image opens a
 * store, a goods page or a web page according to the item's link type.
 */
package com.cynolio.wisdomliftcircle.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.cynolio.wisdomliftcircle.BaseView;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.Recommend;
import com.cynolio.wisdomliftcircle.ui.activity.NewGoodsDetailActivity;
import com.cynolio.wisdomliftcircle.ui.activity.OfficialWebsite;
import com.cynolio.wisdomliftcircle.ui.activity.StoreDetailRecommendActivity;
import com.cynolio.wisdomliftcircle.ui.adapter.MyViewPagerAdapter;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 首页轮播图
 */
public class SliderView extends BaseView {
	/**
	 * Link type codes carried in each Recommend; any other value makes a tap do nothing.
	 */
	private static final int LINK_STORE = 1;//店铺
	private static final int LINK_GOODS = 2;//商品
	private static final int LINK_WEB = 3;//网页
	private static final int MSG_NEXT = 1;
	/**
	 * Delay between automatic page turns, in milliseconds.
	 */
	private static final long TURN_TIME = 4000;

	ViewPager viewPager;
	LinearLayout dotLayout;
	MyViewPagerAdapter pagerAdapter;
	/**
	 * Rebuilt alongside the pages in connectSuccess, one dot per page in the same order, so a page
	 * index is also its dot index.
	 */
	List<ImageView> dots;

	public SliderView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutById() {
		return R.layout.layout_slideshow;
	}

	@Override
	public void initUIView() {
		super.initUIView();
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
	}

	@Override
	public void initData() {
		super.initData();
		pagerAdapter = new MyViewPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		SharedPreferences preferences = context.getSharedPreferences("latitudelongitude", Context.MODE_PRIVATE);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("villageId", preferences.getString("villageId", null));
		ServerUtil.requestShuffImage("http://203.0.113.10:8080/ZHSHQ_Server/ShuffImages", params, loadedCallBack);
	}

	@Override
	public void initListener() {
		super.initListener();
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Focuses the dot at the selected index and blurs all the others.
				for (int i = 0; i < dots.size(); i++) {
					dots.get(i).setImageResource(i == position ? R.drawable.dot_focus : R.drawable.dot_blur);
				}
			}
		});
	}

	@Override
	public void connectSuccess(String str) {
		super.connectSuccess(str);
		BackValue backValue = JsonUtil.parserShuffImages(str);
		// Any status other than 1 keeps the current pages and timer.
		if (backValue.getStatus() != 1) {
			return;
		}
		List<Recommend> recommends = (List<Recommend>) backValue.getData();
		// Each reply gets a new BitmapUtils. The same drawable serves as placeholder while loading
		// and on failure, and RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.appmain_subject_1);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.appmain_subject_1);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		ArrayList<View> views = new ArrayList<View>();
		dots = new ArrayList<ImageView>();
		// Old dots are removed so that a repeated reply does not double them.
		dotLayout.removeAllViews();
		for (int i = 0; i < recommends.size(); i++) {
			// Declared final so the click listener captures this item.
			final Recommend recommend = recommends.get(i);
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			bitmapUtils.display(imageView, recommend.getShufflingImage());
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openRecommend(recommend);
				}
			});
			views.add(imageView);

			ImageView dot = new ImageView(context);
			// Dot 0 starts focused, matching the first page.
			dot.setImageResource(i == 0 ? R.drawable.dot_focus : R.drawable.dot_blur);
			dot.setPadding(4, 0, 4, 0);
			dotLayout.addView(dot);
			dots.add(dot);
		}
		pagerAdapter.setData(views);
		// Any pending turn is cancelled before a new one is armed, so a second reply does not run
		// two timers.
		loadedHandler.removeMessages(MSG_NEXT);
		// With one image or none, no rotation is scheduled.
		if (views.size() > 1) {
			loadedHandler.sendEmptyMessageDelayed(MSG_NEXT, TURN_TIME);
		}
	}

	/**
	 * 定时翻页
	 */
	@Override
	public void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		if (msg.what == MSG_NEXT) {
			// Wraps from the last page to the first: with 3 pages, index 2 goes to (2 + 1) % 3 =
			// 0.
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pagerAdapter.getCount());
			// Re-posting is what keeps the rotation going; without it the carousel would turn only
			// once.
			loadedHandler.sendEmptyMessageDelayed(MSG_NEXT, TURN_TIME);
		}
	}

	/**
	 * 按链接类型打开店铺、商品或网页
	 */
	private void openRecommend(Recommend recommend) {
		Intent intent = new Intent();
		switch (recommend.getLinkType()) {
		case LINK_STORE:
			intent.setClass(context, StoreDetailRecommendActivity.class);
			intent.putExtra("storeId", recommend.getStoreId());
			break;
		case LINK_GOODS:
			intent.setClass(context, NewGoodsDetailActivity.class);
			intent.putExtra("goodsId", recommend.getGoodsId());
			break;
		case LINK_WEB:
			intent.setClass(context, OfficialWebsite.class);
			intent.putExtra("webUrl", recommend.getWebUrl());
			break;
		default:
			// An unknown link type returns before startActivity, so the tap is ignored.
			return;
		}
		context.startActivity(intent);
	}
}
