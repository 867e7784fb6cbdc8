/*
 * Feeds a list view with recommended goods. putData swaps the list. getView inflates or recycles a
 * row and fills in the name, current price, struck-through old price and introduction straight
 * from the item. It passes the image to ImageUtil with the adapter's single AsyncImageLoader. The
 * whole row opens the goods detail screen for that item.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.RecommendGood;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendGoodAdapter extends BaseAdapter{
	List<RecommendGood> recommendGoods = new ArrayList<RecommendGood>();
	LayoutInflater inflater = null;
	Context context;
	View view;
	AsyncImageLoader imageLoader;
	public RecommendGoodAdapter(Context context,View view) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.view = view;
		// One loader serves every row of this adapter.
		imageLoader = new AsyncImageLoader();
	}
	/**
	 * Keeps a reference to the given list. The list view redraws only after notifyDataSetChanged.
	 */
	public synchronized void putData(List<RecommendGood> recommendGoods){
		this.recommendGoods = recommendGoods;
	}
	
	@Override
	public int getCount() {
		return recommendGoods.size();
	}

	@Override
	public RecommendGood getItem(int position) {
		return recommendGoods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is its position in the current list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Views are looked up only on inflate and cached in the holder stored as the row's tag.
		if(null == convertView){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.child_recommend_good, parent, false);
			viewHolder.goods_img = (ImageView)convertView.findViewById(R.id.goods_img);
			viewHolder.goods_name = (TextView)convertView.findViewById(R.id.goods_name);
			viewHolder.goods_price = (TextView)convertView.findViewById(R.id.goods_price);
			viewHolder.raw_price_text = (TextView)convertView.findViewById(R.id.raw_price_text);
			viewHolder.goodsdescription_text = (TextView)convertView.findViewById(R.id.goodsdescription_text);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final RecommendGood recommendGood = getItem(position);
		viewHolder.goods_name.setText(recommendGood.getGoodsName());
		// Both prices are shown exactly as the item gives them, with no currency sign or unit
		// added.
		viewHolder.goods_price.setText(recommendGood.getCurrentPrice());
		viewHolder.raw_price_text.setText(recommendGood.getOldPrice());
		// Draws the old price with a strike-through line.
		viewHolder.raw_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.goodsdescription_text.setText(recommendGood.getIntroduction());		
		ImageUtil.initListImage(imageLoader,convertView, viewHolder.goods_img, recommendGood.getImage(), 0);
		// The listener sits on the whole row. It is replaced on every bind so it captures this
		// bind's recommendGood, and it sends only goodsId.
		convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(context, GoodsDetailActivity.class);
						intent.putExtra("goodsId", recommendGood.getGoodsId());
						context.startActivity(intent);
					}
				});
		return convertView;
	}
	
	class ViewHolder{
		ImageView goods_img;
		TextView goods_name, raw_price_text, 
		      goods_price,  goodsdescription_text;
	}

}
