/*
 * Shows priced goods rows from a list of ClassiftPrice items. getView fills the name, current
 * price, unit, a struck-through original price, the description, an optional distance and an
 * image, and makes a tap on the goods layout open GoodsDetailActivity with the goods id. putData
 * replaces the list that getCount and getItem read. Rows are recycled through a ViewHolder stored
 * as the view tag, so each bind sets the text, visibility, image and click listener again.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.ClassiftPrice;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.ImageUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPriceAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Empty at start so the adapter reports no rows until putData runs.
	 */
	private List<ClassiftPrice> classiftPrices = new ArrayList<ClassiftPrice>();
	private View  view;
	private LayoutInflater inflater;
	private  AsyncImageLoader imageLoader;

	public ClassifyPriceAdapter(Context context,View  view) {
		super();
		this.context = context;
		this.view = view;
		imageLoader = new AsyncImageLoader();
		inflater = LayoutInflater.from(context);
	}
	
	
	/**
	 * The list is kept by reference, not copied; passing null would make getCount throw.
	 */
	public synchronized void putData(List<ClassiftPrice> classiftPrices){
		  this.classiftPrices = classiftPrices;
	}

	@Override
	public int getCount() {
		
		return this.classiftPrices.size();
	}

	@Override
	public ClassiftPrice getItem(int position) {
		
		return this.classiftPrices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder  = new ViewHolder();
			convertView = inflater.inflate(R.layout.child_recommend_good, parent,false);
			viewHolder.goods_name =  (TextView)   convertView.findViewById(R.id.goods_name);
			viewHolder.goods_price =(TextView)  convertView.findViewById(R.id.goods_price);
			viewHolder.unit_tv = (TextView) convertView.findViewById(R.id.unit_tv);
			viewHolder.goods_img = (ImageView)   convertView.findViewById(R.id.goods_img);
			viewHolder.goods_layout = (RelativeLayout)   convertView.findViewById(R.id.goods_layout);
			viewHolder.raw_price_text = (TextView)   convertView.findViewById(R.id.raw_price_text);
			viewHolder.distance_text = (TextView)   convertView.findViewById(R.id.distance_text);
			viewHolder.goodsdescription_text = (TextView)   convertView.findViewById(R.id.goodsdescription_text);
			
			convertView.setTag(viewHolder);
		}else{
			
			viewHolder = (ViewHolder)   convertView.getTag();
			
		}
		
		final    ClassiftPrice classiftPrice = getItem(position);
		viewHolder.goods_name.setText(classiftPrice.getGoodsName());
		viewHolder.goods_price.setText(classiftPrice.getCurrentPrice());
		// The unit is shown after a slash, e.g. "kg" becomes "/kg".
		viewHolder.unit_tv.setText("/"+classiftPrice.getUnit());
		// The old price gets a fixed label and currency sign in front, e.g. 20 becomes "原价：￥20".
		viewHolder.raw_price_text.setText("原价：￥"+classiftPrice.getOldPrice());
		// setFlags replaces the paint's whole flag set with the strike-through flag, and this is
		// applied again on each bind.
		viewHolder.raw_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.goodsdescription_text.setText(classiftPrice.getIntroduction());
		// The distance line shows only when StringUtil.isNull returns false for the distance; e.g.
		// "150" yields "相距：150m".
		if(!StringUtil.isNull(classiftPrice.getgDistance())){
			
			// Visibility is set back explicitly because a recycled row may have been hidden for an
			// earlier item with no distance.
			viewHolder.distance_text.setVisibility(View.VISIBLE);
			viewHolder.distance_text.setText("相距："+classiftPrice.getgDistance()+"m");
			
		}else{
			viewHolder.distance_text.setVisibility(View.GONE);
		}
		
		// Passes the view given to the constructor, not the row, as the loader's view argument.
		ImageUtil.initListImage(imageLoader, view, viewHolder.goods_img, classiftPrice.getGoodsImage(), 0);
		
		viewHolder.goods_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.setClass(context, GoodsDetailActivity.class);
				// Uses the item captured at bind time, so the id matches what the row shows even
				// if putData later swaps the list.
				intent.putExtra("goodsId", classiftPrice.getGoodsId());
				context.startActivity(intent);
				
			}
		});
		
		return convertView;
	}
	
	static  class    ViewHolder{
		
		TextView raw_price_text;
		TextView goods_name;
		TextView goods_price;
		TextView distance_text;
		TextView unit_tv;
		ImageView goods_img;
		RelativeLayout   goods_layout;
		TextView   goodsdescription_text;
		
	}

}
