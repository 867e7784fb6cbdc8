/*
 * Builds the home page by stacking section views into one LinearLayout: a slider, four entry
 * buttons, search, points, hot sales and a nearby tab view. initData clears the container first,
 * so each call replaces the sections rather than appending a second copy.
 */
package com.cynolio.wisdomliftcircle.ui.fragment;

import android.widget.LinearLayout;

import com.cynolio.wisdomliftcircle.BaseFragment;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.ui.view.FourFunctionView;
import com.cynolio.wisdomliftcircle.ui.view.HotSaleView;
import com.cynolio.wisdomliftcircle.ui.view.IntegralView;
import com.cynolio.wisdomliftcircle.ui.view.NearOtherView;
import com.cynolio.wisdomliftcircle.ui.view.SearchView;
import com.cynolio.wisdomliftcircle.ui.view.SliderView;
import com.cynolio.wisdomliftcircle.ui.view.TabNearOtherView;

public class NewHomeFragment extends BaseFragment{

	public static SalePriceFragment salePriceFragment;
	/**
	 * Lazily creates the sale price fragment and keeps it in a static field, so all instances of
	 * this class share one.
	 */
	public BaseFragment getSalePriceFragment() {
		if(salePriceFragment==null){
			salePriceFragment = new SalePriceFragment();
		}
		return salePriceFragment;
	}

	public SliderView sliderView;//轮播图
	public FourFunctionView fourFunctionView;//四个入口
	public SearchView searchView;//搜索
	public IntegralView integralView;//积分
	public HotSaleView hotSaleView;//热销
	public NearOtherView nearOtherView;//附近其他
	LinearLayout mainlayout;

	@Override
	public void initUIView() {
		super.initUIView();
		mainlayout = (LinearLayout)findViewById(R.id.mainlayout);
	}
	@Override
	public void initData() {
		super.initData();
		showTop(false);

		mainlayout.removeAllViews(); 

		// The order of the addView calls sets the order of sections in mainlayout. The first five
		// are wrapper objects whose getView supplies the view, while TabNearOtherView is added
		// directly.
		sliderView = new SliderView(activity);
		mainlayout.addView(sliderView.getView());


		fourFunctionView = new FourFunctionView(activity);
		mainlayout.addView(fourFunctionView.getView());

		searchView = new SearchView(activity);
		mainlayout.addView(searchView.getView());

		integralView = new IntegralView(activity);
		mainlayout.addView(integralView.getView());

		hotSaleView = new HotSaleView(activity);
		mainlayout.addView(hotSaleView.getView());
		
		TabNearOtherView tabNearOtherView = new TabNearOtherView(getActivity());
		mainlayout.addView(tabNearOtherView);
		
	}
	@Override
	public void initListener() {
		super.initListener();
	}

	@Override
	public int getLayoutById() {
		return R.layout.fragment_main_home;
	}
}
