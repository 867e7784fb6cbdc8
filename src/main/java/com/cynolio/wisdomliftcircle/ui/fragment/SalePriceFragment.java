/*
 * Hosts a TabChangeView inside main_saleprice and forwards refresh requests to it.
 */
package com.cynolio.wisdomliftcircle.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import com.cynolio.wisdomliftcircle.BaseFragment;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.ui.view.TabChangeView;

public class SalePriceFragment extends BaseFragment{
	LinearLayout main_saleprice;
	TabChangeView tabChangeView;
	public void initUIView() {
		super.initUIView(); 
		main_saleprice = (LinearLayout)findViewById(R.id.main_saleprice);
	};

	public void initData() {
		super.initData();
		SharedPreferences sp = getActivity().getSharedPreferences("test",Context.MODE_PRIVATE);
		sp.getString("userId", null);
		showTop(false);
		
		// The view is kept in tabChangeView so that notifyDataSetChanged can reach it later.
		tabChangeView = new TabChangeView(getActivity());
		main_saleprice.addView(tabChangeView);
		
	};
	
	
	public void initListener() {
		super.initListener();
	};
	 
	 public int getLayoutById(){
		 return R.layout.fragment_main_saleprice;
	 };

	 @Override
		public void notifyDataSetChanged() {
			// Does not call the base method; it only forwards to tabChangeView, and does nothing
			// until initData has created it.
			if(tabChangeView!=null){
				tabChangeView.notifyDataSetChanged();
			}
		}
}
