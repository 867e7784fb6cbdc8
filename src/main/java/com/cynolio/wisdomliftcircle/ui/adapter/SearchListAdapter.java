/*
 * Turns goods search results into rows that reuse the recommended-goods layout. getView inflates
 * or recycles a row, and its ViewHolder clears every field, fills them from the result at that
 * position and sets the click. The click reads the result from the current list at tap time and
 * opens the goods detail screen with its goodsId. A position past the end of the list yields a
 * null item, and the row stays blank.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.SearchList;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.ImageUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseAdapter {
	private List<SearchList> searchLists = new ArrayList<SearchList>();
	private Context context;
	private View view;
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	/**
	 * The activity serves as the context for inflating rows and for startActivity in the click
	 * handler.
	 */
	public SearchListAdapter(Activity activity,View view){
		this.context = activity;
		this.view = view;
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader();
	}
	/**
	 * Keeps a reference to the given list. The list view redraws only after notifyDataSetChanged.
	 */
	public synchronized void putData(List<SearchList> searchLists){
		this.searchLists = searchLists;
	}
	
	@Override
	public int getCount() {
		return searchLists.size();
	}

	@Override
	public SearchList getItem(int position) {
		// An out-of-range position returns null instead of throwing, and setData checks for that
		// null.
		return position<searchLists.size()?searchLists.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(null == converView){
			// Uses the same layout as the recommended goods list, looking up the store name,
			// distance and goods_layout views in it as well.
			converView = inflater.inflate(R.layout.child_recommend_good,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.goodsdescription_text = (TextView) converView
					.findViewById(R.id.goodsdescription_text);
			viewHolder.store_name_tv=(TextView) converView
					.findViewById(R.id.store_name_tv);
			viewHolder.goods_img = (ImageView) converView
					.findViewById(R.id.goods_img);
			viewHolder.goods_name = (TextView) converView
					.findViewById(R.id.goods_name);
			viewHolder.goods_price = (TextView) converView
					.findViewById(R.id.goods_price);			
			viewHolder.distance_text = (TextView) converView
					.findViewById(R.id.distance_text);
			viewHolder.raw_price_text = (TextView) converView
					.findViewById(R.id.raw_price_text);
			viewHolder.goods_layout = (RelativeLayout) converView
					.findViewById(R.id.goods_layout);
			converView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) converView.getTag();
		}
		// Clearing comes before filling. A recycled row bound to a null item then shows nothing,
		// instead of the previous result's image and text.
		if (viewHolder != null) {
			viewHolder.clearData();			
			viewHolder.setData(position);
			viewHolder.setListener(position, converView);
		}
		return converView;
	}
	
	class ViewHolder{
		ImageView goods_img;
		TextView goods_name, raw_price_text, goods_price, distance_text,
				 goodsdescription_text,store_name_tv;
		RelativeLayout goods_layout;
		void clearData(){
			goods_img.setImageBitmap(null);
			goods_name.setText(null);
			goods_price.setText(null);
			store_name_tv.setText(null);
			raw_price_text.setText(null);
			goodsdescription_text.setText(null);
			distance_text.setText(null);
		}
		void setData(final int position){
			final SearchList searchList = getItem(position);
			if (searchList != null) {
				ImageUtil.initListImage(imageLoader, goods_img, goods_img,
						searchList.getGoodsImage(),0);
				goods_name.setText(searchList.getGoodsName());
				goodsdescription_text
						.setText(searchList.getIntroduction());
				goods_price.setText(searchList.getCurrentPrice()+"/"+searchList.getUnit());
				// The distance string is parsed as an integer. Up to 3000 it is shown in metres,
				// e.g. 1200 gives 相距：1200m, while 4500 gives 相距：>3000m.
				if (Integer.valueOf(searchList.getDistance()) <= 3000) {
					distance_text
							.setText("相距："
									+ searchList.getDistance() + "m");
				} else {
					distance_text.setText("相距："+">3000m");
				}
				raw_price_text.setText("原价:￥"+searchList.getOldPrice()+"/"+searchList.getUnit());
				// The store name shows only when it is set. The GONE branch stops a recycled row
				// from keeping a previous store's name.
				if(!StringUtil.isNull(searchList.getStoreName())){
					store_name_tv.setVisibility(View.VISIBLE);
					store_name_tv.setText(searchList.getStoreName());
				}else{
					store_name_tv.setVisibility(View.GONE);
				}
			}
		}
		void setListener(final int position,View converView){
			goods_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Reads the list at tap time rather than an item captured at bind time. If
					// putData has swapped lists since, the tap uses the new list at the same
					// position.
					SearchList searchList = searchLists.get(position);
					String goodsId = searchList.getGoodsId();
					Intent intent = new Intent(context,
							GoodsDetailActivity.class);
					intent.putExtra("goodsId", goodsId);
					context.startActivity(intent);
				}
			});
		}
	}

}
