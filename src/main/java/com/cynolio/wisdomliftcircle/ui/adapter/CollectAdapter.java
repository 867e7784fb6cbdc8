/*
 * Shows collected goods from a GoodsDe list in the shared child_recommend_good row layout. Each
 * row gets the description, name, current price, a labeled original price and an image, and the
 * distance line is always hidden. Tapping a row opens GoodsDetailActivity with that goods id.
 * putData replaces the list read by getCount, getItem and getView, and row widgets are cached in a
 * ViewHolder tag for recycled views.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.GoodsDe;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends   BaseAdapter {
	
	private LayoutInflater inflater = null;
	Context context;
	List<GoodsDe> goodsDes = new ArrayList<GoodsDe>();
	AsyncImageLoader imageLoader;
	View view;

	public CollectAdapter(Context context, View view) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader();
		this.view = view;
	}

	/**
	 * Keeps the caller's list by reference; the list must be non-null because getCount calls size
	 * on it.
	 */
	public  synchronized void putData(List<GoodsDe> goodsDes) {
		this.goodsDes = goodsDes;
	}

	@Override
	public int getCount() {
		
		return this.goodsDes.size();
	}

	@Override
	public GoodsDe getItem(int position) {
		
		return   this.goodsDes.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		
		// The id is the row position, so it changes if the list order changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
        ViewHolder viewHolder;
        if(convertView==null){
        	viewHolder = new ViewHolder();
        	convertView   =  inflater.inflate(R.layout.child_recommend_good, parent,false);
        	viewHolder.goods_img = (ImageView)   convertView.findViewById(R.id.goods_img);
        	viewHolder.goods_name  = (TextView)  convertView.findViewById(R.id.goods_name);
        	viewHolder.goods_price  = (TextView)  convertView.findViewById(R.id.goods_price);
        	viewHolder.distance_text = (TextView)  convertView.findViewById(R.id.distance_text);
        	viewHolder.goodsdescription_text = (TextView)  convertView.findViewById(R.id.goodsdescription_text);
        	viewHolder.raw_price_text = (TextView)   convertView.findViewById(R.id.raw_price_text);
        	convertView.setTag(viewHolder);
        	
        }else{
        	// This cast relies on every row passed back here having been built and tagged by the
        	// branch above.
        	viewHolder=(ViewHolder)   convertView.getTag();
        }
        
        final    GoodsDe goodsDe = getItem(position);
        
        viewHolder.goodsdescription_text.setText(goodsDe.getIntroduction());
        viewHolder.goods_name.setText(goodsDe.getGoodsName());
        // Hidden on every bind, so this adapter never shows the distance line the shared layout
        // provides.
        viewHolder.distance_text.setVisibility(View.GONE);
        viewHolder.goods_price.setText(goodsDe.getCurrentPrice());
        // The original price text is a fixed label plus "￥ " and the value, e.g. 30 gives "原价:￥
        // 30".
        viewHolder.raw_price_text.setText("原价:￥ "+  goodsDe.getOldPrice());
        ImageUtil.initListImage(imageLoader, convertView, viewHolder.goods_img, goodsDe.getGoodsImage(), 0);
        
        // Set on the whole row and redone on each bind so a recycled row opens its current item.
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				// Reads the list by position at tap time, so it uses the list installed most
				// recently by putData rather than the one used to draw the row.
				GoodsDe goodsDe = goodsDes.get(position);
				intent.setClass(context, GoodsDetailActivity.class);
				intent.putExtra("goodsId", goodsDe.getGoodsId());
				context.startActivity(intent);
				
			}
		});
        
		return convertView;
	}
	
	

	
	 static   class   ViewHolder{
		 
		 public ImageView goods_img;
		 public TextView goods_name;
		 public TextView goods_price;
		 public TextView distance_text;
		 public TextView goodsdescription_text;
		 public TextView raw_price_text;
	 }

}
