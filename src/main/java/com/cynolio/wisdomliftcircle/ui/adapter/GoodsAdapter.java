/*
 * Renders hot-deal goods from a HotDeal list in the child_recommend_good layout, and tapping a row
 * opens GoodsDetailActivity with the goods id. getView recycles rows through a ViewHolder tag and
 * on each bind sets the description, name, price, unit, a struck-through original price and the
 * image, while hiding the distance line. An item without an image clears the image view instead of
 * loading one, so a reused row shows no leftover picture. putData swaps the backing list.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.HotDeal;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {
	
	LayoutInflater inflater = null;
	Context context;
	List<HotDeal> hotDealList = new ArrayList<HotDeal>();
	AsyncImageLoader imageLoader;
	View view;
	
	/**
	 * Holds the row's widgets after a single findViewById pass so recycled rows skip the lookups.
	 */
	class ViewHolder{
		
		ImageView goods_img;
		TextView goods_name;
		TextView goods_price;
		TextView distance_text;
		TextView goodsdescription_text;
		TextView raw_price_text;
		TextView unit_tv;
	}
	
	public GoodsAdapter(Context context,View view) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.view =view;
		imageLoader = new AsyncImageLoader();
	}

	/**
	 * Stores the list reference as given; null would make getCount fail.
	 */
	public synchronized  void putData(List<HotDeal> hotDealList) {
		
		 this.hotDealList = hotDealList;
	}

	@Override
	public int getCount() {
		
		return this.hotDealList.size();
	}

	@Override
	public HotDeal getItem(int position) {
		return  this.hotDealList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.child_recommend_good, parent,false);
			viewHolder.goods_img = (ImageView)   convertView.findViewById(R.id.goods_img);
			viewHolder.goods_name  = (TextView)  convertView.findViewById(R.id.goods_name);
			viewHolder.goods_price  = (TextView)  convertView.findViewById(R.id.goods_price);
			viewHolder.raw_price_text = (TextView)  convertView.findViewById(R.id.raw_price_text);
			viewHolder.distance_text = (TextView)  convertView.findViewById(R.id.distance_text);
			viewHolder.unit_tv = (TextView)   convertView.findViewById(R.id.unit_tv);
			viewHolder.goodsdescription_text = (TextView)  convertView.findViewById(R.id.goodsdescription_text);
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolder)   convertView.getTag();
		}
		final   HotDeal  hotDeal = getItem(position);
		
		// Hidden on every bind, so the distance line is never shown by this adapter.
		viewHolder.distance_text.setVisibility(View.GONE);
		
		viewHolder.goodsdescription_text.setText(hotDeal.getIntroduction());
		viewHolder.goods_name.setText(hotDeal.getGoodsName());
		viewHolder.goods_price.setText(hotDeal.getCurrentPrice());
		// The unit follows a slash, e.g. "box" becomes "/box".
		viewHolder.unit_tv.setText("/"+hotDeal.getUnit());
		viewHolder.raw_price_text.setText("原价：￥ "+hotDeal.getOldPrice());
		// setFlags replaces the paint's flags with only the strike-through flag.
		viewHolder.raw_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Only a non-null image reference goes to the loader; an empty string still passes this
		// check.
		if(hotDeal.getGoodsImage()!=null){
			
			ImageUtil.initListImage(imageLoader, convertView, viewHolder.goods_img, hotDeal.getGoodsImage(), 0);
			
		} else {
			// Clearing both the tag and the bitmap leaves a recycled row with nothing from the
			// item it showed before.
			viewHolder.goods_img.setTag(null);
			viewHolder.goods_img.setImageBitmap(null);
		}
		
		convertView.setOnClickListener(new   View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.setClass(context, GoodsDetailActivity.class);
				// hotDeal is the final item captured at bind time, so the id stays tied to the row
				// as drawn.
				intent.putExtra("goodsId", hotDeal.getGoodsId());
				context.startActivity(intent);
				
			}
		});
		
		return convertView;
	}

}
